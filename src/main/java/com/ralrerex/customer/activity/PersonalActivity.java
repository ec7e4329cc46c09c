/*
 * Shows the signed-in user's profile, using the user cached in UserUtil: avatar, nickname, phone,
 * and the personal and business verification labels. It then fetches the server's copy of the user
 * and writes each field that differs back into that cache. Clicking a row opens an edit screen.
 * The nickname row goes through ContentActivity with request code 2, and onActivityResult sends
 * the returned text to the server in submitNickname. Events from other screens update the two
 * status fields and the labels, and every event reloads userBean from the cache.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.customer.utils.Constants;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.UserUtil;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

public class PersonalActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_renzheng)
    TextView tv_renzheng;
    @BindView(R.id.tv_business)
    TextView tv_business;

    /**
     * Avatar URL read from the cached user; it is only used once, in initData.
     */
    String pic;

    /**
     * Snapshot of the cached user; onEventComing re-reads it after every event, so the nickname
     * row pre-fills ContentActivity with the current cached nickname.
     */
    UserBean userBean;

    /**
     * Last personal status given to initAuth; the values 1 and 4 keep the business row from
     * opening BusinessActivity.
     */
    int auth_status;
    /**
     * Last business status given to initAuth; it is forwarded to BusinessActivity.
     */
    int business_status;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle bundle) {

    }

    @Override
    protected void initData() {
        // The cached user is drawn first so the screen fills before the network reply; getUserInfo
        // runs last and only updates the cache, not these views.
        userBean = UserUtil.getInstance().getUserBean();
        pic = userBean.getPic();
        // A null or empty URL skips loading, so iv_avatar keeps whatever image the layout gives
        // it.
        if (pic != null && !pic.equals("")) {
            GlideUtil.showImgCircle(this, pic, iv_avatar);
        }
        tv_nickname.setText(userBean.getNickname());
        // The phone goes through PhoneUtil.phoneEncrypt here, but the phone-change event in
        // onEventComing sets the text without it.
        tv_phone.setText(PhoneUtil.phoneEncrypt(userBean.getPhone()));
        // Stores both statuses in the fields as well as setting the labels, so the click handler
        // has values before any event arrives.
        initAuth(userBean.getAuth_status(),userBean.getEnterprise_auth_status());
        getUserInfo();
    }

    @Override
    protected boolean useEventBus() {
        // Returning true is what lets onEventComing receive the change events from other screens.
        return true;
    }

    @OnClick({R.id.ll_avatar, R.id.ll_nickname, R.id.ll_phone, R.id.ll_renzheng, R.id.ll_business})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                ActivityRouter.startActivity(this, AvatarActivity.class);
                break;

            case R.id.ll_nickname:
                Bundle bundle = new Bundle();
                bundle.putString("title", "昵称");
                bundle.putString("hint", "请填写昵称");
                bundle.putString("text", userBean.getNickname());
                // Request code 2 must match the check in onActivityResult; the current nickname
                // goes in as "text" to pre-fill the editor.
                ActivityRouter.startActivityForResult(this, ContentActivity.class, 2, bundle);
                break;

            case R.id.ll_phone:
                ActivityRouter.startActivity(this, ChangePhoneActivity.class);
                break;

            case R.id.ll_renzheng:
                Bundle authBundle = new Bundle();
                authBundle.putInt("auth_status", auth_status);
                ActivityRouter.startActivity(this, CertificationActivity.class, authBundle);
                break;

            case R.id.ll_business:
                // Personal status 1 or 4 shows a confirm dialog that leads to certification
                // instead; for example, status 4 opens the dialog, while status 3 goes straight to
                // BusinessActivity.
                if (auth_status == 1 || auth_status == 4) {
                    // isDestroyOnDismiss(true) lets the popup be released when it closes, so each
                    // click builds a new one.
                    new XPopup.Builder(mContext)
                            .isDestroyOnDismiss(true)
                            .asConfirm("", "请先完善个人信息", "取消", "去完善", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // auth_status is read when confirm is pressed, so an event
                                    // that arrives while the dialog is open changes the value
                                    // passed on.
                                    Bundle authBundle = new Bundle();
                                    authBundle.putInt("auth_status", auth_status);
                                    ActivityRouter.startActivity(mContext, CertificationActivity.class, authBundle);
                                }
                            }, new OnCancelListener() {
                                // Cancel does nothing beyond closing the dialog.
                                @Override
                                public void onCancel() {

                                }
                            }, false)
                            .show();
                } else {
                    Bundle businessBundle = new Bundle();
                    // The business status is sent under the key "auth_status", the same key name
                    // the certification screen receives.
                    businessBundle.putInt("auth_status", business_status);
                    ActivityRouter.startActivity(this, BusinessActivity.class, businessBundle);
                }
                break;


        }
    }

    /**
     * Keeps both statuses in the fields and sets the two labels. A status outside 1..5 leaves the
     * label unchanged.
     */
    private void initAuth(int auth_status, int business_status) {
        this.auth_status = auth_status;
        this.business_status = business_status;
        // A status that changes only through an event is shown here, but it is not written to
        // UserUtil.
        switch (auth_status) {
            case 1:
                tv_renzheng.setText("未认证");
                break;
            case 2://待审核
                tv_renzheng.setText("待审核");
                break;
            case 3://认证通过
                tv_renzheng.setText("认证通过");
                break;
            case 4://认证失败
                tv_renzheng.setText("认证失败");
                break;
            case 5://已认证
                tv_renzheng.setText("已认证");
                break;
        }

        switch (business_status) {
            case 1:
                tv_business.setText("未认证");
                break;
            case 2://待审核
                tv_business.setText("待审核");
                break;
            case 3://认证通过
                tv_business.setText("认证通过");
                break;
            case 4://认证失败
                tv_business.setText("认证失败");
                break;
            // For the business label, status 5 reads as submitted, while the personal label shows
            // 5 as already verified.
            case 5:
                tv_business.setText("已提交");
                break;
        }
    }

    /**
     * Sends a GET request with no parameters, then compares the server user with the cache field
     * by field and calls a UserUtil setter only for the fields that differ. Neither the views nor
     * the two status fields are refreshed here.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        OkUtil.get(HttpConst.USER_INFO, params, new JsonCallback<ResponseBean<UserBean>>() {
            @Override
            public void onSuccess(ResponseBean<UserBean> data) {
                // The cache is read again at reply time rather than using userBean, so changes
                // made by other screens since initData are part of the comparison.
                UserBean cachedUser = UserUtil.getInstance().getUserBean();
                UserBean serverUser = data.getData();
                // TextUtils.equals accepts null on either side; the string checks below call
                // equals on the cached value instead.
                if (!TextUtils.equals(cachedUser.getPic(), serverUser.getPic())) {
                    UserUtil.getInstance().setPic(serverUser.getPic());
                }

                if (!cachedUser.getNickname().equals(serverUser.getNickname())) {
                    UserUtil.getInstance().setNickname(serverUser.getNickname());
                }

                if (!cachedUser.getShowname().equals(serverUser.getShowname())) {
                    UserUtil.getInstance().setShowname(serverUser.getShowname());
                }

                if (!cachedUser.getPhone().equals(serverUser.getPhone())) {
                    UserUtil.getInstance().setPhone(serverUser.getPhone());
                }

                if (cachedUser.getAuth_status() != serverUser.getAuth_status()) {
                    UserUtil.getInstance().setAuth_status(serverUser.getAuth_status());
                }

                if (cachedUser.getEnterprise_auth_status() != serverUser.getEnterprise_auth_status()) {
                    UserUtil.getInstance().setEnterprise_auth_status(serverUser.getEnterprise_auth_status());
                }

                // vip is replaced only when one side is null and the other is not; two non-null
                // values are left as they are.
                if ((cachedUser.getVip() == null && serverUser.getVip() != null)
                        || (cachedUser.getVip() != null && serverUser.getVip() == null)) {
                    UserUtil.getInstance().setVip(serverUser.getVip());
                }

                if (cachedUser.getIs_service_staff() != serverUser.getIs_service_staff()) {
                    UserUtil.getInstance().setIsService(serverUser.getIs_service_staff());
                }
            }

            @Override
            public Context showLoadingDialog() {
                // Gives the request the activity's context for its loading dialog.
                return PersonalActivity.this.mContext;
            }
        });
    }


    /**
     * A null or empty nickname stops with a toast before any request; on success the label shows
     * the submitted text, while the cache takes nickname and showname from the response.
     */
    private void submitNickname(final String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show("请输入新昵称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);

        OkUtil.post(HttpConst.NICKNAME,
                params,
                new JsonCallback<ResponseBean<UserBean>>() {
                    @Override
                    public void onSuccess(ResponseBean<UserBean> data) {
                        tv_nickname.setText(nickname);
                        //修改用户资料  数据保存本地
                        UserUtil.getInstance().setNickname(data.getData().getNickname());
                        UserUtil.getInstance().setShowname(data.getData().getShowname());
                        ToastUtil.show("成功");

                    }

                    @Override
                    public Context showLoadingDialog() {
                        return PersonalActivity.this.mContext;
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 2 (the nickname editor) is handled; a cancelled
        // editor changes nothing.
        if (resultCode == RESULT_OK && requestCode == 2) {
            // getStringExtra gives null when "content" is missing; submitNickname() turns that into
            // a toast.
            submitNickname(data.getStringExtra("content"));
        }
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        if (event.getCode() == Constants.ACTION_AUTH_CHANGE) {//修改身份证信息
            // Event ACTION_AUTH_CHANGE must carry an Integer; any other payload fails the cast.
            auth_status = (int) event.getData();
            // The stored business_status is passed back unchanged, so only the personal label can
            // change.
            initAuth(auth_status,business_status);
        } else if (event.getCode() == Constants.ACTION_AVATAR_CHANGE) {//修改头像
            // Avatar events pass their payload straight to GlideUtil as the image source.
            GlideUtil.showImgCircle(this, event.getData(), iv_avatar);
        } else if (event.getCode() == Constants.ACTION_BUSINESS_CHANGE) {//修改企业认证信息
            // Event ACTION_BUSINESS_CHANGE must carry an Integer, like ACTION_AUTH_CHANGE.
            business_status = (int) event.getData();
            initAuth(auth_status,business_status);
        } else if (event.getCode() == Constants.ACTION_NAME_CHANGE) {//昵称
            // The nickname comes from the cache, not from the event, so the sender must save it to
            // UserUtil before posting.
            tv_nickname.setText(UserUtil.getInstance().getUserBean().getNickname());
        } else if (event.getCode() == Constants.ACTION_PHONE_CHANGE) {//手机号
            // Phone events must carry a String; it is shown as received.
            tv_phone.setText((String) event.getData());
        }
        userBean = UserUtil.getInstance().getUserBean();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }
}
