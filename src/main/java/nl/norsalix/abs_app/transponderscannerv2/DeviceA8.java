/*
 * Gives the model that DeviceFactory maps to "A8" its own sysfs node paths and a /dev/ttyHSL3
 * serial port in place of the DeviceDefault values.
 */
package nl.norsalix.abs_app.transponderscannerv2;

public class DeviceA8 extends DeviceDefault{

    /**
     * The superclass field initializers run before this body, so these assignments replace them,
     * while the data baud rate stays at the inherited 115200.
     */
    public DeviceA8() {
        mDifferentDataSerialPort = "/dev/ttyHSL3";
        mPogoPowerNode = "/sys/class/ext_dev/function/power_en";
        mPogoVbusNode = "/sys/class/peijian_dev/function/ext_dev_5v_enable";
        mPogoVbatNode = "/sys/class/peijian_dev/function/ext_dev_3v3_enable";
        mPogoRealSerialPort = "/dev/ttyHSL3";
        mPogoGpio1Node = "/sys/class/peijian_dev/function/pogo_gpio1";
        mPogoGpio2Node = "/sys/class/peijian_dev/function/pogo_gpio2";
        mPogoIrqNode = "/sys/class/peijian_dev/function/pogo_irq";
    }
}
