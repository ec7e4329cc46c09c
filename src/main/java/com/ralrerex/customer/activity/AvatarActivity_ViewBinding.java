/*
 * ButterKnife binder for the avatar screen. It assigns the image view and attaches a debounced
 * click listener on the confirm button that calls the activity's onClick, keeping a reference to
 * that button so unbind can detach the listener.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class AvatarActivity_ViewBinding implements Unbinder {
  private AvatarActivity target;

  private View tv_ok;

  @UiThread
  public AvatarActivity_ViewBinding(AvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarActivity_ViewBinding(final AvatarActivity target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    View view;
    // The button is required even though no activity field holds it; the clicked view is handed to
    // onClick, where the switch matches the tv_ok case.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tv_ok = view;
    // The debouncing listener ignores further clicks until the current one has gone through, on
    // top of the screen's own isFastClick check.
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
    AvatarActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;

    // Removing the listener drops its reference to the activity.
    tv_ok.setOnClickListener(null);
    tv_ok = null;
  }
}
