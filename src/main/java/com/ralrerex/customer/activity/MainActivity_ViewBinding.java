/*
 * Binds 25 of MainActivity's view fields and attaches click handling to 10 views, all routed to
 * MainActivity.onClick. Three views (ll_from, ll_to, ll_time) are both fields and click targets.
 * The other seven click targets are kept only in this class's private fields so that unbind can
 * reach them. unbind reverses everything: it nulls the target reference, then the 25 fields, then
 * detaches and drops each click listener.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * One private View field per click target; each is written once in the constructor and read once
 * in unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llFromClickView;

  private View llToClickView;

  private View llTimeClickView;

  private View ivLeftClickView;

  private View ivRightClickView;

  private View llFromInfoClickView;

  private View llToInfoClickView;

  private View llBancheClickView;

  private View tvDjgzClickView;

  private View tvOkClickView;

  /**
   * Uses the window's decor view as the root, so MainActivity's layout must already be inflated.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or wrong widget type throws here and names the field or
   * method in the message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The field lookups come first and the click wiring is interleaved in layout order; the order
    // has no effect because each lookup is independent.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    target.ll_banner_notice = Utils.findRequiredViewAsType(source, R.id.ll_banner_notice, "field 'll_banner_notice'", LinearLayout.class);
    target.banner_notice = Utils.findRequiredViewAsType(source, R.id.banner_notice, "field 'banner_notice'", Banner.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_car_info = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tv_car_info'", TextView.class);
    // Bound as a plain View, so no type check is done on v_divider.
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    View view;
    // One lookup serves both roles: castView checks the type for the field, and the same view
    // instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_from, "field 'll_from' and method 'onClick'");
    target.ll_from = Utils.castView(view, R.id.ll_from, "field 'll_from'", LinearLayout.class);
    llFromClickView = view;
    // Each listener is Butterknife's debouncing one, so a second click before the first one's
    // re-enable post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_from_detail = Utils.findRequiredViewAsType(source, R.id.tv_from_detail, "field 'tv_from_detail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_to, "field 'll_to' and method 'onClick'");
    target.ll_to = Utils.castView(view, R.id.ll_to, "field 'll_to'", LinearLayout.class);
    llToClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", TextView.class);
    target.tv_to_detail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tv_to_detail'", TextView.class);
    target.iv_kuohao = Utils.findRequiredViewAsType(source, R.id.iv_kuohao, "field 'iv_kuohao'", ImageView.class);
    target.tv_juli = Utils.findRequiredViewAsType(source, R.id.tv_juli, "field 'tv_juli'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'onClick'");
    target.ll_time = Utils.castView(view, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    llTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_from_name = Utils.findRequiredViewAsType(source, R.id.tv_from_name, "field 'tv_from_name'", TextView.class);
    target.tv_to_name = Utils.findRequiredViewAsType(source, R.id.tv_to_name, "field 'tv_to_name'", TextView.class);
    target.tv_banche = Utils.findRequiredViewAsType(source, R.id.tv_banche, "field 'tv_banche'", TextView.class);
    target.et_more = Utils.findRequiredViewAsType(source, R.id.et_more, "field 'et_more'", EditText.class);
    target.et_qwyf = Utils.findRequiredViewAsType(source, R.id.et_qwyf, "field 'et_qwyf'", EditText.class);
    target.tv_dj = Utils.findRequiredViewAsType(source, R.id.tv_dj, "field 'tv_dj'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    // Click-only views from here on never reach MainActivity; their only reference outside the
    // view tree is the private field kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    ivRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_from_info, "method 'onClick'");
    llFromInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_info, "method 'onClick'");
    llToInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_banche, "method 'onClick'");
    llBancheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_djgz, "method 'onClick'");
    tvDjgzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tv_ok id here belongs to MainActivity's layout; the same id name in the login screens is
    // bound separately by their own binding classes.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once per binding; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field nulled here matches an assignment in the constructor, 25 in all, so adding a
    // bound field needs a line in both places.
    target.refresh_layout = null;
    target.sv_content = null;
    target.ll_banner_notice = null;
    target.banner_notice = null;
    target.mTabLayout = null;
    target.banner = null;
    target.tv_car_info = null;
    target.v_divider = null;
    target.ll_from = null;
    target.tv_from = null;
    target.tv_from_detail = null;
    target.ll_to = null;
    target.tv_to = null;
    target.tv_to_detail = null;
    target.iv_kuohao = null;
    target.tv_juli = null;
    target.ll_time = null;
    target.tv_time = null;
    target.tv_from_name = null;
    target.tv_to_name = null;
    target.tv_banche = null;
    target.et_more = null;
    target.et_qwyf = null;
    target.tv_dj = null;
    target.cb_agreement = null;

    // Detaching the listeners removes the anonymous classes that capture target, so the view tree
    // no longer holds the activity after unbind.
    llFromClickView.setOnClickListener(null);
    llFromClickView = null;
    llToClickView.setOnClickListener(null);
    llToClickView = null;
    llTimeClickView.setOnClickListener(null);
    llTimeClickView = null;
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
    llFromInfoClickView.setOnClickListener(null);
    llFromInfoClickView = null;
    llToInfoClickView.setOnClickListener(null);
    llToInfoClickView = null;
    llBancheClickView.setOnClickListener(null);
    llBancheClickView = null;
    tvDjgzClickView.setOnClickListener(null);
    tvDjgzClickView = null;
    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;
  }
}
