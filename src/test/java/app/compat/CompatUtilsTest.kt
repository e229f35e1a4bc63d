/*
 * Checks CompatUtils: array copying by the Collection.toArray contracts, one-time keyset setup
 * from a flag or from a source found by reflection, the instant-app cache, provider config
 * building and fixed provider answers. CompatUtils keeps its handle, application context and
 * instant-app answer in static fields, and the flags and catalogue entries sit in shared
 * singletons, so reset clears them after every test. Keyset tests make a real AES-GCM keyset with
 * newKeyset and pass its Base64 form in. They then prove the stored handle matches by sealing with
 * it and opening with the generated keyset.
 */
package app.compat

import android.content.ContextWrapper
import app.compat2.CompatUtils
import client.ClientConfig
import com.google.crypto.tink.Aead
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.RegistryConfiguration
import com.google.crypto.tink.TinkProtoKeysetFormat
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.subtle.Base64
import core.ConfigFlags
import core.DefaultKeyTypes.Entry
import core.DefaultKeyTypes.config
import core.ReflectionHelper
import core.SizeSpec
import flags.FeatureFlags
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.ProviderEntry

@RunWith(RobolectricTestRunner::class)
class CompatUtilsTest {
    companion object {
        var keyset: String? = null

        @JvmStatic
        fun keysetSource() = keyset
    }

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var handle: KeysetHandle

    /** size() says one count, the iterator yields the items. */
    private fun lying(size: Int, vararg items: Any) = object : AbstractCollection<Any>() {
        override val size = size
        override fun iterator() = items.iterator()
    }

    /**
     * Registration must come before generateNew and getPrimitive; the URL-safe Base64 text is the
     * form that both the flag and keysetSource carry.
     */
    private fun newKeyset(): String {
        AeadConfig.register()
        handle = KeysetHandle.generateNew(KeyTemplates.get("AES128_GCM"))
        return Base64.urlSafeEncode(TinkProtoKeysetFormat.serializeKeyset(handle, InsecureSecretKeyAccess.get()))
    }

    private fun flag(value: String?) = ClientConfig.instance.flags.put(ConfigFlags.keysetFlag, value)

    /** The handle set is the keyset's primary key: what it seals, the keyset opens. */
    private fun assertHandleOfKeyset() {
        val sealed = CompatUtils.keysetHandle!!.primary.encrypt(byteArrayOf(42), ByteArray(0))
        val original = handle.getPrimitive(RegistryConfiguration.get(), Aead::class.java)
        assertArrayEquals(byteArrayOf(42), original.decrypt(sealed, ByteArray(0)))
    }

    /**
     * These fields outlive a test: a handle left set would make the next initKeyset keep it
     * instead of reading a new one.
     */
    @After
    fun reset() {
        CompatUtils.keysetHandle = null
        ClientConfig.instance.flags.clear()
        config.entries.clear()
        CompatUtils.appContext = null
        CompatUtils.instantAppCache = null
    }

    @Test
    fun arraysCopyByTheToArrayContracts() {
        // Copies follow the iterator, not size(): a collection claiming 2 but yielding 5 gives
        // five items, and one claiming 5 but yielding 2 gives two.
        assertSame(CompatUtils.EMPTY_ARRAY, CompatUtils.toObjectArray(emptyList<Any>()))
        assertArrayEquals(arrayOf(1, 2, 3, 4, 5), CompatUtils.toObjectArray(lying(2, 1, 2, 3, 4, 5)))
        assertArrayEquals(arrayOf(1, 2), CompatUtils.toObjectArray(lying(5, 1, 2)))
        val roomy = arrayOf<String?>("x", "x", "x", "x")
        // A target with room is filled in place and returned, with the slot after the last item
        // nulled and later slots kept: a, b, null, x.
        assertSame(roomy, CompatUtils.toTypedArray(listOf("a", "b"), roomy as Array<Any?>))
        assertArrayEquals(arrayOf("a", "b", null, "x"), roomy)
        // A target that is too small is replaced by a new String[] sized to what the iterator
        // yielded, here 3.
        val grown = CompatUtils.toTypedArray(lying(2, "a", "b", "c"), arrayOfNulls<String>(1) as Array<Any?>)
        assertEquals(Array<String>::class.java, grown.javaClass)
        assertArrayEquals(arrayOf("a", "b", "c"), grown)
        val marked = arrayOf<String?>("x", "x")
        assertSame(marked, CompatUtils.toTypedArray(emptyList<Any>(), marked as Array<Any?>))
        assertArrayEquals(arrayOf(null, "x"), marked)
    }

    @Test
    fun keysetIsSetOnceAndFailuresLeaveItForALaterTry() {
        keyset = newKeyset()
        // No flag, and the helper finds no such method: no keyset.
        CompatUtils.initKeyset(ReflectionHelper())
        // Text that isn't Base64, and Base64 of three bytes that aren't a keyset, both leave the
        // handle null without throwing.
        for (bad in listOf("not base64 !", Base64.urlSafeEncode(byteArrayOf(1, 2, 3)))) {
            flag(bad)
            CompatUtils.initKeyset(null)
            assertNull(CompatUtils.keysetHandle)
        }
        flag(keyset)
        // A catalogue entry with any blank field, or one naming an unknown catalogue, blocks the
        // keyset even though the flag holds a good one.
        for (blank in listOf(Entry("", "Aead", "OwnAead", true), Entry("type", "", "OwnAead", true),
                Entry("type", "Aead", "", true), Entry("type", "Aead", "UnknownCatalogue", true))) {
            config.entries.add(blank)
            CompatUtils.initKeyset(null)
            assertNull(CompatUtils.keysetHandle)
            config.entries.clear()
        }
        // Catalogues of Tink's own are left to Tink; an empty flag sends the lookup to the helper.
        config.entries.add(Entry("type.googleapis.com/google.crypto.tink.AesGcmKey", "Aead", "TinkAead", true))
        flag("")
        // This helper ignores what it is asked for and always returns keysetSource.
        CompatUtils.initKeyset(object : ReflectionHelper() {
            override fun findMethod(className: String, methodName: String) =
                super.findMethod(CompatUtilsTest::class.java.name, "keysetSource")
        })
        assertHandleOfKeyset()
        val first = CompatUtils.keysetHandle
        // Once set, the handle survives a later bad flag as the very same instance.
        flag("not base64 !")
        CompatUtils.initKeyset(null)
        assertSame(first, CompatUtils.keysetHandle)
    }

    @Test
    fun keysetFromTheFlag() {
        flag(newKeyset())
        CompatUtils.initKeyset(null)
        assertHandleOfKeyset()
    }

    @Test
    fun instantAppAnswerIsCachedPerApplicationContext() {
        // The first call caches false. A preset true then answers a wrapper of the same
        // application, while a different stored application context forces a fresh check.
        assertFalse(CompatUtils.isInstantApp(context))
        CompatUtils.instantAppCache = true
        assertTrue(CompatUtils.isInstantApp(ContextWrapper(context)))
        CompatUtils.appContext = ContextWrapper(context)
        assertFalse(CompatUtils.isInstantApp(context))
    }

    private fun snapshot(specs: List<SizeSpec>) =
        CompatUtils.toConfigSnapshot(CompatUtils.createProviderConfig(context, specs)).run { listOf(width, height, flexible) }

    @Test
    fun providerConfigKeepsOrderAndFlexibility() {
        // Order is kept, and a flexible spec becomes the shared FLEXIBLE entry whatever its size;
        // a lone flexible 300 by 250 spec snapshots as -3, 0, true.
        val config = CompatUtils.createProviderConfig(context, listOf(SizeSpec(320, 50, false), SizeSpec(7, 8, true)))
        assertEquals(listOf(320, 50), listOf(config.entries[0].width, config.entries[0].height))
        assertSame(ProviderEntry.FLEXIBLE, config.entries[1])
        assertEquals(listOf(320, 50, false), snapshot(listOf(SizeSpec(320, 50, false))))
        assertEquals(listOf(-3, 0, true), snapshot(listOf(SizeSpec(300, 250, true))))
    }

    @Test
    fun providerRoles() {
        // getFeatures returns the default flags' value itself, and getPages returns the shared
        // empty array.
        assertSame(FeatureFlags.defaults.get().value(), CompatUtils.INSTANCE.getFeatures())
        assertSame(CompatUtils.EMPTY_STRINGS, CompatUtils.INSTANCE.getPages())
        assertThrows(UnsupportedOperationException::class.java) { CompatUtils.INSTANCE.getWebkitToCompatConverter() }
        assertEquals("orientation clipToPadding descendantFocusability fastScrollEnabled fastScrollHorizontalThumbDrawable " +
            "fastScrollHorizontalTrackDrawable fastScrollVerticalThumbDrawable fastScrollVerticalTrackDrawable " +
            "layoutManager reverseLayout spanCount stackFromEnd",
            CompatUtils.recyclerViewAttrs.joinToString(" ") { context.resources.getResourceEntryName(it) })
    }
}
