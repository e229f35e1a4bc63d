/*
 * Robolectric checks of small platform helpers: a screen's start-up setup, view property and
 * matrix shims with their fallback switches, a timeout watchdog, and stream copying and closing.
 * They also cover cached process-name lookup, crash logging to DropBox and contextual notification
 * actions. Tests that change static switches or caches put them back or reset them, since those
 * fields are shared across tests.
 */
package app.compat

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Matrix
import android.graphics.drawable.Icon
import android.util.Log
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import app.util.CrashUtils
import app.util.IoUtils
import app.util.ProcessInfo
import app.watchdog.TimeoutWatchdog
import com.quanoro.application.activity.PlusActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PlatformTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun screenStartSetsOrientationDecorAndHomeAsUp() {
        val plain = Robolectric.buildActivity(PlusActivity::class.java).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_USER, plain.requestedOrientation)
        assertNull(plain.supportActionBar)

        // Held after create so the toolbar, its options and decor fitting are in place before
        // start runs.
        val controller = Robolectric.buildActivity(PlusActivity::class.java).create()
        val activity = controller.get()
        activity.setSupportActionBar(Toolbar(activity))
        activity.supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_SHOW_TITLE
        activity.window.setDecorFitsSystemWindows(false)
        val decor = activity.window.decorView
        assertNull(ReflectionHelpers.getField(decor, "mOnHierarchyChangeListener"))
        controller.start()
        // The splash screen installer watches the decor view for the splash screen view.
        assertNotNull(ReflectionHelpers.getField(decor, "mOnHierarchyChangeListener"))
        // 14 is SHOW_HOME 2 plus HOME_AS_UP 4 plus SHOW_TITLE 8: start adds the up arrow, keeps
        // the earlier flags and turns decor fitting back on.
        assertEquals(14, activity.supportActionBar!!.displayOptions)
        assertTrue(activity.window.decorFitsSystemWindows())
    }

    private fun frame(view: View) = listOf(view.left, view.top, view.right, view.bottom)

    @Test
    fun viewUtilsRouteThroughImplAndFallBack() {
        val view = View(context)
        // While transition alpha is supported, the property writes and reads transitionAlpha and
        // leaves alpha at 1.
        ViewUtils.TRANSLATION_ALPHA_PROPERTY.set(view, 0.25f)
        assertEquals(listOf(0.25f, 1f, 0.25f), listOf(view.transitionAlpha, view.alpha, ViewUtils.TRANSLATION_ALPHA_PROPERTY.get(view)))
        ViewUtils.setLeftTopRightBottom(view, 1, 2, 30, 40)
        assertEquals(listOf(1, 2, 30, 40), frame(view))
        ViewUtilsImpl().setLeftTopRightBottom(view, 5, 6, 7, 8)
        assertEquals(listOf(5, 6, 7, 8), frame(view))
        // With the frame at 5, 6 the global transform holds a translation, so the matrix is no
        // longer identity.
        assertFalse(Matrix().also { ViewUtils.IMPL.transformMatrixToGlobal(view, it) }.isIdentity)
        // With both switches off, the property falls back to alpha, leaving transitionAlpha at
        // 0.25, and the transform leaves the matrix as identity; finally restores the shared
        // switches.
        try {
            TransitionAlphaCompat.TRANSITION_ALPHA_SUPPORTED = false
            MatrixTransformCompat.TRANSFORM_TO_GLOBAL_SUPPORTED = false
            ViewUtils.TRANSLATION_ALPHA_PROPERTY.set(view, 0.5f)
            assertEquals(listOf(0.25f, 0.5f, 0.5f), listOf(view.transitionAlpha, view.alpha, ViewUtils.TRANSLATION_ALPHA_PROPERTY.get(view)))
            assertTrue(Matrix().also { ViewUtils.IMPL.transformMatrixToGlobal(view, it) }.isIdentity)
        } finally {
            TransitionAlphaCompat.TRANSITION_ALPHA_SUPPORTED = true
            MatrixTransformCompat.TRANSFORM_TO_GLOBAL_SUPPORTED = true
        }
    }

    @Test
    fun watchdogCallsTheTargetOnlyOnTimeout() {
        val calls = AtomicInteger()
        // A 10 ms watchdog expires and calls its target once; join waits for each watchdog to end.
        val expired = TimeoutWatchdog({ calls.incrementAndGet() }, 10)
        expired.join()
        assertTrue(expired.timedOut)
        // Counting down the latch ends the wait with no call, an interrupt still calls the target,
        // and an interrupt after the target is cleared calls nothing: the count goes 1, 1, 2, 2.
        TimeoutWatchdog({ calls.incrementAndGet() }, 60_000).apply { latch.countDown() }.join()
        assertEquals(1, calls.get())
        TimeoutWatchdog({ calls.incrementAndGet() }, 60_000).apply { interrupt() }.join()
        assertEquals(2, calls.get())
        TimeoutWatchdog({ calls.incrementAndGet() }, 60_000).apply { targetRef.clear(); interrupt() }.join()
        assertEquals(2, calls.get())
    }

    @Test
    fun copyCountsAndClosesOnlyWhenAsked() {
        val closes = AtomicInteger()
        val out = object : ByteArrayOutputStream() {
            override fun close() { closes.incrementAndGet() }
        }
        // Only the last byte is marked, so checking it proves all 2500 bytes were copied.
        val data = ByteArray(2500).also { it[2499] = 7 }
        val input = object : ByteArrayInputStream(data) {
            override fun close() { closes.incrementAndGet() }
        }
        assertEquals(2500L, IoUtils.copy(input, out, false))
        assertEquals(7.toByte(), out.toByteArray()[2499])
        assertEquals(0, closes.get())
        val broken = object : InputStream() {
            override fun read(): Int = throw IOException("broken")
            override fun close() { closes.incrementAndGet() }
        }
        // With close set, both streams are closed even when reading throws, and the IOException
        // still reaches the caller.
        assertThrows(IOException::class.java) { IoUtils.copy(broken, out, true) }
        assertEquals(2, closes.get())
        // closeQuietly accepts null and swallows a failing close.
        IoUtils.closeQuietly(null)
        IoUtils.closeQuietly(Closeable { throw IOException("close failed") })
    }

    @Test
    fun processNameIsReadAndCached() {
        // Both cache fields start cleared; with pid -1 nothing is found and null comes back.
        ProcessInfo.cachedProcessName = null
        ProcessInfo.cachedPid = 0
        ShadowProcess.setPid(-1)
        assertNull(ProcessInfo.getProcessName())
        val pid = ProcessHandle.current().pid().toInt()
        // Cleared again so that the real pid is read afresh.
        ProcessInfo.cachedPid = 0
        ShadowProcess.setPid(pid)
        // The expected name is the file's first line trimmed of every character up to space, which
        // also drops the trailing NUL.
        val cmdline = File("/proc/$pid/cmdline").readText().lines()[0].trim { it <= ' ' }
        assertEquals(cmdline, ProcessInfo.getProcessName())
        // Once read, the name is kept even when the pid later reads -1.
        ShadowProcess.setPid(-1)
        assertEquals(cmdline, ProcessInfo.getProcessName())
    }

    @Test
    fun dropBoxLogsInsteadOfThrowing() {
        // A null context makes the add fail inside; the failure is logged at ERROR under the
        // CrashUtils tag instead of being thrown.
        CrashUtils.addToDropBox(context, RuntimeException())
        assertTrue(ShadowLog.getLogsForTag("CrashUtils").isEmpty())
        CrashUtils.addToDropBox(null, RuntimeException())
        val item = ShadowLog.getLogsForTag("CrashUtils")[0]
        assertEquals(listOf(Log.ERROR, "Error adding exception to DropBox!"), listOf(item.type, item.msg))
    }

    @Test
    fun notificationActionBecomesContextual() {
        val intent = PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        val builder = Notification.Action.Builder(Icon.createWithResource(context, android.R.drawable.ic_menu_share), "Share", intent)
        NotificationActionCompat.setContextual(builder, true)
        assertTrue(builder.build().isContextual)
    }
}
