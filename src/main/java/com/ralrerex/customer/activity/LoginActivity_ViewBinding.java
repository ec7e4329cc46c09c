/*
 * Wires LoginActivity's views by hand: it looks up the phone field and the confirm button under a
 * root view and routes button clicks to LoginActivity.onClick. unbind clears both the field and
 * the listener so the view tree no longer refers to the activity.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvOkClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkClickView = view;
    // Butterknife's debouncing listener drops a click that arrives before the previous one's
    // re-enable post has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;

    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;
  }
}
