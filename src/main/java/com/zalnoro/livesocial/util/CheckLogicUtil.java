/*
 * Checks that a string is exactly 11 digits, starting with 1 and with a second digit from 3 to 9;
 * null returns false.
 */
package com.zalnoro.livesocial.util;

import java.util.regex.Pattern;

public class CheckLogicUtil {

    /** 11 位手机号，1 开头、第二位 3-9 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
