package com.zalnoro.livesocial.util;

public class ParseUtil {

    /**
     * 字符串转 int，null、空串或非数字返回 0
     */
    public static int parseInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
