/*
 * Serves as a shared compatibility helper: one instance supplies feature defaults, an empty page
 * list and a WebView converter hook that always throws, while the companion holds process-wide
 * state and static helpers. initKeyset fills keysetHandle once, from a config flag or a reflective
 * fallback, registering extra key managers and wrappers before asking the parsed keyset for its
 * primitive. isInstantApp caches its answer per application context. The two array helpers copy
 * collections in the manner of Collection.toArray, and the last two methods convert between
 * SizeSpec lists and ProviderConfig.
 */
package app.compat2

import android.content.Context

import com.quanoro.android.apps.mediabook.R

import flags.FeatureFlags

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.GeneralSecurityException

import suppliers.FeatureSupplier

import app.util.DeviceChecks

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

import client.ClientConfig
import client.ProviderConfig

import provider.ProviderEntry

import webview.WebkitConverterProvider

import core.Base64Codec
import core.ConfigFlags
import core.DefaultKeyTypes
import core.DefaultPrimitiveWrapper
import core.KeyRegistry
import core.KeysetParser
import core.KeysetPrimitive
import core.ReflectionHelper
import core.SizeSpec

open class CompatUtils : FeatureSupplier, WebkitConverterProvider {

    /**
     * Reads the current default feature flags on every call instead of caching them.
     */
    override fun getFeatures(): Any? {
        return FeatureFlags.defaults.get().value()
    }

    override fun getPages(): Array<String?> {
        // Returns the shared zero-length array, so no allocation happens per call.
        return EMPTY_STRINGS
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        throw UnsupportedOperationException(
            "This should never happen, if this method was called "
                    + "it means we're trying to reach into WebView APK code on an incompatible device. "
                    + "This most likely means the current method is being called too early, or is being "
                    + "called on start-up rather than lazily"
        )
    }

    companion object {
        /**
         * Application context of the last isInstantApp lookup; together with instantAppCache it
         * forms a one-entry cache keyed by object identity.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Cached instant-app answer for appContext; null means nothing is cached yet or the last
         * lookup did not finish.
         */
        @JvmField
        var instantAppCache: Boolean? = null

        /**
         * Stays null until initKeyset succeeds; every failure path there leaves it null, so a
         * later call tries again.
         */
        @JvmField
        var keysetHandle: KeysetPrimitive? = null

        /**
         * Framework attributes come first, then app-defined ones; code reading styled attributes
         * with this array finds each value at the index its id has here.
         */
        @JvmField
        val recyclerViewAttrs = intArrayOf(
            android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd
        )

        @JvmField
        val INSTANCE = CompatUtils()

        /**
         * Returned by toObjectArray for empty collections, so empty results allocate nothing.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        @JvmField
        val EMPTY_STRINGS: Array<String?> = arrayOfNulls(0)

        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun initKeyset(bundle: ReflectionHelper?) {
            if (keysetHandle != null) {
                // We have already been initialized.
                return
            }

            // The config flag is tried first; an absent or empty value falls through to the
            // reflective lookup below.
            var keyset: String? = ClientConfig.instance.flags.get(ConfigFlags.keysetFlag) as String?
            if (keyset == null || keyset.isEmpty()) {
                keyset = null
                if (bundle != null) {
                    // Looks the fallback source up through the bundle helper using two fixed
                    // strings; a null bundle or no matching method leaves keyset null.
                    val method: Method? = bundle.findMethod("ur1wWzm07KFp5aj44TDEIuUjbS9V6NavcHSiG0lHHU/yG6yEidWR82DFCwTKHto2", "aSmJl4c7CtVz9JkeIcDBZ/Kj6vqkLQFZbUZtU+ukuRE=")
                    if (method != null) {
                        // Invoked with a null receiver, so the method must be static; its
                        // exceptions reach the caller as InvocationTargetException, and a
                        // non-String result fails the cast.
                        keyset = method.invoke(null) as String?
                    }
                }
                if (keyset == null) {
                    // No keyset from either source: return without touching keysetHandle, so a
                    // later call retries.
                    return
                }
            }
            val binaryKeyset: ByteArray = try {
                // Malformed Base64 ends initialization silently, again leaving keysetHandle null.
                Base64Codec.decode(keyset, true)
            } catch (e: IllegalArgumentException) {
                return
            }
            // Populate keysetHandle.
            try {
                val parsedKeyset = KeysetParser.parse(binaryKeyset)
                // Register key managers for every catalogue that is not one of the built-in Tink ones.
                for (entry in DefaultKeyTypes.config.entryList()) {
                    // Each config entry must name a type URL, a primitive and a catalogue; a blank
                    // one throws, the catch below swallows it, and setup stops before keysetHandle
                    // is assigned.
                    if (entry.typeUrl().isEmpty()) {
                        throw GeneralSecurityException("Missing type_url.")
                    }
                    if (entry.primitiveName().isEmpty()) {
                        throw GeneralSecurityException("Missing primitive_name.")
                    }
                    if (entry.catalogueName().isEmpty()) {
                        throw GeneralSecurityException("Missing catalogue_name.")
                    }
                    // Only catalogues outside the eight listed names are fetched here; each
                    // supplies a wrapper and a key manager, the latter registered with that
                    // entry's allowNewKeys setting.
                    if (entry.catalogueName() != "TinkAead" && entry.catalogueName() != "TinkMac" && entry.catalogueName() != "TinkHybridDecrypt"
                        && entry.catalogueName() != "TinkHybridEncrypt" && entry.catalogueName() != "TinkPublicKeySign"
                        && entry.catalogueName() != "TinkPublicKeyVerify" && entry.catalogueName() != "TinkStreamingAead"
                        && entry.catalogueName() != "TinkDeterministicAead") {
                        val catalogue = KeyRegistry.getCatalogue(entry.catalogueName())
                        KeyRegistry.registerWrapper(catalogue.getPrimitiveWrapper())
                        KeyRegistry.registerKeyManager(catalogue.getKeyManager(), entry.allowNewKeys())
                    }
                }
                KeyRegistry.registerWrapper(DefaultPrimitiveWrapper())
                // Assigned last, so keysetHandle is non-null only when every earlier step
                // succeeded.
                keysetHandle = parsedKeyset.getPrimitive(KeysetPrimitive::class.java)
            } catch (ignored: GeneralSecurityException) {
            }
        }

        /**
         * Synchronized on the companion, so the cache fields are read and written by one caller at
         * a time.
         */
        @Synchronized
        @JvmStatic
        fun isInstantApp(context: Context): Boolean {
            val appContext: Context? = context.applicationContext
            // A cache hit needs the very same application context object and a stored answer; any
            // other context forces a fresh lookup.
            if (this.appContext != null && this.appContext === appContext && this.instantAppCache != null) {
                return instantAppCache!!
            }
            // Cleared before recomputing so that, if the lookup throws, the old answer is not
            // reused on the next call.
            this.instantAppCache = null
            // When DeviceChecks.isAtLeastO() holds, PackageManager answers directly; otherwise the
            // code tries to load an instant-apps runtime class through the context's class loader,
            // and finding it means true.
            val instantAppCache: Boolean = if (DeviceChecks.isAtLeastO()) {
                appContext!!.packageManager.isInstantApp
            } else {
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
            }
            this.instantAppCache = instantAppCache
            this.appContext = appContext
            return instantAppCache
        }

        /**
         * Copies into a new Object array while tolerating a size that disagrees with what the
         * iterator yields: size sets the first allocation, then the array is trimmed if fewer
         * elements arrive or grown if more do.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val n = collection.size
            if (n == 0) {
                return EMPTY_ARRAY
            }
            val itr = collection.iterator()
            // Guards against size and iteration disagreeing; an iterator with nothing still yields
            // the shared empty array.
            if (!itr.hasNext()) {
                return EMPTY_ARRAY
            }
            var elements = arrayOfNulls<Any>(n)
            var i = 0
            while (true) {
                elements[i++] = itr.next()
                if (i >= elements.size) {
                    if (!itr.hasNext()) {
                        // Array exactly full and iterator done: return it without copying.
                        return elements
                    }
                    // Grow by about half when the collection yields more elements than its size.
                    var cap = (i * 3 + 1).ushr(1)
                    // Example: i = 10 gives 31 ushr 1 = 15. Because ushr treats the product as
                    // unsigned, growth holds until i*3+1 passes 32 bits; beyond that cap drops to
                    // i or below, so it is pinned at Int.MAX_VALUE - 2, or OutOfMemoryError is
                    // thrown once i has reached that limit.
                    if (cap <= i) {
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        cap = Int.MAX_VALUE - 2;
                    }
                    elements = elements.copyOf(cap)
                } else if (!itr.hasNext()) {
                    // Fewer elements arrived than size promised, so trim to exactly i.
                    return elements.copyOf(i)
                }
            }
        }

        /**
         * Follows the Collection.toArray(T[]) contract: fills the given array when it is large
         * enough, otherwise allocates one of the same component type, and marks the end with a
         * null when the given array has room left over.
         */
        @JvmStatic
        fun toTypedArray(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
            var array = a
            val n = collection.size
            if (n == 0) {
                // Even an empty collection writes null at index 0 of a non-empty array, marking
                // where the contents end.
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }
            val itr = collection.iterator()
            if (!itr.hasNext()) {
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }
            var elements = if (n <= array.size) {
                array
            } else {
                // Reflection keeps the caller's component type, so a String array passed in yields
                // a String array back, which arrayOfNulls could not give.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, n) as Array<Any?>
            }
            var i = 0
            while (true) {
                elements[i++] = itr.next()
                if (i >= elements.size) {
                    if (!itr.hasNext()) {
                        array = elements
                        return array
                    }
                    var cap = (i * 3 + 1).ushr(1)
                    if (cap <= i) {
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        cap = Int.MAX_VALUE - 2
                    }
                    // Same growth rule as toObjectArray; from here on elements is a copy, never
                    // the caller's array.
                    elements = elements.copyOf(cap)
                } else if (!itr.hasNext()) {
                    // Finished early: in the caller's array a null after the last element marks
                    // the end; a self-allocated array is trimmed instead, e.g. n = 5 with only 3
                    // elements yields length 3.
                    if (elements === array) {
                        array[i] = null;
                    } else {
                        array = elements.copyOf(i)
                    }
                    return array
                }
            }
        }

        @JvmStatic
        fun createProviderConfig(context: Context, others: List<SizeSpec>): ProviderConfig {
            val entries = mutableListOf<ProviderEntry>()
            for (other in others) {
                if (other.flexible) {
                    entries.add(ProviderEntry.FLEXIBLE)
                } else {
                    entries.add(ProviderEntry(other.width, other.height))
                }
            }
            return ProviderConfig(context, *entries.toTypedArray())
        }

        @JvmStatic
        fun toConfigSnapshot(config: ProviderConfig): SizeSpec {
            // A flexible config maps to the fixed SizeSpec(-3, 0, true) whatever its own size, so
            // flexible specs do not carry width and height back.
            return if (config.flexible) {
                SizeSpec(-3, 0, true)
            } else {
                SizeSpec(config.width, config.height, false)
            }
        }
    }
}
