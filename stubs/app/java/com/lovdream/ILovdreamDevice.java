// Stand-in for com.lovdream.ILovdreamDevice, the AIDL interface of the "lovd_device" system service of Lovdream
// phones (pogo-pin power and GPIO nodes), which com.example.transponderscannerutil.LovUtil calls. Only the members
// LovUtil uses: the node read/write calls and Stub.asInterface. A service registered in the process
// (ServiceManager "lovd_device", a Binder that attached its ILovdreamDevice under DESCRIPTOR) is returned as is;
// there is no proxy for a remote one, so without such a service asInterface gives null, as with no binder at all.
package com.lovdream;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILovdreamDevice extends IInterface {

    void writeForBackNode(String node, String value) throws RemoteException;

    void writeToFile(String node, String value) throws RemoteException;

    String readBackNode(String node) throws RemoteException;

    String readToFile(String node) throws RemoteException;

    abstract class Stub extends Binder implements ILovdreamDevice {
        public static final String DESCRIPTOR = "com.lovdream.ILovdreamDevice";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILovdreamDevice asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ILovdreamDevice ? (ILovdreamDevice) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
