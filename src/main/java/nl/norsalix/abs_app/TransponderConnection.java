/*
 * Talks to a Bluetooth transponder over an RFCOMM socket and turns its framed replies into handler
 * messages. Init creates the socket from the device's first service UUID and, on a separate
 * thread, connects with up to five tries, opens the streams and sends a SetConfig request that
 * selects ASCII or binary replies. Outgoing requests get a CRC8 byte and a delimiter appended by
 * doRequest. The run loop, started on this thread, polls the input stream, removes DLE escapes
 * into a shared buffer and, at each unescaped delimiter or linefeed, decodes one frame once an
 * acknowledgement has been seen. disconnect sets a flag that ends the loop and closes the socket.
 */
package nl.norsalix.abs_app;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import nl.norsalix.abs_app_core.helpers.logger;

public class TransponderConnection extends Thread {
    private final BluetoothDevice _device;

    private BluetoothSocket _socket;

    private final Handler _handler;

    private final Context _context;

    private InputStream _inStream;
    private OutputStream _outStream;

    /**
     * Framing bytes: start opens an outgoing frame, delimiter (or linefeed on input) ends one, and
     * dle marks the following byte as data even when it equals a control byte.
     */
    private final int dle = 0x10;
    private final byte delimiter = 3;
    private final byte linefeed = 10;
    private final byte start = 2;
    private String _lastAscii = "";
    private String _lastByte = "";
    private int _lastType = 0;
    private boolean _closedTheConnection = false;

    /**
     * Holds the unescaped bytes of the frame being received; it is allocated by the connect
     * thread, and bytes beyond its 1024 places are dropped.
     */
    private byte[] _buffer;
    private int _readBufferPosition = 0;

    private boolean _isAscii = false;
    /**
     * Incoming frames are decoded only when both flags are true; a SetConfig request clears
     * ackreceived and a frame with opcode 6 sets both again.
     */
    private boolean ackreceived = true;
    private boolean isInitialised = false;

    public TransponderConnection(BluetoothDevice device, Handler handler, Context context, boolean isAscii)
    {
        this._device = device;
        this._handler = handler;
        this._context = context;

        this._isAscii = isAscii;
    }

    public void setClosedTheConnection(boolean closedTheConnection) {
        this._closedTheConnection = closedTheConnection;
    }
    public int getLastType() {
        return _lastType;
    }
    public String getLastByte() {
        // When no binary value has been stored yet, the last ASCII text is copied in and returned
        // instead.
        if (_lastByte.equals(""))
        {
            _lastByte = _lastAscii;
        }
        return _lastByte;
    }
    public String getLastAscii() {
        return _lastAscii;
    }
    public void setLastAscii(String lastMessage) {
        _lastAscii =lastMessage;
    }
    public boolean getIsAscii() {
        return _isAscii;
    }
    public void setIsAscii(boolean isAscii) {
        this._isAscii = isAscii;
    }

    public void requestVersionNumber()
    {
        doRequest(new byte[] {  });
    }
    public void requestSNR()
    {
        doRequest(new byte[] {  });
    }
    public void requestResetAll()
    {
        doRequest(new byte[] {  });
    }
    public void requestConfigurationAll()
    {
        doRequest(new byte[] {  });
    }
    public void requestSetConfig(byte key, byte value)
    {
        // Example: key 0x32 with value 2 equals the start byte, so a DLE is inserted and the frame
        // has 7 bytes; value 1 needs no escape and gives 6.
        byte[] bShort = new byte[6];
        ackreceived = false;

        if (isReservedByte(value)) {
            bShort = new byte[7];
        }

        // Header (start byte)
        bShort[0] = start;

        // Crypt (none/always 0xFF)
        bShort[1] = (byte)0xFF;

        // Type (RDMessages have a fixed value of 0xF0)
        bShort[2] = (byte)0xF0;

        // Opcode 0x28 (SetConfig)
        bShort[3] = (byte)0x28;
        bShort[4] = (byte)key;

        if (isReservedByte(value)) {
            bShort[5] = (byte)dle;
            bShort[6] = (byte)value;
        }
        else {
            bShort[5] = (byte)value;
        }
        doRequest(bShort);
    }
    public void requestGetConfig(byte key)
    {
        doRequest(new byte[] {  });
    }
    public void requestGetAmplitude()
    {
        doRequest(new byte[] {  });
    }
    public void requestGetRSSI()
    {
        doRequest(new byte[] {  });
    }

    /// <summary>
    /// Do request.
    /// 
    /// - crcValue 		Calculate CRC from the bare message
    /// - body 			The body is the end result message to be sent, with CRC and delimiter 
    /// 				appended
    /// 
    /// </summary>
    private void doRequest(byte[] bMsg)
    {
        // The CRC is taken over the frame as passed in, escape bytes included, so a 6-byte frame
        // is sent as 8 bytes ending in CRC and delimiter.
        byte crcValue = new CRC8().getValue(bMsg);
        byte[] body = new byte[bMsg.length + 2];

        System.arraycopy(bMsg, 0, body, 0, bMsg.length);

        body[body.length - 2] = crcValue;
        body[body.length - 1] = delimiter;

        write(body);
    }

    /**
     * Packs the opcode, the text form and the raw bytes into one bundle for the handler owner.
     */
    private void SendMessage(byte mybyte, String ascii, byte[] bytes)
    {
        Message msg = _handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putByte("cmd", mybyte);
        bundle.putString("msg", ascii);
        bundle.putByteArray("", bytes);
        msg.setData(bundle);

        _handler.sendMessage(msg);
    }

    public void Init() {
        try {
            // Uses the first UUID the device reports; any exception in this method is logged
            // rather than thrown to the caller.
            UUID uuid = _device.getUuids()[0].getUuid();

            // A second call returns here and leaves the existing socket and connect thread alone.
            if (_socket != null) {
                //failure..., it is already initialised
                return;
            }

            try {
                _socket = _device.createRfcommSocketToServiceRecord(uuid);
            } catch (IOException e) {
                e.printStackTrace();
                _socket = null;
            }
            // Connecting blocks, so it runs on its own thread and Init returns at once.
            if ((_socket != null) && !_socket.isConnected()) {
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int count = 0;
                        // Up to five attempts; after each failure the socket is closed and
                        // replaced by a new one for the next try.
                        while (!_socket.isConnected() && count < 5) {
                            count++;
                            try {
                                // Connect to the remote device through the socket. This call blocks
                                // until it succeeds or throws an exception.
                                _socket.connect();

                                while (!_socket.isConnected()) {
                                    // waiting for confirmation by OS
                                }
                            } catch (IOException connectException) {
                                // Unable to connect; close the socket and try again with a new one
                                try {
                                    _socket.close();
                                    _socket = _device.createRfcommSocketToServiceRecord(uuid);
                                } catch (IOException closeException) {
                                    logger _logger = new logger(_context);
                                    _logger.log(closeException);
                                    closeException.printStackTrace();
                                }
                                logger _logger = new logger(_context);
                                _logger.log(connectException);
                            }
                        }

                        InputStream tmpIn = null;
                        OutputStream tmpOut = null;

                        try {
                            tmpIn = _socket.getInputStream();
                            tmpOut = _socket.getOutputStream();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        _buffer = new byte[1024];
                        _inStream = tmpIn;
                        _outStream = tmpOut;

                        // Key 0x32 selects the reply format: 1 in ASCII mode, 2 otherwise, which
                        // also clears ackreceived until the device answers.
                        if (_isAscii)
                            requestSetConfig((byte) 0x32, (byte) 1);
                        else
                            requestSetConfig((byte) 0x32, (byte) 2);
                    }
                })).start();
            }

            // This status is posted right away, before the connect thread has finished.
            SendMessage((byte) 0, "Bezig met scannen", new byte[0]);


        }
        catch (Exception e) {

            logger _logger = new logger(_context);
            _logger.log(e);
        }

    }

    /**
     * Disconnects first so the run loop sees the closed flag, then performs the normal thread
     * interrupt.
     */
    public void interrupt() {
        logger _logger = new logger(_context);

        _logger.log("interrupt");
        disconnect();
        super.interrupt();
    }

    /**
     * Loops until the closed flag is set; with no socket or no connection it retries at once, and
     * with no data waiting it sleeps 200 ms.
     */
    public void run() {
        logger _logger = new logger(_context);

        _logger.log("run");

        // Keep listening to the InputStream while connected
        while (!_closedTheConnection) {
            try {
                if ((_socket == null) || !_socket.isConnected()) {
                    continue;
                }
                int bytes = _inStream.available();
                if (bytes > 0) {
                    try {
                        byte[] buffer = new byte[bytes];

                        // Reads exactly the count reported as available, so one read can hold
                        // parts of several frames.
                        _inStream.read(buffer);

                        boolean dleFound = false;
                        for (int i = 0; i < bytes; i++) {
                            byte b = buffer[i];
                            // An escaped delimiter or linefeed falls through to the data branch
                            // below, so only unescaped ones end a frame.
                            if ((!dleFound) && ((b == delimiter) || (b == linefeed))) {
                                // Frame layout in the buffer: index 3 is the opcode, index 4 is
                                // the payload length plus one, and the payload starts at index 5.
                                byte op = _buffer[3];
                                if (op == 6)
                                {
                                    ackreceived = true;
                                    isInitialised = true;
                                }
                                if ((ackreceived) && (isInitialised))
                                {
                                    // Example: byte 4 holding 4 gives a 3-byte payload, copied
                                    // from indexes 5 to 7, and needs at least 8 buffered bytes.
                                    int length = _buffer[4] - 1;

                                    if ((length > 0) && (5 + length <= _readBufferPosition)) {
                                        // The type byte sits three places before the end of the
                                        // frame.
                                        byte type = _buffer[_readBufferPosition - 3];

                                        byte[] bytesReceived = new byte[length];

                                        System.arraycopy(_buffer, 5, bytesReceived, 0, length);

                                        if (getIsAscii()) {
                                            _lastAscii= new String(bytesReceived, "UTF-8");
                                            // In ASCII mode the type is sent as a digit character;
                                            // a non-digit throws, and the outer catch logs it and
                                            // drops the frame.
                                            _lastType = Integer.parseInt(String.valueOf((char) type));
                                            SendMessage(op, _lastAscii, bytesReceived);
                                        } else {
                                            // Type 2 keeps the payload order; any other type keeps
                                            // at most 7 bytes and prepends each, so they come out
                                            // reversed.
                                            if (type != 2)
                                                length = Math.min(7, bytesReceived.length);
                                            _lastType = type;
                                            StringBuilder output = new StringBuilder();
                                            for (int i2 = 0; i2 < length; i2++) {
                                                String s = String.format("", bytesReceived[i2]);
                                                if (type == 2) {
                                                    output.append(s);
                                                } else {
                                                    output.insert(0, s);
                                                }
                                            }
                                            _lastByte = output.toString();
                                            SendMessage(op, _lastByte, bytesReceived);
                                        }

                                        // Opcodes 0x23 and 0x0B end the session: the socket is
                                        // closed, the loop flag set, and the rest of this read is
                                        // skipped.
                                        if (op == 0x23 || op == 0x0B) {

                                            if (_socket != null && _socket.isConnected()) {
                                                _socket.close();
                                                _socket = null;
                                                _closedTheConnection = true;
                                            }

                                            break;
                                        }
                                    }

                                }

                                // Each frame end resets the buffer, whether the frame was decoded
                                // or ignored.
                                _readBufferPosition = 0;
                            } else if (b == dle) {
                                // A DLE escapes the next byte; a double DLE is a literal DLE
                                if (dleFound && _readBufferPosition < _buffer.length)
                                    _buffer[_readBufferPosition++] = b;

                                // Toggling means the DLE after a DLE is stored as a literal and
                                // clears the flag, while a single DLE just marks the next byte.
                                dleFound = !dleFound;
                            } else {
                                // A data byte also clears a pending DLE, so an escape applies to
                                // one byte only.
                                if (_readBufferPosition < _buffer.length)
                                    _buffer[_readBufferPosition++] = b;
                                dleFound = false;
                            }
                        }
                    } catch (IOException e) {
                        _logger.log(e);
                    } catch (Exception e) {
                        _logger.log(e);
                    }
                } else {
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        _logger.log(e);
                    } catch (Exception e) {
                        _logger.log(e);
                    }
                }
            } catch (Exception e) {
                _logger.log(e);
            }
        }
    }

    /**
     * Write to the connected OutStream.
     *
     * @param bytes The bytes to write
     */
    public void write(byte[] bytes) {
        try {
            // Both Init and the requests write through this stream, which is set only after the
            // connect thread opens it.
            _outStream.write(bytes);
        } catch (IOException e) {
            logger _logger = new logger(_context);
            _logger.log(e);
            e.printStackTrace();
        }
    }

    /* Call this from the main Activity to shutdown the connection */
    public void disconnect() {
        // Set before closing so the run loop stops even if closing fails.
        _closedTheConnection = true;

        try {
            if (_socket != null) {
                if (_socket.isConnected()) {
                    _socket.close();
                }
            }
        } catch (Exception e) {
            logger _logger = new logger(_context);
            _logger.log(e);
            e.printStackTrace();
        }

    }

    /**
     * Only start and delimiter are escaped on output; a DLE value is sent as is.
     */
    private boolean isReservedByte(byte val)
    {
        return ((val == delimiter) || (val == start));
    }

    /**
     * Folds each message byte into a running 8-bit value, bit by bit, starting from zero.
     */
    public class CRC8
    {
        public byte getValue(byte[] bMsg)
        {
            byte crc = (byte)0x00;

            for (int i = 0; i < bMsg.length; i++) {
                byte cByte = bMsg[i];

                // The first byte uses 0x00 as the running value, which equals the initial crc, so
                // every byte is handled the same way.
                if (i == 0) {
                    crc = this.CalcCRC8((byte)0x00, cByte);
                }
                else {
                    crc = this.CalcCRC8(crc, cByte);
                }
            }

            return crc;
        }

        private byte CalcCRC8(byte aCrc, byte bData){
            byte loop_count;
            byte temp;
            byte temp2;

            loop_count=0x08;

            envelope:
            do
            {
                // Each of the 8 rounds compares the low bits of the running value and the data
                // byte.
                temp = (byte)((aCrc&1)^(bData&1));
                temp2 = aCrc;

                if(temp > 0)
                {
                    // When they differ, 0x70 is XORed in before the shift and the top bit is set:
                    // from 0x00 this gives 0x38, then 0xB8.
                    temp2 =  (byte)((byte)(temp2 ^ (byte)0x70)>>1);
                    temp2 = (byte)(temp2 | (byte)0x80);
                    aCrc =  temp2;
                }
                else
                {
                    // Java shifts a negative byte with sign extension, so the mask clears the top
                    // bit the shift may have copied in.
                    temp2 = (byte)(temp2 >>1);
                    temp2 = (byte)(temp2 & (byte)0x7F);
                    aCrc =  temp2;
                }
                bData = (byte)(bData >>1);
                loop_count = (byte)(loop_count - 1);

                // The labelled continue just repeats the body; after the eighth round the value is
                // returned.
                if (loop_count > 0)
                {
                    continue envelope;
                }
                else
                    return aCrc;

            }
            while ( true );
        }
    }
}
