package com.dalrivex.utils;

import com.dalrivex.env.AppEnv;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    /**
     * 去除字符串中的非法字符 只能是汉字  不包括英文和数字
     * @param str 需要去除非法字符的字符串
     * @return 去除非法字符后的字符串
     * @throws PatternSyntaxException e
     */
    public static String extractChinese(String str) throws PatternSyntaxException {
        // Removes every character outside U+4E00 to U+9FA5, including letters, digits, spaces and
        // punctuation.
        String regEx = "[^\u4e00-\u9fa5]";
        Matcher m = Pattern.compile(regEx).matcher(str);
        return m.replaceAll("").trim();
    }

    public static String getString2(int stringResId, Object... formatArgs) {
        String string = "";
        // Returns an empty string when there is no application context, rather than failing.
        if(AppEnv.getContext() != null) {
            string = AppEnv.getContext().getString(stringResId, formatArgs);
        }
        return string;
    }

    /**
     * The nickname cut to its first 8 characters (the nickname screen counts n/8); null stays null.
     */
    public static String limitNickname(String str) {
        if (str == null) {
            return null;
        }
        return str.length() > 8 ? str.substring(0, 8) : str;
    }
}
