package com.feim.common.widget;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The image picker's presenter, with the picker's default look and behaviour.
 */
public class WeChatPresenter implements IPickerPresenter {
}
