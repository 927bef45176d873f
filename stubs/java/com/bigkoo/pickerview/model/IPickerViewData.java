// Stand-in for Android-PickerView (com.bigkoo.pickerview): a small stand-in, not the library.
package com.bigkoo.pickerview.model;

/**
 * An item that gives its own text for a picker wheel; other items are shown by toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
