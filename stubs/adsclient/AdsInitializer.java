// Stand-in for the ads SDK's initializer singleton (the SDK is not served here).
package adsclient;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import adinit.InitListener;
import adinit.InitStatus;
import adsinternal.QueryInfoGenerator;
import adsinternal.SettingsRequest;

public final class AdsInitializer {
    private static AdsInitializer instance;
    public final Object lock = new Object();
    public final Object settingManagerLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<InitListener> pendingListeners = new ArrayList<>();
    public SettingManager settingManager;
    public final Object requestConfiguration = new Object();
    public InitStatus status;
    // The web view registry, there once initialization has run.
    public QueryInfoGenerator queryInfoGenerator;

    public static synchronized AdsInitializer getInstance() {
        if (instance == null) {
            instance = new AdsInitializer();
        }
        return instance;
    }

    public void ensureSettingManager(Context context) throws RemoteException {
        if (settingManager == null) {
            settingManager = new SettingManager(context.getApplicationContext());
        }
    }

    public InitStatus currentStatus() {
        return status;
    }

    public void initializeOnCurrentThread(Context context) {
        queryInfoGenerator = new QueryInfoGenerator();
        settingManager.initListener.onInitialized(new InitStatus());
    }

    public static final class SettingManager {
        public final Context context;
        public InitCallbackListener initListener;
        public SettingsRequest settings;

        SettingManager(Context context) {
            this.context = context;
        }

        public void setInitListener(InitCallbackListener listener) throws RemoteException {
            initListener = listener;
        }

        public void setSettings(SettingsRequest request) throws RemoteException {
            settings = request;
        }
    }
}
