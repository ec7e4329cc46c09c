/*
 * Formats a double with exactly two decimals, rounding half up.
 */
package com.feim.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Money formatting.
 */
public class NumUtil {

    /** Two decimals, e.g. 12.5 becomes "12.50". */
    public static String numFormat(double num) {
        DecimalFormat format = new DecimalFormat("0.00");
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so 2.125 gives "2.13" rather than
        // "2.12".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(num);
    }
}
