/*
 * Binds NewPhoneActivity's et_phone field and sends debounced clicks on tv_ok to its onClick.
 * unbind nulls the field and detaches the listener, and throws if the binding was already cleared.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class NewPhoneActivity_ViewBinding implements Unbinder {
  private NewPhoneActivity target;

  private View viewTvOk;

  public NewPhoneActivity_ViewBinding(NewPhoneActivity target) {
    // Uses the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public NewPhoneActivity_ViewBinding(final NewPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field is cleared, so a repeated unbind hits the guard above.
    this.target = null;

    target.et_phone = null;

    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
