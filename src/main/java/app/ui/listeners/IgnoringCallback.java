/*
 * Receives the initialization status and does nothing with it.
 */
package app.ui.listeners;

import adinit.InitListener;
import adinit.InitStatus;

public final class IgnoringCallback implements InitListener {
    @Override // adinit.InitListener
    public final void onInitialized(InitStatus status) {
    }
}
