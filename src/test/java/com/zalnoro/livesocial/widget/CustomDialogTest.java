/*
 * Shows a CustomDialog with no listener set on a plain activity and taps confirm and then cancel;
 * the test passes only if neither tap throws.
 */
package com.zalnoro.livesocial.widget;

import android.app.Activity;

import com.zalnoro.livesocial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void dialogWithoutListenerTakesBothTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        dialog.findViewById(R.id.tv_cancel).performClick();
    }
}
