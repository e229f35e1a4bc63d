/*
 * A one-method callback; implementers put their timeout handling in onTimeout.
 */
package app.watchdog;

public interface TimeoutTarget {
    void onTimeout();
}
