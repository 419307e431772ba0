/*
 * Parses numbers with a fallback value and shortens large counts into ten-thousand or
 * hundred-million units, truncating decimals rather than rounding them.
 */
package com.dalrivex.utils;

import com.dalrivex.baseui.R;
import java.math.BigDecimal;

/**
 * 格式化数字类型的工具类
 */
public class NumberUtils {

    public static final String unitWan = StringUtils.getString2(R.string.unit_wan);
    public static final String unitYi = StringUtils.getString2(R.string.unit_yi);


    public static float parseFloatOrDefault(String text, float defaultValue) {
        // Null or malformed text throws inside the parse call and yields the default.
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String text, long defaultValue) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String formatCount(long count) {
        // The 9,999,000 cap keeps counts out of the hundred-million branch, so the largest result
        // here is "999.90w".
        String number = formatWithUnits(count, unitYi, "w", 9999000L);
        // Drops the decimals and keeps only the final unit character: "1.05w" becomes "1w" and
        // "12.34w" becomes "12w", while "1.23w" stays.
        if (number.contains(".0") || (number.contains(".") && number.length() > 5)) {
            number = number.substring(0, number.indexOf(".")) + number.substring(number.length() - 1, number.length());
        }
        return number;
    }

    public static String formatCountDefault(long count) {
        return formatWithUnits(count, unitYi, "w", 9999000L);
    }

    public static String formatWithUnits(long count, String hundredMillionUnit, String tenThousandUnit, long max) {
        // Values above max are clamped to it before formatting.
        if (count > max) {
            count = max;
        }
        String valueOf;
        if (count >= 100000000) {
            valueOf = String.valueOf(((double) count) / 1.0E8d);
            return new BigDecimal(valueOf).setScale(2, BigDecimal.ROUND_DOWN) + hundredMillionUnit;
        } else if (count >= 10000) {
            // 12345 gives 1.2345, cut to "1.23" plus the unit; going through String.valueOf lets
            // BigDecimal work from the decimal text.
            valueOf = String.valueOf(((double) count) / 10000.0d);
            return new BigDecimal(valueOf).setScale(2, BigDecimal.ROUND_DOWN) + tenThousandUnit;
        } else {
            return String.valueOf(count);
        }
    }
}
