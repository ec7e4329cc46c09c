/*
 * Connects PingJiaActivity to its layout: it assigns its eleven views and routes clicks on tv_ok
 * to target.onClick through a debounced listener. unbind nulls those fields, removes the listener
 * and throws if it is called a second time.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;
import com.feim.common.widget.NoScrollGridView;
import com.feim.common.widget.NoScrollListView;

public class PingJiaActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  private PingJiaActivity target;

  /**
   * Kept only so that unbind can remove the submit button's listener.
   */
  private View tvOkView;

  public PingJiaActivity_ViewBinding(PingJiaActivity target) {
    // Looks views up under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PingJiaActivity_ViewBinding(final PingJiaActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, and the quoted field name appears in the
    // message.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.tv_from_name = Utils.findRequiredViewAsType(source, R.id.tv_from_name, "field 'tv_from_name'", TextView.class);
    target.tv_from_detail = Utils.findRequiredViewAsType(source, R.id.tv_from_detail, "field 'tv_from_detail'", TextView.class);
    target.tv_to_name = Utils.findRequiredViewAsType(source, R.id.tv_to_name, "field 'tv_to_name'", TextView.class);
    target.tv_to_detail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tv_to_detail'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    target.tv_banche = Utils.findRequiredViewAsType(source, R.id.tv_banche, "field 'tv_banche'", TextView.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.commentEditText, "field 'commentEditText'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.listivew = Utils.findRequiredViewAsType(source, R.id.listivew, "field 'listivew'", NoScrollListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    // The debounce drops a second tap that comes in quickly, so a fast double tap sends one
    // rating.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PingJiaActivity target = this.target;
    // Repeated unbinding fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.tv_from_name = null;
    target.tv_from_detail = null;
    target.tv_to_name = null;
    target.tv_to_detail = null;
    target.tv_distance = null;
    target.tv_model = null;
    target.tv_banche = null;
    target.commentEditText = null;
    target.checkbox = null;
    target.listivew = null;

    // Removing the listener stops tv_ok from calling into the unbound activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
