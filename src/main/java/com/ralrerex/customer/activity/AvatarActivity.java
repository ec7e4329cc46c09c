/*
 * Avatar screen: it shows the user's current picture, and the confirm button starts an image
 * pick-and-crop flow through UpdateImageUtil, then submits the resulting URL to the server. Only
 * after the server accepts it does the screen show the new local file and store the URL in the
 * cached user data, so a failed submit leaves both the view and the stored user unchanged.
 */
package com.ralrerex.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrerex.customer.R;
import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.OnUpdateImgListener;
import com.ralrerex.customer.utils.UpdateImageUtil;
import com.ralrerex.customer.utils.UserUtil;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AvatarActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;

    UserBean userBean;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        userBean = UserUtil.getInstance().getUserBean();
        // A null or empty picture path skips loading, leaving the image view as the layout defines
        // it.
        String pic = userBean.getPic();
        if (pic != null && !pic.equals("")) {
            GlideUtil.showImg(this, pic, iv_avatar);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avatar;
    }

    @OnClick(R.id.tv_ok)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // The selector starts only when isFastClick returns true, which throttles repeated
                // taps.
                if (ClickUtils.isFastClick()) {
                    // mContext is cast because startSelectorWithCrop takes an Activity; the tag
                    // face is passed through to the utility.
                    UpdateImageUtil.getInstance().startSelectorWithCrop((Activity) mContext, "face", new OnUpdateImgListener() {
                        @Override
                        public void onSuccess(String url, File file) {
                            // Both the URL and the local file are passed on: the URL goes to the
                            // server, and the file is what the view displays.
                            changeAvatar(url, file);
                        }
                    });
                }
                break;
        }
    }

    private void changeAvatar(String url, File file) {
        Map<String, String> params = new HashMap<>();
        params.put("pic", url);
        OkUtil.post(HttpConst.PIC_SUBMIT, params, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> bean) {
                // Shows the local file instead of loading the URL, then records the URL as the
                // picture in UserUtil's user data.
                GlideUtil.showImg(mContext, file, iv_avatar);
                UserUtil.getInstance().setPic(url);
                ToastUtil.show("成功");
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
