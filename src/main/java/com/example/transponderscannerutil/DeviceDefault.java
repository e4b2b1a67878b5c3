/*
 * Fallback device profile holding serial port names, baud rate and the node paths for power and
 * pogo pins in package-visible fields, so subclasses such as DeviceA8 can override them in their
 * constructors. Each getter returns its field, except the virtual serial port, which is read from
 * a system property on every call.
 */
package com.example.transponderscannerutil;

public class DeviceDefault implements DeviceStragety {

    String mDifferentDataSerialPort = "/dev/ttyHSL1";

    int mDifferentDataSerialBaudRate = 115200;

    String mPogoPowerNode = "/sys/class/ext_dev/function/power_en";

    String mPogoVbusNode = "/sys/class/ext_dev/function/ext_dev_5v_enable";

    String mPogoVbatNode = "/sys/class/ext_dev/function/ext_dev_3v3_enable";

    String mPogoRealSerialPort = "/dev/ttyHSL1";

    String mPogoGpio1Node = "/sys/class/ext_dev/function/pin10_en";

    String mPogoGpio2Node = "/sys/class/ext_dev/function/pin11_en";

    String mPogoIrqNode = "/sys/class/ext_dev/function/irq_state";


    @Override
    public String getDifferentDataSerialPort() {
        return mDifferentDataSerialPort;
    }

    @Override
    public int getDifferentDataSerialBaudRate() {
        return mDifferentDataSerialBaudRate;
    }

    @Override
    public String getPowerNode() {
        return mPogoPowerNode;
    }

    @Override
    public String getVbusNode() {
        return mPogoVbusNode;
    }

    @Override
    public String getVbatNode() {
        return mPogoVbatNode;
    }

    @Override
    public String getPogoRealSerialPort() {
        return mPogoRealSerialPort;
    }

    @Override
    public String getPogoVirtualSerialPort() {
        // Read live, not cached; an unset property yields "UNKNOWN" as the default, and a failed
        // reflective lookup also gives "UNKNOWN".
        return SystemPropertiesUtil.getProperty("persist.sys.nemapty");
    }

    @Override
    public String getPogoGpio1Node() {
        return mPogoGpio1Node;
    }

    @Override
    public String getPogoGpio2Node() {
        return mPogoGpio2Node;
    }

    @Override
    public String getPogoIrqNode() {
        return mPogoIrqNode;
    }
}
