/*
 * Connects OrderDetailActivity to its layout. The constructor fills twenty-five activity fields by
 * id and wires eight clickable views to one debounced target.onClick. Six clickable views are also
 * fields and are found once, then type-checked. chakanpingfen and tv_fapiao are click-only. unbind
 * drops the target, nulls all twenty-five fields, then detaches and forgets the eight listeners,
 * and throws on a second call.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;
import com.feim.common.widget.ShadowLayout;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. unbind treats null as already cleared.
   */
  private OrderDetailActivity target;

  /**
   * Each private View below exists only so unbind can remove its click listener.
   */
  private View viewIvBottomArrow;

  private View viewTvStatusName;

  private View viewRlDriverInfo;

  private View viewIvCall;

  private View viewTvFee;

  private View viewTvOk;

  private View viewChakanpingfen;

  private View viewTvFapiao;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Looks up views under the window's decor view, so the content layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The map view is only assigned here. Nothing in this binding calls its lifecycle methods.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.nsv_bottom = Utils.findRequiredViewAsType(source, R.id.nsv_bottom, "field 'nsv_bottom'", NestedScrollView.class);
    // A view that is both a field and clickable is found once with a combined description.
    // castView then checks it is an ImageView before the same instance goes to the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_bottom_arrow, "field 'iv_bottom_arrow' and method 'onClick'");
    target.iv_bottom_arrow = Utils.castView(view, R.id.iv_bottom_arrow, "field 'iv_bottom_arrow'", ImageView.class);
    viewIvBottomArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click in this class reaches this one onClick, which must branch on p0's id.
        target.onClick(p0);
      }
    });
    // Plain fields use findRequiredViewAsType, which looks up and type-checks in one step.
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_status_name, "field 'tv_status_name' and method 'onClick'");
    target.tv_status_name = Utils.castView(view, R.id.tv_status_name, "field 'tv_status_name'", TextView.class);
    viewTvStatusName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_driver_info, "field 'rl_driver_info' and method 'onClick'");
    target.rl_driver_info = Utils.castView(view, R.id.rl_driver_info, "field 'rl_driver_info'", RelativeLayout.class);
    viewRlDriverInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_driver_avatar = Utils.findRequiredViewAsType(source, R.id.iv_driver_avatar, "field 'iv_driver_avatar'", ImageView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_driver_num = Utils.findRequiredViewAsType(source, R.id.tv_driver_num, "field 'tv_driver_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'iv_call' and method 'onClick'");
    target.iv_call = Utils.castView(view, R.id.iv_call, "field 'iv_call'", ImageView.class);
    viewIvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_take_time = Utils.findRequiredViewAsType(source, R.id.tv_take_time, "field 'tv_take_time'", TextView.class);
    target.tv_from_name = Utils.findRequiredViewAsType(source, R.id.tv_from_name, "field 'tv_from_name'", TextView.class);
    target.tv_from_detail = Utils.findRequiredViewAsType(source, R.id.tv_from_detail, "field 'tv_from_detail'", TextView.class);
    target.tv_to_name = Utils.findRequiredViewAsType(source, R.id.tv_to_name, "field 'tv_to_name'", TextView.class);
    target.tv_to_detail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tv_to_detail'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fee, "field 'tv_fee' and method 'onClick'");
    target.tv_fee = Utils.castView(view, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    viewTvFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_banche = Utils.findRequiredViewAsType(source, R.id.tv_banche, "field 'tv_banche'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    // ShadowLayout comes from the shared common module, so this id must map to that widget class
    // or the type check fails.
    target.sl_status2 = Utils.findRequiredViewAsType(source, R.id.sl_status2, "field 'sl_status2'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pingfen = Utils.findRequiredViewAsType(source, R.id.pingfen, "field 'pingfen'", TextView.class);
    target.pingfenview = Utils.findRequiredViewAsType(source, R.id.pingfenview, "field 'pingfenview'", LinearLayout.class);
    // chakanpingfen only has a click handler. The activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.chakanpingfen, "method 'onClick'");
    viewChakanpingfen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_fapiao is likewise click-only. Its view is kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.tv_fapiao, "method 'onClick'");
    viewTvFapiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Calling unbind a second time throws instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-five injected fields are nulled before any listener is removed. The views
    // themselves stay in the layout.
    target.mapView = null;
    target.nsv_bottom = null;
    target.iv_bottom_arrow = null;
    target.ll_status = null;
    target.tv_status_name = null;
    target.rl_driver_info = null;
    target.iv_driver_avatar = null;
    target.tv_driver_name = null;
    target.tv_driver_num = null;
    target.iv_call = null;
    target.tv_take_time = null;
    target.tv_from_name = null;
    target.tv_from_detail = null;
    target.tv_to_name = null;
    target.tv_to_detail = null;
    target.tv_model = null;
    target.tv_distance = null;
    target.tv_price = null;
    target.tv_fee = null;
    target.tv_banche = null;
    target.tv_note = null;
    target.sl_status2 = null;
    target.tv_ok = null;
    target.pingfen = null;
    target.pingfenview = null;

    // Detaching each listener removes the view's reference to the listener that holds the
    // activity.
    viewIvBottomArrow.setOnClickListener(null);
    viewIvBottomArrow = null;
    viewTvStatusName.setOnClickListener(null);
    viewTvStatusName = null;
    viewRlDriverInfo.setOnClickListener(null);
    viewRlDriverInfo = null;
    viewIvCall.setOnClickListener(null);
    viewIvCall = null;
    viewTvFee.setOnClickListener(null);
    viewTvFee = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewChakanpingfen.setOnClickListener(null);
    viewChakanpingfen = null;
    viewTvFapiao.setOnClickListener(null);
    viewTvFapiao = null;
  }
}
