// Stand-in for the Android-PickerView wheel library (com.contrarywind): an entry that gives its own wheel text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
