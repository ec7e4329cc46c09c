/*
 * Connects CouponBuy's order label and list button to its layout. Both clicks go through a
 * DebouncingOnClickListener to target.onClick. unbind clears the label field and both listeners,
 * and works only once.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class CouponBuy_ViewBinding implements Unbinder {
  private CouponBuy target;

  private View view7f09025a;

  private View view7f090193;

  public CouponBuy_ViewBinding(CouponBuy target) {
    this(target, target.getWindow().getDecorView());
  }

  public CouponBuy_ViewBinding(final CouponBuy target, View source) {
    this.target = target;

    View view;
    // The order view is both a bound field and a click source, so it is found once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.order, "field 'order' and method 'onClick'");
    target.order = Utils.castView(view, R.id.order, "field 'order'", TextView.class);
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liebiao, "method 'onClick'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponBuy target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order = null;

    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
  }
}
