/*
 * ButterKnife binding for ChangePasswordActivity. It fills the two password fields from source and
 * routes taps on the confirm and forget views to onClick. unbind clears the fields and listeners
 * once.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * The clickable views have no fields in the activity, so these references exist only for unbind.
   */
  private View tv_ok_view;
  private View tv_forget_view;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Binds against the decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tv_ok_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    tv_forget_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is cleared before anything else, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.et_new_password = null;

    // Removing the listeners stops stray taps from reaching a finished activity.
    tv_ok_view.setOnClickListener(null);
    tv_ok_view = null;
    tv_forget_view.setOnClickListener(null);
    tv_forget_view = null;
  }
}
