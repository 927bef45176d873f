/*
 * Collects device details as strings: the wlan0 hardware address, a random UUID and the app
 * version name. The two lookups turn a failure into an empty string rather than throwing.
 */
package com.pelvalia.android.wxtlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * wlan0 的 MAC 地址（如 AA:BB:CC:DD:EE:FF），取不到时返回 ""
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces are matched by name, ignoring case. The first wlan0 found ends the
                // search, whether or not it has an address.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X gives two upper-case hex digits per byte, so 10 becomes 0A and the
                    // negative byte -1 becomes FF.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * 新生成的随机 UUID（由 AppConfig 保存复用）
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 版本名，取不到时返回 ""
     */
    public static String getVersion(Context context) {
        try {
            // Flag 0 asks for basic package info only, which is enough to read versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
