/*
 * Shows a centered XPopup dialog with an order's driver details and three actions: close, call the
 * driver, or copy a text summary to the clipboard. The constructor copies the needed values out of
 * the OrderBean into string fields. onCreate then binds those strings to the layout's views and
 * wires the click handlers. The dialog width is 340dp and its maximum width is 360dp, both
 * converted to pixels through AutoSizeUtils.
 */
package com.ralrerex.customer.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.OrderBean;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.core.CenterPopupView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DriverInfoPopup extends CenterPopupView {
    Context context;
    /**
     * Filled once in the constructor, so later setter calls on the OrderBean do not change what
     * this popup shows or copies.
     */
    String pic, driver_respectful, driver_name, plate_number, driver_phone, number, vehicle_name, zr_insurance;

    public DriverInfoPopup(Context context, OrderBean orderBean) {
        super(context);
        this.context = context;
        this.pic = orderBean.getPic();
        this.driver_respectful = orderBean.getDriverRespectful();
        this.driver_name = orderBean.getDriverName();
        this.plate_number = orderBean.getPlateNumber();
        this.driver_phone = orderBean.getDriverPhone();
        this.number = orderBean.getNumber();
        this.vehicle_name = orderBean.getVehicleName();
        this.zr_insurance = orderBean.getZrInsurance();
    }

    @Override
    protected int getPopupWidth() {
        // AutoSizeUtils converts the dp value to pixels for this context, so the dialog keeps the
        // same physical width across screen densities.
        return AutoSizeUtils.dp2px(context, 340);
    }

    @Override
    protected int getMaxWidth() {
        return AutoSizeUtils.dp2px(context, 360);//最大
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_driver_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard text uses driver_name, while the header view below shows
                // driver_respectful. Values are joined by string concatenation, so a null field
                // appears as the text "null". The insurance amount is followed by the unit 万, so a
                // value of 50 reads as 50万.
                ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("Driver",
                        "欢迎使用冰鲜客app！\n" +
                                "本次为您服务的驾驶员信息如下：\n" +
                                "姓名：" + driver_name + "\n" +
                                "联系方式：" + driver_phone + "\n" +
                                "身份证号：" + number + "\n" +
                                "车牌号：" + plate_number + "\n" +
                                "板车类型：" + vehicle_name + "\n" +
                                "板车货物险：" + zr_insurance + "万\n" +
                                "服务过程中如有任何建议和投诉，请及时于我们联系，以方便我们改进服务质量，感谢支持与信任！"));
                ToastUtil.show("成功");
            }
        });
        findViewById(R.id.iv_call).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw driver_phone string to PhoneUtil.call unchanged.
                PhoneUtil.call(context, driver_phone);
            }
        });
        // The avatar is loaded as a circle, with R.mipmap.tou passed for both of the last two
        // image arguments. The text views below reuse the same labels as the clipboard summary,
        // except that the plate number and driver_respectful are shown without labels.
        GlideUtil.showImgCircle(context, pic, (ImageView) findViewById(R.id.iv_driver_avatar), R.mipmap.tou, R.mipmap.tou);
        ((TextView) findViewById(R.id.tv_driver_name)).setText(driver_respectful);
        ((TextView) findViewById(R.id.tv_driver_num)).setText(plate_number);
        ((TextView) findViewById(R.id.tv_phone)).setText("联系方式：" + driver_phone);
        ((TextView) findViewById(R.id.tv_id_code)).setText("身份证号：" + number);
        ((TextView) findViewById(R.id.tv_banche)).setText("板车类型：" + vehicle_name);
        ((TextView) findViewById(R.id.tv_baoxian)).setText("货物险：" + zr_insurance + "万");
    }
}
