// Stand-in for Android-PickerView (com.bigkoo.pickerview): a small stand-in, not the library.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheels for the columns chosen by setType (year 1900–2100, month, day, hours, minutes, seconds),
 * starting at now. The days follow the picked year and month. The picker keeps its date between
 * showings.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Calendar date = Calendar.getInstance();
    private final Wheel[] columns = new Wheel[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                final int column = i;
                columns[i] = new Wheel();
                columns[i].onChange = () -> pick(column);
            }
        }
        refresh(true);
    }

    private int min(int column) {
        return column == 0 ? START_YEAR : column == 2 ? 1 : 0;
    }

    private int max(int column) {
        return column == 0 ? END_YEAR : date.getActualMaximum(FIELDS[column]);
    }

    private void pick(int column) {
        int value = min(column) + columns[column].selected;
        int day = column == 2 ? value : date.get(Calendar.DAY_OF_MONTH);
        // Day 1 first, so a change of month or year never rolls over into the next month.
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(FIELDS[column], value);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh(false);
    }

    private void refresh(boolean scroll) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] != null) {
                List<String> labels = new ArrayList<>();
                for (int v = min(i); v <= max(i); v++) {
                    labels.add((i == 1 ? v + 1 : v) + UNITS[i]);
                }
                columns[i].setLabels(labels, date.get(FIELDS[i]) - min(i), scroll);
            }
        }
    }

    @Override
    public void show() {
        refresh(true);
        super.show();
    }

    @Override
    protected void onSubmit(View v) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(date.getTime(), v);
        }
    }
}
