/*
 * Holds the serial port paths, baud rate and sysfs node paths that the DeviceStragety getters hand
 * out, as defaults for any model DeviceFactory has no entry for. Each getter returns its field,
 * except the virtual serial port, which is read from a system property on every call.
 */
package nl.norsalix.abs_app.transponderscannerv2;

import nl.norsalix.abs_app.transponderscannerv2.interfaces.DeviceStragety;

public class DeviceDefault implements DeviceStragety{

    /**
     * These fields are package-private rather than private so subclasses such as DeviceA8 can
     * reassign them in their constructors.
     */
    String mDifferentDataSerialPort = "/dev/ttyHSL1";			//data串口
    int mDifferentDataSerialBaudRate = 115200;			//data串口波特率
    String mPogoPowerNode = "/sys/class/ext_dev/function/power_en";			//pogoPin延时上电节点
    String mPogoVbusNode = "/sys/class/ext_dev/function/ext_dev_5v_enable";		//pogoPin 5V上电节点
    String mPogoVbatNode = "/sys/class/ext_dev/function/ext_dev_3v3_enable";		//pogoPin 3.3V上电节点
    String mPogoRealSerialPort = "/dev/ttyHSL1";			//pogoPin 实体串口
    String mPogoGpio1Node = "/sys/class/ext_dev/function/pin10_en";			//pogoPin GPIO1地址节点
    String mPogoGpio2Node = "/sys/class/ext_dev/function/pin11_en";			//pogoPin GPIO2地址节点
    String mPogoIrqNode = "/sys/class/ext_dev/function/irq_state";			//pogoPin IRQ状态获取节点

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
        // A missing property and a failed reflective lookup both come back as "UNKNOWN", because
        // the one-argument getProperty passes that string as its default.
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
