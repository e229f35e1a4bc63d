/*
 * Robolectric tests for AdsHelper and the AdsInitializer singleton it drives. The singleton and
 * the FeatureFlags fields outlive each test, so resetAds clears them first. initializesOn holds an
 * executor with a latch to show which thread ran initialization for each mix of flags. The other
 * tests cover web view registration, the hex and binary-search helpers, raw resource reading and
 * listener delivery; logged also serves AdInternalsTest.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adsclient.AdsInitializer;
import adsinternal.*;
import android.content.*;
import android.content.res.Resources;
import android.os.*;
import app.ads.util.AdsHelper;
import app.ui.listeners.IgnoringCallback;
import com.quanoro.android.apps.mediabook.R;
import com.quanoro.application.activity.MainActivity;
import com.quanoro.lib.webengine.WebEngine;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import adsinternal.Executors;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import providers.AdSdkProvider;
import results.ResultHolder;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    private final AdsInitializer ads = AdsInitializer.getInstance();

    @Before
    public void resetAds() {
        // The singleton keeps its state between tests in one process, so every field a test
        // touches is reset here.
        ads.initializing = ads.initialized = false;
        ads.pendingListeners.clear();
        ads.settingManager = null;
        ads.queryInfoGenerator = null;
        // With all three flags off, MainActivity's setup finishes initialization before it
        // returns, as the first test expects.
        FeatureFlags.bgThreadInit.value = FeatureFlags.executorInit.value = AdsConstants.backgroundInitFlag.value = false;
    }

    static boolean logged(String message) {
        // Matches whole messages logged under the Ads tag.
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void mainActivityStartsAdsAndRegistersItsWebView() {
        // setup() runs create, start and resume, and MainActivity's startup initializes ads and
        // registers its web view.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ads.initialized);
        assertNotNull(ads.settingManager.settings);
        // Exactly one web view is registered: the activity's R.id.webView.
        assertEquals(List.of(activity.findViewById(R.id.webView)), ads.queryInfoGenerator.webViews);
        // A later caller reads the status and queues nothing.
        AdsHelper.initializeMobileAds(activity, new IgnoringCallback());
        assertTrue(ads.pendingListeners.isEmpty());
    }

    @Test
    public void callerDuringInitializationOnlyQueuesItsCallback() {
        ads.initializing = true;
        IgnoringCallback callback = new IgnoringCallback();
        // Built but not set up, so MainActivity's own startup never runs and only this call
        // reaches the helper.
        AdsHelper.initializeMobileAds(Robolectric.buildActivity(MainActivity.class).get(), callback);
        assertEquals(List.of(callback), ads.pendingListeners);
        // No second initialization starts, so the setting manager stays null.
        assertNull(ads.settingManager);
    }

    @Test
    public void flagsChooseTheInitializingThread() throws Exception {
        // bgThreadInit routes work to Executors.background and executorInit to
        // Executors.alternate; each is tried with the stored flag on and off.
        FeatureFlags.bgThreadInit.value = true;
        initializesOn(Executors.background, true);
        initializesOn(Executors.background, false);
        FeatureFlags.bgThreadInit.value = false;
        FeatureFlags.executorInit.value = true;
        initializesOn(Executors.alternate, true);
        initializesOn(Executors.alternate, false);
    }

    // Without the stored flag initialization runs on the calling thread.
    private void initializesOn(ExecutorService executor, boolean storedFlag) throws Exception {
        ads.initialized = false;
        AdsConstants.backgroundInitFlag.value = storedFlag;
        CountDownLatch gate = new CountDownLatch(1);
        // Keeps the executor busy for up to five seconds, so work queued behind this task cannot
        // run yet. await returns a value, which makes the lambda a Callable that may throw
        // InterruptedException.
        executor.submit(() -> gate.await(5, TimeUnit.SECONDS));
        AdsHelper.initializeMobileAds(Robolectric.buildActivity(MainActivity.class).get(), new IgnoringCallback());
        // With the stored flag on, initialization waits behind the gate, so this reads false; with
        // it off, initialization has already run, so it reads true.
        assertEquals(!storedFlag, ads.initialized);
        gate.countDown();
        // Waiting on an empty task queued after the initialization lets that work finish before
        // the final check.
        executor.submit(() -> { }).get();
        assertTrue(ads.initialized);
    }

    @Test
    public void registerWebViewLogsANullViewOrMissingGeneratorAndNeedsTheMainThread() {
        WebEngine view = new WebEngine(RuntimeEnvironment.getApplication());
        AdsHelper.registerWebView(null);
        // After resetAds there is no query info generator, so registration logs instead of
        // failing.
        AdsHelper.registerWebView(view);
        assertTrue(logged("The webview to be registered cannot be null."));
        assertTrue(logged("Internal error, query info generator is null."));
        // From a worker thread the helper throws, and get wraps that in ExecutionException.
        Exception e = assertThrows(ExecutionException.class, () -> Executors.background.submit(() -> AdsHelper.registerWebView(view)).get());
        assertEquals("#008 Must be called on the main UI thread.", e.getCause().getMessage());
    }

    @Test
    public void hexConversions() {
        // 0x3C, -1 and 0 give 3c, ff and 00: a negative byte shows its low eight bits in two's
        // complement.
        byte[] bytes = {0x3C, -1, 0};
        assertEquals("3cff00", AdsHelper.bytesToHexLower(bytes));
        assertEquals("3CFF00", AdsHelper.bytesToHexUpper(bytes));
        // Parsing accepts either case, while three digits cannot make whole bytes.
        assertArrayEquals(bytes, AdsHelper.hexToBytes("3cFF00"));
        assertThrows(IllegalArgumentException.class, () -> AdsHelper.hexToBytes("abc"));
    }

    @Test
    public void binarySearchesGiveTheIndexOrTheInvertedInsertionPoint() {
        // binarySearchInt searches only as many leading elements as its first argument, so the
        // unsorted trailing 1 is never looked at.
        int[] ints = {2, 4, 6, 1};
        // Searching {2, 4, 6}: 4 is at index 1; 5 would go at 2, giving -(2)-1 = -3; 7 would go at
        // 3, giving -4; an empty range gives -1.
        assertEquals(1, AdsHelper.binarySearchInt(3, 4, ints));
        assertEquals(-3, AdsHelper.binarySearchInt(3, 5, ints));
        assertEquals(-4, AdsHelper.binarySearchInt(3, 7, ints));
        assertEquals(-1, AdsHelper.binarySearchInt(0, 2, ints));
        // The long version takes the array first and the count second, and 1L << 40 shows that
        // values beyond int range are compared as longs; 2 would go at index 1, giving -2.
        assertEquals(1, AdsHelper.binarySearchLong(new long[] {1L, 1L << 40}, 2, 1L << 40));
        assertEquals(-2, AdsHelper.binarySearchLong(new long[] {1L, 1L << 40}, 2, 2L));
    }

    @Test
    public void readRawResourceTextReadsTheAppsRawResource() {
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // Only one resource is known: name notes, type raw, in the app's package, gives ID
                // 7, and anything else gives 0.
                return (name + type + pkg).equals("notesraw" + app.getPackageName()) ? 7 : 0;
            }

            @Override
            public InputStream openRawResource(int id) {
                // Resource 7 reads as "skip hello world", and any other ID reads as empty text.
                return new ByteArrayInputStream((id == 7 ? "skip hello world" : "").getBytes());
            }
        };
        Context context = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // Returning the wrapper itself keeps the overridden Resources in effect even when
                // the helper goes through the application context.
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
        // Skipping the five characters of "skip " and keeping five gives hello; both counts are 5,
        // so this call does not show which argument is the skip and which the limit.
        assertEquals("hello", AdsHelper.readRawResourceText(5, 5, context, "notes"));
    }

    @Test
    public void readStreamAsStringSkipsLimitsAndRethrows() {
        byte[] text = new byte[3000];
        // Of 3000 bytes, skipping 1000 with a limit of 0 leaves 2000, so 0 means no limit;
        // skipping 0 with a limit of 1500 gives 1500.
        assertEquals(2000, AdsHelper.readStreamAsString(new ByteArrayInputStream(text), 1000, 0).length());
        assertEquals(1500, AdsHelper.readStreamAsString(new ByteArrayInputStream(text), 0, 1500).length());
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException();
            }
        };
        // The first read fails, and the IOException comes back as the cause of a RuntimeException.
        Exception e = assertThrows(RuntimeException.class, () -> AdsHelper.readStreamAsString(failing, 0, 0));
        assertTrue(e.getCause() instanceof IOException);
    }

    @Test
    public void listenerPlumbing() {
        List<Object> seen = new ArrayList<>();
        // An empty reference calls nothing, while a set one hands its value to the action.
        AdsHelper.notifyRemoteListener(new AtomicReference<>(), seen::add);
        AdsHelper.notifyRemoteListener(new AtomicReference<>("listener"), seen::add);
        // Both exceptions are caught and logged, each with its own message.
        AdsHelper.notifyRemoteListener(new AtomicReference<>("listener"), o -> { throw new RemoteException(); });
        AdsHelper.notifyRemoteListener(new AtomicReference<>("listener"), o -> { throw new NullPointerException(); });
        assertEquals(List.of("listener"), seen);
        assertTrue(logged("#007 Could not call remote method."));
        assertTrue(logged("NullPointerException occurs when invoking a method from a delegating listener."));

        AdsHelper.postMessageToMainThread((kind, message) -> seen.add(message), "posted");
        // Still 1: the posted work runs only once the main looper is idled.
        assertEquals(1, seen.size());
        shadowOf(Looper.getMainLooper()).idle();
        AdSdkProvider.supplier.value = "flag value";
        // get reads the value straight from AdSdkProvider.supplier.
        seen.add(AdsHelper.INSTANCE.get());
        // accept calls a ResultHolder.Listener it is given, and anything else fails the cast.
        AdsHelper.INSTANCE.accept((ResultHolder.Listener) () -> seen.add("result"));
        assertEquals(List.of("listener", "posted", "flag value", "result"), seen);
        JSONObject json = new JSONObject();
        // fromJson wraps the same JSONObject rather than a copy.
        assertSame(json, ((JsonWrapper) AdsHelper.INSTANCE.fromJson(json)).json);
        assertThrows(ClassCastException.class, () -> AdsHelper.INSTANCE.accept("not a listener"));
    }
}
