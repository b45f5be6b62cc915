/*
 * Robolectric tests for OnlineActivity and OpenActivity, each opened with a fixed url extra. They
 * cover the storage-permission flow that decides whether the url loads: grant, deny with
 * rationale, and deny for good through the settings page. They also cover back navigation,
 * downloads, SSL errors, the image file chooser, the JavaScript bridge and new windows, and links
 * that no installed app opens. The last test covers page events sent through the AppsFlyer SDK,
 * read back from its debug log. The helpers open a screen, drain the intents it started on
 * creation, and answer its permission request.
 */
package com.melnovio.winner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.activity.UrlConfig;

import com.appsflyer.AppsFlyerLib;
import com.melnovio.winner.activity.BaseActivity;
import com.melnovio.winner.activity.OnlineActivity;
import com.melnovio.winner.activity.OpenActivity;
import com.melnovio.winner.widget.MyWebView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The web screens, started with an url as the game screen or the page starts them. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static final String URL = "https://site.test/home?id=1";
    /**
     * Both storage permissions, in the order the screens request them; answer asserts this exact
     * array.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", URL);
        // setup runs the activity through create, start and resume, which is when the screens ask
        // for permission.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // the permission request, which Android shows as a screen of its own
        shadowOf(activity).getNextStartedActivity();
        // Draining both queues leaves only the intents that a test's own actions start.
        shadowOf(activity).getNextStartedActivityForResult();
        return activity;
    }

    private static MyWebView webView(Activity screen) {
        // Any screen other than OnlineActivity is cast to OpenActivity, so a third screen type
        // would throw ClassCastException.
        return screen instanceof OnlineActivity ? ((OnlineActivity) screen).webView : ((OpenActivity) screen).webView;
    }

    private static void grant() {
        // The grant is made on the application, so every screen, including ones already open, sees
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** Android answers the screen's permission request: granted, or not. */
    private static void answer(Activity screen, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Granting before delivering the result means any permission check the screen makes while
        // handling it already sees the new state.
        if (granted) grant();
        // 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED, with one result
        // for each requested permission.
        int result = granted ? 0 : -1;
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    @Test
    public void grantedPermissionLoadsTheUrl() {
        // Permissions are denied at the start of each round, because the first round's answer
        // granted them.
        for (Class<? extends BaseActivity> screen : new Class[]{OnlineActivity.class, OpenActivity.class}) {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
            Activity activity = open(screen);
            // Nothing loads until the permission is granted.
            assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
            answer(activity, true);
            assertEquals(URL, shadowOf(webView(activity)).getLastLoadedUrl());
        }
    }

    @Test
    public void deniedPermissionToastsAndLoadsNothing() {
        OnlineActivity online = open(OnlineActivity.class);
        for (String permission : STORAGE) {
            // With rationale allowed, a denial counts as temporary: the screen only shows a toast
            // and opens no settings page.
            shadowOf(online.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answer(online, false);
        assertEquals("Failure to obtain permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(online.webView).getLastLoadedUrl());
        assertNull(shadowOf(online).getNextStartedActivity());
    }

    @Test
    public void deniedForGoodOpensTheSettingsPage() {
        OnlineActivity online = open(OnlineActivity.class);
        // Without rationale, the denial is treated as permanent, and the screen opens its
        // application details settings for a result, with request code 1025.
        answer(online, false);
        ShadowActivity.IntentForResult settings = shadowOf(online).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);

        // Calling onActivityResult directly while permission is still denied gives the failure
        // toast and loads nothing.
        online.onActivityResult(1025, Activity.RESULT_CANCELED, null);
        assertEquals("The user did not grant permission on the Permission Settings page", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(online.webView).getLastLoadedUrl());

        grant();
        // receiveResult delivers a result for the recorded intent. With permission now granted,
        // the same cancelled result loads the url, so the screen checks the permission state
        // rather than the result code.
        shadowOf(online).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(URL, shadowOf(online.webView).getLastLoadedUrl());
    }

    @Test
    public void pageHistoryDownloadsAndSslErrors() {
        grant();
        OnlineActivity online = open(OnlineActivity.class);
        // With a history to go back to, the back key steps back in the page and reports the key as
        // handled instead of passing it to the activity.
        shadowOf(online.webView).setCanGoBack(true);
        assertTrue(online.webView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(online.webView).getGoBackInvocations());

        // The arguments are url, user agent, content disposition, mime type and length; an https
        // download is handed to another app as ACTION_VIEW of that url.
        online.webView.downloadListener.onDownloadStart("https://site.test/app.apk", "agent", "", "application/octet-stream", 1);
        Intent download = shadowOf(online).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("https://site.test/app.apk"), download.getData());

        AtomicReference<String> choice = new AtomicReference<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                choice.set("proceed");
            }

            @Override
            public void cancel() {
                choice.set("cancel");
            }
        };
        // Both the positive and negative buttons must end in cancel(), so neither button lets the
        // page go on past the certificate error.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            choice.set(null);
            online.webView.viewClient.onReceivedSslError(online.webView, handler, null);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Idling runs any dialog work posted to the main looper before the choice is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("cancel", choice.get());
        }
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, online.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void fileChooserHandsThePickedImageToThePage() {
        OnlineActivity online = open(OnlineActivity.class);
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        // Without storage permission, the chooser shows a toast and starts no picker.
        online.webView.chromeClient.onShowFileChooser(online.webView, picked::set, null);
        assertEquals("The related rights are not authorized", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(online).getNextStartedActivityForResult());

        grant();
        Uri image = Uri.parse("content://media/images/1");
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            online.webView.chromeClient.onShowFileChooser(online.webView, picked::set, null);
            // The started intent is a chooser that wraps a GET_CONTENT request for images in
            // EXTRA_INTENT.
            Intent chooser = shadowOf(online).getNextStartedActivityForResult().intent;
            Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
            assertEquals("image/*", content.getType());
            shadowOf(online).receiveResult(chooser, result, new Intent().setData(image));
            // RESULT_OK hands the picked data on as a one-element array, while a cancel hands on
            // an empty array rather than null.
            assertArrayEquals(result == Activity.RESULT_OK ? new Uri[]{image} : new Uri[0], picked.get());
        }
    }

    @Test
    public void bridgeOpensPagesAndTheBrowser() {
        for (Class<? extends BaseActivity> screen : new Class[]{OnlineActivity.class, OpenActivity.class}) {
            Activity activity = open(screen);
            // The screens register the bridge under ANDROID_JS_BRIDGE; the test calls its methods
            // directly, as page script would.
            MyWebView.JsBridge bridge = (MyWebView.JsBridge) shadowOf(webView(activity)).getJavascriptInterface("ANDROID_JS_BRIDGE");
            bridge.openWebView("https://site.test/next");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OpenActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("https://site.test/next", next.getStringExtra("url"));

            Message message = Message.obtain(new Handler(Looper.getMainLooper()));
            // A new-window request is answered with a WebView placed in the transport; a url
            // loaded in that window goes to a newly started screen as its url extra.
            message.obj = webView(activity).new WebViewTransport();
            webView(activity).chromeClient.onCreateWindow(webView(activity), false, true, message);
            WebView window = ((WebView.WebViewTransport) message.obj).getWebView();
            shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://site.test/window");
            assertEquals("https://site.test/window", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

            bridge.openAndroid("https://site.test/out");
            Intent browser = shadowOf(activity).getNextStartedActivity();
            // openAndroid starts the browser only from OnlineActivity; from OpenActivity nothing
            // is started.
            if (screen == OpenActivity.class) {
                assertNull(browser);
            } else {
                assertEquals(Intent.ACTION_VIEW, browser.getAction());
                assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
                assertEquals(Uri.parse("https://site.test/out"), browser.getData());
            }
        }

        // a link or download that no installed app opens
        OnlineActivity online = open(OnlineActivity.class);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device, so the screens' fallback toasts can be counted.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Clearing earlier toasts makes the count below cover only these two actions.
        ShadowToast.reset();
        online.onOpenAndroid("unknown-app://open");
        online.webView.downloadListener.onDownloadStart("blob:https://site.test/1", "agent", "", "image/png", 1);
        // Exactly two toasts: one for the link with an unknown scheme and one for the blob
        // download.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** The data of the event that AppsFlyer's debug log shows it sending, or null. */
    private static String sent(String event) {
        // Returns the first captured log message that contains the quoted eventName pair for the
        // event.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("\"eventName\":\"" + event + "\"")) return item.msg;
        }
        return null;
    }

    @Test
    public void pageEventsAreLoggedToAppsFlyer() throws Exception {
        // Debug logging makes the SDK print the events it sends, which is what sent reads.
        AppsFlyerLib.getInstance().setDebugLog(true);
        // The region is expected to come back as the event's currency.
        UrlConfig.region = "EUR";
        OnlineActivity online = open(OnlineActivity.class);
        MyWebView.JsBridge bridge = (MyWebView.JsBridge) shadowOf(online.webView).getJavascriptInterface("ANDROID_JS_BRIDGE");
        // Clearing the log drops entries from opening the screen, so only the bridge's events can
        // match.
        ShadowLog.clear();
        // Price 9.99 with region EUR should give af_revenue 9.99 and af_currency EUR; the checks
        // look for escaped quotes because the event values appear as a JSON string nested inside
        // the logged message.
        bridge.gree_page("rechargeComplete", "{\"price\":9.99}");
        // The one-argument form sends an event with no data.
        bridge.gree_page("login");
        // Looping.until polls the log until the event appears, or fails after 20 s.
        String recharge = Looping.until(() -> sent("rechargeComplete"));
        assertTrue(recharge, recharge.contains("\\\"af_revenue\\\":9.99"));
        assertTrue(recharge, recharge.contains("\\\"af_currency\\\":\\\"EUR\\\""));
        Looping.until(() -> sent("login"));
    }
}
