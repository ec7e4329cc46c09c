/*
 * Builds a title bar entirely in code from XML attributes: centerText, rightImage, rightCustomView
 * and showLeftButton are read once in the constructor. The left and right image buttons come from
 * one helper that gives each a 48dp square, vertical centring and a click handler forwarding its
 * action code, with a null extra, to the single listener. The title is centred and capped in
 * width, and a custom right view is inflated from the given layout when one is set. Getters expose
 * the title, the right button and the custom view for later changes.
 */
package com.feim.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrerex.customer.R;

/**
 * Title bar: a back button at the left, a centred title, and at the right an image button (shown
 * when app:rightImage is set) and an optional custom view (app:rightCustomView). Clicks are
 * reported to the listener with action 2 (left button) or 4 (right image button).
 */
public class CommonTitleBar extends RelativeLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_BUTTON = 4;

    private final TextView centerTextView;
    private final ImageButton rightImageButton;
    private View rightCustomView;
    private OnTitleBarListener listener;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        String title = a.getString(R.styleable.CommonTitleBar_centerText);
        int rightImage = a.getResourceId(R.styleable.CommonTitleBar_rightImage, 0);
        int customLayout = a.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0);
        boolean showLeft = a.getBoolean(R.styleable.CommonTitleBar_showLeftButton, true);
        // All attributes are read before recycle(), which hands the array back to the system.
        a.recycle();

        int bar = dp(48);
        setMinimumHeight(bar);
        // A background set in XML, applied by the super constructor, is kept; the default colour
        // only fills an empty one.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.common_title_bg));
        }

        ImageButton left = button(R.drawable.abc_ic_ab_back_material, ALIGN_PARENT_LEFT, ACTION_LEFT_BUTTON);
        left.setVisibility(showLeft ? VISIBLE : GONE);

        centerTextView = new TextView(context);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTextView.setTextColor(ContextCompat.getColor(context, R.color.common_title_text));
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Leaves 96dp on each side for the buttons: on a 1080px screen at density 3 the title may
        // be 1080 - 576 = 504px wide before it ellipsizes.
        centerTextView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * dp(96));
        centerTextView.setText(title);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(centerTextView, center);

        rightImageButton = button(rightImage, ALIGN_PARENT_RIGHT, ACTION_RIGHT_BUTTON);
        // The right button is always added, even without an image, and only hidden, so
        // getRightImageButton never returns null.
        rightImageButton.setVisibility(rightImage != 0 ? VISIBLE : GONE);

        if (customLayout != 0) {
            rightCustomView = LayoutInflater.from(context).inflate(customLayout, this, false);
            // Copying the inflated view's own layout params keeps its width and height from the
            // layout file before pinning it right and centred.
            LayoutParams right = new LayoutParams(rightCustomView.getLayoutParams());
            right.addRule(ALIGN_PARENT_RIGHT);
            right.addRule(CENTER_VERTICAL);
            addView(rightCustomView, right);
        }
    }

    private ImageButton button(int image, int side, final int action) {
        ImageButton button = new ImageButton(getContext());
        if (image != 0) {
            button.setImageResource(image);
        }
        button.setBackground(null);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setListener is called are dropped.
                if (listener != null) {
                    listener.onClicked(v, action, null);
                }
            }
        });
        LayoutParams params = new LayoutParams(dp(48), dp(48));
        params.addRule(side);
        params.addRule(CENTER_VERTICAL);
        addView(button, params);
        return button;
    }

    private int dp(float value) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 48dp at density 1.33 is
        // 63.84 + 0.5, giving 64px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }
}
