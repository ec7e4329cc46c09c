/*
 * Connects CouponBuyDetail's view fields and click handler to its layout. The constructor looks up
 * the four text views and the three buttons in the given source view. Each button's click goes
 * through a DebouncingOnClickListener into target.onClick, which switches on the view id. unbind
 * clears the fields and listeners and may be called only once.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class CouponBuyDetail_ViewBinding implements Unbinder {
  private CouponBuyDetail target;

  private View view7f090185;

  private View view7f090183;

  private View view7f090138;

  public CouponBuyDetail_ViewBinding(CouponBuyDetail target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CouponBuyDetail_ViewBinding(final CouponBuyDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or has another type. The quoted text
    // names the field in that error.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.allnum = Utils.findRequiredViewAsType(source, R.id.allnum, "field 'allnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jian, "method 'onClick'");
    // Each button is kept in a field so unbind can remove its listener.
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jia, "method 'onClick'");
    view7f090183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goumai, "method 'onClick'");
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponBuyDetail target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.num = null;
    target.money = null;
    target.allnum = null;

    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f090183.setOnClickListener(null);
    view7f090183 = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
  }
}
