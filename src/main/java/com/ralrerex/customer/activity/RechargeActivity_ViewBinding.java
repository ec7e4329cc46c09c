package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

/**
 * Binds RechargeActivity's amount box, bonus text, grid and balance text, and sends clicks on the
 * confirm and details views to its onClick through debouncing listeners. The click views are kept
 * in fields so unbind can detach their listeners. unbind then nulls every bound field and throws
 * if it is called twice.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Both click views are held only so unbind can remove the listeners set on them.
   */
  private View tv_ok_view;
  private View tv_mingxi_view;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.et_count = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'et_count'", EditText.class);
    target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tv_ok_view = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the first has been
    // handled, so a double tap on confirm runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mingxi, "method 'onClick'");
    tv_mingxi_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_count = null;
    target.tv_gift = null;
    target.recycler_view = null;
    target.tv_account = null;

    // Detaching the listeners drops their reference to the activity through the final target.
    tv_ok_view.setOnClickListener(null);
    tv_ok_view = null;
    tv_mingxi_view.setOnClickListener(null);
    tv_mingxi_view = null;
  }
}
