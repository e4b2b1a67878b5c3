/*
 * Stand-in: libso_manager.so, the rugged phone's native serial library that
 * nl.norsalix.abs_app.transponderscannerv2.SoManager loads with System.loadLibrary("so_manager") (notes: jobs.md 8.2c).
 * The vendor's library is not to be had; this one implements the JNI functions the app calls (jniOpenDev, jniRead,
 * jniWrite, jniCloseDev) with real serial I/O on a terminal device: open, termios speed / data bits / parity / stop
 * bits in raw mode, reads that do not wait (VMIN = 0, VTIME = 0: 0 when nothing has come in), writes, close.
 * The argument order of jniOpenDev is taken as (port, rate, data bits, parity, stop bits), which makes the app's call
 * (port, 9600, 8, 0, 1) the reader's 9600 8N1.
 * The device names the app uses (/dev/ttyHSL1, /dev/ttyHSL3) exist only on that phone: the Java system property
 * "so_manager.<port>" (e.g. so_manager./dev/ttyHSL1=/dev/pts/3) points a port at another terminal; without it the
 * port itself is opened.
 * Built by build/android.sh for the machine it runs on (gcc -shared -fPIC).
 */
#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <string.h>
#include <termios.h>
#include <unistd.h>

static speed_t snelheid(jint rate) {
    switch (rate) {
        case 1200: return B1200;
        case 2400: return B2400;
        case 4800: return B4800;
        case 19200: return B19200;
        case 38400: return B38400;
        case 57600: return B57600;
        case 115200: return B115200;
        default: return B9600;
    }
}

/* the terminal a port is pointed at by the system property so_manager.<port>, or the port itself */
static jstring poort(JNIEnv *env, jstring tty) {
    const char *naam = (*env)->GetStringUTFChars(env, tty, NULL);
    char sleutel[512];
    snprintf(sleutel, sizeof sleutel, "so_manager.%s", naam);
    (*env)->ReleaseStringUTFChars(env, tty, naam);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, sleutel), tty);
}

JNIEXPORT jint JNICALL Java_nl_norsalix_abs_1app_transponderscannerv2_SoManager_jniOpenDev(
        JNIEnv *env, jclass cls, jstring tty, jint rate, jint data_bits, jint parity, jint stop_bits) {
    jstring pad = poort(env, tty);
    const char *p = (*env)->GetStringUTFChars(env, pad, NULL);
    int fd = open(p, O_RDWR | O_NOCTTY);
    (*env)->ReleaseStringUTFChars(env, pad, p);
    if (fd < 0) return -1;

    struct termios t;
    if (tcgetattr(fd, &t) != 0) {
        close(fd);
        return -1;
    }
    cfmakeraw(&t);
    cfsetispeed(&t, snelheid(rate));
    cfsetospeed(&t, snelheid(rate));
    t.c_cflag &= ~(CSIZE | PARENB | PARODD | CSTOPB);
    t.c_cflag |= CLOCAL | CREAD;
    t.c_cflag |= data_bits == 5 ? CS5 : data_bits == 6 ? CS6 : data_bits == 7 ? CS7 : CS8;
    if (parity == 1) t.c_cflag |= PARENB | PARODD;
    if (parity == 2) t.c_cflag |= PARENB;
    if (stop_bits == 2) t.c_cflag |= CSTOPB;
    t.c_cc[VMIN] = 0;
    t.c_cc[VTIME] = 0;
    if (tcsetattr(fd, TCSANOW, &t) != 0) {
        close(fd);
        return -1;
    }
    tcflush(fd, TCIOFLUSH);
    return fd;
}

JNIEXPORT jint JNICALL Java_nl_norsalix_abs_1app_transponderscannerv2_SoManager_jniRead(
        JNIEnv *env, jclass cls, jbyteArray output, jint data_len, jint fd) {
    char buf[4096];
    int n = read(fd, buf, data_len < (jint) sizeof buf ? data_len : (jint) sizeof buf);
    if (n > 0) (*env)->SetByteArrayRegion(env, output, 0, n, (jbyte *) buf);
    return n;
}

JNIEXPORT jint JNICALL Java_nl_norsalix_abs_1app_transponderscannerv2_SoManager_jniWrite(
        JNIEnv *env, jclass cls, jbyteArray input, jint input_len, jint fd) {
    jbyte *data = (*env)->GetByteArrayElements(env, input, NULL);
    int n = write(fd, data, input_len);
    (*env)->ReleaseByteArrayElements(env, input, data, JNI_ABORT);
    return n;
}

JNIEXPORT jint JNICALL Java_nl_norsalix_abs_1app_transponderscannerv2_SoManager_jniCloseDev(
        JNIEnv *env, jclass cls, jint fd) {
    return fd < 0 ? -1 : close(fd);
}
