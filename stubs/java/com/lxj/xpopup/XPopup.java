// Stand-in for XPopup 2.x (com.lxj.xpopup): the builder that shows custom popups and the built-in
// confirm, input, attach-list and loading popups (built in code, shown as real dialogs).
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean hasShadowBg = true;
        private boolean isDestroyOnDismiss;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            this.isDestroyOnDismiss = isDestroyOnDismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.hasShadowBg = hasShadowBg;
            popupView.isDestroyOnDismiss = isDestroyOnDismiss;
            popupView.atView = atView;
            return popupView;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                       CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel) {
            return asCustom(new ConfirmPopup(context, title, content, null, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, null, isHideCancel));
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence hint,
                                            OnInputConfirmListener inputConfirmListener) {
            return asCustom(new ConfirmPopup(context, title, content, hint, null, null,
                    null, null, inputConfirmListener, false));
        }

        /**
         * AttachPopupView always places this list under the anchor, while the library's attach
         * popup moves it above the anchor when there is not enough room below.
         */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            return asCustom(new AttachListPopup(context, data, iconIds, selectListener));
        }

        public LoadingPopupView asLoading() {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context));
        }
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static GradientDrawable card(Context context) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        return bg;
    }

    /** Confirm popup (title, content, cancel and confirm buttons), with an input box when a hint or input listener is given. */
    private static class ConfirmPopup extends CenterPopupView {
        private final CharSequence title, content, hint, cancelText, confirmText;
        private final OnConfirmListener confirmListener;
        private final OnCancelListener cancelListener;
        private final OnInputConfirmListener inputListener;
        private final boolean isHideCancel;

        ConfirmPopup(Context context, CharSequence title, CharSequence content, CharSequence hint,
                     CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
                     OnCancelListener cancelListener, OnInputConfirmListener inputListener, boolean isHideCancel) {
            super(context);
            this.title = title;
            this.content = content;
            this.hint = hint;
            // Button texts default to fixed strings here, while the library takes its defaults
            // from its own string resources.
            this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
            this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            this.inputListener = inputListener;
            this.isHideCancel = isHideCancel;
        }

        @Override
        protected int getPopupWidth() {
            return dp(getContext(), 280);
        }

        @Override
        protected void onCreate() {
            Context context = getContext();
            int pad = dp(context, 16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            root.setBackground(card(context));
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(Color.BLACK);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(content)) {
                TextView contentView = new TextView(context);
                contentView.setText(content);
                contentView.setTextSize(15);
                contentView.setTextColor(0xff666666);
                contentView.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(contentView);
            }
            final EditText input = inputListener == null ? null : new EditText(context);
            if (input != null) {
                input.setHint(hint);
                input.setSingleLine(true);
                root.addView(input);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            if (!isHideCancel) {
                buttons.addView(button(context, cancelText, 0xff666666, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                        dismiss();
                    }
                }));
            }
            buttons.addView(button(context, confirmText, 0xff1E58EA, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (input != null) {
                        inputListener.onConfirm(input.getText().toString());
                    } else if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    dismiss();
                }
            }));
            root.addView(buttons);
            addView(root);
        }

        private static TextView button(Context context, CharSequence text, int color, OnClickListener listener) {
            TextView button = new TextView(context);
            int pad = dp(context, 12);
            button.setPadding(pad, pad, pad, pad);
            button.setText(text);
            button.setTextSize(15);
            button.setTextColor(color);
            button.setOnClickListener(listener);
            return button;
        }
    }

    /** A vertical list of entries under the anchor view; a click dismisses and reports the entry. */
    private static class AttachListPopup extends AttachPopupView {
        private final String[] data;
        private final int[] iconIds;
        private final OnSelectListener selectListener;

        AttachListPopup(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
            super(context);
            this.data = data;
            this.iconIds = iconIds;
            this.selectListener = selectListener;
        }

        @Override
        protected void onCreate() {
            Context context = getContext();
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackground(card(context));
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView item = new TextView(context);
                item.setText(data[i]);
                item.setTextSize(15);
                item.setTextColor(0xff333333);
                item.setPadding(dp(context, 20), dp(context, 12), dp(context, 20), dp(context, 12));
                if (iconIds != null && i < iconIds.length) {
                    item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                    item.setCompoundDrawablePadding(dp(context, 8));
                }
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (selectListener != null) {
                            selectListener.onSelect(position, data[position]);
                        }
                    }
                });
                list.addView(item);
            }
            addView(list);
        }
    }
}
