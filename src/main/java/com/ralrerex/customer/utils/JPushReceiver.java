/*
 * Reacts to push notifications. On arrival it posts EventBus events; on tap it routes a logged-in
 * user to a page named in the extras or to order details. Both callbacks parse notificationExtras
 * into MessageExtraBean and branch on its int type. The set of order types differs between arrival
 * and tap.
 */
package com.ralrerex.customer.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.ralrerex.customer.activity.OrderDetailActivity;
import com.ralrerex.customer.bean.MessageExtraBean;
import com.feim.common.bean.MessageEvent;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends JPushMessageReceiver {
    public JPushReceiver() {
    }

    /**
     * Posts ACTION_NEW_MSG for every notification, then also ACTION_NOTIFY_ORDER_CHANGE when the
     * type is one of the ten listed values.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        Log.i("zmh111", "22222222222222");
        EventBus.getDefault().post(new MessageEvent(Constants.ACTION_NEW_MSG));
        String extras = message.notificationExtras;
        MessageExtraBean messageExtraBean = JsonUtil.toBean(extras, MessageExtraBean.class);
        int type = messageExtraBean.getType();
        if(type == 10 ||
                type == 11 ||
                type == 12 ||
                type == 7 ||
                type == 4 ||
                type == 5 ||
                type == 20 ||
                type == 22 ||
                type == 25 ||
                type == 26){
            EventBus.getDefault().post(new MessageEvent(Constants.ACTION_NOTIFY_ORDER_CHANGE));
        }
    }

    /**
     * Takes the first matching route: a non-empty gopage, then an order number with an order type
     * (the arrival list plus 15 and 29). Both routes need a logged-in user; otherwise the SDK's
     * default handling runs.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        String extras = message.notificationExtras;
        MessageExtraBean messageExtraBean = JsonUtil.toBean(extras, MessageExtraBean.class);
        int type = messageExtraBean.getType();
        String jumpPage = messageExtraBean.getGopage();
        String orderno = messageExtraBean.getOrderno();
        if (!TextUtils.isEmpty(jumpPage) && UserUtil.getInstance().isLogin()) {
            // With package name p and gopage X, the target class is p.activity.X.
            Intent intent = ActivityRouter.getIntent(context, context.getPackageName() + ".activity." + jumpPage);
            Bundle parameters = new Bundle();
            intent.putExtras(parameters);
            // NEW_TASK is needed because a receiver's context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(orderno) && (type == 10 ||
                type == 11 ||
                type == 12 ||
                type == 7 ||
                type == 4 ||
                type == 5 ||
                type == 15 ||
                type == 20 ||
                type == 22 ||
                type == 25 ||
                type == 26 ||
                type == 29)  && UserUtil.getInstance().isLogin()) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            Bundle parameters = new Bundle();
            // OrderDetailActivity reads the order number and status under the keys orderno and
            // status.
            parameters.putString("orderno", orderno);
            parameters.putInt("status", messageExtraBean.getStatus());
            intent.putExtras(parameters);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            super.onNotifyMessageOpened(context, message);
        }
    }


}
