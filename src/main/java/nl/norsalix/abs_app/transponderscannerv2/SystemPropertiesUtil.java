/*
 * Reads and writes Android system properties by calling the hidden android.os.SystemProperties
 * class through reflection, printing and swallowing any failure instead of throwing it.
 */
package nl.norsalix.abs_app.transponderscannerv2;

import java.lang.reflect.Method;

public class SystemPropertiesUtil {
    private static final String sUNKNOW = "UNKNOWN";// 未初始化

    public static void setProperty(String property, String value) {
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getMethod("set", new Class<?>[] {
                    String.class, String.class });
            // The class object is passed only as a placeholder receiver, which reflection ignores
            // for a static method.
            getMethod.invoke(classType, new Object[] { property, value });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到指定属性的值
     *
     * @param property
     *            属性名称
     * @return 属性值
     */
    public static String getProperty(String property) {
        return getProperty(property, sUNKNOW);
    }

    /**
     * 得到指定属性的值
     *
     * @param property
     *            属性名称
     * @param defaultValue
     *            当属性未找到时的默认值
     * @return 属性值
     */
    public static String getProperty(String property, String defaultValue) {
        String value = defaultValue;
        try {
            @SuppressWarnings("rawtypes")
            Class classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getMethod("get", new Class<?>[] {
                    String.class, String.class });
            value = (String) getMethod.invoke(classType, new Object[] {
                    property, defaultValue });
        } catch (Exception e) {
            e.printStackTrace();
            // On any reflective failure the result is "UNKNOWN", not the caller's defaultValue;
            // defaultValue comes back only when the lookup succeeds and the property is unset.
            value = sUNKNOW;
        }
        return value;
    }
}
