/*
 * Shows a centered dialog asking for an order-cancellation reason. The reason can be typed into an
 * EditText, or picked from four preset labels that copy their text into that field. Confirm trims
 * the input and rejects an empty value with a toast; otherwise it passes the text to the
 * OnInputConfirmListener and dismisses. Cancel only dismisses. The content string given to the
 * constructor becomes the dialog's message.
 */
package com.ralrerex.customer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.donkingliang.labels.LabelsView;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class OrderCancelPopup extends CenterPopupView {
    TextView tv_content, tv_cancel, tv_confirm;
    EditText et_input;
    OnInputConfirmListener listener;
    String content;
    LabelsView labels1;
    /**
     * Filled with the preset reasons inside onCreate, then handed to the LabelsView.
     */
    List<String> reasons = new ArrayList<>();
    private Context context;

    public OrderCancelPopup(Context context, String content, OnInputConfirmListener listener) {
        super(context);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_confirm_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        et_input = findViewById(R.id.et_input);
        labels1 = findViewById(R.id.labels1);

        tv_content.setText(content);
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means whitespace-only input such as "   " counts as empty and triggers
                // the toast.
                String input = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.show("请选择或输入取消原因");
                } else {
                    // The listener receives the trimmed text before the dialog dismisses.
                    listener.onConfirm(input);
                    dismiss();
                }
            }
        });
        reasons.add("暂时不需要用车");
        reasons.add("司机要求线下接单");
        reasons.add("联系不上接单司机");
        reasons.add("车辆信息与订单不符");
        // Labels appear in insertion order, so position 0 is the first reason added above.
        labels1.setLabels(reasons);
        labels1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView textView, Object data, int position) {
                // A label tap only fills the EditText; confirm reads that field, so the chosen
                // reason can still be edited before confirming.
                et_input.setText((String) data);
            }
        });
    }
}
