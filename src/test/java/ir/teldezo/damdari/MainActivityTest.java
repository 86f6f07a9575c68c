/*
 * Sends a print request through the web view's JavaScript bridge under Robolectric, waits for the
 * plugin's reply, and checks that the text was printed and the call succeeded.
 */
package ir.teldezo.damdari;

import android.content.pm.PackageInfo;

import com.getcapacitor.MessageHandler;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void printsTheWebLayersText() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.webview";
        info.versionName = "120";
        // Sets a WebView package for Robolectric's shadow before the activity is created.
        ShadowWebView.setCurrentWebViewPackage(info);
        ShadowWebView web = Shadows.shadowOf(Robolectric.setupActivity(MainActivity.class).getBridge().getWebView());
        ((MessageHandler) web.getJavascriptInterface("androidBridge"))
            .postMessage("{callbackId:'1',pluginId:'AvinPrinter',methodName:'print',options:{text:'milk'}}");
        // Polls at most 99 times with 99 ms sleeps, running main-looper tasks each time, so the
        // reply gets about 9.8 seconds to arrive.
        for (int i = 0; i < 99 && web.getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(99);
            ShadowLooper.idleMainLooper();
        }
        // Printer.print logs its text under tag AvinPrinter, so the first entry for that tag is
        // the printed text.
        Assert.assertEquals("milk", ShadowLog.getLogsForTag("AvinPrinter").get(0).msg);
        Assert.assertTrue(web.getLastEvaluatedJavascript().contains("\"success\":true"));
    }
}
