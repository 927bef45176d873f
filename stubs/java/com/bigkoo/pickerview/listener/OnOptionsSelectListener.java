// Stand-in for Android-PickerView (com.bigkoo.pickerview): a small stand-in, not the library.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called by an OptionsPickerView on submit with the chosen index of each wheel (0 for wheels
 * the picker does not have).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
