/*
 * Keeps http and https links inside the WebView and hands any other URL scheme to the system as a
 * VIEW intent.
 */
package app.taskdetail;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ExternalLinkWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null || StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false)) {
            return false;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            if (webView != null) {
                Context context = webView.getContext();
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            Log.i("TAG", "shouldOverrideUrlLoading Exception: " + e);
        }
        // True is returned even when the launch threw or there was no context, so the WebView
        // never loads such a url itself.
        return true;
    }
}
