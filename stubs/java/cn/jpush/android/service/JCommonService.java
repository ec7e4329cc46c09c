// Stand-in for the JPush SDK (a push service): the base of the app's push service, which has no connection to keep.
// Plain stand-in that lets the project's code run.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
