package com.feim.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.feim.common.CommonApp;

/**
 * Welcome screen: hands on to the app's home screen and closes.
 */
public class Welcom extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, CommonApp.mInstance.getMainActivity()));
        finish();
    }
}
