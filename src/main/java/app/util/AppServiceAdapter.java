/*
 * Implements many unrelated callback, parser and factory interfaces in one class, whose int type
 * is fixed at construction and is read only by construct to pick which empty collection to return.
 * Two static helpers build objects: one configures a Retrofit client with 60-second timeouts, an
 * RxJava3 call adapter and Gson conversion, and the other builds an instance from a
 * styled-attribute resource. The instance methods delegate a buffer flush, log install result
 * codes, compare local and remote version numbers, parse a settings JSON object into a
 * SampleRecord, or wrap named registrar components. The remaining methods do nothing or return
 * fixed values. Apart from type, no instance state is read, and the methods need no particular
 * call order.
 */
package app.util;

import core.SessionSettings;
import core.AnalyticsLogger;
import core.VersionSelection;
import core.VersionSource;

import config.ConfigListener;
import tasks.ResultConverter;
import buffers.BufferHandler;
import bridge.BridgeListener;
import app.remote.config.RecordParser;
import app.remote.config.SampleRecord;
import results.ResultListener;
import lifecycle.Buffer;
import lifecycle.StateObserver;
import lifecycle.ShutdownHook;
import events.EventFilter;
import profile.LifecycleObserver;


import components.ComponentFactory;
import time.TimeProvider;
import flags.FeatureFlags;
import files.FileEntry;
import fileevents.FileEvent;
import capture.ScreenshotEvent;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import androidx.core.util.Preconditions;

import io.sentry.DataCategory;
import io.sentry.SentryEnvelope;
import io.sentry.SentryEnvelopeItem;
import io.sentry.clientreport.DiscardReason;
import io.sentry.clientreport.IClientReportRecorder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppServiceAdapter implements AnalyticsLogger, ConfigListener, ResultConverter, BufferHandler, BridgeListener, RecordParser, ResultListener, StateObserver, ShutdownHook, EventFilter, IClientReportRecorder, ObjectConstructor, LifecycleObserver {

    /**
     * Chosen at construction and read only by construct; the style-resource constructor always
     * sets it to 20.
     */
    public final int type;
    public static AppServiceAdapter sharedInstance;

    /** Connect, read and write timeout of the API client. */
    private static final long TIMEOUT_SECONDS = 60;

    @Override
    public void logToAnalytics(Bundle bundle) {
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for the
        // tag; the bundle is not used.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    public AppServiceAdapter(int type) {
        this.type = type;
    }
    /**
     * Sets type 20 and validates the insets: a negative side of rect makes
     * checkArgumentNonnegative throw IllegalArgumentException, and a null rect fails with
     * NullPointerException on the first read.
     */
    public AppServiceAdapter(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int strokeWidth, ShapeAppearanceModel itemShape, Rect rect) {
        this.type = 20;
        Preconditions.checkArgumentNonnegative(rect.left);
        Preconditions.checkArgumentNonnegative(rect.top);
        Preconditions.checkArgumentNonnegative(rect.right);
        Preconditions.checkArgumentNonnegative(rect.bottom);
    }

    /**
     * Mutates the caller's builder in place, so the timeouts and retry flag stay set on it
     * afterwards. The base URL is then checked, and only after that is the OkHttpClient built and
     * wrapped in Retrofit.
     */
    public static Retrofit buildRetrofit(OkHttpClient.Builder client, String url) {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        client.connectTimeout(TIMEOUT_SECONDS, timeUnit);
        client.readTimeout(TIMEOUT_SECONDS, timeUnit);
        client.writeTimeout(TIMEOUT_SECONDS, timeUnit);
        client.retryOnConnectionFailure(true);
        // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
        // https URL.
        HttpUrl baseUrl = HttpUrl.get(url);
        List pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        OkHttpClient callFactory = client.build();
        RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
        Objects.requireNonNull(callAdapterFactory, "factory == null");
        Retrofit.Builder builder = new Retrofit.Builder().client(callFactory).baseUrl(baseUrl).addCallAdapterFactory(callAdapterFactory);
        // A new default Gson is created on each call, so no custom type adapters are registered.
        Gson serializer = new Gson();
        // Converter order is built-in converters, then the serializer, then platform defaults.
        return builder.addConverterFactory(GsonConverterFactory.create(serializer)).build();
    }

    /**
     * Rejects a zero style id with IllegalArgumentException, reads insets, colour lists, a pixel
     * size and two shape resource ids from the style, and returns a type-20 instance.
     */
    public static AppServiceAdapter fromStyleResource(Context context, int styleResId) {
        Preconditions.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray styledAttributes = context.obtainStyledAttributes(styleResId, com.google.android.material.R.styleable.MaterialCalendarItem);
        // Indices are positions in the MaterialCalendarItem styleable array, not reading order:
        // left, top, right and bottom come from 0, 2, 1 and 3, and an absent attribute gives 0.
        int insetLeft = styledAttributes.getDimensionPixelOffset(0, 0);
        int insetTop = styledAttributes.getDimensionPixelOffset(2, 0);
        int insetRight = styledAttributes.getDimensionPixelOffset(1, 0);
        int insetBottom = styledAttributes.getDimensionPixelOffset(3, 0);
        Rect rect = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList colorStateList = MaterialResources.getColorStateList(context, styledAttributes, 4);
        ColorStateList colorStateList2 = MaterialResources.getColorStateList(context, styledAttributes, 9);
        ColorStateList colorStateList3 = MaterialResources.getColorStateList(context, styledAttributes, 7);
        int dimensionPixelSize = styledAttributes.getDimensionPixelSize(8, 0);
        int resourceId = styledAttributes.getResourceId(5, 0);
        int resourceId2 = styledAttributes.getResourceId(6, 0);
        ShapeAppearanceModel itemShape = ShapeAppearanceModel.builder(context, resourceId, resourceId2).build();
        // Recycling happens only after every read, because a recycled TypedArray must not be
        // accessed again; the constructor below receives only the extracted values.
        styledAttributes.recycle();
        return new AppServiceAdapter(colorStateList, colorStateList2, colorStateList3, dimensionPixelSize, itemShape, rect);
    }

    @Override
    public void logResultCode(int resultCode, Serializable data) {
        String message;
        // The default label sits in the middle of the switch but still catches only unlisted
        // codes, such as 0 or 9, which log an empty message.
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            default:
                message = "";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 log at error level with data as the throwable, so data must then be a
        // Throwable or null, or the cast throws ClassCastException; every other code logs at debug
        // level and ignores data.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
    }

    @Override
    public void flushBuffer(Buffer buffer) {
        buffer.flush();
    }

    /**
     * Returns a new list in the registrar's order. Each component with a non-null name is replaced
     * by the result of withFactory with a ComponentFactory built from the name, 4 and the
     * original; unnamed components are added unchanged.
     */
    public List processComponents(ComponentRegistrar componentRegistrar) {
        ArrayList registrarComponents = new ArrayList();
        for(Component component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                component = component.withFactory(new ComponentFactory(name, 4, component));
            }
            registrarComponents.add(component);
        }
        return registrarComponents;
    }


    /**
     * None of the client-report recording methods here store anything, and attachReportToEnvelope
     * returns its envelope unchanged.
     */
    @Override
    public void recordLostEnvelope(DiscardReason clientReport, SentryEnvelope event) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void recordLostEvent(DiscardReason clientReport, DataCategory dataCategory) {
    }

    @Override
    public void onPreStart() {
    }

    /**
     * Returns null, so callers get no version name from this object.
     */
    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public void onFileEvent(FileEntry pack, FileEvent event) {
    }

    /**
     * Each call returns a new, separate ArrayList.
     */
    @Override
    public Object createEmptyList() {
        return new ArrayList();
    }

    @Override
    public SentryEnvelope attachReportToEnvelope(SentryEnvelope event) {
        return event;
    }

    @Override
    public void onBufferClosed(Buffer buffer) {
    }

    @Override
    public void recordLostEnvelopeItem(DiscardReason clientReport, SentryEnvelopeItem dataBucket) {
    }

    /**
     * Reads the local version, then the remote version (with the flag set to true), and sets
     * choice to 0 when both are 0, to -1 when local is at least remote, and to 1 otherwise. For
     * example, 0/0 gives 0, 5/5 gives -1, 3/5 gives 1 and 0/2 gives 1.
     */
    @Override
    public VersionSelection compareVersions(Context context, String currentVersion, VersionSource checker) {
        VersionSelection selection = new VersionSelection();
        selection.localVersion = checker.getLocalVersion(context,currentVersion);
        selection.remoteVersion = checker.getRemoteVersion(context,currentVersion,true);
        int localVersion = selection.localVersion;
        int remoteVersion = selection.remoteVersion;
        // A local 0 with a non-zero remote falls through to the comparison below, so local 0
        // against remote -1 gives -1.
        if (localVersion == 0) {
            if (remoteVersion == 0) {
                selection.choice = 0;
                return selection;
            }
        }
        if (localVersion >= remoteVersion) {
            selection.choice = -1;
            return selection;
        }
        selection.choice = 1;
        return selection;
    }

    @Override
    public File getCacheFile(FileEntry info) {
        return null;
    }

    /**
     * Ignores result and returns an already completed Task holding Boolean.TRUE.
     */
    @Override
    public Task toResultFuture(Object result) {
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public void onBitmapReady(ScreenshotEvent screenshotEvent, Bitmap bitmap) {
    }

    @Override
    public void onTimestampEvent(long jsTimestamp, String buildVersion) {
    }

    /**
     * Only "features" is required; getJSONObject throws JSONException when it is missing or not an
     * object. Every other key falls back to a default: reports on, ANRs and build ids off, cache
     * 3600 s, 10.0 uploads per minute, backoff base 1.2, step 60 s and 8 custom exception events.
     */
    @Override
    public SampleRecord parse(TimeProvider timeProvider, JSONObject jsonObject) throws JSONException {
        JSONObject features = jsonObject.getJSONObject("features");
        boolean collectReports = features.optBoolean("collect_reports", true);
        boolean collectAnrs = features.optBoolean("collect_anrs", false);
        boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
        FeatureFlags featureFlags = new FeatureFlags(collectReports, collectAnrs, collectBuildIds);
        jsonObject.optInt("settings_version", 0);
        int cacheDuration = jsonObject.optInt("cache_duration", 3600);
        double uploadRate = jsonObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = jsonObject.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStepSeconds = jsonObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionSettings sessionSettings;
        // A missing "session" key yields the same default of 8, read from an empty object; a
        // "session" value that is not an object throws JSONException.
        if (jsonObject.has("session")) {
            int maxCustomExceptionEvents = jsonObject.getJSONObject("session").optInt("max_custom_exception_events", 8);
            sessionSettings = new SessionSettings(maxCustomExceptionEvents);
        } else {
            int maxCustomExceptionEvents = new JSONObject().optInt("max_custom_exception_events", 8);
            sessionSettings = new SessionSettings(maxCustomExceptionEvents);
        }
        long expiresAt;
        if (jsonObject.has("expires_at")) {
            // optLong returns 0 when the value cannot be read as a number.
            expiresAt = jsonObject.optLong("expires_at");
        } else {
            // Without an explicit expiry the settings stay valid for cache_duration seconds.
            timeProvider.getClass();
            // The getClass() call above makes a null timeProvider fail with NullPointerException,
            // while the time itself comes from System.currentTimeMillis. With the default of 3600,
            // expiresAt is now plus 3,600,000 ms; widening to long before multiplying avoids int
            // overflow for large durations.
            long cacheSeconds = cacheDuration;
            expiresAt = cacheSeconds * 1000L + System.currentTimeMillis();
        }
        return new SampleRecord(expiresAt, sessionSettings, featureFlags, uploadRate, backoffBase, backoffStepSeconds);
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public Object construct() {
        // Type 25 gives an ArrayDeque and 26 a ConcurrentHashMap. Any other type, including 20,
        // gets a LinkedTreeMap.
        switch (this.type) {
            case 25:
                return new ArrayDeque();
            case 26:
                return new ConcurrentHashMap();
            default:
                return new LinkedTreeMap(true);
        }
    }
}
