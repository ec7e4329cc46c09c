/*
 * Builds the settings screen and handles all of its rows in one click handler. initView shows the
 * app version and hides the account rows for users who are not logged in. onClick starts the
 * update check, opens the password or about screens, asks the user to confirm account
 * cancellation, or logs out. Logging out and a successful cancellation both clear the stored user
 * through UserUtil and close the screen.
 */
package com.ralrerex.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrerex.customer.R;
import com.ralrerex.customer.utils.CustomUpdateParser;
import com.ralrerex.customer.utils.HttpConst;
import com.ralrerex.customer.utils.UserUtil;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.AppUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.xuexiang.xupdate.XUpdate;

import java.util.HashMap;

/**
 * Settings. App and CustomUpdateParser check for this class by name: here every update-check
 * failure is toasted and the once-a-day prompt limit does not apply.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        ((TextView) findViewById(R.id.tv_version)).setText("V" + AppUtil.getVersionName(this));
        // All these rows share this activity as their listener, and onClick tells them apart by
        // id. A row added to the layout also has to be added to this array.
        int[] ids = {R.id.ll_update, R.id.tv_password, R.id.tv_about, R.id.tv_cancel, R.id.tv_logout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Password, cancellation and logout only make sense for a logged-in user.
        if (!UserUtil.getInstance().isLogin()) {
            findViewById(R.id.tv_password).setVisibility(View.GONE);
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            findViewById(R.id.tv_logout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_update) {
            // The check runs only when tapped, and CustomUpdateParser reads the server's answer.
            XUpdate.newBuild(mContext)
                    .updateUrl("https://update.example/apis/api/update/updateInfo")
                    .updateParser(new CustomUpdateParser()).update();
        } else if (id == R.id.tv_password) {
            ActivityRouter.startActivity(mContext, ChangePasswordActivity.class);
        } else if (id == R.id.tv_about) {
            ActivityRouter.startActivity(mContext, AboutActivity.class);
        } else if (id == R.id.tv_cancel) {
            // isDestroyOnDismiss(true) frees the popup once it closes, so each tap builds a new
            // one. Nothing is sent unless the user confirms.
            new XPopup.Builder(mContext).isDestroyOnDismiss(true)
                    .asConfirm("", "注销后账号信息将无法恢复，确定注销账号？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            cancelAccount();
                        }
                    })
                    .show();
        } else if (id == R.id.tv_logout) {
            // Logging out is local only: no request is made, the stored user is cleared and the
            // screen closes.
            UserUtil.getInstance().setUserBean(null);
            finish();
        }
    }

    private void cancelAccount() {
        // The request carries no parameters of its own.
        OkUtil.post(HttpConst.CANCEL_ACCOUNT, new HashMap<String, String>(), new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> bean) {
                ToastUtil.show("账号已注销");
                // Only a successful answer clears the local user and closes the screen.
                UserUtil.getInstance().setUserBean(null);
                finish();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
