/*
 * Looks up the two required views of a PriceStandardActivity and stores them in its fields, then
 * nulls those fields again on unbind. The one-argument constructor searches the activity window's
 * decor view.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class PriceStandardActivity_ViewBinding implements Unbinder {
  private PriceStandardActivity target;

  public PriceStandardActivity_ViewBinding(PriceStandardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriceStandardActivity_ViewBinding(PriceStandardActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the layout has no view with that id or its type
    // differs.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  public void unbind() {
    PriceStandardActivity target = this.target;
    // Clearing target first makes a second unbind reach this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.tv_phone = null;
  }
}
