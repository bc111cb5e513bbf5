package com.qualevio.participant.features.task.detail.presentation;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.taskdetail.BrowserSettingsClickListener;
import app.taskdetail.ExternalLinkWebViewClient;

import base.BaseActivity;

import prefs.AppPreferences;

/**
 * In-app browser for a task's link (extra "url"). http(s) pages load in the WebView, any other
 * link goes to the app that handles it. The opened link is kept (prefs SAVED_URL and
 * SAVED_SINGLE_URL), so the task screen can open it again. A page that asks for the location gets
 * it once the location permission is granted; a denied permission leads to the app's settings, a
 * switched-off location to the location settings (BrowserSettingsClickListener).
 */
public final class BrowserActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public WebView webView;

    /** Back from the app's settings page: the page asks again on its next location request. */
    public final ActivityResultLauncher<Intent> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            });

    /** The page's pending location request, answered once the permission result is in. */
    private String geoOrigin;
    private GeolocationPermissions.Callback geoCallback;

    public final ActivityResultLauncher<String> locationLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    grantLocation();
                } else {
                    answerLocation(false);
                    showSettingsPrompt(getString(com.qualevio.participant.R.string.permission_dialog_message), 0);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = String.valueOf(getIntent().getStringExtra("url"));
        AppPreferences.mSharedPref.edit()
                .putString("SAVED_URL", url)
                .putString("SAVED_SINGLE_URL", url)
                .apply();
        this.webView = new WebView(this);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        this.webView.setWebViewClient(new ExternalLinkWebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                geoOrigin = origin;
                geoCallback = callback;
                if (ContextCompat.checkSelfPermission(BrowserActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    grantLocation();
                } else {
                    locationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });
        setContentView(this.webView);
        this.webView.loadUrl(url);
    }

    /** With the permission granted, the page gets the location if the device's location is on. */
    private void grantLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            answerLocation(false);
            showSettingsPrompt("Turn on location to continue.", 1);
        } else {
            answerLocation(true);
        }
    }

    private void answerLocation(boolean allow) {
        if (this.geoCallback != null) {
            this.geoCallback.invoke(this.geoOrigin, allow, false);
            this.geoCallback = null;
        }
    }

    /** action 0 opens this app's settings, 1 the location settings. */
    private void showSettingsPrompt(String message, int action) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(com.qualevio.participant.R.string.permission_dialog_settings), new BrowserSettingsClickListener(this, action))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }
}
