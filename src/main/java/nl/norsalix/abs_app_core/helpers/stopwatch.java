/*
 * Measures wall-clock milliseconds with System.currentTimeMillis; while running, the elapsed time
 * counts up to now.
 */
package nl.norsalix.abs_app_core.helpers;

/** Meet de verstreken tijd (ms) tussen start() en stop(). */
public class stopwatch {

    private long _startTime = 0;
    private long _stopTime = 0;
    private boolean _running = false;

    public void start() {
        _startTime = System.currentTimeMillis();
        _running = true;
    }

    public void stop() {
        _stopTime = System.currentTimeMillis();
        _running = false;
    }

    /**
     * Before any start() this returns 0; after stop() the value stays fixed until the next
     * start().
     */
    public long getElapsedTime() {
        if (_running) {
            return System.currentTimeMillis() - _startTime;
        }
        return _stopTime - _startTime;
    }
}
