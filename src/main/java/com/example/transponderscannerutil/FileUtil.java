/*
 * Wraps one node path with a buffered reader and, unless opened read-only, a buffered writer.
 * open() creates them, close() releases them, and reads and writes do nothing when their side is
 * not prepared, with reads also skipping when no input is ready and returning an empty or sentinel
 * value. The open, close, read and write(String) methods are synchronized on the instance.
 */
package com.example.transponderscannerutil;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {

    private static final boolean DEBUG = false;
    private static final String TAG = "FileUtil";

    private String mNodeName;
    private BufferedWriter mBufferedWriter = null;
    private BufferedReader mBufferedReader = null;
    private boolean mIsWriterPrepared = false;
    private boolean mIsReaderPrepared = false;
    private boolean mIsReadOnly = false;

    public FileUtil(String node) {
        mNodeName = node;
    }

    public synchronized boolean open(boolean isReadOnly) {
        mIsReadOnly = isReadOnly;

        // 创建写入缓冲区
        try {
            if (!isReadOnly) {
                // The writer is opened before the reader; a failure on one side is logged and does
                // not stop the other.
                mBufferedWriter = new BufferedWriter(new FileWriter(mNodeName));
                mIsWriterPrepared = true;
            }
        } catch (IOException exception) {
            mIsWriterPrepared = false;
            Log.e(TAG, "open()" + ", Can`t open write buffer");
        }

        // 创建读取缓冲区
        try {
            mBufferedReader = new BufferedReader(new FileReader(mNodeName));
            mIsReaderPrepared = true;
        } catch (IOException exception) {
            mIsReaderPrepared = false;
            Log.e(TAG, "open()" + ", Can`t open reader buffer");
        }

        // In read-only mode only the reader must succeed; otherwise both must, e.g. a failed
        // writer with a working reader returns false.
        return isIsPrepared();
    }

    public synchronized void close() {

        // With no open() beforehand the writer is null, which raises NullPointerException here; it
        // is caught and logged, and the finally block resets the writer state either way.
        if (!mIsReadOnly) {
            try {
                mBufferedWriter.close();
            } catch (NullPointerException e) {
                Log.e(TAG, "close()" + ", Write buffer is null!");
            } catch (IOException e) {
                Log.e(TAG, "close()" + ", Write buffer close failed!");
            } finally {
                mBufferedWriter = null;
                mIsWriterPrepared = false;
            }
        }

        try {
            if (mBufferedReader != null) {
                mBufferedReader.close();
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "close()" + ", Reader buffer is null!");
        } catch (IOException e) {
            Log.e(TAG, "close()" + ", Reader buffer close failed!");
        } finally {
            mBufferedReader = null;
            mIsReaderPrepared = false;
        }
    }

    public  synchronized String readLine() throws IOException {
        // Returns "" when the reader is unprepared or has no data ready, rather than blocking.
        String receive = "";
        if(mIsReaderPrepared && mBufferedReader != null && mBufferedReader.ready()) {
            receive = mBufferedReader.readLine();
        }
        return receive;
    }

    public synchronized int readChar() throws IOException {
        // -1 signals that no character was read, matching the end-of-stream value of
        // BufferedReader.read().
        int receive = -1;
        if (mIsReaderPrepared && mBufferedReader != null && mBufferedReader.ready()) {
            receive = mBufferedReader.read();
        }
        return receive;
    }

    public synchronized int readChars(char[] buff, int from, int to) throws IOException {
        int receive = 0;
        if (mIsReaderPrepared && mBufferedReader != null && mBufferedReader.ready()) {
            // The third argument is passed as a length, not an end index: with from=2 and to=4 at
            // most 4 chars go into buff starting at index 2, so from + to must not exceed
            // buff.length; 0 is returned when nothing is ready.
            receive = mBufferedReader.read(buff, from, to);
        }
        return receive;
    }

    public  synchronized void write(String value) throws IOException {
        if (!mIsReadOnly && mIsWriterPrepared && mBufferedWriter != null) {
            mBufferedWriter.write(value);
            // Flushed on each call so the value reaches the node at once instead of waiting in the
            // buffer.
            mBufferedWriter.flush();
        }
    }
    public void write(Object obj) throws IOException {
        // String.valueOf turns a null argument into "null", so null is written as that text.
        write(String.valueOf(obj));
    }

    public String getNodeName() {
        return mNodeName;
    }

    public BufferedWriter getBufferedWriter() {
        return mBufferedWriter;
    }

    public BufferedReader getBufferedReader() {
        return mBufferedReader;
    }

    public boolean isIsPrepared() {
        if (mIsReadOnly) {
            return mIsReaderPrepared;
        } else {
            return mIsWriterPrepared && mIsReaderPrepared;
        }
    }



}
