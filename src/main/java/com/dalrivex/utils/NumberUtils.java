package com.dalrivex.utils;

import com.dalrivex.baseui.R;
import java.math.BigDecimal;

/**
 * 格式化数字类型的工具类
 */
public class NumberUtils {

    public static final String unitWan = StringUtils.getString2(R.string.unit_wan);
    public static final String unitYi = StringUtils.getString2(R.string.unit_yi);


    public static float parseFloatOrDefault(String str, float f) {
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            return f;
        }
    }

    public static int parseIntOrDefault(String str, int i) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return i;
        }
    }

    public static long parseLongOrDefault(String str, long j) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return j;
        }
    }

    public static String formatCount(long count) {
        // Counts are capped at 9999000 before formatting, so the largest shown value is "999.90w"
        // and the unitYi branch is never reached.
        String number = formatWithUnits(count, unitYi, "w", 9999000L);
        // Trims trailing decimals: "1.00w" becomes "1w", and "123.45w" (longer than 5 characters)
        // becomes "123w", keeping only the unit.
        if (number.contains(".0") || (number.contains(".") && number.length() > 5)) {
            number = number.substring(0, number.indexOf(".")) + number.substring(number.length() - 1, number.length());
        }
        return number;
    }

    public static String formatCountDefault(long count) {
        return formatWithUnits(count, unitYi, "w", 9999000L);
    }

    public static String formatWithUnits(long j, String str, String str2, long j2) {
        // Values above the cap j2 are clamped to it before formatting.
        if (j > j2) {
            j = j2;
        }
        String valueOf;
        if (j >= 100000000) {
            valueOf = String.valueOf(((double) j) / 1.0E8d);
            // ROUND_DOWN truncates, so 123456789 gives "1.23" plus the unit, never rounding up.
            return new BigDecimal(valueOf).setScale(2, BigDecimal.ROUND_DOWN) + str;
        } else if (j >= 10000) {
            valueOf = String.valueOf(((double) j) / 10000.0d);
            return new BigDecimal(valueOf).setScale(2, BigDecimal.ROUND_DOWN) + str2;
        } else {
            // Values below 10000, including negatives, are shown as plain numbers.
            return String.valueOf(j);
        }
    }
}
