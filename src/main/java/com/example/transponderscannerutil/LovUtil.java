/*
 * Lazily created singleton that forwards node reads and writes to a system binder service found by
 * name through reflection on android.os.ServiceManager. Each call first tries the back-node method
 * and, if the service interface lacks it at runtime (NoSuchMethodError), falls back to the older
 * file method; the static gUseBackNode flag records which path last succeeded.
 */
package com.example.transponderscannerutil;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lovdream.ILovdreamDevice;

public class LovUtil {

    private static final boolean DEBUG = false;
    private static final String TAG = "LovUtil";

    private ILovdreamDevice mService;

    public static boolean gUseBackNode = true;

    private LovUtil() {
        mService = ILovdreamDevice.Stub.asInterface(getServiceBinder());
    }

    private static final class HOLDER {
        private static final LovUtil INSTANCE = new LovUtil();
    }

    public static LovUtil getInstance() {
        return HOLDER.INSTANCE;
    }

    private static IBinder getServiceBinder() {
        IBinder service = null;
        try {
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            // On any failure the error is logged and null is returned, and that null is what the
            // constructor passes to Stub.asInterface.
            service = (IBinder) clazz.getMethod("getService", String.class).invoke(null, "lovd_device");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "can not get system service,is System ready?");
        }
        return service;
    }

    public void write(String node, String value) {
        try {
            mService.writeForBackNode(node, value);
            gUseBackNode = true;
        } catch (NoSuchMethodError e) {
            // try for elder service
            try {
                mService.writeToFile(node, value);
                gUseBackNode = false;
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        } catch (RemoteException e) {
            // Remote failures are only logged; the write is not retried and no error reaches the
            // caller.
            e.printStackTrace();
        }
    }

    public String read(String node) {
        String out = "";
        try {
            out = mService.readBackNode(node);
            gUseBackNode = true;
        } catch (NoSuchMethodError e) {
            // try for elder service
            try {
                out = mService.readToFile(node);
                gUseBackNode = false;
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Never returns null: a null result or any remote failure yields "", which AbstractPogoPin
        // reads as LOW.
        return out == null ? "" : out;
    }
}
