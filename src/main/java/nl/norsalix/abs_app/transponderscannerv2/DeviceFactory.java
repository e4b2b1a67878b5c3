/*
 * Picks the DeviceStragety for the running hardware by looking up Build.MODEL in a static map,
 * falling back to DeviceDefault, and exposes it through a lazily created singleton.
 */
package nl.norsalix.abs_app.transponderscannerv2;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import nl.norsalix.abs_app.transponderscannerv2.interfaces.DeviceStragety;

public class DeviceFactory {

    private static Map<String, DeviceStragety> mDeviceMap = new HashMap<>();

    static {
        mDeviceMap.put("A8", new DeviceA8());
    }

    private DeviceFactory() {
        getDevice();
    }

    private static class DeviceFactoryHolder {
        private static final DeviceFactory HOLDER = new DeviceFactory();
    }

    public static DeviceFactory getInstance() {
        return DeviceFactoryHolder.HOLDER;
    }

    private DeviceStragety mDevice = null;

    public DeviceStragety getDevice() {
        // The lookup runs on every call, so a model outside the map gets a fresh DeviceDefault
        // each time, while "A8" gets the one shared DeviceA8.
        mDevice = mDeviceMap.get(Build.MODEL);
        if (mDevice == null) {
            mDevice = new DeviceDefault();
        }
        return mDevice;
    }
}
