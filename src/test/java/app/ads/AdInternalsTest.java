/*
 * Robolectric tests for the ad internals: signal collection through ResultCollector, load
 * coordination, event building, offline ping buffering, the web bridge and a cursor tally.
 * FlagConfig.instance, the static scheduler field and RecordingDatabase.rows are all static, so
 * restore puts the flags and the scheduler back after each test. produce blocks on the future that
 * ResultCollector returns, RecordingDatabase stands in for SQLiteDatabase throughout the class,
 * and log checks go through AdsHelperTest.logged.
 */
package app.ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import adclient.*;
import adcore.*;
import adutil.KeyBuilder;
import android.content.*;
import android.database.DatabaseErrorHandler;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.*;
import android.util.Pair;
import app.compat.ResultCollector;
import app.main.*;
import app.ui.listeners.MessageCursorFunction;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.util.ReflectionHelpers;
import x3.l1_2;
import y4.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdInternalsTest.RecordingDatabase.class)
public class AdInternalsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restore() {
        // Tests that switch these flags off or set a scheduler would otherwise leak into the next
        // test, since the values are static.
        FlagConfig.instance.values.put(AdFlags.lowercaseAdUnitIds, true);
        FlagConfig.instance.values.put(AdFlags.copyRequestExtras, true);
        l1_2.scheduler = null;
    }

    private static Pair<List<Object>, Bundle> produce(SignalCollector collector) throws Exception {
        // The five-second limit makes a future that never completes fail with TimeoutException
        // instead of hanging the run.
        return (Pair<List<Object>, Bundle>) new ResultCollector(collector).produce().get(5, TimeUnit.SECONDS);
    }

    @Test
    public void produceGroupsTheAdUnitsAdaptersByNameAndAddsEachAdapterInfo() throws Exception {
        SignalCollector collector = new SignalCollector();
        // Mixed case on purpose: the registry is keyed by "unit", so the lookup matches only after
        // the ID is lowercased.
        collector.requestInfo.adUnitId = "Unit";
        collector.format = "banner";
        // Adapter a is listed twice, and the result merges it into one entry with values 1 and 3
        // in that order.
        collector.registry.adaptersByFormat.put("banner", Map.of("unit", List.of(new AdapterEntry("a", 1), new AdapterEntry("b", 2), new AdapterEntry("a", 3))));
        collector.registry.adapterInfos.put("info", new AdapterInfo("i", 4, false, true));
        Bundle extrasOfA = new Bundle();
        collector.requestInfo.request.extras = new Bundle();
        // Request extras are keyed by adapter name, so a finds its bundle and b's entry carries
        // null.
        collector.requestInfo.request.extras.putBundle("a", extrasOfA);
        collector.extrasHolder.bundle.putString("k", "v");
        Pair<List<Object>, Bundle> out = produce(collector);
        // Compared as a set, so entry order is not checked. Registry entries end in true, true,
        // while the AdapterInfo entry carries the false, true from its own constructor.
        assertEquals(Set.of(asList("a", asList(1, 3), extrasOfA, true, true), asList("b", asList(2), null, true, true),
                asList("i", asList(4), null, false, true)), new HashSet<>(out.first));
        assertEquals("v", out.second.getString("k"));
        // While copyRequestExtras is on, the returned extras hold the same data in a different
        // Bundle.
        assertNotSame(collector.extrasHolder.bundle, out.second);
    }

    @Test
    public void produceFallsBackToTheBuiltKeyInTheFlagsCase() throws Exception {
        SignalCollector collector = new SignalCollector();
        collector.requestInfo.adUnitId = "Unit";
        collector.format = "video";
        collector.registry.keySource = "Src";
        collector.extrasHolder.bundle.putString("k", "v");
        // Nothing is registered under the plain "unit" key, so the lookup uses KeyBuilder's key;
        // with lowercasing on, the key source is lowercased too, giving build("src", "unit",
        // "video").
        collector.registry.adaptersByFormat.put("video", Map.of(KeyBuilder.build("src", "unit", "video"), List.of(new AdapterEntry("a", 1))));
        assertEquals(List.of(asList("a", List.of(1), null, true, true)), produce(collector).first);
        FlagConfig.instance.values.put(AdFlags.lowercaseAdUnitIds, false);
        FlagConfig.instance.values.put(AdFlags.copyRequestExtras, false);
        // With both flags off, the key keeps the original case, and the returned extras stay empty
        // even though the holder has k.
        collector.registry.adaptersByFormat.put("video", Map.of(KeyBuilder.build("Src", "Unit", "video"), List.of(new AdapterEntry("b", 2))));
        Pair<List<Object>, Bundle> out = produce(collector);
        assertEquals(List.of(asList("b", List.of(2), null, true, true)), out.first);
        assertTrue(out.second.isEmpty());
    }

    @Test
    public void applyModifyAcceptAndGet() {
        LoadCoordinator coordinator = new LoadCoordinator();
        ResultCollector transform = new ResultCollector(coordinator);
        LoadParams params = new LoadParams();
        // apply hands back the coordinator's own future; a second call with other params returns
        // the same future and keeps the first params.
        assertSame(coordinator.future, transform.apply(params));
        assertSame(coordinator.future, transform.apply(new LoadParams()));
        assertSame(params, coordinator.params);
        // After apply, state is 2 and the tracker has a start time.
        assertTrue(coordinator.state == 2 && coordinator.tracker.startedAt > 0);
        coordinator.state = 3;
        // With state set to 3, the future fails with a LoadException whose code is 2.
        Exception failure = assertThrows(ExecutionException.class, () -> transform.apply(params).get());
        assertEquals(2, ((LoadException) failure.getCause()).code);

        ProtoMessage message = new ProtoMessage();
        ProtoBuilder builder = new ProtoBuilder(message);
        ProtoValue value = new ProtoValue();
        // modify puts the value into the builder's instance, leaves the original message unchanged
        // and does not build.
        new ResultCollector(value).modify(builder);
        assertTrue(message.value == null && builder.instance.value == value && !builder.built);

        ClientOptions options = new ClientOptions();
        ClientHandle client = new ClientHandle();
        new ResultCollector(options).accept(client);
        assertSame(options, client.options);

        // ResultCollector plays a different role for each wrapped object; wrapping a context, get
        // makes a new ContextHolder around the same context on every call.
        ResultCollector supplier = new ResultCollector(context);
        assertSame(context, ((ContextHolder) supplier.get()).context);
        assertNotSame(supplier.get(), supplier.get());
    }

    @Test
    public void buildEventWritesEveryPartThroughCopyOnWrite() {
        yo record = new yo();
        xo builder = new xo(record);
        vn clientInfo = new vn();
        aq extension = new aq();
        // The record handed to the builder keeps its null fields, while the one read back from the
        // builder has every part, so the writes land in a copy.
        new EventRecordBuilder(clientInfo, "click", extension, "request-1").buildEvent(builder);
        yo built = (yo) builder.q;
        assertSame(clientInfo, built.client.clientInfo);
        assertEquals(asList("click", extension, "request-1"), asList(built.event.eventName, built.event.extensionData, built.requestId));
        assertEquals(asList(null, null, null), asList(record.client.clientInfo, record.event.eventName, record.requestId));
    }

    // Robolectric's SQLite has no Linux Arm build: this database records its inserts instead.
    @Implements(SQLiteDatabase.class)
    public static class RecordingDatabase {
        /**
         * Static and never cleared, so indexes count every insert made in this class's tests; only
         * the ping test inserts.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Implementation
        protected long insert(String table, String nullColumnHack, ContentValues values) {
            // Inserts into other tables are kept as null so indexes still line up with calls, and
            // the returned size is a row ID of 1 or more, never the -1 failure value.
            rows.add(table.equals("offline_buffered_pings") ? values : null);
            return rows.size();
        }
    }

    @Test
    public void insertAndScheduleKeepsThePingAndSchedulesTheSender() {
        // Constructed by reflection with a ":memory:" path; because of the shadow, its insert only
        // records rows.
        SQLiteDatabase database = ReflectionHelpers.callConstructor(SQLiteDatabase.class, from(String.class, ":memory:"), from(int.class, 0),
                from(SQLiteDatabase.CursorFactory.class, null), from(DatabaseErrorHandler.class, null), from(int.class, -1),
                from(int.class, -1), from(long.class, -1L), from(String.class, null), from(String.class, null));
        x61 buffer = new x61(context);
        List<Object> scheduled = new ArrayList<>();
        // Each ping tries to schedule after its insert: the first succeeds, the second's
        // RemoteException is logged, and the third finds no scheduler and schedules nothing.
        l1_2.scheduler = sender -> scheduled.add(sender.a);
        new OfflinePingTask(buffer, new y61(42L, "q1", "https://a.test/p", 1)).insertAndSchedule(database);
        l1_2.scheduler = sender -> { throw new RemoteException(); };
        new OfflinePingTask(buffer, new y61(43L, "q2", "https://a.test/q", 3)).insertAndSchedule(database);
        l1_2.scheduler = null;
        new OfflinePingTask(buffer, new y61(44L, "q3", "https://a.test/r", 2)).insertAndSchedule(database);
        assertEquals(List.of(context), scheduled);
        assertTrue(AdsHelperTest.logged("Failed to schedule offline ping sender."));
        ContentValues first = RecordingDatabase.rows.get(0);
        // event_state is stored one below the last value the test passes for each ping: 1 gives 0,
        // 3 gives 2 and 2 gives 1. All three rows exist, so the insert does not depend on
        // scheduling.
        assertEquals(asList(42L, "q1", "https://a.test/p", 0), asList(first.get("timestamp"), first.get("gws_query_id"), first.get("url"), first.get("event_state")));
        assertEquals(asList(first, 2, 1), asList(RecordingDatabase.rows.get(0), RecordingDatabase.rows.get(1).get("event_state"), RecordingDatabase.rows.get(2).get("event_state")));
    }

    @Test
    public void deliverResultHandsOnTheResultAndLogsARemoteException() {
        List<Object> results = new ArrayList<>();
        // Only the first result reaches the list; the second listener's RemoteException is caught
        // and logged under Ads with an empty message instead of being thrown.
        new OfflinePingTask((k20) results::add, new f10()).deliverResult(new n3.a_2("done"));
        new OfflinePingTask((k20) result -> { throw new RemoteException(); }, new f10()).deliverResult(new n3.a_2("lost"));
        assertEquals(List.of("done"), results);
        assertTrue(AdsHelperTest.logged(""));
    }

    @Test
    public void webBridgeHandlesUrlsAndReportsLoadedHtml() {
        // handleUrl reports the URL as handled and starts an activity whose data is the URL and
        // whose package is the one given at construction.
        assertTrue(new WebBridge(context, "com.example.app").handleUrl("https://a.test/x"));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(asList("https://a.test/x", "com.example.app"), asList(started.getDataString(), started.getPackage()));
        List<Map<String, String>> sent = new ArrayList<>();
        // onHtmlLoaded(true) sends one message: the given map plus messageType htmlLoaded.
        new WebBridge(new pv0(sent::add), Map.of("id", "7")).onHtmlLoaded(true);
        assertEquals(List.of(Map.of("messageType", "htmlLoaded", "id", "7")), sent);
    }

    @Test
    public void cursorRowsAreCountedAsTooOld() {
        j3.y store = new j3.y();
        MatrixCursor cursor = new MatrixCursor(new String[] {"count", "name"});
        cursor.addRow(new Object[] {3, "a"});
        cursor.addRow(new Object[] {2, "b"});
        // Name a appears in two rows, so its counts add to 3 + 4 = 7 while b stays at 2; keys are
        // the name plus ":MESSAGE_TOO_OLD" and the values are longs.
        cursor.addRow(new Object[] {4, "a"});
        // apply returns null, and its only effect is on the store.
        assertNull(new MessageCursorFunction(store).apply(cursor));
        cursor.close();
        assertEquals(Map.of("a:MESSAGE_TOO_OLD", 7L, "b:MESSAGE_TOO_OLD", 2L), store.dropped);
    }
}
