/*
 * Robolectric tests that drive the app's screens end to end. JUnit makes a new instance for each
 * test, so the field initialisers give every test its own fully set-up MainActivity together with
 * its WebView shadow and chrome client. The helpers start other activities, read the next started
 * intent, build a WebResourceRequest, click exit dialog buttons, feed results back to MainActivity
 * and send broadcasts. The tests cover consent, agreement pages, WebView setup and teardown, link
 * routing, back and exit, file picking, scanning, broadcasts, full-screen video and location.
 */
package com.bribetec.fanglian;

import static org.junit.Assert.*;
import static android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;

import androidx.appcompat.app.AlertDialog;

import com.app.support.AgreementSpan;
import com.app.support.bridge.JsInterface;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * setup() takes the activity through create, start and resume, so its WebView is configured
     * before any test reads it.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    /**
     * The shadow records loaded URLs, evaluated JavaScript, registered clients and JavaScript
     * interfaces, which is what the tests assert on.
     */
    ShadowWebView web = shadowOf(main.webView);
    WebChromeClient chrome = web.getWebChromeClient();
    /**
     * Written by the file-chooser callbacks in pickedFileReachesThePage.
     */
    Uri[] picked;

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent is allowed; the WebActivity test uses it to check that nothing loads
        // without a route.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    SplashActivity splash() {
        return start(SplashActivity.class, null);
    }

    AgreementSpan[] spans(SplashActivity a) {
        // The cast works only if the agreement text was set as spanned text; the method collects
        // every AgreementSpan so tests can click them directly.
        Spanned text = (Spanned) a.agreementInfo.getText();
        return text.getSpans(0, text.length(), AgreementSpan.class);
    }

    String next(Activity a) {
        // getNextStartedActivity removes the intent it returns from the queue, so a second call
        // reads a later start, and an empty queue gives null and throws here.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void consentScreenListsPermissionsAndLinks() {
        SplashActivity a = splash();
        // Four laid-out rows means the adapter held four beans.
        assertEquals(4, a.recyclerView.getChildCount());
        assertTrue(a.agreementInfo.getText().toString().contains("《用户协议》  《隐私政策》"));
        assertEquals(Color.TRANSPARENT, a.getWindow().getStatusBarColor());
    }

    @Test
    public void linksOpenTheirAgreementPages() {
        SplashActivity a = splash();
        for (int i = 0; i < 2; i++) {
            // Span i opens route i, and its page's f2 query value must be i + 2: 2 for the first
            // link and 3 for the second.
            spans(a)[i].onClick(a.agreementInfo);
            // The intent the span queued is replayed into a real WebActivity so the loaded URL can
            // be read.
            WebActivity page = start(WebActivity.class, shadowOf(a).getNextStartedActivity());
            assertEquals("https://app.example/mcontent.php?f1=0&f2=" + (i + 2), shadowOf(page.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void agreeOpensMain() {
        SplashActivity a = splash();
        a.okButton.performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void disagreeClosesAndAsksAgain() {
        SplashActivity a = splash();
        a.cancelButton.performClick();
        assertTrue(a.isFinishing());
        // A new splash after refusing still shows the consent content, so the refusal stored
        // nothing.
        assertEquals(View.VISIBLE, splash().contentView.getVisibility());
    }

    @Test
    public void returningUserGoesStraightToMain() {
        // Agreeing writes the preference, so the next splash hides its content and forwards to
        // MainActivity at once.
        splash().okButton.performClick();
        SplashActivity a = splash();
        assertEquals(View.GONE, a.contentView.getVisibility());
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void agreementPageShowsTitleAndBackCloses() {
        WebActivity a = start(WebActivity.class, new Intent().putExtra("route", WebActivity.WebRoute.PrivacyPolicy));
        assertEquals("示例隐私政策", a.titleView.getText().toString());
        // Mixed content is blocked, so an https page can't pull in http resources.
        assertEquals(MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());
        // Without a route extra, WebActivity loads no URL.
        assertNull(shadowOf(start(WebActivity.class, null).webView).getLastLoadedUrl());
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainLoadsSiteWithBridgeAndCleansUp() {
        assertEquals("https://app.example/mindex.php", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("Android") instanceof JsInterface);
        assertEquals(MIXED_CONTENT_NEVER_ALLOW, main.webView.getSettings().getMixedContentMode());
        // After destroy, the WebView must be destroyed and the auth broadcast receiver
        // unregistered, or the activity would stay referenced.
        controller.destroy();
        assertTrue(web.wasDestroyCalled());
        assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent("BroadCastMessage.wxAuth")));
    }

    boolean link(String url) {
        // A dynamic proxy implements WebResourceRequest and every method returns the parsed Uri;
        // MainWebViewClient only calls getUrl, and any other method would fail on its return type.
        return web.getWebViewClient().shouldOverrideUrlLoading(main.webView, (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> Uri.parse(url)));
    }

    @Test
    public void otherSchemesGoToTheSystem() {
        assertFalse(link("https://app.example/a.php"));
        // A non-web scheme is claimed and forwarded as ACTION_VIEW carrying the same Uri as data.
        assertTrue(link("tel:10086"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " tel:10086", intent.getAction() + " " + intent.getData());
    }

    void exitDialog(int button) {
        // With no history, back shows the exit dialog; AlertDialog delivers button clicks through
        // a handler message, so the looper is idled before checking the listener's effect.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backGoesBackThenAsksBeforeExit() {
        // With history, back navigates the WebView once instead of showing the dialog.
        web.setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        // Negative only dismisses the dialog; the positive button then finishes MainActivity.
        exitDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        exitDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    Intent result(int requestCode, int resultCode, Intent data) {
        // Takes the latest startActivityForResult, checks its request code, then feeds the given
        // result back through onActivityResult.
        var request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        shadowOf(main).receiveResult(request.intent, resultCode, data);
        return request.intent;
    }

    @Test
    public void pickedFileReachesThePage() {
        Uri uri = Uri.parse("content://media/1");
        // Null params are enough because the chrome client ignores them.
        chrome.onShowFileChooser(main.webView, uris -> picked = uris, null);
        result(1001, Activity.RESULT_OK, new Intent().setData(uri));
        assertArrayEquals(new Uri[]{uri}, picked);
        chrome.onShowFileChooser(main.webView, uris -> picked = uris, null);
        // A cancelled pick must deliver null, replacing the earlier Uri array.
        result(1001, Activity.RESULT_CANCELED, null);
        assertNull(picked);
    }

    @Test
    public void scanResultReachesThePage() {
        main.jsInterface.scan();
        // The result contains a quote, so the page call must escape it: a'b reaches getCodeInfo as
        // 'a\'b'.
        Intent scanner = result(1002, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "a'b"));
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals("javascript:getCodeInfo('a\\'b')", web.getLastEvaluatedJavascript());
    }

    String broadcast(String action, String code) {
        // Sends the action with a code extra to this package only, idles the main looper so the
        // receiver runs, then returns the JavaScript the WebView last evaluated.
        main.sendBroadcast(new Intent(action).setPackage(main.getPackageName()).putExtra("code", code));
        ShadowLooper.idleMainLooper();
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void weChatResultsReachThePage() {
        // Login codes are quoted and escaped like scan results, and pay results reach
        // onWxPayResult the same way.
        assertEquals("javascript:onWxLoginCode('c\\'1')", broadcast("BroadCastMessage.wxAuth", "c'1"));
        assertEquals("javascript:onWxPayResult('0')", broadcast("BroadCastMessage.wxPay", "0"));
    }

    @Test
    public void videoGoesFullscreenAndBack() {
        // A null callback is enough because onShowCustomView never uses it.
        chrome.onShowCustomView(new View(main), null);
        assertEquals(1, main.frameContainer.getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        Configuration land = new Configuration(main.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Delivering the landscape configuration mimics a real rotation, after which the window
        // must carry FLAG_FULLSCREEN.
        controller.configurationChange(land);
        assertNotEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        chrome.onHideCustomView();
        assertEquals(0, main.frameContainer.getChildCount());
        // Hiding flips the requested orientation back to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    public void locationIsGrantedAndAskedFor() {
        boolean[] allowed = {false};
        // The lambda records the allow flag; since the permission isn't granted here, a request
        // with DEFAULT_CODE must also be made.
        chrome.onGeolocationPermissionsShowPrompt("https://app.example", (origin, allow, retain) -> allowed[0] = allow);
        assertTrue(allowed[0]);
        assertEquals(MainActivity.DEFAULT_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
    }
}
