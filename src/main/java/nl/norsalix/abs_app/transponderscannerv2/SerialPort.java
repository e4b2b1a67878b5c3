/*
 * Thin wrapper over SoManager's static calls; because SoManager keeps one descriptor, closing any
 * instance closes the device that every instance shares.
 */
package nl.norsalix.abs_app.transponderscannerv2;

public class SerialPort {

    private static final String TAG = "SerialPort";
    private static final boolean DEBUG = false;

    public boolean open(String path, int baurate) {
        return SoManager.openDevice(path, baurate, 8, 0, 1);
    }

    public void close() {
        SoManager.closeDevice();
    }

    public void sendData(byte[] data) {
        if (data != null) {
            SoManager.sendData(data);
        }
    }

    public int readData(byte[] dData) {
        return SoManager.readData(dData);
    }
}
