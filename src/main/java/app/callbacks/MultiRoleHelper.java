/*
 * Bundles many unrelated callback and helper roles into one final class, and the constructor used
 * decides which role an instance plays: Retrofit call adaptation and Gson body conversion, OkHttp
 * WebSocket upgrade handling, Sentry diagnostic logging, RecyclerView child bounds checks, a
 * grouped linked map, bottom-sheet window inset handling, GservicesCache lookups, measurement
 * command dispatch and more. Each instance carries a kind tag and two untyped slots, primary and
 * secondary, and every method casts those slots to the types its role needs. The grouped map
 * methods share one circular list behind a head sentinel in primary and a key-to-node HashMap in
 * secondary. put appends at the tail, get moves an entry next to the head, and removeLast takes
 * values from the tail. The two bounds methods refill a single shared BoundFlags object before
 * each test, so overlapping calls on one instance would overwrite each other's bounds.
 */
package app.callbacks;

import android.animation.Animator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.graphics.Insets;
import androidx.core.os.CancellationSignal;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.google.android.gms.common.internal.Preconditions;
import com.qualevio.participant.common.MultiRoleHolder;
import com.google.android.gms.internal.measurement.GservicesCache;
import com.google.android.gms.internal.measurement.GservicesObserver;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.internal.ViewUtils;
import com.google.android.play.core.appupdate.internal.ServiceConnectionManager;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.qualevio.participant.R;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.util.Objects;
import okhttp3.internal.Util;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.ws.WebSocketExtensions;
import materialinternal.BottomSheetBehavior;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.internal.ProgressionUtilKt;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Each interface serves one role only. Calling a method on an instance built for another role
 * casts primary or secondary to a type they don't hold and fails with ClassCastException, or with
 * NullPointerException when the slot is null.
 */
public final class MultiRoleHelper implements retrofit2.CallAdapter, retrofit2.Converter, SuccessContinuation,
        Downsampler.DecodeCallbacks, OnApplyWindowInsetsListener, CancellationSignal.OnCancelListener,
        ILogger, OnCompleteListener, okhttp3.Callback {
    /**
     * Created lazily by getInstance with kind 0, which takes the default branch of the int
     * constructor and gets two CopyOnWriteArraySets. The field is volatile so the unlocked read in
     * getInstance sees a fully built object.
     */
    public static volatile MultiRoleHelper instance;
    /**
     * Role tag set by every constructor. Only toString branches on it: 6 prints the grouped map
     * and 7 prints the insets pair.
     */
    public final int kind;
    /**
     * First untyped slot. Its type depends on the role, for example the head sentinel for the
     * grouped map, SentryOptions for logging, or the RealWebSocket for the WebSocket callbacks.
     */
    public Object primary;
    /**
     * Second untyped slot, read together with primary: the key-to-node HashMap, the wrapped
     * ILogger, the Request, the shared BoundFlags and so on.
     */
    public Object secondary;
    /** Kind 18 (StudyTaskActivity's binding): the button and the text. */
    public Object button;
    public Object text;

    /**
     * Sets only kind and leaves both slots null, so any method that casts and dereferences them
     * throws until they are filled.
     */
    public MultiRoleHelper(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Double-checked locking. The first unlocked read skips the lock once instance is set, and the
     * second read under the class lock stops two racing threads from each creating an instance.
     */
    public static MultiRoleHelper getInstance() {
        if (instance == null) {
            synchronized (MultiRoleHelper.class) {
                if (instance == null) {
                    MultiRoleHelper helper = new MultiRoleHelper(0);
                    instance = helper;
                    return helper;
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Runs when a tracked task finishes, whatever its outcome, and drops that task's completion
     * source from the manager's pending set. The removal happens under manager.lock, so it is
     * serialized with other code that holds that lock.
     */
    @Override
    public void onComplete(Task task) {
        ServiceConnectionManager manager = (ServiceConnectionManager) primary;
        TaskCompletionSource source = (TaskCompletionSource) secondary;
        synchronized (manager.lock) {
            manager.pendingTaskSources.remove(source);
        }
    }

    /**
     * When secondary holds a callback executor, the call is wrapped so its results are delivered
     * through that executor. With null, the call is returned unchanged.
     */
    @Override
    public Object adapt(retrofit2.Call call) {
        Executor executor = (Executor) secondary;
        if (executor != null) {
            return new retrofit2.ExecutorCallbackCall(executor, call);
        }
        return call;
    }

    /**
     * Cancellation ends the animator in primary at once, jumping it to its end values. It logs
     * only when verbose logging is enabled for the FragmentManager tag.
     */
    @Override
    public void onCancel() {
        ((Animator) this.primary).end();
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation " + ((lifecycle.EffectsOperation) this.secondary) + " has been canceled.");
        }
    }

    /**
     * Drops the message when secondary holds no delegate logger or when isEnabled rejects the
     * level. Otherwise it forwards the message and its format arguments unchanged.
     */
    @Override
    public void log(SentryLevel level, String message, Object... args) {
        if (((ILogger) secondary) == null || !isEnabled(level)) {
            return;
        }
        ((ILogger) secondary).log(level, message, args);
    }

    /**
     * Scans children from fromIndex toward toIndex, excluding toIndex, in steps of +1 or -1. The
     * first child whose bounds satisfy preferredBoundsFlags is returned at once; otherwise the
     * last child that satisfied acceptableBoundsFlags is returned. Example: scanning 0 to 3 with
     * no preferred match and children 0 and 2 acceptable returns child 2. Equal indices return
     * null.
     */
    public View findTargetView(int fromIndex, int toIndex, int preferredBoundsFlags, int acceptableBoundsFlags) {
        recyclerviewinternal.ViewBoundsCheckCallback callback = (recyclerviewinternal.ViewBoundsCheckCallback) primary;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        // A reverse scan from 5 to 1 checks children 5, 4, 3 and 2.
        while (fromIndex != toIndex) {
            View child = callback.getChildAt(fromIndex);
            int childStart = callback.getChildStart(child);
            int childEnd = callback.getChildEnd(child);
            // The single shared flags object is refilled for every child, so all four bounds must
            // be set before each boundsMatch() call. A flags value of zero skips that test entirely.
            recyclerviewinternal.BoundFlags boundFlags = (recyclerviewinternal.BoundFlags) secondary;
            boundFlags.rvStart = parentStart;
            boundFlags.rvEnd = parentEnd;
            boundFlags.childStart = childStart;
            boundFlags.childEnd = childEnd;
            if (preferredBoundsFlags != 0) {
                boundFlags.flags = preferredBoundsFlags;
                if (boundFlags.boundsMatch()) {
                    return child;
                }
            }
            if (acceptableBoundsFlags != 0) {
                boundFlags.flags = acceptableBoundsFlags;
                if (boundFlags.boundsMatch()) {
                    // Later acceptable children overwrite earlier ones, so the fallback is the
                    // acceptable child closest to toIndex.
                    view = child;
                }
            }
            fromIndex += step;
        }
        return view;
    }

    /**
     * Decodes a response body into a value with the TypeAdapter in secondary. The reader is built
     * once per body and cached in body.reader. It uses the content type's charset parameter when
     * that names a charset Java can load, and UTF-8 otherwise.
     */
    @Override
    public Object convert(Object value) throws IOException {
        okhttpinternal.ResponseBody body = (okhttpinternal.ResponseBody) value;
        okhttp3.ResponseBody.BomAwareReader reader = body.reader;
        if (reader == null) {
            okio.BufferedSource source = body.source();
            okhttpinternal.MediaType contentType = body.contentType();
            Charset charset = Charsets.UTF_8;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charset, "defaultValue");
            if (contentType != null) {
                // Parameters are stored as name/value pairs.
                String[] parameters = contentType.parameterNamesAndValues;
                // Last even index that fits in the array, so the loop visits only name slots.
                // Example: four entries give last 2, and the names at 0 and 2 are checked. An
                // empty array gives -1, and the search is skipped.
                int last = ProgressionUtilKt.getProgressionLastElement(0, parameters.length - 1, 2);
                String charsetName;
                search: {
                    if (last >= 0) {
                        int index = 0;
                        while (true) {
                            // Names are compared ignoring case, so CHARSET also matches. The value
                            // sits in the next slot.
                            if (StringsKt.equals(parameters[index], "charset", true)) {
                                index++;
                                charsetName = parameters[index];
                                break search;
                            }
                            if (index == last) {
                                break;
                            }
                            index += 2;
                        }
                    }
                    charsetName = null;
                }
                if (charsetName != null) {
                    // Charset.forName throws IllegalArgumentException, including its
                    // unsupported-charset subclass, for names it can't use. Catching it leaves the
                    // UTF-8 default in place.
                    try {
                        charset = Charset.forName(charsetName);
                    } catch (IllegalArgumentException ignored) {}
                }
                if (charset == null) {
                    charset = Charsets.UTF_8;
                }
            } else {
                charset = Charsets.UTF_8;
            }
            // Stored on the body so a second conversion of the same body reuses this reader
            // instead of wrapping the source again.
            reader = new okhttp3.ResponseBody.BomAwareReader(source, charset);
            body.reader = reader;
        }
        ((Gson) this.primary).getClass();
        JsonReader jsonReader = new JsonReader(reader);
        // Strict mode rejects non-standard JSON such as unquoted names or single-quoted strings.
        jsonReader.setLenient(false);
        Object result;
        try {
            result = ((TypeAdapter) secondary).read(jsonReader);
            // Anything left after the first value, such as a second object, fails the conversion
            // instead of being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed whether reading succeeded or threw, so its source is released on
            // both paths.
            body.close();
        }
        return result;
    }

    @Override
    public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
        if (((ILogger) secondary) == null || !isEnabled(level)) {
            return;
        }
        ((ILogger) secondary).log(level, throwable, message, args);
    }

    @Override
    public void log(SentryLevel level, String message, Throwable throwable) {
        if (((ILogger) secondary) == null || !isEnabled(level)) {
            return;
        }
        ((ILogger) secondary).log(level, message, throwable);
    }

    /**
     * A failed connect or upgrade call reports the IOException to the WebSocket in primary with a
     * null response, since none arrived.
     */
    @Override
    public void onFailure(okhttp3.Call call, IOException exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        ((okhttpinternal.RealWebSocket) primary).failWebSocket(exception, null);
    }

    /**
     * Level filter shared by all three log overloads. A message passes only when debug mode is on
     * and its level is at or above the diagnostic level. Example: with diagnostic level WARNING,
     * ERROR passes and INFO is dropped. A null level never passes.
     */
    @Override
    public boolean isEnabled(SentryLevel level) {
        SentryOptions options = (SentryOptions) this.primary;
        SentryLevel diagnosticLevel = options.getDiagnosticLevel();
        if (level == null) {
            return false;
        }
        return options.isDebug() && level.ordinal() >= diagnosticLevel.ordinal();
    }

    /**
     * Completes the WebSocket handshake. It checks the upgrade response, takes the exchange's
     * streams, parses Sec-WebSocket-Extensions, stores the result on the socket, closes with 1010
     * if the negotiation is rejected, and then starts reading. If the upgrade check throws, the
     * exchange is marked failed, the socket fails with this response, and the response is closed.
     */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        Exchange exchange = response.exchange();
        okhttp3.internal.ws.RealWebSocket.Streams streams;
        try {
            ((okhttpinternal.RealWebSocket) this.primary).checkUpgradeSuccess(response, exchange);
            streams = exchange.newWebSocketStreams();
        } catch (IOException e) {
            if (exchange != null) {
                exchange.webSocketUpgradeFailed();
            }
            ((okhttpinternal.RealWebSocket) this.primary).failWebSocket(e, response);
            Util.closeQuietly(response);
            return;
        }
        okhttp3.Headers headers = response.headers();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(headers, "responseHeaders");
        int size = headers.size();
        boolean perMessageDeflate = false;
        boolean clientNoContextTakeover = false;
        boolean serverNoContextTakeover = false;
        boolean unexpectedValues = false;
        Integer clientMaxWindowBits = null;
        Integer serverMaxWindowBits = null;
        // Parse the permessage-deflate parameters the server sent back.
        for (int i = 0; i < size; i++) {
            if (headers.name(i).equalsIgnoreCase("Sec-WebSocket-Extensions")) {
                String header = headers.value(i);
                int pos = 0;
                while (pos < header.length()) {
                    // Each extension ends at the next comma, and its token ends at the first
                    // semicolon inside it. pos then moves past that semicolon to the parameters.
                    int extensionEnd = Util.delimiterOffset(header, ',', pos, header.length());
                    int extensionTokenEnd = Util.delimiterOffset(header, ';', pos, extensionEnd);
                    String extensionToken = Util.trimSubstring(header, pos, extensionTokenEnd);
                    pos = extensionTokenEnd + 1;
                    if (extensionToken.equalsIgnoreCase("permessage-deflate")) {
                        // A second permessage-deflate offer in the same response is flagged as
                        // unexpected.
                        if (perMessageDeflate) {
                            unexpectedValues = true;
                        }
                        // Parameters run from pos to the extension's end, each up to the next
                        // semicolon, and are split at their first equals sign. A parameter with no
                        // equals sign gets a null value.
                        while (pos < extensionEnd) {
                            int parameterEnd = Util.delimiterOffset(header, ';', pos, extensionEnd);
                            int equals = Util.delimiterOffset(header, '=', pos, parameterEnd);
                            String name = Util.trimSubstring(header, pos, equals);
                            String value;
                            if (equals < parameterEnd) {
                                equals++;
                                value = Util.trimSubstring(header, equals, parameterEnd);
                                // One pair of surrounding double quotes is removed. Example: a
                                // quoted 10 for server_max_window_bits yields 10.
                                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                                    value = value.substring(1, value.length() - 1);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                                }
                            } else {
                                value = null;
                            }
                            pos = parameterEnd + 1;
                            if (name.equalsIgnoreCase("client_max_window_bits")) {
                                if (clientMaxWindowBits != null) {
                                    unexpectedValues = true;
                                }
                                if (value != null) {
                                    clientMaxWindowBits = StringsKt.toIntOrNull(value);
                                } else {
                                    clientMaxWindowBits = null;
                                }
                                // A window-bits value that is missing or that toIntOrNull turns into
                                // null does not continue. It falls through to the unexpected
                                // marker below.
                                if (clientMaxWindowBits != null) {
                                    continue;
                                }
                            } else {
                                // The no-context-takeover flags take no value. A value or a repeat
                                // marks the response unexpected, but the flag is still set.
                                if (name.equalsIgnoreCase("client_no_context_takeover")) {
                                    if (clientNoContextTakeover) {
                                        unexpectedValues = true;
                                    }
                                    if (value != null) {
                                        unexpectedValues = true;
                                    }
                                    clientNoContextTakeover = true;
                                    continue;
                                }
                                if (name.equalsIgnoreCase("server_max_window_bits")) {
                                    if (serverMaxWindowBits != null) {
                                        unexpectedValues = true;
                                    }
                                    if (value != null) {
                                        serverMaxWindowBits = StringsKt.toIntOrNull(value);
                                    } else {
                                        serverMaxWindowBits = null;
                                    }
                                    if (serverMaxWindowBits != null) {
                                        continue;
                                    }
                                } else if (name.equalsIgnoreCase("server_no_context_takeover")) {
                                    if (serverNoContextTakeover) {
                                        unexpectedValues = true;
                                    }
                                    if (value != null) {
                                        unexpectedValues = true;
                                    }
                                    serverNoContextTakeover = true;
                                    continue;
                                }
                            }
                            // Reached by unknown parameter names and by window-bits values that
                            // are missing or did not parse.
                            unexpectedValues = true;
                        }
                        // Set only after the parameters are read, so the repeat check above fires
                        // only for a later permessage-deflate extension.
                        perMessageDeflate = true;
                        continue;
                    }
                    // Any extension token other than permessage-deflate is unexpected.
                    unexpectedValues = true;
                }
            }
        }
        WebSocketExtensions extensions = new WebSocketExtensions(perMessageDeflate, clientMaxWindowBits, clientNoContextTakeover,
                serverMaxWindowBits, serverNoContextTakeover, unexpectedValues);
        ((okhttpinternal.RealWebSocket) this.primary).extensions = extensions;
        // The socket is closed with code 1010 in three cases: something unexpected was seen, the
        // server sent any client_max_window_bits value, or server_max_window_bits lies outside 8
        // to 15. Example: server_max_window_bits=9 alone passes, while 16 causes the close.
        if (unexpectedValues || (clientMaxWindowBits != null
                || serverMaxWindowBits != null && !new IntRange(8, 15).contains(serverMaxWindowBits))) {
            okhttpinternal.RealWebSocket webSocket = (okhttpinternal.RealWebSocket) this.primary;
            synchronized (webSocket) {
                // Pending queued messages and closes are discarded before close is called, and
                // both steps run under the socket's monitor.
                webSocket.messageAndCloseQueue.clear();
                webSocket.close(1010, "unexpected Sec-WebSocket-Extensions in response header");
            }
        }
        try {
            // The reader and writer are set up even when a 1010 close was started above. The name
            // joins OkHttp's name with the redacted URL of the request in secondary.
            String name = Util.okHttpName + " WebSocket " + ((okhttp3.Request) this.secondary).url().redact();
            okhttpinternal.RealWebSocket webSocket = (okhttpinternal.RealWebSocket) this.primary;
            webSocket.initReaderAndWriter(name, streams);
            okhttpinternal.RealWebSocket openedWebSocket = (okhttpinternal.RealWebSocket) this.primary;
            // Order matters here. Streams are attached first, the listener's onOpen(...) is notified
            // next, and loopReader() runs last. Any exception is reported with a null response.
            openedWebSocket.listener.onOpen(openedWebSocket, response);
            ((okhttpinternal.RealWebSocket) this.primary).loopReader();
        } catch (Exception e) {
            ((okhttpinternal.RealWebSocket) this.primary).failWebSocket(e, null);
        }
    }

    /**
     * Moves the entry of the specified key to the head of the list and returns its most recently
     * added value, or null if no value exists.
     *
     * @param key Key of the value to be removed.
     * @return The removed value, or null if no such value exists.
     */
    public Object get(glideinternal.Poolable key) {
        // On a miss, a fresh node is registered and moved to the head, so an empty entry stays in
        // the list. removeLast later unlinks it when it finds no values there.
        HashMap keysToNodes = (HashMap) this.secondary;
        glideinternal.LinkedEntry node = (glideinternal.LinkedEntry) keysToNodes.get(key);
        if (node == null) {
            node = new glideinternal.LinkedEntry(key);
            keysToNodes.put(key, node);
        } else {
            // The stored node keeps its original key, so offer() is applied to the incoming duplicate
            // key.
            key.offer();
        }

        makeHead(node);

        // Removes and returns the newest value. A key holding [a, b] gives b now and a on the next
        // get.
        return removeLastValue(node);
    }

    /**
     * Loads bytes lazily from the Callable in secondary on first use and caches them in primary.
     * Exceptions from the Callable propagate. A null load is not cached, so the Callable runs
     * again next time, and callers get an empty array instead of null.
     */
    public byte[] getBytes() throws Exception {
        if (((byte[]) this.primary) == null && ((Callable) this.secondary) != null) {
            this.primary = (byte[]) ((Callable) this.secondary).call();
        }
        return ((byte[]) this.primary) == null ? new byte[0] : (byte[]) this.primary;
    }

    /**
     * Applies window insets to a bottom sheet. The top system-bar inset is always stored. Padding
     * on a side is rebuilt from the initial padding in secondary only when the behavior asks for
     * it, and margins are replaced by the raw system-bar insets. Example: in RTL with initial
     * start 16, end 8 and a left inset of 24, the left padding becomes 8 + 24 = 32.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ViewUtils.RelativePadding initialPadding = (ViewUtils.RelativePadding) this.secondary;
        materialinternal.BottomSheetInsetsListener listener = (materialinternal.BottomSheetInsetsListener) this.primary;
        listener.getClass();
        Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets mandatoryGestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
        ((BottomSheetBehavior) listener.behavior).insetTop = systemBarInsets.top;
        boolean isRtl = ViewUtils.isLayoutRtl(v);
        boolean paddingBottomSystemWindowInsets = ((BottomSheetBehavior) listener.behavior).paddingBottomSystemWindowInsets;
        int paddingLeft = v.getPaddingLeft();
        int paddingBottom = v.getPaddingBottom();
        int paddingRight = v.getPaddingRight();
        if (paddingBottomSystemWindowInsets) {
            int insetBottom = insets.getSystemWindowInsetBottom();
            ((BottomSheetBehavior) listener.behavior).insetBottom = insetBottom;
            // Bottom padding is rebuilt from the initial value on every pass, so repeated inset
            // dispatches don't add up. Example: an inset of 48 over an initial 0 gives 48.
            paddingBottom = insetBottom + initialPadding.bottom;
        }
        if (((BottomSheetBehavior) listener.behavior).paddingLeftSystemWindowInsets) {
            paddingLeft = (isRtl ? initialPadding.end : initialPadding.start) + systemBarInsets.left;
        }
        if (((BottomSheetBehavior) listener.behavior).paddingRightSystemWindowInsets) {
            paddingRight = (isRtl ? initialPadding.start : initialPadding.end) + systemBarInsets.right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        int changed = 0;
        if (((BottomSheetBehavior) listener.behavior).marginLeftSystemWindowInsets && marginLayoutParams.leftMargin != systemBarInsets.left) {
            marginLayoutParams.leftMargin = systemBarInsets.left;
            changed = 1;
        }
        if (((BottomSheetBehavior) listener.behavior).marginRightSystemWindowInsets && marginLayoutParams.rightMargin != systemBarInsets.right) {
            marginLayoutParams.rightMargin = systemBarInsets.right;
            changed = 1;
        }
        if (((BottomSheetBehavior) listener.behavior).marginTopSystemWindowInsets && marginLayoutParams.topMargin != systemBarInsets.top) {
            marginLayoutParams.topMargin = systemBarInsets.top;
            changed = 1;
        }
        // Layout params are set only when a margin actually changed, which avoids requesting a new
        // layout on every inset pass.
        if (changed != 0) {
            v.setLayoutParams(marginLayoutParams);
        }
        v.setPadding(paddingLeft, v.getPaddingTop(), paddingRight, paddingBottom);
        if (listener.shouldHandleGestureInsets) {
            ((BottomSheetBehavior) listener.behavior).gestureInsetBottom = mandatoryGestureInsets.bottom;
        }
        // The behaviour is told to update only when a bottom or gesture inset was just stored.
        if (paddingBottomSystemWindowInsets || listener.shouldHandleGestureInsets) {
            ((BottomSheetBehavior) listener.behavior).updatePeekHeight();
        }
        // The insets are returned without being consumed, so they still reach whatever is
        // dispatched after this listener.
        return insets;
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap resource) {
        // Called after decoding. If the wrapped stream in secondary recorded an IOException while
        // it was read, the decoded bitmap is discarded and that exception surfaces.
        try {
            ExceptionPassthroughInputStream stream = (ExceptionPassthroughInputStream) this.secondary;
            IOException exception = stream.getException();
            if (exception != null) {
                // The bitmap is put back into the pool before the stored IOException is rethrown.
                if (resource != null) {
                    bitmapPool.put(resource);
                }
                throw exception;
            }
        } catch (Throwable x) {
            // rethrow never returns. The throw in front only gives the catch block an end, and the
            // caught Throwable itself, checked or not, is what reaches the caller.
            throw rethrow(x);
        }
    }

    /**
     * Looks up a string resource by name in the package held in secondary. getIdentifier returns 0
     * for an unknown name, and that becomes null instead of an exception.
     */
    public String getStringResource(String name) {
        String value;
        Resources resources = (Resources) this.primary;
        int identifier = resources.getIdentifier(name, "string", (String) this.secondary);
        if (identifier == 0) {
            value = null;
        } else {
            value = resources.getString(identifier);
        }
        return value;
    }

    /**
     * Checks one view against the parent's bounds with a fixed flags mask. It refills the same
     * shared BoundFlags object that findTargetView uses.
     */
    public boolean isViewWithinBounds(View view) {
        recyclerviewinternal.ViewBoundsCheckCallback callback = (recyclerviewinternal.ViewBoundsCheckCallback) primary;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int childStart = callback.getChildStart(view);
        int childEnd = callback.getChildEnd(view);
        recyclerviewinternal.BoundFlags boundFlags = (recyclerviewinternal.BoundFlags) secondary;
        boundFlags.rvStart = parentStart;
        boundFlags.rvEnd = parentEnd;
        boundFlags.childStart = childStart;
        boundFlags.childEnd = childEnd;
        boundFlags.flags = 24579;
        return boundFlags.boundsMatch();
    }

    /**
     * Reads a properties file at the path in primary. A missing, non-regular or unreadable file
     * returns null without logging. An IOException while reading is logged at ERROR through the
     * logger in secondary and also returns null.
     */
    public Properties loadProperties() {
        String file = (String)this.primary;
        Properties properties;
        try {
            File propertiesFile = new File(file);
            if (!propertiesFile.isFile() || !propertiesFile.canRead()) {
                return null;
            }
            // try-with-resources closes the stream even if load throws.
            try (final InputStream inputStream = new BufferedInputStream(new FileInputStream(propertiesFile))) {
                properties = new Properties();
                properties.load(inputStream);
            }
            return properties;
        } catch (IOException e) {
            SentryLevel level = SentryLevel.ERROR;
            String[] args = new String[1];
            args[0] = file;
            ((ILogger)this.secondary).log(level, e, "Failed to load Sentry configuration from file: %s", args);
            return null;
        }
    }

    /**
     * The response type this adapter reports, held in primary.
     */
    @Override
    public Type responseType() {
        return (Type) primary;
    }

    /**
     * Adds a value under key. A new key's node is linked just before the head sentinel, which is
     * the tail. An existing key keeps its node and its position, and the duplicate key object
     * passed in is offered back.
     */
    public void put(glideinternal.Poolable key, Object value) {
        HashMap keysToNodes = (HashMap) this.secondary;
        glideinternal.LinkedEntry node = (glideinternal.LinkedEntry) keysToNodes.get(key);
        if (node == null) {
            node = new glideinternal.LinkedEntry(key);
            // The node is self-linked first, then placed between the current last node (head.prev)
            // and head, so new keys go to the end of the list.
            node.next = node;
            node.prev = node;
            glideinternal.LinkedEntry head = (glideinternal.LinkedEntry) primary;
            node.prev = head.prev;
            node.next = head;
            updateEntry(node);
            keysToNodes.put(key, node);
        } else {
            key.offer();
        }
        // The values list is created lazily. A key may hold several values, and removeLastValue returns
        // them newest first.
        if (node.values == null) {
            node.values = new ArrayList();
        }
        node.values.add(value);
    }

    /**
     * Continuation that runs after the crash settings load. When settings are present, it marks
     * the controller started, chains the unsent-reports task on the executor in primary, and
     * completes unsentReportsHandled. trySetResult does nothing if that source has already
     * finished.
     */
    @Override
    public Task then(Object object) {
        Task task;
        crashlyticsinternal.Settings settings = (crashlyticsinternal.Settings) object;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            // Both branches return Tasks.forResult(null). Only the non-null branch starts the queued work
            // and completes unsentReportsHandled.
            task = Tasks.forResult(null);
        } else {
            crashlyticsinternal.ControllerProvider provider = (crashlyticsinternal.ControllerProvider)this.secondary;
            crashlyticsinternal.CrashReportController.markStarted((crashlyticsinternal.CrashReportController)((com.qualevio.participant.common.ValueHolder)provider.holder).value);
            com.qualevio.participant.common.ValueHolder controllerHolder = (com.qualevio.participant.common.ValueHolder)provider.holder;
            ((crashlyticsinternal.CrashReportController)controllerHolder.value).unsentReports.onSuccessTask((Executor)this.primary, null);
            ((crashlyticsinternal.CrashReportController)controllerHolder.value).unsentReportsHandled.trySetResult(null);
            task = Tasks.forResult(null);
        }
        return task;
    }

    @Override
    public String toString() {
        // Kind 6 prints each entry's key and value count, for example GroupedLinkedMap( {a:2},
        // {b:0} ). Kind 7 prints the two insets. Other kinds fall back to Object.toString.
        switch(this.kind) {
            case 6:
                StringBuilder sb = new StringBuilder();
                sb.append("GroupedLinkedMap( ");
                glideinternal.LinkedEntry head = (glideinternal.LinkedEntry)primary;
                boolean printed = false;
                // head is a sentinel of a circular list. The walk follows next from head until it
                // returns to head. An entry with key k holding two values prints as {k:2}.
                for (glideinternal.LinkedEntry entry = head.next; !entry.equals(head); entry = entry.next) {
                    sb.append('{');
                    sb.append(entry.key);
                    sb.append(':');
                    ArrayList<Object> objects = entry.values;
                    sb.append(objects != null ? objects.size() : 0);
                    sb.append("}, ");
                    printed = true;
                }
                // Removes the trailing comma and space after the last entry. An empty map prints
                // GroupedLinkedMap followed by an opening parenthesis, two spaces and a closing
                // parenthesis.
                if (printed){
                    sb.delete(sb.length() - 2, sb.length());
                }
                return sb.append(" )").toString();
            case 7:
                return "Bounds{lower=" + ((Insets) primary) + " upper=" + ((Insets) secondary) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void onObtainBounds() {
        // Once the bounds are read, the mark limit is raised to the size of the current buffer
        // under the stream's lock, so bytes already buffered stay within the marked range.
        glideinternal.RecyclableBufferedInputStream stream = (glideinternal.RecyclableBufferedInputStream) primary;
        synchronized (stream) {
            stream.marklimit = stream.buf.length;
        }
    }

    /**
     * Walks the list from its tail and removes the most recently added value of the first entry
     * that holds one; entries without values are unlinked and their keys released.
     *
     * @return The removed value, or null if no value exists.
     */
    public Object removeLast() {
        glideinternal.LinkedEntry head = (glideinternal.LinkedEntry) primary;
        // The walk goes backwards via prev, starting from the end where put appends and away from
        // the entries that get moved to the front.
        for (glideinternal.LinkedEntry entry = head.prev; !entry.equals(head); entry = entry.prev) {
            // Only the newest value of an entry is taken, and the rest stay for later calls.
            Object removed = removeLastValue(entry);
            if (removed != null) {
                return removed;
            }
            // An entry with no values left is unlinked, dropped from the map, and its key released
            // with offer(). The walk then continues to the previous entry.
            entry.prev.next = entry.next;
            entry.next.prev = entry.prev;
            HashMap keysToNodes = (HashMap) this.secondary;
            keysToNodes.remove(entry.key);
            ((glideinternal.Poolable) entry.key).offer();
        }
        return null;
    }

    /**
     * Evaluates a value within a scope. Commands are dispatched by name through the map that
     * indexEntries fills, and any other value is returned as it is. The call argument must be
     * non-null.
     */
    public com.google.android.gms.internal.measurement.Value resolveValue(com.google.android.gms.internal.measurement.CommandScope call, com.google.android.gms.internal.measurement.Value value) {

        com.google.android.gms.internal.measurement.CommandChecks.checkNotNull(call);
        // Values other than a Command pass through unchanged. A command name with no registered handler
        // goes to the handler in secondary.
        if (value instanceof com.google.android.gms.internal.measurement.Command) {
            com.google.android.gms.internal.measurement.Command command = (com.google.android.gms.internal.measurement.Command) value;
            ArrayList arguments = command.args;
            HashMap handlers = (HashMap) this.primary;
            String name = command.name;
            com.google.android.gms.internal.measurement.CommandHandler handler = handlers.containsKey(name)
                    ? (com.google.android.gms.internal.measurement.CommandHandler) handlers.get(name)
                    : (com.google.android.gms.internal.measurement.CommandHandler) this.secondary;

            value = handler.handle(name, call, arguments);

        }

        return value;
    }

    /**
     * Reads a string setting for the key in secondary through the content resolver of the context
     * held in primary's holder. Results are cached process-wide in GservicesCache, including null
     * for keys known to be absent.
     */
    public Object getGservicesValue() {
        MultiRoleHolder holder = (MultiRoleHolder) this.primary;
        String key = (String) this.secondary;
        ContentResolver contentResolver = ((Context) holder.e).getContentResolver();
        String result;
        Object version;
        // All shared cache state in GservicesCache is read and written only while holding its class lock.
        synchronized (GservicesCache.class) {
            HashMap cache = GservicesCache.stringCache;
            result = null;
            // On first use, builds the string cache and registers a content observer on the
            // settings URI, covering its descendants too.
            if (cache == null) {
                GservicesCache.invalidateCache.set(false);
                GservicesCache.stringCache = new HashMap<>(16, 1.0F);
                GservicesCache.version = new Object();
                GservicesCache.preloaded = false;
                contentResolver.registerContentObserver(GservicesCache.CONTENT_URI, true, new GservicesObserver(null, 0));
            } else if (GservicesCache.invalidateCache.getAndSet(false)) {
                GservicesCache.stringCache.clear();
                GservicesCache.booleanCache.clear();
                GservicesCache.intCache.clear();
                GservicesCache.longCache.clear();
                GservicesCache.floatCache.clear();
                GservicesCache.version = new Object();
                GservicesCache.preloaded = false;
            }
            // The version is captured here so that a value fetched outside the lock below is
            // stored only if no invalidation happened in between.
            version = GservicesCache.version;
            // A cached null counts as a hit, so a key known to be absent returns null without a
            // new query.
            if (GservicesCache.stringCache.containsKey(key)) {
                String cached = (String) GservicesCache.stringCache.get(key);
                if (cached != null) {
                    result = cached;
                }
                return result;
            }
            String[] prefixes = GservicesCache.preloadedPrefixes;
            // Keys under a preloaded prefix are answered only from the bulk load. If the key is
            // still missing after it, null is returned and no single-key query runs.
            for (String prefix : prefixes) {
                if (key.startsWith(prefix)) {
                    // Load all values under the known prefixes at once.
                    if (!GservicesCache.preloaded) {
                        String[] selectionArgs = GservicesCache.preloadedPrefixes;
                        Cursor cursor = contentResolver.query(GservicesCache.CONTENT_PREFIX_URI, null, null, selectionArgs, null);
                        HashMap map;
                        if (cursor == null) {
                            map = null;
                        } else {
                            int count = cursor.getCount();
                            // A capacity equal to the row count with load factor 1.0 holds every
                            // row without rehashing.
                            map = new HashMap<>(count, 1.0F);
                            try {
                                while (cursor.moveToNext()) {
                                    map.put(cursor.getString(0), cursor.getString(1));
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        if (map != null) {
                            if (!map.isEmpty()) {
                                Set keys = map.keySet();
                                // Keys already present in the boolean, int, long or float caches
                                // are not copied into the string cache.
                                keys.removeAll(GservicesCache.booleanCache.keySet());
                                keys.removeAll(GservicesCache.intCache.keySet());
                                keys.removeAll(GservicesCache.longCache.keySet());
                                keys.removeAll(GservicesCache.floatCache.keySet());
                            }
                            if (!map.isEmpty()) {
                                if (GservicesCache.stringCache.isEmpty()) {
                                    // An empty string cache is replaced by the loaded map;
                                    // otherwise the rows are merged into it.
                                    GservicesCache.stringCache = map;
                                } else {
                                    GservicesCache.stringCache.putAll(map);
                                }
                            }
                            // preloaded is set only when the query returned a cursor. A null cursor means
                            // the bulk load is tried again on a later call.
                            GservicesCache.preloaded = true;
                        }
                        if (GservicesCache.stringCache.containsKey(key)) {
                            String cached = (String) GservicesCache.stringCache.get(key);
                            if (cached != null) {
                                result = cached;
                            }
                            return result;
                        }
                    }
                    return result;
                }
            }
        }
        // The single-key query runs outside the lock, so other threads can use the cache while the
        // provider answers.
        Cursor cursor = contentResolver.query(GservicesCache.CONTENT_URI, null, null, new String[]{key}, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            String fetched;
            found: {
                try {
                    // The value comes from column 1 of the first row. With no row, the key is
                    // cached as absent and null is returned.
                    if (cursor.moveToFirst()) {
                        fetched = cursor.getString(1);
                        break found;
                    }
                    synchronized (GservicesCache.class) {
                        if (version == GservicesCache.version) {
                            GservicesCache.stringCache.put(key, null);
                        }
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
            if (fetched != null && fetched.equals(null)) {
                fetched = null;
            }
            synchronized (GservicesCache.class) {
                // The value is stored only if the version is unchanged; otherwise it may predate
                // an invalidation and is dropped.
                if (version == GservicesCache.version) {
                    GservicesCache.stringCache.put(key, fetched);
                }
            }
            if (fetched != null) {
                result = fetched;
            }
        }
        return result;
    }

    /**
     * Registers handler under the string form of each command it lists, in the map in primary that
     * resolveValue reads. A name that is already present is overwritten by the latest handler. The
     * outer loop finishes after a single pass.
     */
    public void indexEntries(com.google.android.gms.internal.measurement.CommandHandler handler) {
        Iterator<com.google.android.gms.internal.measurement.CommandName> iterator =
                ((ArrayList<com.google.android.gms.internal.measurement.CommandName>) handler.commands).iterator();
        while (true) {
            while (iterator.hasNext()) {
                com.google.android.gms.internal.measurement.CommandName entry = iterator.next();
                String name = entry.toString();
                ((HashMap) this.primary).put(name, handler);
            }
            return;
        }
    }

    /**
     * Removes and returns the last value stored in the entry.
     *
     * @param node The entry to take the value from.
     * @return The removed value, or null if no such value exists.
     */
    private Object removeLastValue(glideinternal.LinkedEntry node) {
        Object removed = null;
        int valuesSize = 0;
        // A node whose list was never created counts as empty. Example: values [a, b, c] return c
        // and leave [a, b].
        if(node.values != null) {
            valuesSize = node.values.size();
        }
        if (valuesSize > 0) {
            removed = node.values.remove(valuesSize - 1);
        }
        return removed;
    }

    /** Moves the specified node to the head of the linked list. */
    private void makeHead(glideinternal.LinkedEntry node) {
        // The node is unlinked first so its old neighbours are joined before it is placed right
        // after the head.
        removeEntry(node);
        node.prev = (glideinternal.LinkedEntry) primary;
        // The node is placed right after the head sentinel, the end opposite to where put
        // appends.
        node.next = ((glideinternal.LinkedEntry) primary).next;
        updateEntry(node);
    }

    /** Links the entry in between the neighbours it points at. */
    private void updateEntry(glideinternal.LinkedEntry node) {
        // Both of node's own pointers must already name its neighbours. This step only points
        // those neighbours back at it.
        node.next.prev = node;
        node.prev.next = node;
    }

    /** Removes entry. */
    private void removeEntry(glideinternal.LinkedEntry entry) {
        // The entry's own prev and next are left as they are, so callers must relink it before it
        // is used again.
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    /**
     * Stores the button view and the text view both in the named fields and in the two slots.
     */
    public MultiRoleHelper(ViewGroup group, View view, TextView textView, int kind) {
        this.kind = kind;
        primary = view;
        secondary = textView;
        button = view;
        text = textView;
    }

    /**
     * Fills both slots in the order given.
     */
    public MultiRoleHelper(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Same slots as the constructor above, but with the argument order reversed: the first
     * argument becomes secondary.
     */
    public MultiRoleHelper(Object secondary, Object primary, int kind, boolean unused) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Holds the app's Resources in primary. secondary holds the package name that owns a known
     * string resource, and getStringResource uses that package for its lookups.
     */
    public MultiRoleHelper(Context context) {
        kind = 22;
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        primary = resources;
        secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Holds the file path that loadProperties reads. Nothing is stored in secondary.
     */
    public MultiRoleHelper(String path) {
        kind = 5;
        this.primary = path;
    }

    /**
     * Options must be non-null. The logger may be null, and then every log call is dropped.
     */
    public MultiRoleHelper(SentryOptions options, ILogger logger) {
        kind = 14;
        Objects.requireNonNull(options, "SentryOptions is required.");
        this.primary = options;
        secondary = logger;
    }

    /**
     * Kind 6 sets up an empty grouped map: a head sentinel with no key and an empty key-to-node
     * map. Kind 9 holds an AtomicReference and an ArrayMap. Any other kind gets two
     * CopyOnWriteArraySets.
     */
    public MultiRoleHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                primary = new glideinternal.LinkedEntry(null);
                secondary = new HashMap<>();
                return;
            case 9:
                primary = new AtomicReference<>();
                secondary = new ArrayMap<>();
                return;
            default:
                primary = new CopyOnWriteArraySet<>();
                secondary = new CopyOnWriteArraySet<>();
                return;
        }
    }

    /**
     * Creates the single BoundFlags object that both bounds checks reuse, with no flags set at
     * first.
     */
    public MultiRoleHelper(recyclerviewinternal.ViewBoundsCheckCallback callback) {
        kind = 21;
        this.primary = callback;
        recyclerviewinternal.BoundFlags boundFlags = new recyclerviewinternal.BoundFlags();
        boundFlags.flags = 0;
        secondary = boundFlags;
    }

    /**
     * Only the loader is stored. primary stays null until getBytes fills it.
     */
    public MultiRoleHelper(Callable loader) {
        kind = 15;
        secondary = loader;
    }

    /**
     * Casts the Throwable to the type parameter, which call sites leave inferred as unchecked, so
     * checked exceptions can be thrown without being declared. The method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
