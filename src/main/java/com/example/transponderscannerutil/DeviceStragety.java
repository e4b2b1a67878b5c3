/*
 * Contract for a per-model device profile: serial port names, baud rate and the node paths that
 * pin classes read through DeviceFactory.
 */
package com.example.transponderscannerutil;

public interface DeviceStragety {

    String getDifferentDataSerialPort();

    int getDifferentDataSerialBaudRate();

    String getPowerNode();

    String getVbusNode();

    String getVbatNode();

    String getPogoRealSerialPort();

    String getPogoVirtualSerialPort();

    String getPogoGpio1Node();

    String getPogoGpio2Node();

    String getPogoIrqNode();

}
