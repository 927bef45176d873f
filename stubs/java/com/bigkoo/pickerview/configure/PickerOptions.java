// Stand-in for Android-PickerView (com.bigkoo.pickerview): a small stand-in, not the library.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * What a builder collects for the picker it builds.
 */
public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String title = "";
    public String submitText = "确定";
    public int submitColor = 0xFF0098F1;
    public int cancelColor = 0xFF0098F1;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    /** In sp. */
    public int contentTextSize = 18;
    /** Columns of a time picker: year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, true, true, true};

    public PickerOptions(Context context) {
        this.context = context;
    }
}
