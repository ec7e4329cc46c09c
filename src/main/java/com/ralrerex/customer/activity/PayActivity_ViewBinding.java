/*
 * Wires PayActivity's layout into its fields and click handling. It looks up the pay-type row,
 * pay-type label, price label, pay radio group and pay button by id, and fails on any that are
 * missing or of the wrong type. The pay-type row and the pay button both forward clicks to the
 * activity's single onClick method, which switches on the view id. unbind clears the fields,
 * removes both click listeners and throws if called a second time.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * These keep the two clickable views so unbind can detach their listeners after the target
   * fields have been nulled.
   */
  private View payTypeView;
  private View payView;

  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_pay_type, "field 'll_pay_type' and method 'onClick'");
    target.ll_pay_type = Utils.castView(view, R.id.ll_pay_type, "field 'll_pay_type'", LinearLayout.class);
    payTypeView = view;
    // DebouncingOnClickListener filters repeated rapid clicks before onClick is called. This sits
    // alongside the activity's own ClickUtils check on the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.rg_pay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rg_pay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A cleared target means unbind already ran, so a second call is rejected instead of repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pay_type = null;
    target.tv_pay_type = null;
    target.tv_price = null;
    target.rg_pay = null;
    target.tv_pay = null;

    // Listeners are removed after the fields are cleared. The views are still reachable through
    // these saved references.
    payTypeView.setOnClickListener(null);
    payTypeView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
