// Stand-in for YImagePicker (com.ypx.imagepicker): the app's UI presenter handed to the picker; the stand-in
// uses the system picker, so it asks nothing of it.
package com.ypx.imagepicker.presenter;

public interface IPickerPresenter {
}
