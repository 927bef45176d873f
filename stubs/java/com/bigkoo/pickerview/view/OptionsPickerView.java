// Stand-in for Android-PickerView (com.bigkoo.pickerview): a small stand-in, not the library.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One to three linked wheels: the second shows the sub-list of the first's choice, the third the
 * sub-list of the second's. Items show getPickerViewText() when they are IPickerViewData, else
 * toString().
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private Wheel wheel1;
    private Wheel wheel2;
    private Wheel wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
        setPicker(items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options2Items == null ? null : options3Items;
        clearWheels();
        wheel1 = new Wheel();
        wheel2 = items2 == null ? null : new Wheel();
        wheel3 = items3 == null ? null : new Wheel();
        wheel1.setLabels(labels(items1), 0, true);
        wheel1.onChange = () -> fill2(true);
        if (wheel2 != null) {
            wheel2.onChange = () -> fill3(true);
        }
        fill2(true);
    }

    /** Refills the second wheel (and so the third) from the first wheel's choice. */
    private void fill2(boolean scroll) {
        if (wheel2 != null) {
            wheel2.setLabels(labels(at(items2, wheel1.selected)), 0, scroll);
            fill3(scroll);
        }
    }

    private void fill3(boolean scroll) {
        if (wheel3 != null) {
            wheel3.setLabels(labels(at(at(items3, wheel1.selected), wheel2.selected)), 0, scroll);
        }
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null
                ? lists.get(index) : Collections.<E>emptyList();
    }

    private static List<String> labels(List<?> items) {
        List<String> labels = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                labels.add(item instanceof IPickerViewData
                        ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return labels;
    }

    @Override
    protected void onSubmit(View v) {
        // Nothing to pick from: close without calling back, as every caller indexes its list.
        if (wheel1 == null || wheel1.hasNoRows() || options.optionsSelectListener == null) {
            return;
        }
        options.optionsSelectListener.onOptionsSelect(wheel1.selected,
                wheel2 == null ? 0 : wheel2.selected, wheel3 == null ? 0 : wheel3.selected, v);
    }
}
