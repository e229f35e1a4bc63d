/*
 * Gathers static helpers for the ads layer: starting mobile ads initialization once across
 * callers, registering a web engine with the query info generator, relaying calls to remote
 * listeners and posting messages, plus small binary search, hex conversion and raw resource
 * reading utilities. Initialization state lives in the shared AdsInitializer. Its lock decides
 * which caller runs setup, and its settingManagerLock serializes the setup itself. Instances also
 * act as supplier, config provider and converter: they read a value from AdSdkProvider, wrap JSON
 * and notify result listeners.
 */
package app.ads.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.MainActivity;
import com.quanoro.lib.webengine.WebEngine;

import providers.AdSdkProvider;

import app.ui.listeners.IgnoringCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import features.FeatureSupplier;

import results.ResultHolder;

import org.json.JSONObject;

import checks.Preconditions;

import adsclient.BackgroundInitTask;
import adsclient.AdsSettings;
import adsclient.ExecutorInitTask;
import adsclient.InitCallbackListener;
import adsclient.AdsInitializer;

import wrappers.WrappedObject;

import adsinternal.AdsConstants;
import adsinternal.MessageFactory;
import adsinternal.ObjectConverter;
import adsinternal.Executors;
import adsinternal.FeatureFlags;
import adsinternal.InitCallbackFactory;
import adsinternal.JsonWrapper;
import adsinternal.ConfigProvider;
import adsinternal.MessageDispatcher;
import adsinternal.QueryInfoGenerator;
import adsinternal.QueryInfoUtils;
import adsinternal.RemoteListener;
import adsinternal.RequestBuilder;
import adsinternal.ListenerFactory;
import adsinternal.ThreadPoolHolder;
import adsinternal.SettingsRequest;
import adsinternal.AdsLog;
import adsinternal.CallbackTarget;

public final class AdsHelper implements FeatureSupplier, ConfigProvider, ObjectConverter
{

    /**
     * The class has no instance fields, so INSTANCE, helperInstanceA and helperInstanceB behave
     * alike and differ only as object identities.
     */
    public static final AdsHelper INSTANCE = new AdsHelper();
    /**
     * Shared zero-length arrays that callers can reuse instead of allocating new empty ones.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    /**
     * Indexed by a nibble value from 0 to 15 and used by bytesToHexUpper.
     */
    public static final char[] HEX_UPPER_DIGITS =
    {
            '0','1','2','3','4','5','6','7','8','9',
            'A','B','C','D','E','F'
    };
    /**
     * Indexed by a nibble value from 0 to 15 and used by bytesToHexLower.
     */
    public static final char[] HEX_LOWER_DIGITS =
    {
            '0','1','2','3','4','5','6','7','8','9',
            'a','b','c','d','e','f'
    };
    public static final InitCallbackFactory initCallbackFactory = new InitCallbackFactory(1);
    public static final RequestBuilder requestFactory = new RequestBuilder(0);
    public static final AdsHelper helperInstanceA = new AdsHelper();
    public static final AdsHelper helperInstanceB = new AdsHelper();
    public static final ListenerFactory listenerFactory = new ListenerFactory(1);

    /**
     * Only a caller that finds the initializer neither initializing nor initialized runs the setup
     * below. Callers arriving during setup just queue their callback. Callers arriving after
     * completion return at once, and their callback is neither added nor invoked here.
     */
    public static void initializeMobileAds(MainActivity context, IgnoringCallback initCallback)
    {
        AdsInitializer sharedInstance = AdsInitializer.getInstance();
        synchronized (sharedInstance.lock) {
            if (sharedInstance.initializing) {
                sharedInstance.pendingListeners.add(initCallback);
                return;
            } else if (!sharedInstance.initialized) {
                // First caller starts the initialization below
                sharedInstance.initializing = true;
                sharedInstance.pendingListeners.add(initCallback);
            } else {
                sharedInstance.currentStatus();
                return;
            }
        }

        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        // The whole setup runs under settingManagerLock, including a synchronous initialization on
        // the calling thread. A RemoteException from the setting manager is only logged, and
        // AdsConstants and the initialization still proceed.
        synchronized (sharedInstance.settingManagerLock) {
            try {
                sharedInstance.ensureSettingManager(context);
                sharedInstance.settingManager.setInitListener(new InitCallbackListener(sharedInstance));
                sharedInstance.settingManager.setSettings(new SettingsRequest());
                // getClass() throws NullPointerException if requestConfiguration is null.
                sharedInstance.requestConfiguration.getClass();
                sharedInstance.requestConfiguration.getClass();
            } catch (RemoteException e) {
                AdsLog.warnWithCause("MobileAdsSettingManager initialization failed", e);
            }

            AdsConstants.initialize(context);

            // There are three paths. With bgThreadInit off, executorInit and the stored
            // backgroundInitFlag must both be true to send work to Executors.alternate. With
            // bgThreadInit on, the stored flag alone sends it to Executors.background. Any other
            // combination initializes on the caller's thread; for example, bgThreadInit false,
            // executorInit true and stored flag false runs on the calling thread.
            if (!((Boolean) FeatureFlags.bgThreadInit.value()).booleanValue()) {
                if (((Boolean) FeatureFlags.executorInit.value()).booleanValue() && ((Boolean) AdsSettings.instance.flagStore.read(AdsConstants.backgroundInitFlag)).booleanValue()) {
                    Executors.alternate.execute(new ExecutorInitTask(sharedInstance, context, initCallback));
                } else {
                    AdsLog.info("Initializing on calling thread");
                    sharedInstance.initializeOnCurrentThread(context);
                }
            } else if (((Boolean) AdsSettings.instance.flagStore.read(AdsConstants.backgroundInitFlag)).booleanValue()) {
                AdsLog.info("Initializing on bg thread");
                Executors.background.execute(new BackgroundInitTask(sharedInstance, context, initCallback));
            } else {
                AdsLog.info("Initializing on calling thread");
                sharedInstance.initializeOnCurrentThread(context);
            }
        }
    }

    /**
     * Must run on the main thread, and a null engine is logged and ignored rather than thrown. The
     * generator is found through the engine's context, and a missing generator or a
     * RemoteException is logged and swallowed.
     */
    public static void registerWebView(WebEngine engine)
    {
        AdsInitializer.getInstance();
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (engine == null) {
            AdsLog.error("The webview to be registered cannot be null.");
            return;
        }

        QueryInfoGenerator queryInfoGenerator = QueryInfoUtils.getGenerator(engine.getContext());
        if (queryInfoGenerator == null) {
            AdsLog.warn("Internal error, query info generator is null.");
        } else {

            try {
                queryInfoGenerator.registerWebView(new WrappedObject<>(engine));
            }
            catch (RemoteException e) {
                AdsLog.errorWithCause("", e);
            }
        }
    }

    @Override
    public final Object get()
    {
        // Reads afresh on every call from the object that AdSdkProvider.supplier currently
        // supplies, so nothing is cached here.
        return AdSdkProvider.supplier.get().readValue();
    }

    /**
     * Searches the first size entries of values, which must be sorted ascending. It returns the
     * index of a match, or the bitwise complement of the insertion point when the key is absent:
     * in {1,3,5} with key 4, low ends at 2 and the result is -3. With duplicates, any matching
     * index may come back.
     */
    public static int binarySearchInt(int size, int key, int[] values) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high exceeds
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            int midValue = values[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }
    /**
     * Same contract as binarySearchInt but for longs, though the parameter order differs: array
     * first, then size, then key.
     */
    public static int binarySearchLong(long[] values, int size, long key) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = values[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }
    public static String bytesToHexLower(byte[] bytes) {
        int length = bytes.length;
        char[] chars = new char[length + length];
        int pos = 0;
        for (byte b : bytes) {
            // Masking undoes sign extension, so byte -1 gives 255 and maps to "ff" instead of
            // producing a negative index.
            int value = b & 255;
            int next = pos + 1;
            chars[pos] = HEX_LOWER_DIGITS[value >>> 4];
            pos = next + 1;
            chars[next] = HEX_LOWER_DIGITS[value & 15];
        }
        return new String(chars);
    }
    /**
     * Same layout as bytesToHexLower but in upper case. Masking with 240 before shifting selects
     * the high nibble, so byte -1 gives "FF".
     */
    public static String bytesToHexUpper(byte[] bytes) {
        int length = bytes.length;
        StringBuilder sb = new StringBuilder(length + length);
        for (int i = 0; i < length; i++) {
            sb.append(HEX_UPPER_DIGITS[(bytes[i] & 240) >>> 4]);
            sb.append(HEX_UPPER_DIGITS[bytes[i] & 15]);
        }
        return sb.toString();
    }
    /**
     * Each pair of characters becomes one byte, in either letter case: "0aFF" yields {10, -1},
     * since 255 cast to byte is -1. A non-hex pair makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("Hex string has odd number of characters");
        }
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return bytes;
    }
    /**
     * Looks up the raw resource named resName in the application's package and reads it with
     * readStreamAsString, which takes skipBytes before maxLength, the reverse of this method's
     * order. An unknown name gives identifier 0, so openRawResource throws
     * Resources.NotFoundException.
     */
    public static String readRawResourceText(int maxLength, long skipBytes, Context context, String resName) {
        Resources resources = context.getApplicationContext().getResources();
        // Any resource of the app serves to look up its package name
        return readStreamAsString(resources.openRawResource(resources.getIdentifier(resName, "raw", resources.getResourcePackageName(R.drawable.mtrl_checkbox_button_icon_checked_unchecked_1))), skipBytes, maxLength);
    }
    /**
     * maxLength counts bytes before UTF-8 decoding, and zero or less means no limit. The stream is
     * closed whether or not reading succeeds; any IOException is rethrown unchecked.
     */
    public static String readStreamAsString(InputStream input, long skipBytes, int maxLength) {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (input) {
            input.skip(skipBytes);
            if (maxLength <= 0) {
                maxLength = Integer.MAX_VALUE;
            }
            // Each read asks for at most the remaining budget. With maxLength 1500, the first read
            // takes up to 1024 bytes and later reads at most what is left, so the output never
            // exceeds the limit.
            while (maxLength > 0) {
                int read = input.read(buffer, 0, Math.min(maxLength, buffer.length));
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
                maxLength -= read;
            }
            try {
                return outputStream.toString("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Unsupported encoding UTF8. This should always be supported.", e);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to read license or metadata text.", e);
        }
    }

    /**
     * Does nothing when the reference holds null; otherwise it passes the current value to the
     * listener. RemoteException and NullPointerException are logged, not rethrown, so a failing
     * remote end never reaches the caller.
     */
    public static void notifyRemoteListener(AtomicReference atomicReference, RemoteListener remoteListener) {
        Object obj = atomicReference.get();
        if (obj == null) {
        } else {
            try {
                remoteListener.invoke(obj);
            }
            catch (RemoteException e) {
                AdsLog.infoWithCause("#007 Could not call remote method.", e);
            }
            catch (NullPointerException e) {
                AdsLog.warnWithCause("NullPointerException occurs when invoking a method from a delegating listener.", e);
            }
        }
    }

    public static void postMessageToMainThread(CallbackTarget target, String message)
    {
        // Registers on target a callback built from message, run through
        // ThreadPoolHolder.executor.
        MessageDispatcher.addCallback(target, new MessageFactory(2, message), ThreadPoolHolder.executor);
    }

    @Override
    public Object fromJson(JSONObject jsonObject)
    {
        // Returns a new JsonWrapper around jsonObject on every call.
        return new JsonWrapper(jsonObject);
    }

    @Override
    public void accept(Object o) {
        // Throws ClassCastException unless o is a ResultHolder.Listener, and the listener is
        // notified with no payload.
        ResultHolder.Listener listener = (ResultHolder.Listener) o;
        listener.onResult();
    }
}
