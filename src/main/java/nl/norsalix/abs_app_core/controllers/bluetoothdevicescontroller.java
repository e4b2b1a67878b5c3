/*
 * Lists the paired Bluetooth devices as baseobject entries that carry only the device name, using
 * the base controller's constructor for context and settings.
 */
package nl.norsalix.abs_app_core.controllers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nl.norsalix.abs_app_core.domain.baseobject;
import nl.norsalix.abs_app_core.domain.beheerobject;
import nl.norsalix.abs_app_core.helpers.applicationsettings;

public class bluetoothdevicescontroller extends basecontroller {

    public bluetoothdevicescontroller(Context context, applicationsettings settings) {
        super(context, settings);
    }

    /**
     * Wraps the device in a plain beheerobject whose only field set is the name; Android can
     * return a null name, and that null is stored as is.
     */
    private baseobject getBaseObject(BluetoothDevice btDevice) {
        beheerobject vobject = new beheerobject();
        vobject.setNaam(btDevice.getName());
        return vobject;
    }

    public List<baseobject> GetAllDevices() {
        List<baseobject> list = new ArrayList<>();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When there is no adapter or Bluetooth is off, the method returns an empty list, not
        // null.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()){
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            for (int i = 0; i < pairedDevices.size(); i++) {
                baseobject vObject = getBaseObject((BluetoothDevice) pairedDevices.toArray()[i]);
                list.add(vObject);
            }
        }
        return list;
    }
}
