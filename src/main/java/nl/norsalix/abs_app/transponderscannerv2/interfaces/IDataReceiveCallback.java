/*
 * Callback that is handed a byte buffer and a size.
 */
package nl.norsalix.abs_app.transponderscannerv2.interfaces;

public interface IDataReceiveCallback {

    void onDataReceived(byte[] buffer, int size);
}
