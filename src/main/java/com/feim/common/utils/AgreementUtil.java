/*
 * Shows a non-cancelable consent dialog on first launch and records acceptance in SpUtil under
 * KEY_AGREE. checkAgree calls listener.agree() at once when the flag is already stored; otherwise
 * it builds the message with two clickable labels, whose taps go to listener.click with 1 or 2
 * without closing the dialog. Agreeing stores the flag and then calls agree, while refusing
 * finishes the activity.
 */
package com.feim.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * First-launch consent to the service agreement and privacy policy. Once agreed (remembered), later
 * launches go straight on.
 */
public class AgreementUtil {
    private static final String KEY_AGREE = "KEY_AGREEMENT";

    public interface AgreementListener {
        /** The user has agreed (now or on an earlier launch). */
        void agree();

        /** A link was tapped: 1 the service agreement, 2 the privacy policy. */
        void click(int type);
    }

    public static void checkAgree(final Activity activity, final AgreementListener listener) {
        if (SpUtil.getInstance().getBooleanValue(KEY_AGREE)) {
            listener.agree();
            return;
        }
        // A finishing activity cannot host a new dialog, so nothing is shown and agree is not
        // called.
        if (activity.isFinishing()) {
            return;
        }
        String text = "欢迎使用！请您仔细阅读《服务协议》和《隐私政策》，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。";
        SpannableString message = new SpannableString(text);
        link(message, text, "《服务协议》", 1, listener);
        link(message, text, "《隐私政策》", 2, listener);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("服务协议和隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SpUtil.getInstance().setBooleanValue(KEY_AGREE, true);
                        listener.agree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();
        // The message TextView exists only after show(), and its spans need LinkMovementMethod or
        // taps on them are ignored.
        dialog.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void link(SpannableString message, String text, String label, final int type,
                             final AgreementListener listener) {
        // The span covers the first occurrence of the label; message was built from text, so
        // offsets found in text match it.
        int start = text.indexOf(label);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.click(type);
            }
        }, start, start + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
