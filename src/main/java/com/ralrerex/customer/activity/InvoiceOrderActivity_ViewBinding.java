/*
 * Connects InvoiceOrderActivity to its layout. It finds rl_select, tv_all and tv_ok in the source
 * view and stores the first two in the activity's fields. It also routes clicks on tv_all and
 * tv_ok to the activity's onClick. unbind reverses all of this and may be called only once.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class InvoiceOrderActivity_ViewBinding implements Unbinder {
  private InvoiceOrderActivity target;

  private View tvAllView;

  private View tvOkView;

  public InvoiceOrderActivity_ViewBinding(InvoiceOrderActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceOrderActivity_ViewBinding(final InvoiceOrderActivity target, View source) {
    this.target = target;

    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    // Kept so that unbind can detach the listener later.
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    // The debouncing listener drops a click that closely follows another, so one quick double tap
    // does not open InvoiceActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceOrderActivity target = this.target;
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_select = null;
    target.tv_all = null;

    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
