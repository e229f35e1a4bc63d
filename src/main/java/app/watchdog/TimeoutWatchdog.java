/*
 * Starts a thread on construction that waits up to timeoutMillis for the latch to be counted down.
 * If that does not happen, the target's onTimeout runs and timedOut is set. The target is held
 * weakly, so a collected target gets no callback.
 */
package app.watchdog;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {

	/**
	 * Weak so the watchdog thread does not keep the target alive.
	 */
	public final WeakReference<TimeoutTarget> targetRef;
	public final long timeoutMillis;
	public final CountDownLatch latch;
	public boolean timedOut;

	public TimeoutWatchdog(TimeoutTarget target, long timeoutMillis) {
		targetRef = new WeakReference<>(target);
		this.timeoutMillis = timeoutMillis;
		latch = new CountDownLatch(1);
		timedOut = false;
		start();
	}

	// Notifies the target when the latch is not released in time; an interrupt counts as a timeout
	@Override
	public final void run() {
		try {
			if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
				TimeoutTarget target = targetRef.get();
				if (target != null) {
					target.onTimeout();
					timedOut = true;
				}
			}
		} catch (InterruptedException e) {
			TimeoutTarget target = targetRef.get();
			if (target != null) {
				target.onTimeout();
				timedOut = true;
			}
		}
	}
}
