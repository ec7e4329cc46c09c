package com.ralrerex.customer.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One entry of the load-time picker: name is shown, value is the date it stands for.
 */
public class PickBean implements IPickerViewData {
    private String name;
    private String value;

    public PickBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
