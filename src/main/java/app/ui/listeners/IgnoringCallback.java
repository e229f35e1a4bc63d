package app.ui.listeners;

import adinit.InitListener;
import adinit.InitStatus;

import com.quanoro.application.activity.MainActivity;

public final class IgnoringCallback implements InitListener {
    @Override // adinit.InitListener
    public final void onInitialized(InitStatus status) {
        int i = MainActivity.classInitMarker;
    }
}
