/*
 * Runs a Bluetooth RFCOMM session with a measuring device on its own thread, downloads one
 * measurement in chunks and posts status, progress and computed results to a Handler as Bundle
 * messages under the "msg" key. Link packets are framed as DLE-STX … DLE-ETX, with doubled DLE
 * bytes and an XOR checksum that makes a valid frame XOR to zero. run() connects and starts the
 * ProcTx, ProcRx and ProcProcess workers, which all receive this instance. It then watches the
 * volatile _protocol field set through setProtocol and launches drop() or readdata(). readdata()
 * requests sample blocks through IO objects that share messageQueue and stores the samples in
 * processedData and myprocessedDataArray. handleMeasurementEnd() writes text files, filters the
 * data and fills hicwaarde, gmax and valhoogte through Measurement.
 */
package nl.norsalix.abs_app.hicmeting;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import nl.norsalix.abs_app.hicmeting.wirelessvalue.shared.Measurement;
import nl.norsalix.abs_app_core.helpers.constants;

public class HicConnection extends Thread {
    private Context _context;
    private BluetoothDevice _device;
    private Handler _handler;
    private InputStream _inStream;
    private OutputStream _outStream;

    private BluetoothSocket _socket;
    /**
     * Bytes read from the socket but not yet consumed; receiveDataLinkPacket appends to the end
     * and getDLEByte removes from the front, one byte or one DLE pair at a time.
     */
    private ArrayList<Byte> vInputVector;
    /**
     * Side output of getDLEByte: it holds the unescaped byte when getDLEByte returns 3.
     */
    private volatile int iCurrentByte;
    /**
     * Outgoing packet counter, kept in 0..255 by getNextPacketNumber.
     */
    private volatile int iPacketNumber;
    /**
     * Packet number of the last accepted InputMessage; a frame carrying the same number is
     * dropped, unless this holds -1.
     */
    private int iPacketNumberLastReceived;
    private double correctionX = 0;
    private double correctionY = 0;
    private double correctionZ = 0;
    private int dropStartIndex = 0;
    private int dropEndIndex = 0;
    private double impactMaxIndex = 0;
    private ArrayList<Integer> rawX = new ArrayList<Integer>();
    private ArrayList<Integer> rawY = new ArrayList<Integer>();
    private ArrayList<Integer> rawZ = new ArrayList<Integer>();

    private ArrayList<Double> graphDataOriginal = new ArrayList<Double>();

    /**
     * currentSequence counts samples across calls of handleDataVectors1; currentOffset and
     * currentLength are the next position and size that readdata requests.
     */
    public int currentSequence = 0;
    public int currentOffset = 0;
    public int currentLength = 108;
    public ProcTx procTx = null;
    public ProcRx procRx = null;
    /**
     * Priority queues shared with the ProcTx and ProcRx workers, which get this instance in the
     * constructor.
     */
    public PriorityBlockingQueue<WiSensysDataLinkMessage> rxQueue = new PriorityBlockingQueue<WiSensysDataLinkMessage>();
    public PriorityBlockingQueue<WiSensysDataLinkMessage> txQueue = new PriorityBlockingQueue<WiSensysDataLinkMessage>();
    /**
     * Bounded to 2000 entries and handed to every IO object that readdata and drop create.
     */
    public ArrayBlockingQueue<InputMessage> messageQueue = new ArrayBlockingQueue<InputMessage>(2000);
    /**
     * Static, so each constructor call with a device replaces the worker that every instance sees.
     */
    public static ProcProcess procProcess;
    /**
     * Set from other threads by setProtocol and polled by run(), hence volatile; run resets it to
     * 0 before each job, so one set starts one job.
     */
    private volatile int _protocol = 0;
    private boolean dropStarted;
    private boolean dropEnded;
    private int counter = 0;
    /**
     * processedData fills sequentially through counter; myprocessedDataArray is indexed by the
     * absolute stream position of each sample.
     */
    double[] processedData = new double[30000];
    double[] myprocessedDataArray = new double[30000];
    String myprocessedData = "";
    int idropStartIndex = 0;
    int idropEndIndex = 0;

    private double hicwaarde;
    private double gmax;
    private double valhoogte;
    public Object commLock;

    /**
     * Leaves _handler, vInputVector and the workers null, so only paths that need just the
     * context, such as FillTestData, calcValues and WriteToText, can run on this instance.
     */
    public HicConnection(Context context) {
        _context = context;
    }

    /**
     * Creates the three workers here, but they only start in run() after a connection opens.
     */
    public HicConnection(Context context, BluetoothDevice device, Handler handler) {
        _handler = handler;
        _device = device;
        _context = context;
        vInputVector = new ArrayList<Byte>();
        procTx = new ProcTx(this);
        procRx = new ProcRx(this);
        procProcess = new ProcProcess(this);
    }

    public boolean hasSocket() {
        return _socket != null;
    }

    /**
     * Example: 254 gives 255, then 255 wraps to 0 because of the 0xFF mask.
     */
    public int getNextPacketNumber() {
        iPacketNumber++;
        iPacketNumber = iPacketNumber & 0xFF;
        return iPacketNumber;
    }

    /**
     * Every status update goes through the Handler, so the UI side reads it from the Bundle key
     * "msg".
     */
    public void SendMessage(String message) {
        Message msg = _handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        msg.setData(bundle);
        _handler.sendMessage(msg);
    }

    /**
     * Sends the fields that the last calcValues or calculateHIC1 filled, with "HIC-meter waardes"
     * as the message text.
     */
    public void SendHICValues() {
        Message msg = _handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", "HIC-meter waardes");
        bundle.putDouble("hicwaarde", this.hicwaarde);
        bundle.putDouble("valhoogte", this.valhoogte);
        bundle.putDouble("gmax", this.gmax);
        msg.setData(bundle);
        _handler.sendMessage(msg);
    }

    public void SendProgress(String message, int currentPos, int max) {
        Message msg = _handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        bundle.putInt("currentPos", currentPos);
        bundle.putInt("max", max);
        msg.setData(bundle);
        _handler.sendMessage(msg);
    }

    /*
    1: DLE - STX received
    2: DLE - ETX received
    3: next data byte is in iCurrentByte
    4: DLE followed by an unexpected byte
    5: vInputVector is empty (or holds only a DLE)
    */
    private int getDLEByte() {
        // An empty buffer tells the caller to read more from the stream.
        if ( vInputVector.size() == 0 ) {
            return 5;
        }

        // Peeks first and only removes once the byte's role is known, so a lone trailing DLE stays
        // buffered.
        iCurrentByte = (vInputVector.get(0) & 0xFF);

        if ( iCurrentByte == 16 ) { // DLE
            // A DLE with no follower yet is kept for the next read, which lets an escape split
            // across two reads still decode.
            if ( vInputVector.size() == 1 ) {
                return 5;
            }
            // Consumes both bytes of the pair. Example: buffer 16,16,5 returns 3 with iCurrentByte
            // 16 and leaves 5.
            vInputVector.remove(0);

            iCurrentByte = (vInputVector.get(0) & 0xFF);
            vInputVector.remove(0);
            if ( iCurrentByte == 2 ) { // STX
                return 1;
            } else if ( iCurrentByte == 3 ) { // ETX
                return 2;
            } else if ( iCurrentByte == 16 ) {
                // escaped DLE is a data byte
            } else {
                return 4;
            }
        } else {
            vInputVector.remove(0);
        }

        return 3;
    }

    public boolean isOpen() {

        if (_socket != null) {
            return _socket.isConnected();
        }
        return false;
    }

    /*
     Reads from the input stream into vInputVector until a complete DLE-STX ... DLE-ETX packet
     with a valid checksum has been received and returns it.
     Returns null when the connection is closed or the packet number repeats the last one.
     */
    public WiSensysDataLinkMessage receiveDataLinkPacket() {
        // messageType2 collects every data byte after the length and packet number, including the
        // trailing checksum; messageType later receives the same bytes without the leading command
        // byte.
        int[] messageType2 = new int[10000];
        int[] messageType = new int[10000];

        //inner function variables
        int iMessage = 0;
        int iBlockLength = 0;
        int iMessageDataCount = 0;
        boolean bRetVal = false;
        int iPacketNumberReceived = 0;
        int iChecksum = 0;
        int iByteCount = 0;

        // iMessage is the state: 0 collects bytes, and 1 builds and returns the result.
        while (true) {
            switch ( iMessage ) {
                case 0: //packet not complete yet
                    if (!isOpen()) {
                        return null;
                    }
                    // Each pass consumes one token from vInputVector or refills the buffer when it
                    // is empty.
                    switch (getDLEByte()) {
                        case 5: {
                            // no more buffered input, read from the stream
                            byte[] btBuf = new byte[10000];
                            int iCount;
                            try {
                                if (!isOpen()) {
                                    return null;
                                }
                                if (_inStream != null) {
                                    // Blocks until the socket delivers bytes; disconnect() closing
                                    // the socket ends the wait with an exception.
                                    iCount = _inStream.read(btBuf);
                                    for (int i = 0; i < iCount; i++) {
                                        vInputVector.add(btBuf[i]);
                                    }
                                }
                            } catch (Exception e) {
                                // An error text containing "closed" closes the socket and jumps to
                                // state 1, which returns a packet built from whatever fields are
                                // set, usually with no InputMessage.
                                if (e.getMessage().contains("closed")) {
                                    try {
                                        _socket.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                    iMessage = 1;
                                }
                                e.printStackTrace();

                            }
                            break;
                        }
                        // A new STX resets all counters, so bytes from an unfinished frame are
                        // discarded.
                        case 1: // DLE-STX: start of a new packet
                            iBlockLength = 0;
                            iMessageDataCount = 0;
                            bRetVal = true;
                            iPacketNumberReceived = 0;
                            iChecksum = 0;
                            iByteCount = 0;
                            break;
                        case 2: // DLE-ETX
                        {
                            // ETX outside a started or valid frame is ignored, and collection
                            // keeps going.
                            if (bRetVal) {
                                // The checksum byte is folded into iChecksum like any other byte,
                                // so a correct frame ends at 0. Example: bytes 1, 7, 0x20 and
                                // checksum 0x26 XOR to 0.
                                if (iChecksum == 0) {
                                    // Response 64 is sent only for block length 1 frames with a
                                    // good checksum; a bad checksum sends 65 and drops the frame
                                    // until the next STX.
                                    if (iBlockLength == 1) {
                                        procTx.transmitResponse(64, iPacketNumberReceived);
                                    }
                                    iMessage = 1;
                                } else {
                                    // checksum error
                                    procTx.transmitResponse(65, iPacketNumberReceived);
                                    bRetVal = false;
                                }
                            }
                            break;
                        }
                        case 3: {
                            if (bRetVal) {
                                //process the current character which is already copied in iCurrentByte
                                iChecksum = iChecksum ^ iCurrentByte;
                                switch ( iByteCount ) {
                                    case 0:
                                        iBlockLength = iCurrentByte;
                                        break;
                                    case 1:
                                        iPacketNumberReceived = iCurrentByte;
                                        break;
                                    default: {
                                        messageType2[iMessageDataCount] = iCurrentByte;
                                        iMessageDataCount++;
                                        break;
                                    }
                                }
                                iByteCount++;
                                // Frames longer than 10000 bytes are abandoned, which keeps
                                // messageType2 writes within its 10000 entries.
                                if (iByteCount > 10000) {
                                    bRetVal = false;
                                }
                            }
                            break;
                        }
                        case 4: {
                            // A DLE followed by anything other than STX, ETX or DLE spoils the
                            // frame until the next STX.
                            bRetVal = false;
                            break;
                        }
                    }
                    break;
                case 1:
                {
                    //extract InputMessage if available
                    InputMessage myMessage = null;
                    // Only block length 1 frames carry an InputMessage; other lengths return a
                    // WiSensysDataLinkMessage with a null message.
                    if (iBlockLength == 1 && iMessageDataCount >= 1) {
                        // A repeated packet number means the device resent a frame, so it is
                        // dropped by returning null.
                        if ((iPacketNumberLastReceived != -1) && (iPacketNumberReceived == iPacketNumberLastReceived)) {
                            return null;
                        }
                        iPacketNumberLastReceived = iPacketNumberReceived;
                        myMessage = new InputMessage();
                        myMessage.setCommandID(messageType2[0]);
                        // Shifts out the command byte; the count passed as iMessageDataCount - 2
                        // also drops the trailing checksum. Example: data cmd,a,b,chk gives
                        // messageType a,b,chk with length 2.
                        for (int j = 0; j < (iMessageDataCount - 1); j++) {
                            messageType[j] = messageType2[j + 1];
                        }
                        myMessage.setMessageData(messageType, iMessageDataCount - 2);
                    }
                    return new WiSensysDataLinkMessage(iBlockLength, iPacketNumberReceived, myMessage);
                }
            }
        }
    }

    private void connect() {

        BluetoothSocket tmp = null;
        // Uses the first service UUID the device reports for the RFCOMM socket.
        UUID uuid = _device.getUuids()[0].getUuid();


        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        try {
            tmp = _device.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException e) {
            e.printStackTrace();
            SendMessage("Verbinding maken mislukt");
            return;
        }
        _socket = tmp;
        SendMessage("Bezig met verbinden");
        try {
            // On failure the socket is closed but the method continues, so run() must check
            // isOpen() rather than rely on connect() to signal failure.
            _socket.connect();
            SendMessage("Verbonden met HIC-meter");
        } catch (IOException e) {
            try {
                _socket.close();
                SendMessage("Verbinding maken mislukt");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        try {
            // Streams are stored even after a failed connect; receive and transmit then depend on
            // isOpen() and on the null checks.
            tmpIn = _socket.getInputStream();
            tmpOut = _socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        _inStream = tmpIn;
        _outStream = tmpOut;
    }

    public void setProtocol(int protocol) {

        _protocol = protocol;
    }

    @Override
    public void run() {
        connect();
        // Workers start only on a live connection; the polling loop below runs either way.
        if (isOpen()) {

            procTx.start();
            procRx.start();
            procProcess.start();
        }

        // Polls forever with no wait; values other than 0x10, 0x11 and 0x04 are left in place and
        // do nothing.
        while (true) {
            switch (_protocol) {
                case 0x0:
                    break;
                case 0x10: {
                    _protocol = 0;
                    readdata();
                    break;
                }
                case 0x11: {
                    _protocol = 0;
                    readdata();
                    break;
                }
                case 0x04: //Drop
                {
                    _protocol = 0;
                    drop();
                    break;
                }
            }
        }
    }

    /**
     * Writes raw bytes without framing or escaping; errors are only printed.
     */
    public void write(byte[] bytes) {

        try {
            _outStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the socket makes isOpen() false and ends a blocking read in receiveDataLinkPacket.
     */
    public void disconnect() {

        try {
            _socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     Sends the message framed as DLE-STX [data...] DLE-ETX, doubling every DLE byte in the data.
     Returns false when there is no output stream, the frame is too long or writing fails.
     */
    public boolean transmitDataLinkPacket(WiSensysDataLinkMessage pMsg) {
        boolean bRetVal = false;
        int i;
        int k = 0;
        if (_outStream != null) {
            byte[] btMsg = new byte[10000];

            //format the communication message
            btMsg[0] = 16; // DLE
            btMsg[1] = 2;  // STX

            byte[] myMsg = pMsg.getDataArray();
            // Example: data 1,16,5 becomes 16 2 1 16 16 5 16 3, so k ends at 4 and k + 4 = 8 bytes
            // are written.
            for (i = 0; i < myMsg.length; i++) {
                //add an additional DLE byte if the current is a DLE
                if (myMsg[i] == 16) {
                    btMsg[k + 2] = 16;
                    k++;
                }

                //copy the byte
                btMsg[k + 2] = myMsg[i];
                k++;

                //check if buffer size is not exceeded
                if ((k + 2) > 9998) {
                    return false;
                }
            }

            //add the end tokens
            btMsg[k + 2] = 16; // DLE
            btMsg[k + 3] = 3;  // ETX

            try {
                _outStream.write(btMsg, 0, k + 4);
                _outStream.flush();
                bRetVal = true;
            } catch (Exception ex) {
                bRetVal = false;
                ex.printStackTrace();
            }
        }
        return bRetVal;
    }

    public void readdata_o() {
        Lees_PD_Start();
    }

    /**
     * Resets all per-measurement state, then asks for blocks from offset 3 up to position 32640
     * until the device reports completion or stops answering.
     */
    public void readdata() {

        graphDataOriginal.clear();
        processedData = new double[30000];
        myprocessedDataArray = new double[30000];
        counter = 0;
        rawX.clear();
        rawY.clear();
        rawZ.clear();
        dropStartIndex = 0;
        dropEndIndex = 0;

        currentSequence = 0;
        dropEnded = false;
        dropStarted = false;
        currentLength = 108;
        currentOffset = 3;

        // The polling IO has a timeout of 5000; io2, used for the data requests, keeps whatever
        // timeout IO defaults to.
        IO io = new IO(messageQueue, this);
        io.setTimeout(5000);
        InputMessage recMessage = null;

        io.sendPollRequest();

        IO io2 = new IO(messageQueue, this);

        while (true) {
            SendProgress("Receiving data at offset: " + currentOffset, currentOffset, 32640);

            if (currentOffset > 32640) {
                handleMeasurementEnd();
                return;
            }

            // Clamps the last request. Example: offset 32600 with length 108 asks for 40.
            if (currentLength > (32640 - currentOffset)) {
                currentLength = (32640 - currentOffset);
                System.out.println("Resetting length to: " + currentLength);
            }

            // At exactly 32640 the length is 0 and no request is sent; recMessage keeps the
            // previous reply, and the length 0 test then ends the read.
            if (currentLength > 0) {
                recMessage = io2.sendGetDataRequest(currentOffset, currentLength);
                try {
                    if(currentOffset != recMessage.getOffset()) {
                        System.out.println(currentOffset + " - " + recMessage.getOffset());
                    }
                } catch (Exception e) {
                    System.out.println("ERR in offset");
                }
            }

            // 241: read finished, 144: raw data, 145: processed data
            if ((recMessage != null && recMessage.getCommandID() == 241) || currentLength == 0) {
                SendMessage("Calculating...");
                handleMeasurementEnd();
                SendMessage("Done");
                return;
            } else if (recMessage != null && recMessage.getCommandID() == 144) {
                handleRawData(recMessage);
            } else if (recMessage != null && recMessage.getCommandID() == 145) {
                handleData(recMessage);
            }

            // A null reply ends readdata without handleMeasurementEnd, so no results are sent. A
            // reply with any other command ID leaves offset and length unchanged, so the same
            // block is requested again.
            if (recMessage == null) {
                return;
            }

        }
    }

    /**
     * Clears most of the same state as readdata; readdata resets counter and myprocessedDataArray
     * itself when it runs.
     */
    public void drop() {
        graphDataOriginal.clear();
        processedData = new double[30000];

        rawX.clear();
        rawY.clear();
        rawZ.clear();
        dropStartIndex = 0;
        dropEndIndex = 0;

        currentSequence = 0;
        dropEnded = false;
        dropStarted = false;

        currentLength = 108;
        currentOffset = 0;

        IO io = new IO(messageQueue, this);
        io.setTimeout(5000);

        io.sendPollRequest();

        InputMessage recMessage = io.sendDropRequest();
        SendMessage("Starting measurement...");

        // 240: drop started
        if (recMessage != null && recMessage.getCommandID() == 240) {
            // A reply of 240 moves straight into downloading; any other reply, or none, only
            // reports "Failed".
            readdata();
            return;
        }

        SendMessage("Failed");
    }

    /**
     * Offset and length advance only after the samples are stored; any exception leaves them
     * unchanged, so readdata requests the same block again.
     */
    public void handleRawData(InputMessage message) {
        try {
            handleRawData(message.getRawSamples());
            // The next request starts after the received samples and asks for the same count
            // again.
            currentOffset += message.getNumberOfSamples();
            currentLength = message.getNumberOfSamples();

        } catch (InvalidDataException e1) {
            System.out.println("Invalid data: " + e1.getMessage());
        } catch (InvalidMessageException e1) {
            System.out.println("Invalid message: " + e1.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void handleData(InputMessage message) {
        try {
            double[] tempData = message.getSamples();
            // Sample count is little-endian in parameter bytes 5 and 6. Example: 44 and 1 give 44
            // + 256 = 300.
            int tempDataLength = message.parameterData[5] + message.parameterData[6] * 256;

            // tempData is read at absolute positions starting at getOffset(), so an index outside
            // it throws, and the generic catch then skips the offset advance.
            for (int i = message.getOffset(); i < message.getOffset() + tempDataLength; i++) {
                if (i < 30000) {
                    if (tempData[i] > 400) {
                        Log.d("maxChanged", String.valueOf(i) + "-" + String.valueOf(tempData[i]));
                    }
                    // Positions at or beyond 30000 are skipped for both arrays.
                    myprocessedDataArray[i] = tempData[i];

                    // processedData is packed from index 0 regardless of stream position. Example:
                    // the first block at offset 3 fills processedData[0..107] and
                    // myprocessedDataArray[3..110].
                    if (processedData.length > counter) {
                        processedData[counter] = tempData[i];

                        counter++;
                    }
                    Log.d("maxChanged", String.valueOf(i) + "-" + String.valueOf(tempData[i]));
                }
            }

            currentOffset += tempDataLength;
            currentLength = tempDataLength;

        } catch (InvalidDataException e1) {
            System.out.println("Invalid data: " + e1.getMessage());
        } catch (InvalidMessageException e1) {
            System.out.println("Invalid message: " + e1.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Splits interleaved x,y,z triples; a size that is not a multiple of 3 throws after the full
     * triples are added.
     */
    private void handleRawData(Vector<Integer> data) {

        for (int i = 0; i < data.size(); i = i + 3) {
            rawX.add(data.get(i));
            rawY.add(data.get(i + 1));
            rawZ.add(data.get(i + 2));
        }
    }

    private void handleData(Vector<Integer> data) {

        for (int i = 0; i < data.size(); i = i + 3) {
            rawX.add(data.get(i));
            rawY.add(data.get(i + 1));
            rawZ.add(data.get(i + 2));
        }
    }

    /**
     * A value below 5 marks the drop start, and the first value above 5 after that marks the end;
     * exactly 5 changes nothing. Indexes come from currentSequence, so they count across calls
     * until readdata or drop resets it.
     */
    public void handleDataVectors1(ArrayList<Double> graphDataOriginal2) {
        for (int i = 0; i < graphDataOriginal2.size(); i++) {

            double original = graphDataOriginal2.get(i);

            if (original < 5) {
                if (!dropStarted) {
                    System.out.println("DROP STARTED: " + currentSequence
                            + " - " + original);
                    dropStarted = true;
                    dropStartIndex = currentSequence;
                }
            } else if (original > 5) {
                if (dropStarted && !dropEnded) {
                    System.out.println("DROP ENDED: " + currentSequence + " - "
                            + original);
                    dropEnded = true;
                    dropEndIndex = currentSequence;
                }
            }

            currentSequence++;
        }
    }

    /**
     * State for the Lees_PD chain, in which Lees_PD_Offset sends a request, Verwerk_ProcessedData
     * decodes the reply into aProcessedData, and each decode asks for the next offset while
     * _bLeesData is true.
     */
    private int[] aBerichtIn;
    private int _InputMsgLength;
    private int _PD_In_Teller;
    private int _iOffset;
    private int _iDataTeller;
    private int _iPaketTeller;
    private String _sBerichten_PD;
    private int _Filter;
    private boolean _bLeesData;
    private boolean _bLeesData_Start;
    private double[] aProcessedData;
    private int _iMaxValue;
    private int _iMaxValue_Pos;


    /**
     * Starts the chain at offset 3 with filter 5 and a fresh 30000-entry buffer.
     */
    private void Lees_PD_Start() {

        _bLeesData_Start = false;
        _bLeesData = true;
        _Filter = 5;
        _iOffset = 3;
        _iMaxValue = 0;
        _iMaxValue_Pos = 0;
        aProcessedData = new double[30000];
        _PD_In_Teller = 0;
        Lees_PD_Offset();
    }

    public void Lees_PD_Offset() {

        try {
            // Offsets below 3 are raised to 3 before encoding.
            if (_iOffset < 3) _iOffset = 3;

            byte[] btOffset = new byte[5];
            byte[] btInputMessage = new byte[20];
            byte bChecksum;
            int iTellerInput = 7;

            // offset as 4 bytes, least significant first
            btOffset[1] = (byte) (_iOffset & 0xFF);
            // Each step subtracts the lower byte and divides by 256. Example: 1000 gives bytes
            // 232, 3, 0, 0.
            btOffset[2] = (byte) (((_iOffset - (btOffset[1] & 0xFF)) / 256) & 0xFF);
            btOffset[3] = (byte) ((((_iOffset - (btOffset[1] & 0xFF)) / 256 - (btOffset[2] & 0xFF)) / 256) & 0xFF);
            btOffset[4] = (byte) (((((_iOffset - (btOffset[1] & 0xFF)) / 256 - (btOffset[2] & 0xFF)) / 256 - (btOffset[3] & 0xFF)) / 256) & 0xFF);

            // The counter goes from 15 straight to 17, so 16 is never sent as the packet number at
            // that step.
            _iPaketTeller++;
            if (_iPaketTeller == 16) _iPaketTeller = 17;

            // The frame is built from index 1: DLE, STX, block length 1, packet number, 17, then
            // the filter byte.
            btInputMessage[1] = 16; // DLE
            btInputMessage[2] = 2;  // STX
            btInputMessage[3] = 1;
            btInputMessage[4] = (byte) (_iPaketTeller & 0xFF);
            btInputMessage[5] = 17;

            //filter
            btInputMessage[6] = (byte) (_Filter & 0xFF);


            btInputMessage[iTellerInput] = btOffset[1];
            iTellerInput++;
            btInputMessage[iTellerInput] = btOffset[2];
            iTellerInput++;
            btInputMessage[iTellerInput] = btOffset[3];
            iTellerInput++;
            btInputMessage[iTellerInput] = btOffset[4];

            iTellerInput++;

            //checksum over bytes 3 to 10
            bChecksum = btInputMessage[3];
            // The checksum is XOR over indexes 3 to 10, taken before escaping, so it covers the
            // unescaped offset bytes.
            for (byte i = 4; i <= 10; i++) {
                bChecksum = (byte) (bChecksum ^ btInputMessage[i]);
            }

            //Voeg offset toe
            iTellerInput = 7;
            // Rewrites the offset from index 7 with doubled DLEs, which can shift the checksum and
            // end bytes. At most this needs 8 offset bytes, 2 checksum bytes and DLE ETX, which
            // still fit in the 20-byte buffer.
            for (byte i = 1; i <= 4; i++) {
                if (btOffset[i] == 16) {
                    btInputMessage[iTellerInput] = 16;
                    iTellerInput++;
                    btInputMessage[iTellerInput] = 16;
                    iTellerInput++;
                } else {
                    btInputMessage[iTellerInput] = btOffset[i];
                    iTellerInput++;
                }
            }

            //Voeg checksum toe
            if (bChecksum == 16) {
                btInputMessage[iTellerInput] = 16;
                iTellerInput++;
                btInputMessage[iTellerInput] = bChecksum;
                iTellerInput++;
            } else {
                btInputMessage[iTellerInput] = bChecksum;
                iTellerInput++;
            }
            //Voeg end toe
            btInputMessage[iTellerInput] = 16; // DLE
            iTellerInput++;
            btInputMessage[iTellerInput] = 3;  // ETX
            try {
                // the frame starts at index 1 and ends at index iTellerInput
                _outStream.write(btInputMessage, 1, iTellerInput);
                _outStream.flush();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Decodes one reply in aBerichtIn, which holds one byte value per int, into aProcessedData and
     * then requests the next block.
     */
    private void Verwerk_ProcessedData() {

        // The last 4 bytes of the message are not read as values.
        int iMaxTeller = _InputMsgLength - 4;

        // bytes 7..10: start position, bytes 11..12: number of values, values from byte 13
        int fInput;
        double fInput2;
        int iRepeatValues;
        int iPos;
        int iLength;
        int iTeller;

        // Position is little-endian in bytes 7 to 10. Example: 232, 3, 0, 0 gives 1000.
        iPos = aBerichtIn[7] + (aBerichtIn[8] + (aBerichtIn[9] + aBerichtIn[10] * 256) * 256) * 256;
        iLength = aBerichtIn[11] + aBerichtIn[12] * 256;

        // Grows aProcessedData when a block reaches past the known end, keeping 2 spare entries.
        if (iPos + iLength > _iDataTeller) {
            _iDataTeller = iPos + iLength + 2;
            if (_iDataTeller > aProcessedData.length) aProcessedData = new double[_iDataTeller];
        }

        // A block starting below position 50 clears _sBerichten_PD.
        if (iPos < 50) _sBerichten_PD = "";

        // The next request is set before decoding, so it asks for the position right after this
        // block.
        _iOffset = iPos + iLength;

        fInput2 = 0;
        iTeller = 13;
        try {
            while (iTeller <= iMaxTeller) {
                fInput = aBerichtIn[iTeller] + aBerichtIn[(iTeller + 1)] * 256;

                if ((fInput & 0x8000) == 0x8000) {
                    // repeat the previous value
                    iRepeatValues = fInput & 0x7FFF;
                    // With the top bit set, the low 15 bits are a repeat count for the last
                    // decoded value. Example: 0x8003 writes that value 3 more times. fInput2
                    // starts at 0 for each message, so a leading run writes zeros.
                    for (short i = 1; i <= iRepeatValues; i++) {
                        aProcessedData[iPos] = fInput2;
                        iPos++;
                    }
                } else {
                    // Only the low 14 bits are the value; the largest raw value and its position
                    // are tracked across the whole read.
                    int iValue = fInput & 0x3FFF;
                    if (iValue > _iMaxValue) {
                        _iMaxValue = iValue;
                        _iMaxValue_Pos = iPos;
                    }
                    fInput2 = iValue * 0.146484375;
                    aProcessedData[iPos] = fInput2;
                    iPos++;
                }

                iTeller += 2;
            }

            // Chains the next request; any exception, such as a position past the buffer, ends the
            // chain silently.
            if (_bLeesData) Lees_PD_Offset();
        } catch (Exception ex) {
        }
    }

    /*
     Returns the first sample (from 3 up to 1000) where the average of the following samples
     is at least 0.7 below the nominal average of samples 3 to 36, or 0 if there is none.
     */
    private final int calculateRelasePoint(double[] rawData) {
        double nominal = 0;
        int start = 3;
        int limit = 1000;
        int datapoints = 33;
        double moment = 0.7;
        int lowestSequences = 10;

        // Samples 3 to 36 form the nominal baseline.
        for (short i = 3; i <= 36; i++) {
            nominal += rawData[i];
        }

        nominal = nominal / datapoints;
        SendMessage("Nominal average: " + nominal);

        // The search reads up to index 1010, so rawData needs at least 1011 entries; processedData
        // has 30000.
        for (int i = start; i <= limit; i++) {
            double average = 0;
            for (int b = i; b <= i + lowestSequences; b++) {
                average += rawData[b];
            }

            average = average / lowestSequences;

            if ((nominal - average) >= moment) {
                SendMessage("Release average: " + average);
                SendMessage("Release point: " + i);
                return i;
            }
        }
        return 0;
    }

    /**
     * Per-axis offsets are the mean of the first 300 raw samples minus 2050; fewer than 300
     * samples throws, while empty lists only log.
     */
    public void calculateCorrections() {
        if ((rawX.size() == 0) || (rawY.size() == 0) || (rawZ.size() == 0)) {
            System.out.println("ERROR: Could not calculate corrections");
            return;
        }

        double sumX = 0;
        double sumY = 0;
        double sumZ = 0;

        for (int i = 0; i < 300; i++) {
            sumX += (double) rawX.get(i).intValue();
            sumY += (double) rawY.get(i).intValue();
            sumZ += (double) rawZ.get(i).intValue();
        }

        correctionX = (sumX / 300) - 2050;
        correctionY = (sumY / 300) - 2050;
        correctionZ = (sumZ / 300) - 2050;

        System.out.println("X correction = " + correctionX);
        System.out.println("Y correction = " + correctionY);
        System.out.println("Z correction = " + correctionZ);

    }

    /**
     * Appends one magnitude per sample; rawY and rawZ must be at least as long as rawX.
     */
    public void calculateVectors() {

        for (int i = 0; i < rawX.size(); i++) {
            int xInt = rawX.get(i).intValue();
            int yInt = rawY.get(i).intValue();
            int zInt = rawZ.get(i).intValue();

            double originalXVolt = (double) xInt * 0.146484375;
            double originalYVolt = (double) yInt * 0.146484375;
            double originalZVolt = (double) zInt * 0.146484375;

            double xAcc = (double) (originalXVolt - 600);
            double yAcc = (double) (originalYVolt - 600);
            double zAcc = (double) (originalZVolt - 600);

            // Magnitude is scaled by √3. Example: three equal components a give 3·|a|.
            double graphData = Math.sqrt(3)
                    * Math.sqrt(Math.pow(xAcc, 2) + Math.pow(yAcc, 2)
                    + Math.pow(zAcc, 2));

            // The sign is negative only when all three components are negative; mixed signs stay
            // positive.
            if (xAcc < 0 && yAcc < 0 && zAcc < 0) {
                graphData = -graphData;
            }

            graphDataOriginal.add(graphData);
        }
    }

    private void calculateSpeed() {
        // Without a detected end, the fall runs to the end of processedData.
        if (dropEndIndex == 0) {
            dropEndIndex = processedData.length;
        }

        double fallTime = (dropEndIndex - dropStartIndex) * 3e-05;

        // Falling height = 1/2 * g * t^2
        double a2 = Math.pow(fallTime, 2) * 4.905;
        // Example: 10000 samples give a fallTime of 0.3, and 0.09 × 4.905 ≈ 0.441. Only valhoogte
        // is kept; the speed is printed.
        valhoogte = a2;

        System.out.println("Falling height = " + a2);
        System.out.println("Impact speed = " + constants.formatter.format(9.81 * fallTime));
        System.out.println("Falling time = " + constants.formatter.format(fallTime));
    }

    /**
     * Always returns true; the three results are overwritten from Measurement, so they replace any
     * earlier calculateHIC1 output.
     */
    public boolean calcValues() {

        Measurement measurement = new Measurement();
        ArrayList<Double> rawdata = new ArrayList<Double>();


        // Copies every entry, including trailing zeros of the 30000-entry array, unless
        // FillTestData has resized it.
        for (int i = 0; i < myprocessedDataArray.length; i++) {
            rawdata.add(myprocessedDataArray[i]);
        }


        measurement.setMeasurementData(rawdata);
        measurement.calculate();
        hicwaarde = measurement.getHIC();
        gmax = measurement.getMaximumG();
        valhoogte = measurement.getDropHeight();

        return true;
    }

    /**
     * Replaces myprocessedDataArray with one value per line of the samples.txt asset and computes
     * results from it, without Bluetooth.
     */
    public void FillTestData() throws IOException {

        AssetManager am = _context.getAssets();
        java.io.InputStream is = am.open("samples.txt");
        // available() sets the buffer size; a short read ends the loop early and leaves the rest
        // of the buffer as zero bytes.
        int size = is.available();

        byte[] buffer = new byte[size];

        // Read the entire asset into a local byte buffer.
        int offset = 0;
        while (offset < size) {
            int bytesRead = is.read(buffer, offset, size - offset);
            if (bytesRead == -1) {
                // We seem to have reached the end of the file unexpectedly.
                break;
            }

            offset += bytesRead;
        }

        // Now that the entire file is in memory, we no longer need the
        // InputStream.
        is.close();

        // one sample per line
        String file = new String(buffer);

        // Lines must be split by CRLF; split drops trailing empty strings, but an empty or
        // non-numeric line inside makes Double.valueOf throw NumberFormatException out of this
        // method.
        String[] samplerArr = file.split("\r\n");

        myprocessedDataArray = new double[samplerArr.length];

        for (int i = 0; i < samplerArr.length; i++) {
            Double val = Double.valueOf(samplerArr[i]);

            myprocessedDataArray[i] = val.doubleValue();
        }

        calcValues();
    }

    /*
     HIC = maximum over windows of (average acceleration)^2.5 * window duration,
     for windows of at least 100 samples between the start and end of the impact.
     */
    private boolean calculateHIC1() {
        // This local shadows the field and is copied to it only when the method returns true.
        double gmax = 0;
        boolean started = false;
        double maxhic = Double.MIN_VALUE;
        int startIndex = 0;
        int endIndex = 0;

        double highG = 2000;
        // Finds the largest sample not above 2000; >= makes ties move impactMaxIndex to the later
        // index.
        for (int i = 0; i < myprocessedDataArray.length; i++) {
            if (myprocessedDataArray[i] <= highG && myprocessedDataArray[i] >= gmax) {
                impactMaxIndex = i;
                gmax = myprocessedDataArray[i];
            }
        }

        // The impact starts at the first sample above 5 and ends at the first later sample below
        // 5; if it never drops back, endIndex stays 0 and no window is evaluated.
        for (int i = 0; i < processedData.length; i++) {
            if (started) {
                if (processedData[i] < 5) {
                    endIndex = i;
                    break;
                }
            } else if (processedData[i] > 5) {
                startIndex = i;
                started = true;
            }
        }

        // Impacts longer than 15000 samples leave both fields unchanged and return false.
        if ((endIndex - startIndex) > 15000) {
            return false;
        }

        if (startIndex < 2) {
            startIndex = 2;
        }

        if (endIndex >= processedData.length) {
            endIndex = processedData.length -1;
        }

        // For each start, stepping by 4, the window begins at 100 samples and grows by 4 while it
        // fits. Example: start 2 and end 300 give windows of 100, 104, … 296.
        for (int i = startIndex; i <= endIndex - 100; i = i + 4) {
            int datapointsTillEnd = endIndex - i;
            double steps = 100;
            int increment = 100;
            int iStart = i;
            double sum2 = 0;
            // sum2 carries over, so each step adds only the next 4 samples instead of summing the
            // whole window again.
            while (steps <= datapointsTillEnd) {
                for (int index = iStart; index <= increment - 1 + iStart; index++) {
                    if (index < processedData.length) {
                        sum2 = sum2 + processedData[index];
                    }
                }

                // Each sample counts as 3e-05 of duration, so a 100-sample window lasts 0.003.
                double hicval = Math.pow(sum2 / steps, 2.5) * (3e-05 * steps);

                if (hicval > maxhic) {
                    maxhic = hicval;
                }
                iStart = iStart + increment;
                steps = steps + 4;
                increment = 4;
            }
        }

        // If no window fit, maxhic stays Double.MIN_VALUE and is stored as is.
        this.gmax = gmax;
        this.hicwaarde = maxhic;
        return true;
    }

    /*
     Sets dropStartIndex to the release point and dropEndIndex to the first sample above 5.
     */
    private boolean handleDataVectors(double[] data) {
        boolean dropStartedx = false;
        boolean dropEndedx = false;

        try {
            for (int i = 1; i < data.length; i++) {
                double original = data[i];

                if (!dropStartedx) {
                    // Runs the release search once, on the first iteration; later passes only look
                    // for the end.
                    dropStartIndex = calculateRelasePoint(data);

                    dropStartedx = true;
                }
                // The end search starts at index 1; if no sample exceeds 5, dropEndIndex keeps its
                // earlier value.
                if (original > 5) {
                    if (dropStartedx && !dropEndedx) {
                        dropEndIndex = i;
                        dropEndedx = true;
                        break;
                    }
                }
            }

            return true;
        } catch (Exception e) {

            // Any exception, such as data shorter than calculateRelasePoint needs, only returns
            // false.
            return false;
        }
    }

    public void handleMeasurementEnd() {
        SendMessage("Calulating corrections");
        SendMessage("Calulating vectors");
        // Order matters: the "clean" file and the drop indexes come from unfiltered data, and the
        // "filter" file is written after bwfilter2 changes processedData in place.
        WriteToText(processedData, "clean");
        handleDataVectors(processedData);
        BWFilter.bwfilter2(processedData, 3e-05, 1650.0);
        WriteToText(processedData, "filter");
        SendMessage("Handling vectors");
        SendMessage("Calculating HIC");
        // Results come from myprocessedDataArray, which the filter call is not given.
        calcValues();

        SendMessage("Calculating speed");
        SendHICValues();
    }


    /**
     * The name is timestamp_name.txt or timestamp_name_n.txt. The path argument is replaced by the
     * app-specific external directory when getExternalFilesDir("files") is not null, otherwise by
     * the internal files directory.
     */
    public File GetFile(String xi_externalfullpath, String xi_filename, int iCount) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        Date date = new Date();
        String strDate = dateFormat.format(date);
        xi_externalfullpath = _context.getExternalFilesDir("files") != null ? _context.getExternalFilesDir(null).getAbsolutePath() : _context.getFilesDir().getAbsolutePath();
        String strFile = xi_externalfullpath + "/" + strDate + "_" + xi_filename.toString();
        strFile = iCount > 0 ? strFile + "_" + iCount + ".txt" : strFile + ".txt";
        File pfFile = new File(strFile);
        // Whole MiB by integer division. Example: 3,500,000 bytes gives 3 and moves to the next
        // count, while 2,900,000 gives 2 and keeps the name.
        long filesize = pfFile.length() / 1024 / 1024;
        int fileSize = Integer.parseInt(String.valueOf(filesize));
        if (fileSize > 2) {
            pfFile = GetFile(xi_externalfullpath, xi_filename, iCount + 1);
        }
        return pfFile;
    }

    private void WriteToText(double[] processedData, String file) {
        try {

            File myFile;
            String basePath = _context.getExternalFilesDir("files") != null ? _context.getExternalFilesDir(null).getAbsolutePath() : _context.getFilesDir().getAbsolutePath();
            myFile = GetFile(basePath, file, 0);

            // Opening the stream replaces any existing content of the chosen file.
            FileOutputStream fileOutputStream = new FileOutputStream(myFile);


            try {
                for (int i = 0; i < processedData.length; i++) {
                    // The separator goes before every value but the first. Example: 1.0 and 2.5
                    // give "1.0,\r\n2.5". All array entries are written, including unused zeros.
                    if (i > 0) {
                        fileOutputStream.write(",\r\n".getBytes());
                    }

                    fileOutputStream.write(String.valueOf(processedData[i]).getBytes());
                }
            } finally {
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
