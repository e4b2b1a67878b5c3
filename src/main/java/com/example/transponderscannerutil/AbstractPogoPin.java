/*
 * Base for one pin addressed by the node path in pPath, which subclasses set. Level reads and
 * writes go through the LovUtil service, while init and deInit only manage a FileUtil handle on
 * the same path.
 */
package com.example.transponderscannerutil;

import java.io.IOException;
import java.util.Objects;

/**
 * (init)=====(deInit)
 *
 */
abstract class AbstractPogoPin {

    public String pPath = null;
    private FileUtil operator;

    public AbstractPogoPin() {
    }

    /**
     * Requires the node path to be set in pPath beforehand.
     */
    public void init() throws NullPointerException {
        if (isInited())
            operator.close();
        Objects.requireNonNull(pPath, "Please init gpio node file path!");
        operator = new FileUtil(pPath);
    }

    public boolean isInited() {
        return operator != null;
    }

    public PinStatus getELevel() throws IOException {
        // Only the exact string "1" maps to HIGH; anything else, including the "" LovUtil returns
        // on failure, gives LOW.
        return "1".equals(LovUtil.getInstance().read(pPath)) ? PinStatus.HIGH : PinStatus.LOW;
    }

    public void setELevel(PinStatus status) throws IOException {
        LovUtil.getInstance().write(pPath, status == PinStatus.HIGH ? "1" : "0");
    }

    public void deInit() {
        if (!isInited())
            return;
        operator.close();
        operator = null;
    }

}
