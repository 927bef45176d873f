/*
 * Checks that an ACTION_UP touch near the right edge of an EditTextWithVisibility switches it from
 * a hidden password to plain text, asserting on both the transformation method and the input
 * class.
 */
package com.zalnoro.livesocial.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EditTextWithVisibilityTest {

    @Test
    public void tapOnTheIconShowsThePasswordAsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditTextWithVisibility password = new EditTextWithVisibility(activity);
        activity.setContentView(password);
        password.measure(0, 0);
        // Measuring and laying out at 600 by 120 gives the field a real visible rect, and the
        // touch point is taken from it.
        password.layout(0, 0, 600, 120);
        password.setText("123456");

        Rect rect = new Rect();
        password.getGlobalVisibleRect(rect);
        long now = SystemClock.uptimeMillis();
        // The touch lands 10 pixels in from the right edge at mid-height, which is where the test
        // expects the icon.
        password.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rect.right - 10, rect.centerY(), 0));

        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
    }
}
