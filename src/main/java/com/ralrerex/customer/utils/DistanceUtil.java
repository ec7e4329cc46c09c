/*
 * Formats metres for display. Above 10000 it gives whole km (12345 → 12km), and above 1000
 * one-decimal km (1500 → 1.5km). Above 100 it rounds down to 50 m (345 → 300m); otherwise it
 * rounds down to 10 m, where 0 becomes 10m.
 */
package com.ralrerex.customer.utils;

import java.text.DecimalFormat;

public class DistanceUtil {

    /**
     * 将以米为单位的距离转为友好显示的文本
     */
    public static String getFriendlyLength(int lenMeter) {
        int dis = 10;
        if (lenMeter > 10000) {
            dis = lenMeter / 1000;
            return dis + "km";
        }

        if (lenMeter > 1000) {
            float km = (float) lenMeter / 1000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            return fnum.format(km) + "km";
        }

        if (lenMeter > 100) {
            dis = lenMeter / 50 * 50;
            return dis + "m";
        }
        dis = lenMeter / 10 * 10;
        if (dis == 0) {
            dis = 10;
        }
        return dis + "m";
    }
}
