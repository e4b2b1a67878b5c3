// Stand-in: the pogo-pin serial transponder reader of the rugged phone that TransponderScannerNew polls through
// RealSerial / SoManager (notes: jobs.md 8.2c). Its end of the serial line is the master of a pseudo-terminal (native
// part: stubs/native/pogolezer.c, libpogolezer); the system property so_manager.<port> points the port the app names
// (/dev/ttyHSL1, or /dev/ttyHSL3 on model A8) at the terminal side, which the stand-in of libso_manager.so opens.
// Each poll the app writes (its counter "0", "1", ...) is answered, while a tag is held to the reader, with the frame
// STX FF F0 23 len+1 id ETX type DLE CRC8, type as ASCII decimal digits.
package stubs.transponder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class PogoLezer {

    static {
        System.loadLibrary("pogolezer");
    }

    private static native int openPty();

    private static native String terminal(int master);

    private static native int lees(int master, byte[] buffer);

    private static native int schrijf(int master, byte[] data);

    private final int master;
    private volatile String tag;
    private volatile int type;

    private PogoLezer(int master) {
        this.master = master;
    }

    /** A reader on the serial port the app names, e.g. /dev/ttyHSL1. */
    public static PogoLezer aanPoort(String poort) {
        int master = openPty();
        if (master < 0) {
            throw new IllegalStateException("no pseudo-terminal");
        }
        System.setProperty("so_manager." + poort, terminal(master));
        PogoLezer lezer = new PogoLezer(master);
        Thread t = new Thread(lezer::beantwoordPolls, "pogolezer");
        t.setDaemon(true);
        t.start();
        return lezer;
    }

    /** A tag in the reader's field: its id and tag type. */
    public void houdTagBij(String id, int type) {
        this.type = type;
        this.tag = id;
    }

    private void beantwoordPolls() {
        byte[] poll = new byte[64];
        while (lees(master, poll) > 0) {
            String id = tag;
            if (id != null) {
                schrijf(master, frame(id, type));
            }
        }
    }

    private static byte[] frame(String id, int type) {
        byte[] b = id.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x02);
        f.write(0xFF);
        f.write(0xF0);
        f.write(0x23);
        f.write(b.length + 1);
        f.write(b, 0, b.length);
        f.write(0x03);
        byte[] t = Integer.toString(type).getBytes(StandardCharsets.US_ASCII);
        f.write(t, 0, t.length);
        f.write(0x10);
        int crc = 0;
        for (byte x : f.toByteArray()) {
            for (int i = 0, d = x & 0xFF; i < 8; i++, d >>= 1) {
                crc = ((crc ^ d) & 1) != 0 ? (crc >> 1) ^ 0xB8 : crc >> 1;
            }
        }
        f.write(crc);
        return f.toByteArray();
    }
}
