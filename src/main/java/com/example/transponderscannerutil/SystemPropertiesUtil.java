/*
 * Reads and sets Android system properties by calling android.os.SystemProperties through
 * reflection; any reflection or invocation failure is printed and swallowed.
 */
package com.example.transponderscannerutil;

import java.lang.reflect.Method;

public class SystemPropertiesUtil {

    private static final String sUNKNOW = "UNKNOWN";

    public static void setProperty(String key, String value) {
        // 通过反射来设置系统属性
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method m = clazz.getMethod("set", String.class, String.class);
            // The static method ignores the receiver, so passing the class object works.
            m.invoke(clazz, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getProperty(String key) {
        return getProperty(key, sUNKNOW);
    }

    public static String getProperty(String key, String def) {
        // Starts as "UNKNOWN" rather than def, so a failed lookup returns "UNKNOWN" even when
        // another default was given.
        String value = sUNKNOW;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method m = clazz.getMethod("get", String.class, String.class);
            value = (String) m.invoke(clazz, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
