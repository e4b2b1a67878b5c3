/*
 * Lazily created singleton that picks the device profile by matching Build.MODEL against a static
 * map, falling back to DeviceDefault.
 */
package com.example.transponderscannerutil;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class DeviceFactory {

    private static Map<String, DeviceStragety> mDeviceMap = new HashMap<>();
    private DeviceStragety mDevice = null;

    static {
        mDeviceMap.put("A8", new DeviceA8());
    }

    private DeviceFactory() {
        getDevice();
    }

    public static DeviceFactory getInstance() {
        return DeviceFactoryHolder.HOLDER;
    }

    public DeviceStragety getDevice() {
        // Looked up again on every call; for an unmapped model a new DeviceDefault is built each
        // time.
        mDevice = mDeviceMap.get(Build.MODEL);
        if (mDevice == null) {
            mDevice = new DeviceDefault();
        }
        return mDevice;
    }

    /**
     * 静态内部类实现单例模式
     */
    private static class DeviceFactoryHolder {
        private static final DeviceFactory HOLDER = new DeviceFactory();
    }
}
