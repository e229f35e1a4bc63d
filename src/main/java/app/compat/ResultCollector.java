/*
 * One class serves five callback roles. Each method casts the single wrapped object to the type
 * its role needs, so an instance works only for the method matching what it was built with, and
 * any other call fails with ClassCastException. produce reads two registry maps, calls collect for
 * each adapter group and each adapter info, and joins the futures. apply starts a coordinator's
 * load once, modify writes a value into a builder, accept passes options to a client handle, and
 * get wraps a context.
 */
package app.compat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import adclient.ClientHandle;
import adclient.ClientOptions;
import adclient.FlagConfig;

import adcore.AdExecutors;
import adcore.AdFlag;
import adcore.AdFlags;
import adcore.AdFuture;
import adcore.AdapterEntry;
import adcore.AdapterInfo;
import adcore.AdapterRegistry;
import adcore.AsyncTransform;
import adcore.BuilderModifier;
import adcore.BundleHolder;
import adcore.ContextHolder;
import adcore.EntrySnapshot;
import adcore.FailedFuture;
import adcore.FutureGroup;
import adcore.FutureProducer;
import adcore.IndexedTask;
import adcore.InstanceSupplier;
import adcore.LoadCoordinator;
import adcore.LoadException;
import adcore.LoadParams;
import adcore.MapSnapshot;
import adcore.MapSnapshots;
import adcore.ProtoBuilder;
import adcore.ProtoMessage;
import adcore.ProtoValue;
import adcore.Receiver;
import adcore.SignalCollector;

import adjobs.IndexedRunnable;

import adutil.KeyBuilder;

public final class ResultCollector implements InstanceSupplier, BuilderModifier, AsyncTransform, Receiver, FutureProducer {
    public Object wrapped;

    @Override
    public final AdFuture produce() {
        SignalCollector collector = (SignalCollector) this.wrapped;
        AdFlag lowercaseFlag = AdFlags.lowercaseAdUnitIds;
        FlagConfig flagConfig = FlagConfig.instance;
        String adUnitId;
        // The flag is unboxed from the values map, so a missing flag throws NullPointerException;
        // lowercasing uses the root locale so the result does not depend on the device language.
        if ((Boolean) flagConfig.values.get(lowercaseFlag)) {
            adUnitId = collector.requestInfo.adUnitId.toLowerCase(Locale.ROOT);
        } else {
            adUnitId = collector.requestInfo.adUnitId;
        }
        AdapterRegistry registry = collector.registry;
        String format = collector.format;
        MapSnapshot adaptersByName;
        // One hold of the registry lock covers both lookups and the grouping; an empty format or
        // id, no map for the format, or no list under either key all give an empty snapshot.
        synchronized (registry) {
            if (!TextUtils.isEmpty(format) && !TextUtils.isEmpty(adUnitId)) {
                Map adUnits = (Map) registry.adaptersByFormat.get(format);
                if (adUnits != null) {
                    List entries = (List) adUnits.get(adUnitId);
                    if (entries == null) {
                        // When the id itself has no list, a key built from the key source, id and
                        // format is tried, lowercased under the same flag.
                        String key = KeyBuilder.build(registry.keySource, adUnitId, format);
                        entries = (List) adUnits.get(((Boolean) flagConfig.values.get(lowercaseFlag)).booleanValue() ? key.toLowerCase(Locale.ROOT) : key);
                    }
                    if (entries != null) {
                        // Group the entry values by adapter name
                        HashMap grouped = new HashMap<>();
                        // Values stay in entry order per name, e.g. A:x, B:y, A:z give A=[x, z]
                        // and B=[y]; the HashMap sets no order among names.
                        for (AdapterEntry entry : (List<AdapterEntry>) entries) {
                            String name = entry.name;
                            if (!grouped.containsKey(name)) {
                                grouped.put(name, new ArrayList<>());
                            }
                            ((List) grouped.get(name)).add(entry.value);
                        }
                        adaptersByName = MapSnapshots.copyOf(grouped);
                    } else {
                        adaptersByName = MapSnapshot.EMPTY;
                    }
                } else {
                    adaptersByName = MapSnapshot.EMPTY;
                }
            } else {
                adaptersByName = MapSnapshot.EMPTY;
            }
        }
        AdFlag extrasFlag = AdFlags.copyRequestExtras;
        Bundle bundle;
        // The copy is taken under the holder's lock; with the flag off the final task gets an
        // empty bundle.
        if ((Boolean) FlagConfig.instance.values.get(extrasFlag)) {
            BundleHolder extrasHolder = collector.extrasHolder;
            synchronized (extrasHolder) {
                bundle = new Bundle(extrasHolder.bundle);
            }
        } else {
            bundle = new Bundle();
        }
        ArrayList results = new ArrayList<>();
        EntrySnapshot groupedEntries = adaptersByName.entries;
        if (groupedEntries == null) {
            groupedEntries = adaptersByName.createEntries();
            adaptersByName.entries = groupedEntries;
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) groupedEntries) {
            String key = (String) entry.getKey();
            List value = (List) entry.getValue();
            Bundle extras = collector.requestInfo.request.extras;
            // Grouped adapters pass true for both options and the request extras' bundle under the
            // adapter name, or null when there are no extras or none for that name.
            results.add(collector.collect(key, value, extras != null ? extras.getBundle(key) : null, true, true));
        }
        AdapterRegistry lockedRegistry = collector.registry;
        MapSnapshot infos;
        // A second, separate hold of the lock copies the info map, so it may reflect a later
        // registry state than the groups read above.
        synchronized (lockedRegistry) {
            infos = MapSnapshots.copyOf(lockedRegistry.adapterInfos);
        }
        EntrySnapshot infoEntries = infos.entries;
        if (infoEntries == null) {
            infoEntries = infos.createEntries();
            infos.entries = infoEntries;
        }
        Iterator iterator = infoEntries.iterator();
        while (iterator.hasNext()) {
            AdapterInfo info = (AdapterInfo) ((Map.Entry) iterator.next()).getValue();
            String name = info.name;
            Bundle extras = collector.requestInfo.request.extras;
            Bundle adapterExtras = extras != null ? extras.getBundle(name) : null;
            // Each info is collected alone, with its config as a one-element list and its own two
            // options.
            results.add(collector.collect(name, Collections.singletonList(info.config), adapterExtras, info.firstOption, info.secondOption));
        }
        // Results hold the group futures first and the info futures after; the indexed task
        // receives that list and the bundle and runs on the collector's executor.
        return FutureGroup.of(results).thenCall(new IndexedTask(results, 2, bundle), collector.executor);
    }

    @Override
    public final AdFuture apply(LoadParams params) {
        LoadCoordinator coordinator = (LoadCoordinator) this.wrapped;
        synchronized (coordinator.lock) {
            int state = coordinator.state;
            AdFuture future;
            // Only states 1 and 2 may load; any other state gets a future already failed with
            // LoadException(2) and leaves the coordinator unchanged. E.g. the first call in state
            // 1 starts loading and sets state 2, and a later call returns the same future and
            // drops its params.
            if (state != 1 && state != 2) {
                LoadException exception = new LoadException(2);
                future = new FailedFuture(exception);
            } else {
                // The started flag, checked under the lock, makes these start-up steps run once
                // per coordinator.
                if (!coordinator.started) {
                    coordinator.state = 2;
                    coordinator.started = true;
                    coordinator.params = params;
                    coordinator.tracker.start();
                    coordinator.future.addListener(new IndexedRunnable(3, coordinator), AdExecutors.background);
                }
                future = coordinator.future;
            }
            return future;
        }
    }

    @Override
    public final void modify(ProtoBuilder builder) {
        ProtoValue value = (ProtoValue) this.wrapped;
        // copyOnWrite runs only while the builder is marked built, and the mark is cleared so
        // later modify calls on it skip that step.
        if (builder.built) {
            builder.copyOnWrite();
            builder.built = false;
        }
        ProtoMessage.setValue((ProtoMessage) builder.instance, value);
    }

    public ResultCollector(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final void accept(Object obj) {
        ClientOptions options = (ClientOptions) this.wrapped;
        ((ClientHandle) obj).applyOptions(options);
    }

    @Override
    public final Object get() {
        Context context = (Context) this.wrapped;
        return new ContextHolder(context);
    }
}
