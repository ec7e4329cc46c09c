/*
 * Connects ModifyOrderActivity to its layout. The constructor looks up seventeen views by id and
 * stores them in the activity's fields. It then finds nine clickable views, keeps each one in a
 * private field and sends their clicks through a debouncing listener to the single target.onClick.
 * unbind undoes this in a fixed order: it drops the target reference, nulls every injected field,
 * then detaches each listener. It must run at most once per binding. Construction fails through
 * ButterKnife's Utils when a required id is missing or has the wrong type.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ModifyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null as its "already cleared" marker.
   */
  private ModifyOrderActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. None of the nine is
   * given to the activity as a field.
   */
  private View viewIvLeft;

  private View viewIvRight;

  private View viewLlFrom;

  private View viewLlTo;

  private View viewLlTime;

  private View viewLlFromInfo;

  private View viewLlToInfo;

  private View viewLlBanche;

  private View viewTvOk;

  public ModifyOrderActivity_ViewBinding(ModifyOrderActivity target) {
    // Searches the whole window's decor view. The activity's layout must already be set, or every
    // required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so the anonymous listeners can call back into it.
   */
  public ModifyOrderActivity_ViewBinding(final ModifyOrderActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string only names the field in the exception message when the id is absent or the
    // view is not a SmartRefreshLayout.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_car_info = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tv_car_info'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_from_detail = Utils.findRequiredViewAsType(source, R.id.tv_from_detail, "field 'tv_from_detail'", TextView.class);
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", TextView.class);
    target.tv_to_detail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tv_to_detail'", TextView.class);
    target.iv_kuohao = Utils.findRequiredViewAsType(source, R.id.iv_kuohao, "field 'iv_kuohao'", ImageView.class);
    target.tv_juli = Utils.findRequiredViewAsType(source, R.id.tv_juli, "field 'tv_juli'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_from_name = Utils.findRequiredViewAsType(source, R.id.tv_from_name, "field 'tv_from_name'", TextView.class);
    target.tv_to_name = Utils.findRequiredViewAsType(source, R.id.tv_to_name, "field 'tv_to_name'", TextView.class);
    target.tv_banche = Utils.findRequiredViewAsType(source, R.id.tv_banche, "field 'tv_banche'", TextView.class);
    target.et_more = Utils.findRequiredViewAsType(source, R.id.et_more, "field 'et_more'", EditText.class);
    target.et_qwyf = Utils.findRequiredViewAsType(source, R.id.et_qwyf, "field 'et_qwyf'", EditText.class);
    // The view is found without a cast because only its click is bound. The description text
    // appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled. All nine views call the same target.onClick, so that method must tell them apart by
    // p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_from, "method 'onClick'");
    viewLlFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to, "method 'onClick'");
    viewLlTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onClick'");
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_from_info, "method 'onClick'");
    viewLlFromInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_info, "method 'onClick'");
    viewLlToInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_banche, "method 'onClick'");
    viewLlBanche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyOrderActivity target = this.target;
    // A second unbind, or one after clearing, fails loudly instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above trips even if a later step throws.
    this.target = null;

    target.refresh_layout = null;
    target.sv_content = null;
    target.mTabLayout = null;
    target.banner = null;
    target.tv_car_info = null;
    target.tv_from = null;
    target.tv_from_detail = null;
    target.tv_to = null;
    target.tv_to_detail = null;
    target.iv_kuohao = null;
    target.tv_juli = null;
    target.tv_time = null;
    target.tv_from_name = null;
    target.tv_to_name = null;
    target.tv_banche = null;
    target.et_more = null;
    target.et_qwyf = null;

    // Removing each listener breaks the link from the view to the listener that holds the
    // activity. Each view field is then nulled.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewLlFrom.setOnClickListener(null);
    viewLlFrom = null;
    viewLlTo.setOnClickListener(null);
    viewLlTo = null;
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewLlFromInfo.setOnClickListener(null);
    viewLlFromInfo = null;
    viewLlToInfo.setOnClickListener(null);
    viewLlToInfo = null;
    viewLlBanche.setOnClickListener(null);
    viewLlBanche = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
