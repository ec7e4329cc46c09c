/*
 * ButterKnife binding for CertificationActivity. The constructor finds each view in source and
 * casts it into the activity's fields. It also attaches click listeners on both ID-card images and
 * the confirm button that forward to onClick. unbind nulls those fields and removes the listeners,
 * and it can run only once.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  /**
   * Views are kept so unbind can remove their listeners; tv_ok has no field in the activity, so
   * tv_ok_view is its only reference here.
   */
  private View iv_idcard1_view;
  private View iv_idcard2_view;
  private View tv_ok_view;

  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_idcard1, "field 'iv_idcard1' and method 'onClick'");
    target.iv_idcard1 = Utils.castView(view, R.id.iv_idcard1, "field 'iv_idcard1'", ImageView.class);
    iv_idcard1_view = view;
    // Each click is forwarded to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard2, "field 'iv_idcard2' and method 'onClick'");
    target.iv_idcard2 = Utils.castView(view, R.id.iv_idcard2, "field 'iv_idcard2'", ImageView.class);
    iv_idcard2_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.tv_name_ok = Utils.findRequiredViewAsType(source, R.id.tv_name_ok, "field 'tv_name_ok'", TextView.class);
    target.tv_code_ok = Utils.findRequiredViewAsType(source, R.id.tv_code_ok, "field 'tv_code_ok'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tv_ok_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CertificationActivity target = this.target;
    // target is cleared first, so a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_idcard1 = null;
    target.iv_idcard2 = null;
    target.et_name = null;
    target.et_code = null;
    target.tv_time = null;
    target.ll_status = null;
    target.tv_name_ok = null;
    target.tv_code_ok = null;

    // Listeners are removed so the detached views no longer call back into the activity.
    iv_idcard1_view.setOnClickListener(null);
    iv_idcard1_view = null;
    iv_idcard2_view.setOnClickListener(null);
    iv_idcard2_view = null;
    tv_ok_view.setOnClickListener(null);
    tv_ok_view = null;
  }
}
