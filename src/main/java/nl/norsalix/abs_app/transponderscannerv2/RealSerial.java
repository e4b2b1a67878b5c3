/*
 * Drives the physical pogo-pin serial port through SoManager's native calls, with the path fixed
 * when the singleton is first built. A successful open is needed first, since SoManager returns -1
 * for reads and skips writes while no descriptor is held.
 */
package nl.norsalix.abs_app.transponderscannerv2;

public final class RealSerial extends SerialPortImpl{

    private RealSerial() {
        mPath = DeviceFactory.getInstance().getDevice().getPogoRealSerialPort();
    }

    private static final class REAL_SERIAL_HOLDER {
        private static final RealSerial BEAN = new RealSerial();
    }

    public static RealSerial getInstance() {
        return REAL_SERIAL_HOLDER.BEAN;
    }

    @Override
    public boolean open(int baudRate) {
        byte[] data = new byte[1];

        // Only openDevice decides the result, and the one-byte read that follows is discarded.
        boolean isOpen = SoManager.openDevice(mPath, baudRate, 8, 0, 1);

        SoManager.readData(data);

        return isOpen;
    }

    @Override
    public void close() {
        SoManager.closeDevice();
    }

    @Override
    public void readData() {
        int ret = -1;
        byte[] pData = new byte[1024];
        // This loop blocks the caller, polling every 200 ms, and leaves only after a positive read
        // while a callback is registered; interrupts are swallowed.
        while (true) {
            if((ret = SoManager.readData(pData)) > 0) {
                if (mDataRecvCallback != null) {
                    mDataRecvCallback.onDataReceived(pData, ret);
                    break;
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void readDataNoWait() {
        int ret = -1;
        byte[] pData = new byte[1024];
        if((ret = SoManager.readData(pData)) > 0) {
            if (mDataRecvCallback != null) {
                mDataRecvCallback.onDataReceived(pData, ret);
            }
        }
    }

    @Override
    public void sendData(byte[] pData, int nDataSize) {
        // SoManager writes the whole array it gets, so copying the first nDataSize bytes limits
        // the write: a 10-byte pData with nDataSize 3 sends 3 bytes.
        byte[] buf = new byte[nDataSize];
        for (int i = 0; i < nDataSize; i++){
            buf[i] = pData[i];
        }
        SoManager.sendData(buf);
    }
}
