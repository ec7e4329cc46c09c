/*
 * Checks whether location is available by asking the system LocationManager about its GPS and
 * network providers. Either one enabled gives true; false only when both are off.
 */
package com.ralrerex.customer.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {

    public static final int GPS_SETTING_REQUEST_CODE = 5643;

    /**
     * 定位服务是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

}
