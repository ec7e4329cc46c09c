/*
 * Attaches a ContentActivity to its layout. et_content is found by id and must be an EditText, and
 * taps on tv_ok reach target.onClick through a DebouncingOnClickListener. unbind clears the field
 * and the listener, and it throws IllegalStateException if called a second time.
 */
package com.ralrerex.customer.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrerex.customer.R;

public class ContentActivity_ViewBinding implements Unbinder {
  private ContentActivity target;

  private View view7f0903b0;

  @UiThread
  public ContentActivity_ViewBinding(ContentActivity target) {
    // Searches from the window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContentActivity_ViewBinding(final ContentActivity target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view7f0903b0 = view;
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
    ContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;

    view7f0903b0.setOnClickListener(null);
    view7f0903b0 = null;
  }
}
