/*
 * Connects DriverMapActivity to its layout by filling its six annotated view fields from the given
 * root by id. The phone text and the OK label get click listeners that forward to onClick. unbind
 * reverses this and may run only once.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class DriverMapActivity_ViewBinding implements Unbinder {
  private DriverMapActivity target;

  /**
   * Kept only so unbind can remove the listeners from these two views.
   */
  private View tvPhoneView;
  private View tvOkView;

  public DriverMapActivity_ViewBinding(DriverMapActivity activity) {
    // With no root given, it searches the window's decor view, which holds the activity's whole
    // content.
    this(activity, activity.getWindow().getDecorView());
  }

  public DriverMapActivity_ViewBinding(DriverMapActivity target, View source) {
    this.target = target;

    View view;
    target.rg_time = Utils.findRequiredViewAsType(source, R.id.rg_time, "field 'rg_time'", RadioGroup.class);
    target.rl_driver_info = Utils.findRequiredViewAsType(source, R.id.rl_driver_info, "field 'rl_driver_info'", RelativeLayout.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // tv_phone is both a bound field and a click target, so it is found once, cast to TextView,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_banche = Utils.findRequiredViewAsType(source, R.id.tv_banche, "field 'tv_banche'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverMapActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_time = null;
    target.rl_driver_info = null;
    target.tv_id = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_banche = null;

    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
