/*
 * Stand-in (native part of stubs.transponder.PogoLezer, the pogo-pin serial transponder reader): the reader's end of
 * the serial line is the master side of a pseudo-terminal. openPty opens one (posix_openpt, grantpt, unlockpt), keeps
 * the terminal side open in raw mode so the line stays up while the app has it closed, and returns the master's fd;
 * terminal names the terminal side (ptsname); lees waits for bytes from the app, schrijf sends bytes to it.
 * Built by build/android.sh together with the stand-in of libso_manager.so.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <fcntl.h>
#include <stdlib.h>
#include <termios.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_stubs_transponder_PogoLezer_openPty(JNIEnv *env, jclass cls) {
    int master = posix_openpt(O_RDWR | O_NOCTTY);
    if (master < 0 || grantpt(master) != 0 || unlockpt(master) != 0) return -1;
    int terminal = open(ptsname(master), O_RDWR | O_NOCTTY);
    if (terminal < 0) return -1;
    struct termios t;
    tcgetattr(terminal, &t);
    cfmakeraw(&t);
    tcsetattr(terminal, TCSANOW, &t);
    return master;
}

JNIEXPORT jstring JNICALL Java_stubs_transponder_PogoLezer_terminal(JNIEnv *env, jclass cls, jint master) {
    return (*env)->NewStringUTF(env, ptsname(master));
}

JNIEXPORT jint JNICALL Java_stubs_transponder_PogoLezer_lees(JNIEnv *env, jclass cls, jint master, jbyteArray buffer) {
    char buf[1024];
    jsize max = (*env)->GetArrayLength(env, buffer);
    int n = read(master, buf, max < (jsize) sizeof buf ? max : (jsize) sizeof buf);
    if (n > 0) (*env)->SetByteArrayRegion(env, buffer, 0, n, (jbyte *) buf);
    return n;
}

JNIEXPORT jint JNICALL Java_stubs_transponder_PogoLezer_schrijf(JNIEnv *env, jclass cls, jint master, jbyteArray data) {
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    int geschreven = write(master, b, n);
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    return geschreven;
}
