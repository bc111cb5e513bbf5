/*
 * Shows a remote participant's shared screen full-screen, with zoom and pan. onCreate checks the
 * layout's required views, builds the binding, keeps the screen awake and registers a back
 * callback. initViews attaches a close click listener and builds a ZoomPanLayout from default and
 * theme limits. It then places that layout alone in the video container and has the static
 * rtcEngine render remoteUid's stream into it. Both static fields are shared with code outside
 * this class and must be set before initViews runs.
 */
package com.qualevio.participant.features;

import com.qualevio.participant.R;

import app.callbacks.ActivityClickListener;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevio.participant.common.MultiRoleHolder;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.video.VideoCanvas;

import base.BaseActivity;

import gestures.ZoomPanLayout;
import gestures.ZoomPanStyleable;
import gestures.ZoomPanTouchListener;

import obsarex.BackPressCallback;

public final class ScreenShareFullActivity extends BaseActivity {
    public MultiRoleHolder binding;
    /**
     * Static and not set here: whatever opens this screen must store the uid and engine first. A
     * null rtcEngine makes initViews fail at checkNotNull before any video is set up.
     */
    public static int remoteUid;
    public static RtcEngineEx rtcEngine;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // permitAll switches off every StrictMode check for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        View view = getLayoutInflater().inflate(R.layout.activity_screen_share_full, null, false);
        int missingId = R.id.screen_share_close;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.screen_share_close);
        if (closeButton != null) {
            missingId = R.id.video_container;
            FrameLayout videoContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.video_container);
            if (videoContainer != null) {
                missingId = R.id.screen_share_header;
                // Header and heading are only verified to exist; the binding does not keep them.
                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.screen_share_header) != null) {
                    missingId = R.id.heading;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.heading) != null) {
                        FrameLayout root = (FrameLayout) view;
                        this.binding = new MultiRoleHolder(root, closeButton, videoContainer, 18);
                        setContentView(root);

                        Window window = getWindow();
                        // Keeps the display from turning off while this window is visible.
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        getOnBackPressedDispatcher().addCallback(new BackPressCallback(3, ScreenShareFullActivity.this));
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        ((ImageView) binding.e).setOnClickListener(new ActivityClickListener(13, ScreenShareFullActivity.this));

        ZoomPanLayout zoomPanLayout = new ZoomPanLayout(getBaseContext());

        // Zoom limits default to 1x and 5x, and the current zoom starts at the minimum. The theme
        // attributes read below may replace either limit.
        zoomPanLayout.minZoom = 1.0f;
        zoomPanLayout.maxZoom = 5.0f;
        zoomPanLayout.zoom = zoomPanLayout.minZoom;
        zoomPanLayout.mode = 0;
        zoomPanLayout.matrix = new Matrix();
        zoomPanLayout.lastPoint = new PointF();
        zoomPanLayout.midPoint = new PointF();
        zoomPanLayout.context = this.getBaseContext();

        // With a null attribute set and both style arguments zero, values can come only from the
        // current theme; any attribute the theme lacks keeps the default above.
        TypedArray attributes = this.getBaseContext().getTheme().obtainStyledAttributes(
                null, ZoomPanStyleable.attrs, 0, 0
        );

        try {
            // Index 1 is read as the minimum and index 0 as the maximum, following the order of
            // ZoomPanStyleable.attrs.
            zoomPanLayout.minZoom =  attributes.getFloat(0x01, zoomPanLayout.minZoom);
            zoomPanLayout.maxZoom = attributes.getFloat(0x00, zoomPanLayout.maxZoom);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            attributes.recycle();
        }

        zoomPanLayout.setOnTouchListener(new ZoomPanTouchListener(zoomPanLayout));

        ((FrameLayout) this.binding.f).removeAllViews();
        ((FrameLayout) this.binding.f).addView(zoomPanLayout);
        // The stream of remoteUid is drawn into zoomPanLayout rather than straight into the
        // container, so the touch listener's zoom and pan act on the video.
        RtcEngine engine = ScreenShareFullActivity.rtcEngine;
        Intrinsics.checkNotNull(engine);
        engine.setupRemoteVideo(new VideoCanvas(zoomPanLayout, 2, remoteUid));
    }
}
