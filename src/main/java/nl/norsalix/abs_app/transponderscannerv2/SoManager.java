/*
 * Bridges to the native "so_manager" library, loaded on first use of the class, to open, read,
 * write and close one tty device and to set a GPIO value. One static descriptor is shared by every
 * caller, so opening another port replaces it and later reads and writes go to the device opened
 * last.
 */
package nl.norsalix.abs_app.transponderscannerv2;

import android.util.Log;

public class SoManager {

    private static int fd_ttyHSL1 = -1;

    private native static int jniOpenDev(String ttyPort, int rate, int data_bits, int stop_bits, int parity);

    private native static int jniRead(byte[] output, int data_len, int fd);

    private native static int jniMinRead(byte[] output, int data_len, int fd);

    private native static int jniWrite(byte[] input, int input_len, int fd);

    private native static int jniCloseDev(int fd);

    private native static int laGaoOrLadi(String gpio, int tag);

    static {
        System.loadLibrary("so_manager");
    }

    public static boolean openDevice(String ttyPort, int rate, int data_bits, int stop_bits, int parity){
        Log.d("", "---path=" + ttyPort);
        fd_ttyHSL1 = jniOpenDev(ttyPort, rate, data_bits, stop_bits, parity);
        // Only a positive descriptor counts as open, so a native result of 0 or less is reported
        // as failure.
        if (fd_ttyHSL1 > 0){
            return true;
        }else{
            return false;
        }
    }

    public static int readPin12(byte[] pData){
        return readMinData(pData);
    }

    public static void laGao(String gpio){
        laGaoOrLadi(gpio,1);
    }

    public static void laDi(String gpio){
        laGaoOrLadi(gpio,0);
    }

    public static int readMinData(byte[] pData){
        int ret = -1;
        // Returns -1 without native code when nothing is open; otherwise the full array length is
        // passed as the read size.
        if (fd_ttyHSL1 > 0){
            ret = jniMinRead(pData, pData.length, fd_ttyHSL1);
        }
        return ret;
    }

    public static int readData(byte[] pData){
        int ret = -1;
        if (fd_ttyHSL1 > 0){
            ret = jniRead(pData, pData.length, fd_ttyHSL1);
        }
        return ret;
    }

    public static void sendData(byte[] pData){
        int ret = 0;
        if (fd_ttyHSL1 > 0){
            ret = jniWrite(pData, pData.length, fd_ttyHSL1);
        }
        // Logs 0 when no device is open, since no write was attempted.
        Log.d("", "jniWrite length = "+ ret);
    }

    public static void closeDevice(){
        jniCloseDev(fd_ttyHSL1);
        // Resetting to -1 makes later reads return -1 and writes do nothing until the next
        // successful open.
        fd_ttyHSL1 = -1;
    }
}
