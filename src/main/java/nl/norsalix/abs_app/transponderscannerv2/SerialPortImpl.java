/*
 * Drives a serial device through its path: open configures the port at a baud rate via SerialPort,
 * then opens separate input and output file streams on the same path. sendData writes to the
 * output stream and records the outcome for getTranslateStatus. readData and readDataNoWait pass
 * received bytes to the registered IDataReceiveCallback. The streams are set by open, cleared by
 * close, and checked by the readers. mPath must be set and a callback registered before open and
 * reading are useful.
 */
package nl.norsalix.abs_app.transponderscannerv2;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import nl.norsalix.abs_app.transponderscannerv2.enums.SerialStatus;
import nl.norsalix.abs_app.transponderscannerv2.enums.TranslateStatus;
import nl.norsalix.abs_app.transponderscannerv2.interfaces.IDataReceiveCallback;
import nl.norsalix.abs_app.transponderscannerv2.interfaces.ISerialPort;

public class SerialPortImpl implements ISerialPort {
    private static String TAG = "SerialPortImpl";
    private static boolean DEBUG             = false;

    private FileInputStream mInput;
    private FileOutputStream mOutput;
    private SerialPort mSerialPort;
    private SerialStatus mConnectStatus = SerialStatus.DISCONNECTED;
    private TranslateStatus mTranslateStatus = TranslateStatus.IDLE;
    protected IDataReceiveCallback mDataRecvCallback;
    protected String mPath = null;

    public void registerReceiveCallback(IDataReceiveCallback callback) {
        mDataRecvCallback = callback;
    }

    public void unregisterReceiveCallback() {
        mDataRecvCallback = null;
    }

    @Override
    public boolean open(int baud_rate) {
        // Releases any earlier port first, so a repeated open does not leave two SerialPort
        // instances.
        if (mSerialPort != null) mSerialPort.close();
        if (null == mPath) return false;
        mSerialPort = new SerialPort();
        if (!mSerialPort.open(mPath, baud_rate)) return false;
        try {
            mInput = new FileInputStream(mPath);
            // Both streams are opened after the port is configured, so they use the baud rate set
            // above.
            mOutput = new FileOutputStream(mPath);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    @Override
    public void close() {
        try {
            if (mInput != null) {
                mInput.close();
            }
            if (mOutput != null) {
                mOutput.close();
            }
            if (mSerialPort != null) {
                mSerialPort.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mInput = null;
            mOutput = null;
            mSerialPort = null;
        }
    }

    @Override
    public void sendData(byte[] pData, int data_size) {
        try {
            // If open was never called, mOutput is null and the resulting exception is caught
            // below, recording FAILED.
            mOutput.write(pData);
            mOutput.flush();
            mTranslateStatus = TranslateStatus.SUCCEED;
        } catch (Exception e) {
            Log.e(TAG, "Send data failed! " + e.getMessage());
            mTranslateStatus = TranslateStatus.FAILED;
        }
    }

    @Override
    public void readData() {
        if (mInput == null || mDataRecvCallback == null) {
            return;
        }
        // Polls on a new thread, so the callback runs off the caller's thread and readData returns
        // at once.
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                byte[] received_data = new byte[1024];
                int length = 0;

                try {
                    // The loop also ends when close sets mInput to null, so a pending poll stops
                    // after at most one 200 ms sleep.
                    while (mInput != null) {
                        if (mInput.available() > 0) {
                            length = mInput.read(received_data);
                            if (DEBUG) Log.d(TAG,"Read data: " + new String(received_data).substring(0,length));
                            mDataRecvCallback.onDataReceived(received_data, length);
                            // Only one chunk of up to 1024 bytes is delivered per call; callers
                            // must call readData again for more.
                            break;
                        } else {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Read serial data failed! " + e.getMessage());
                    return;
                }
            }
        }).start();
    }

    public void readDataNoWait() {
        if (mInput == null || mDataRecvCallback == null) {
            return;
        }

        byte[] received_data = new byte[1024];
        int length = 0;
        try {
            // Reads on the caller's thread with no availability check or polling.
            length = mInput.read(received_data);
        } catch (IOException e) {
            Log.e(TAG, "Read serial data failed! " + e.getMessage());
        }

        // A read error leaves length at 0 and end of stream gives -1, so the callback is skipped
        // in both cases.
        if (length > 0) {
            mDataRecvCallback.onDataReceived(received_data, length);
        }
    }

    public TranslateStatus getTranslateStatus() {
        return mTranslateStatus;
    }

    public SerialPort getSerialPort() {
        return mSerialPort;
    }
}
