/*
 * Wires CouponActivity's quxiao view to target.onClick through a DebouncingOnClickListener;
 * Utils.findRequiredView fails if the id is absent. unbind removes that listener and may run only
 * once; a second call throws IllegalStateException.
 */
package com.ralrerex.customer.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View view7f0902a1;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Looks views up from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.quxiao, "method 'onClick'");
    view7f0902a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view7f0902a1.setOnClickListener(null);
    view7f0902a1 = null;
  }
}
