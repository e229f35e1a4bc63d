/*
 * Runs MainActivity, PlusActivity and UpgradePlusActivity under Robolectric and checks that
 * toolbar items, bottom-navigation taps, scrolling and back presses lead to the right screen, page
 * or bar state. Each test starts a fresh activity through start and reads page state through web.
 * Started intents are popped from the activity's shadow in order, so each check must come right
 * after its own click. The back tests use either the Android 13 back-callback path or the older
 * back-pressed dispatcher, then idle the main looper so queued review-task work runs before
 * finishing is checked.
 */
package com.quanoro.application.activity;

import static com.quanoro.application.activity.MainActivityTest.start;
import static com.quanoro.application.activity.MainActivityTest.web;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.ui.listeners.ReviewFlowCompleteListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.quanoro.android.apps.mediabook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NavigationAndReviewTest {

    /**
     * Runs every task queued on the main looper; posted work and task continuations stay pending
     * until this is called.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Loads the target class of an explicit intent so it can be compared with a class literal; a
     * class that cannot be loaded fails the test instead of throwing a checked exception.
     */
    static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void toolbarItemsOpenTheirScreens() {
        MainActivity a = start();
        // getNextStartedActivity removes the intent it returns, so each item's intent is read
        // before the next item is fired.
        a.binding.toolbar.getMenu().performIdentifierAction(R.id.action_buy, 0);
        assertEquals(UpgradePlusActivity.class, classOf(shadowOf(a).getNextStartedActivity()));
        a.binding.toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class, classOf(shadowOf(a).getNextStartedActivity()));
        a.binding.toolbar.getMenu().performIdentifierAction(R.id.action_history, 0);
        assertEquals(HistoryActivity.class, classOf(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void navigationLoadsSitesAndReselectLoadsAgain() {
        MainActivity a = start();
        a.binding.bottomNav.setSelectedItemId(R.id.twitter);
        assertEquals("https://twitter.com", web(a).getLastLoadedUrl());
        a.binding.bottomNav.setSelectedItemId(R.id.tiktok);
        assertEquals("https://tiktok.com", web(a).getLastLoadedUrl());
        // Loading a deeper page makes the last URL differ from the site root, so the next
        // assertion passes only if selecting the already selected item loads the root again.
        a.binding.webView.loadUrl("https://tiktok.com/@x");
        a.binding.bottomNav.setSelectedItemId(R.id.tiktok);
        assertEquals("https://tiktok.com", web(a).getLastLoadedUrl());
    }

    @Test
    public void scrollingHidesAndShowsBottomBar() {
        MainActivity a = start();
        // Scrolling to 150 and then to 100 gives a downward scroll and then an upward one of 50,
        // and the bar's behavior must follow each direction.
        a.binding.webView.scrollTo(0, 150);
        assertTrue(a.binding.bottomBar.getBehavior().isScrolledDown());
        a.binding.webView.scrollTo(0, 100);
        assertTrue(a.binding.bottomBar.getBehavior().isScrolledUp());
    }

    @Test
    public void scrollingWithNoItemVisibleHidesNavigation() {
        // commit writes synchronously, so all four site switches are already off when start()
        // creates the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("instagram", false).putBoolean("twitter", false)
                .putBoolean("reddit", false).putBoolean("tiktok", false).commit();
        MainActivity a = start();
        a.binding.webView.scrollTo(0, 10);
        assertEquals(View.GONE, a.binding.bottomNav.getVisibility());
    }

    /** Presses back as Android 13 and later do: the top registered back callback is invoked. */
    static void pressBack(MainActivity a) {
        // The idle afterwards lets work posted by the callback run before the caller checks the
        // outcome.
        a.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback().onBackInvoked();
        idle();
    }

    /** The manifest opts in; Robolectric's package parser does not read that attribute. */
    static MainActivity startWithBackCallbacks() {
        // The flag is set on the application before start(), so the activity is created with back
        // callbacks already enabled.
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        return start();
    }

    /**
     * Records the ReviewInfo handed to the review flow and then lets FakeReviewManager complete
     * it; launched stays null until a flow is launched.
     */
    static class RecordingReviewManager extends FakeReviewManager {
        ReviewInfo launched;
        RecordingReviewManager(Activity a) { super(a); }
        @Override public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
            launched = info;
            return super.launchReviewFlow(activity, info);
        }
    }

    @Test
    public void backGoesBackThenReviewLaunchesAndFinishes() {
        MainActivity a = startWithBackCallbacks();
        RecordingReviewManager review = new RecordingReviewManager(a);
        a.reviewManager = review;
        // With history, the first press must go back once and leave the activity open; without it,
        // the second press must launch the review flow, finish the activity and clear the page
        // history.
        web(a).setCanGoBack(true);
        pressBack(a);
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        web(a).setCanGoBack(false);
        pressBack(a);
        assertNotNull(review.launched);
        assertTrue(a.isFinishing());
        assertTrue(web(a).wasClearHistoryCalled());
    }

    @Test
    public void reviewUnavailableStillFinishes() {
        // No review manager is swapped in, so back must still finish the activity and clear the
        // page cache with the activity's own manager.
        MainActivity a = startWithBackCallbacks();
        pressBack(a);
        assertTrue(a.isFinishing());
        assertTrue(web(a).wasClearCacheCalled());
    }

    @Test
    public void backBeforeAndroid13UsesBackPressedDispatcher() {
        // SDK_INT is a static field, so it is saved and then restored in finally; otherwise later
        // tests in the same process would still see 32.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            MainActivity a = start();
            a.reviewManager = new FakeReviewManager(a);
            web(a).setCanGoBack(true);
            // Going back needs no idle, but the finishing check after the second press idles first
            // so that posted work can run.
            a.getOnBackPressedDispatcher().onBackPressed();
            assertEquals(1, web(a).getGoBackInvocations());
            web(a).setCanGoBack(false);
            a.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertTrue(a.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void plusCardOpensPlusWhoseButtonOpensStore() {
        MainActivity a = start();
        a.binding.plusCardBtn.performClick();
        Intent plus = shadowOf(a).getNextStartedActivity();
        assertEquals(PlusActivity.class, classOf(plus));
        // The captured intent is passed to the Plus activity so that it starts exactly as the
        // card's click asked.
        PlusActivity p = Robolectric.buildActivity(PlusActivity.class, plus).setup().get();
        p.findViewById(R.id.plus_store_btn).performClick();
        Intent store = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.quanoro.socialbrowser.pro", store.getDataString());
    }

    @Test
    public void upgradeOpensStoreAndGoesBackToBrowser() {
        UpgradePlusActivity u = Robolectric.buildActivity(UpgradePlusActivity.class).setup().get();
        u.findViewById(R.id.upgrade_store_btn).performClick();
        Intent store = shadowOf(u).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.quanoro.socialbrowser.pro", store.getDataString());
        // The main button must start MainActivity and finish the upgrade screen.
        u.findViewById(R.id.upgrade_main_btn).performClick();
        assertEquals(MainActivity.class, classOf(shadowOf(u).getNextStartedActivity()));
        assertTrue(u.isFinishing());
    }

    @Test
    public void continuationHandsOnResultOrException() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // ReviewFlowCompleteListener is used as the continuation; continueWith without an executor
        // runs it on the main thread, so idle() must come before the source is read.
        Tasks.forResult((Object) "info").continueWith(new ReviewFlowCompleteListener(source));
        idle();
        assertEquals("info", source.getTask().getResult());
        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        IllegalStateException e = new IllegalStateException("no review");
        Tasks.forException(e).continueWith(new ReviewFlowCompleteListener(failed));
        idle();
        // assertSame proves the failure is passed on as the same exception instance, not wrapped.
        assertSame(e, failed.getTask().getException());
    }
}
