/*
 * Connects LeftMenuActivity's fields and click handlers to views found under a root view, and
 * undoes this in unbind. The constructor looks up each required id and casts it where a field
 * needs a typed view. It forwards clicks to target.onClick through debouncing listeners. The view
 * references kept here let unbind remove those listeners. unbind may run only once: it drops the
 * target, then clears every target field and listener.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;
import com.feim.common.widget.NoScrollGridView;
import com.youth.banner.Banner;

/**
 * Binds the side menu's views and its order shortcuts, wallet, login and support clicks. yincang,
 * tv_renzheng and zhichi are both bound fields and click targets; the other click ids have no field.
 */
public class LeftMenuActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private LeftMenuActivity target;

  /**
   * Held only so that unbind can detach the click listeners. Ids bound only for clicks have no
   * target field.
   */
  private View yincangView;
  private View tvRenzhengView;
  private View zhichiView;
  private View quanbuView;
  private View daifukuanView;
  private View daijiedanView;
  private View jinxingzhongView;
  private View yiwanchengView;
  private View llLoginView;
  private View qianbaoView;

  /**
   * Searches the activity's whole decor view, so it must run after the content view is set.
   */
  public LeftMenuActivity_ViewBinding(LeftMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source, and the quoted text names the field or
   * method in that error.
   */
  public LeftMenuActivity_ViewBinding(final LeftMenuActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups also fail when the view's class does not match the field type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", NoScrollGridView.class);
    target.btview = Utils.findRequiredViewAsType(source, R.id.btview, "field 'btview'", LinearLayout.class);
    // Found once and used both for the field cast and for the click listener.
    view = Utils.findRequiredView(source, R.id.yincang, "field 'yincang' and method 'onClick'");
    target.yincang = Utils.castView(view, R.id.yincang, "field 'yincang'", ImageView.class);
    yincangView = view;
    // Every click goes to the activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only fields, with no click listener.
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    // Same pattern: a field plus a click forwarded to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_renzheng, "field 'tv_renzheng' and method 'onClick'");
    target.tv_renzheng = Utils.castView(view, R.id.tv_renzheng, "field 'tv_renzheng'", TextView.class);
    tvRenzhengView = view;
    // A new listener for each view; each one captures the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhichi, "field 'zhichi' and method 'onClick'");
    target.zhichi = Utils.castView(view, R.id.zhichi, "field 'zhichi'", TextView.class);
    zhichiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the end, ids are bound only for clicks, and the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.quanbu, "method 'onClick'");
    quanbuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daifukuan, "method 'onClick'");
    daifukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijiedan, "method 'onClick'");
    daijiedanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jinxingzhong, "method 'onClick'");
    jinxingzhongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yiwancheng, "method 'onClick'");
    yiwanchengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onClick'");
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qianbao, "method 'onClick'");
    qianbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the target's fields are.
    LeftMenuActivity target = this.target;
    // A second call fails instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so unbind counts as done even if a later step throws.
    this.target = null;

    // Clears every field set in the constructor, so the activity no longer holds the views.
    target.banner = null;
    target.iv_avatar = null;
    target.iv_vip = null;
    target.gridview = null;
    target.gridview1 = null;
    target.btview = null;
    target.yincang = null;
    target.tv_account = null;
    target.tv_login = null;
    target.tv_renzheng = null;
    target.zhichi = null;

    // Each kept view loses its listener, which holds the target, before the reference to it is
    // dropped.
    yincangView.setOnClickListener(null);
    yincangView = null;
    tvRenzhengView.setOnClickListener(null);
    tvRenzhengView = null;
    zhichiView.setOnClickListener(null);
    zhichiView = null;
    quanbuView.setOnClickListener(null);
    quanbuView = null;
    daifukuanView.setOnClickListener(null);
    daifukuanView = null;
    daijiedanView.setOnClickListener(null);
    daijiedanView = null;
    jinxingzhongView.setOnClickListener(null);
    jinxingzhongView = null;
    yiwanchengView.setOnClickListener(null);
    yiwanchengView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
    qianbaoView.setOnClickListener(null);
    qianbaoView = null;
  }
}
