/*
 * Serial port contract: open at a baud rate, send, read, close.
 */
package nl.norsalix.abs_app.transponderscannerv2.interfaces;

public interface ISerialPort {

    boolean open(int baudRate);

    void close();

    void sendData(byte[] data, int size);

    void readData();
}
