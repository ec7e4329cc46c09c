// Stand-in for the launcher icon badge helper (com.tot.badges): keeps the badge count in the app's
// preferences ("icon_badge"/"count"), as no launcher is there to show it.
package com.tot.badges;

import android.app.Application;
import android.app.Notification;

public class IconBadgeNumManager {
    public void setIconBadgeNum(Application context, Notification notification, int count) throws Exception {
        if (count < 0) {
            throw new IllegalArgumentException("badge count < 0: " + count);
        }
        context.getSharedPreferences("icon_badge", 0).edit().putInt("count", count).apply();
    }
}
