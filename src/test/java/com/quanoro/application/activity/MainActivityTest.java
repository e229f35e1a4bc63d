/*
 * Drives MainActivity under Robolectric and calls its web view's clients directly. It checks
 * start-up intent and preference handling, which links stay in the app, error and certificate
 * dialogs, page dialogs, permission requests, file picking, downloads, full-screen video and
 * popups. Each test starts a fresh screen and reads the web view's recorded loads, reloads and
 * clients through web. It answers dialogs through dialog and click, which run the main looper so
 * posted work lands before asserting. Handled and Request stand in for platform objects that a
 * page callback passes, and they record the app's answer.
 */
package com.quanoro.application.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.quanoro.android.apps.mediabook.R;
import com.quanoro.lib.webengine.WebEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create through resume, so the clients and listeners are installed before tests
     * read them from the shadow.
     */
    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * An intent with no data, which makes the screen load its default page.
     */
    static MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static ShadowWebView web(MainActivity a) {
        return shadowOf(a.binding.webView);
    }

    /**
     * The looper runs first so that posted dialogs show. The newest one is returned, so tests read
     * it right after the action that shows it.
     */
    static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling afterwards lets the button's posted work finish before results are checked.
     */
    static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The texts of the shown snackbars under the screen's root. */
    static List<String> snackbarTexts(MainActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        collect(a.binding.root, out);
        return out;
    }

    /**
     * Matches by the Material snackbar text id anywhere in the tree, adding one entry per
     * snackbar.
     */
    private static void collect(View v, List<String> out) {
        if (v.getId() == com.google.android.material.R.id.snackbar_text) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void browseLoadsIntentUrlAppliesSettingsAndPreferences() {
        Context app = RuntimeEnvironment.getApplication();
        // Committed before start since setup reads them: block_js turns JavaScript off,
        // auto_images true yields a blocked-network-image setting of true, and a false site switch
        // hides that site's tab.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("block_js", true)
                .putBoolean("auto_images", true).putBoolean("reddit", false).commit();
        MainActivity a = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page")));
        assertEquals("https://example.org/page", web(a).getLastLoadedUrl());
        // The user agent keeps the platform string and appends a space, the app name and a fixed
        // suffix.
        assertTrue(a.binding.webView.getSettings().getUserAgentString()
                .endsWith(" " + a.getString(R.string.app_name) + "/Little Sun Edition 117.47"));
        int background = contextutils.AppContextUtils.getBackgroundColor(a);
        assertEquals(background, ((ColorDrawable) a.binding.bottomBar.getBackground()).getColor());
        assertEquals(background, ((ColorDrawable) a.binding.bottomNav.getBackground()).getColor());
        assertFalse(a.binding.webView.getSettings().getJavaScriptEnabled());
        assertTrue(a.binding.webView.getSettings().getBlockNetworkImage());
        assertFalse(a.binding.bottomNav.getMenu().findItem(R.id.reddit).isVisible());
        assertTrue(a.binding.bottomNav.getMenu().findItem(R.id.tiktok).isVisible());
        // With no pro package installed, the plus card and the buy item both show.
        assertEquals(View.VISIBLE, a.binding.plusCardBtn.getVisibility());
        assertTrue(a.binding.toolbar.getMenu().findItem(R.id.action_buy).isVisible());
    }

    @Test
    public void browseWithoutUrlLoadsDefaultAndProHidesPlus() {
        // A package under the pro name alone makes the screen hide both upsell entries.
        PackageInfo pro = new PackageInfo();
        pro.packageName = "org.quanoro.socialbrowser.pro";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pro);
        MainActivity a = start();
        assertEquals("https://facebook.com", web(a).getLastLoadedUrl());
        assertEquals(View.GONE, a.binding.plusCardBtn.getVisibility());
        assertFalse(a.binding.toolbar.getMenu().findItem(R.id.action_buy).isVisible());
    }

    @Test
    public void linksStayForSocialSitesAndGoOutOtherwise() {
        MainActivity a = start();
        WebViewClient client = web(a).getWebViewClient();
        // A social link loads in the web view, reports handled and starts nothing outside.
        assertTrue(client.shouldOverrideUrlLoading(a.binding.webView, "https://reddit.com/r/x"));
        assertEquals("https://reddit.com/r/x", web(a).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Any other link leaves the app as an ACTION_VIEW intent for that URL.
        client.shouldOverrideUrlLoading(a.binding.webView, "https://example.org/");
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.org/", out.getDataString());
        // Only the five sites' links come back to the app.
        assertNull(a.getPackageManager().resolveActivity(out, 0));
        Intent social = new Intent(Intent.ACTION_VIEW, Uri.parse("https://old.reddit.com/r/x"));
        // A subdomain link of a social site resolves to MainActivity through the manifest.
        assertEquals(MainActivity.class.getName(), a.getPackageManager().resolveActivity(social, 0).activityInfo.name);
        // Nothing opens this link: a snackbar tells so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(a.binding.webView, "market://details?id=x");
        assertEquals(List.of(a.getString(R.string.error_intent)), snackbarTexts(a));
    }

    @Test
    public void loadErrorOnlineOffersBackAndRetry() {
        MainActivity a = start();
        // Error -2 hides the web view and shows a dialog whose message ends with the description
        // and the code.
        web(a).getWebViewClient().onReceivedError(a.binding.webView, -2, "net::ERR_NAME", "https://x.org");
        assertEquals(View.GONE, a.binding.webView.getVisibility());
        AlertDialog d = dialog();
        assertTrue(text(d, android.R.id.message).endsWith("net::ERR_NAME -2"));
        // Back history is allowed first, so the negative button goes back once and shows the web
        // view again; after a second error the positive button reloads.
        web(a).setCanGoBack(true);
        click(d, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, web(a).getGoBackInvocations());
        assertEquals(View.VISIBLE, a.binding.webView.getVisibility());
        web(a).getWebViewClient().onReceivedError(a.binding.webView, -2, "e", "https://x.org");
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, web(a).getReloadInvocations());
        assertEquals(View.VISIBLE, a.binding.webView.getVisibility());
    }

    @Test
    public void loadErrorOfflineOffersRetryOnly() {
        MainActivity a = start();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline: the message starts with error_internet and no
        // back button shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        web(a).getWebViewClient().onReceivedError(a.binding.webView, -6, "down", "https://x.org");
        AlertDialog d = dialog();
        assertTrue(text(d, android.R.id.message).startsWith(a.getString(R.string.error_internet)));
        assertFalse(d.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, web(a).getReloadInvocations());
        assertEquals(View.VISIBLE, a.binding.webView.getVisibility());
    }

    /**
     * Both dates are the creation time; the certificate only fills the SslError.
     */
    static final SslCertificate CERT = new SslCertificate("x.org", "ca", new Date(), new Date());

    /**
     * Records the last answer; the test reuses one handler, so each answer overwrites the one
     * before.
     */
    static class Handled extends SslErrorHandler {
        String answer;
        @Override public void proceed() { answer = "proceed"; }
        @Override public void cancel() { answer = "cancel"; }
    }

    @Test
    public void certificateErrorShowsTypeMessageAndAnswers() {
        MainActivity a = start();
        Handled h = new Handled();
        // SSL_EXPIRED gets its own message while SSL_DATE_INVALID falls to the general one;
        // positive proceeds and negative cancels.
        web(a).getWebViewClient().onReceivedSslError(a.binding.webView, h,
                new SslError(SslError.SSL_EXPIRED, CERT, "https://x.org"));
        AlertDialog d = dialog();
        assertEquals(a.getString(R.string.ssl_expired), text(d, android.R.id.message));
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("proceed", h.answer);
        web(a).getWebViewClient().onReceivedSslError(a.binding.webView, h,
                new SslError(SslError.SSL_DATE_INVALID, CERT, "https://x.org"));
        d = dialog();
        assertEquals(a.getString(R.string.ssl_error), text(d, android.R.id.message));
        click(d, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", h.answer);
    }

    @Test
    public void pageDialogsConfirmAndCancel() {
        MainActivity a = start();
        WebChromeClient chrome = web(a).getWebChromeClient();
        boolean[] answers = new boolean[1];
        // The receiver reads the result when the dialog answers, so answers[0] becomes true only
        // after confirm.
        JsResult confirmed = new JsResult(r -> answers[0] = r.getResult());
        chrome.onJsConfirm(a.binding.webView, "https://x.org", "Sure?", confirmed);
        AlertDialog d = dialog();
        // The dialog title is the page URL.
        assertEquals("https://x.org", text(d, androidx.appcompat.R.id.alertTitle));
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(answers[0]);
        JsResult alert = new JsResult(r -> { });
        chrome.onJsAlert(a.binding.webView, "https://x.org", "Hi", alert);
        // The negative button on an alert cancels its JsResult.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(alert).wasCancelled());
        JsPromptResult prompt = new JsPromptResult(r -> { });
        chrome.onJsPrompt(a.binding.webView, "https://x.org", "Name?", "", prompt);
        d = dialog();
        ((TextView) ((ViewGroup) d.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Ann");
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ann", prompt.getStringResult());
    }

    /**
     * Reports a fixed origin and the asked resources, and records grant or deny.
     */
    static class Request extends PermissionRequest {
        final String[] resources;
        String[] granted;
        boolean denied;
        Request(String... resources) { this.resources = resources; }
        @Override public Uri getOrigin() { return Uri.parse("https://x.org"); }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] r) { granted = r; }
        @Override public void deny() { denied = true; }
    }

    @Test
    public void pagePermissionsGrantedOrAsked() {
        MainActivity a = start();
        WebChromeClient chrome = web(a).getWebChromeClient();
        Request call = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        // Only the camera is granted, so the video and audio request is denied, the missing
        // permission is asked with code 200 and the page reloads once.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chrome.onPermissionRequest(call);
        assertTrue(call.denied);
        assertEquals(200, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(1, web(a).getReloadInvocations());
        // With both permissions granted, exactly the asked resources are granted.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chrome.onPermissionRequest(call);
        assertArrayEquals(call.resources, call.granted);
        // MIDI sysex needs no runtime permission and is granted at once.
        Request midi = new Request(PermissionRequest.RESOURCE_MIDI_SYSEX);
        chrome.onPermissionRequest(midi);
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_MIDI_SYSEX}, midi.granted);
        boolean[] allowed = new boolean[1];
        // Without location permission the request is made with code 101; once the permission is
        // granted, the callback allows.
        chrome.onGeolocationPermissionsShowPrompt("https://x.org", (o, allow, retain) -> allowed[0] = allow);
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chrome.onGeolocationPermissionsShowPrompt("https://x.org", (o, allow, retain) -> allowed[0] = allow);
        assertTrue(allowed[0]);
    }

    @Test
    public void fileUploadHandsPickedFileOrNullToPage() {
        MainActivity a = start();
        WebChromeClient chrome = web(a).getWebChromeClient();
        Uri[][] got = new Uri[2][];
        // Without READ_MEDIA_IMAGES no chooser opens: code 102 is asked and the page reloads.
        chrome.onShowFileChooser(a.binding.webView, v -> got[0] = v, null);
        assertEquals(102, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(1, web(a).getReloadInvocations());
        // Drains that recorded start so that the next read returns the chooser.
        shadowOf(a).getNextStartedActivityForResult(); // the permission request
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        chrome.onShowFileChooser(a.binding.webView, v -> got[0] = v, null);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://files/1");
        // An OK result with one picked URI reaches the page as a one-element array.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);
        // Preset non-null so that the null check proves a canceled pick answers null.
        got[1] = new Uri[0];
        chrome.onShowFileChooser(a.binding.webView, v -> got[1] = v, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(got[1]);
    }

    @Test
    public void downloadAsksThenEnqueuesAndDismissableSnackbar() {
        MainActivity a = start();
        web(a).getDownloadListener().onDownloadStart("https://x.org/file.pdf", "UA/1", "", "application/pdf", 10);
        AlertDialog d = dialog();
        // The message starts with the file name taken from the URL's last segment, then a space.
        assertTrue(text(d, android.R.id.message).startsWith("file.pdf "));
        click(d, DialogInterface.BUTTON_POSITIVE);
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request takes the file name as its title and the listener's user agent as a header.
        DownloadManager.Request r = shadowOf(dm).getRequest(0);
        assertEquals("file.pdf", shadowOf(r).getTitle().toString());
        assertTrue(shadowOf(r).getRequestHeaders().contains(Pair.create("User-Agent", "UA/1")));
        assertEquals(List.of(a.getString(R.string.app_downloading_file)), snackbarTexts(a));
        // The snackbar action dismisses it; a second of looper time lets the dismissal finish.
        a.binding.root.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(), snackbarTexts(a));
        web(a).getDownloadListener().onDownloadStart("https://x.org/b", "UA", "", "text/plain", 1);
        // Declining closes the dialog and enqueues nothing, so the count stays 1.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void fullScreenVideoAndPopups() {
        MainActivity a = start();
        WebChromeClient chrome = web(a).getWebChromeClient();
        // The default poster is null until a custom view is shown, and that view is added straight
        // to the decor view.
        assertNull(chrome.getDefaultVideoPoster());
        View video = new View(a);
        boolean[] hidden = new boolean[1];
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(a.getWindow().getDecorView(), video.getParent());
        assertNotNull(chrome.getDefaultVideoPoster());
        // Hiding detaches the view and calls the page's callback.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        WebView.WebViewTransport transport = a.binding.webView.new WebViewTransport();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // A popup is accepted by handing a new web engine back through the transport; its client
        // sends links out of the app.
        assertTrue(chrome.onCreateWindow(a.binding.webView, false, true, msg));
        WebEngine popup = (WebEngine) transport.getWebView();
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://twitter.com/x");
        assertEquals("https://twitter.com/x", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
