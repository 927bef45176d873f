/*
 * Checks that SideBarMenu picks and highlights the same row: a touch on the third of five words
 * reports "C" to the listener, and the drawn bar then shows the primary colour at a point in the
 * word column at that row's height.
 */
package com.zalnoro.livesocial.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.zalnoro.livesocial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SideBarMenuTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchedWordIsTheOneDrawnUnderTheFinger() {
        SideBarMenu bar = new SideBarMenu(RuntimeEnvironment.getApplication());
        bar.setWords(new String[]{"A", "B", "C", "D", "E"});
        // A one-element array lets the lambda store the word, because captured locals must be
        // effectively final.
        String[] chosen = new String[1];
        bar.setOnWordsChangeListener(word -> chosen[0] = word);
        // A height spec of 0 is UNSPECIFIED, so the bar chooses its own height.
        bar.measure(View.MeasureSpec.makeMeasureSpec(UIUtils.dip2px(100), View.MeasureSpec.EXACTLY), 0);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());

        // The middle of the third row, at the right of the bar.
        int y = UIUtils.dip2px(16 + 18 * 2 + 9);
        long now = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, UIUtils.dip2px(90), y, 0));
        assertEquals("C", chosen[0]);

        // The chosen word's circle sits under the finger, in the column of words.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        int x = UIUtils.dip2px(100) * 9 / 10 - 10 - UIUtils.dip2px(7);
        assertEquals(UIUtils.getColor(R.color.colorPrimary), drawn.getPixel(x, y));
    }
}
