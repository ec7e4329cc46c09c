package com.ralrerex.customer.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

import java.util.HashMap;

/**
 * Baidu liveness capture for CertificationActivity (request 3). A passed check answers RESULT_OK
 * with the best face picture as base64 JPEG in extra "image"; anything else RESULT_CANCELED.
 */
public class FaceLiveActivity extends FaceLivenessActivity {

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        String image = null;
        if (status == FaceStatusEnum.OK && base64ImageMap != null) {
            image = base64ImageMap.get("bestImage0");
            if (TextUtils.isEmpty(image) && !base64ImageMap.isEmpty()) {
                image = base64ImageMap.values().iterator().next();
            }
        }
        if (TextUtils.isEmpty(image)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("image", image));
        }
        finish();
    }
}
