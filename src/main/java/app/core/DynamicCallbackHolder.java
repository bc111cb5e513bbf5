/*
 * Groups several unrelated callback and adapter roles into one class built around two untyped
 * slots, primary and secondary. What the slots hold depends on which constructor or setter filled
 * them. Each method casts the slots to the types it needs, so a holder only works for the role it
 * was built for, and any other use throws ClassCastException. The roles are a Glide DataFetcher
 * callback, listener fan-out for a host screen, a persisted installation JSON file, binding and
 * messaging a recording service, flow collection, a Provider, emoji spans, stack trimming, a
 * ViewPager2 indicator, an OkHttp-to-Retrofit callback bridge and crash marker files.
 */
package app.core;

import app.callbacks.ServiceConnector;
import androidx.recyclerview.widget.RecyclerView;
import io.sentry.util.Objects;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.decode.DecodeJob;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;
import app.flow.FlowCatchWrapper;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.host.ActivityHost;
import app.host.HostScreen;
import app.host.ListenerEntry;
import app.installation.InstallationEntry;
import kotlin.jvm.internal.Intrinsics;
import app.crash.MarkerDirectory;
import app.pager.IndicatorPager;
import app.pager.PageChangeCallback;
import app.pager.PageRecord;
import app.provider.ModuleComponent;
import app.provider.ProviderConfig;
import app.provider.ProviderImpl;
import app.util.KeyedValues;
import app.state.AppInstance;
import app.status.StatusCodes;
import javax.inject.Provider;
import app.taskdetail.TaskPagerAdapter;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.emoji2.text.TypefaceEmojiSpan;
import app.text.SpannableHolder;
import app.text.SpannableProvider;
import app.trace.StackTrimmer;
import app.trace.TrimmingFallback;
import app.util.AppServiceAdapter;

import network.calladapter.Call;
import retrofit2.Callback;
import network.calladapter.FatalErrors;
import retrofit2.Response;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.data.DataFetcher;
import com.qualevio.participant.services.impl.ModeratedVideoRecordingService;

import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.sentry.ILogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicCallbackHolder implements IndicatorPager, DataFetcher.DataCallback, StackTrimmer, SpannableProvider, RtmClientListener, Flow, Provider, okhttp3.Callback {
    /**
     * Counts how many groups of limit items are closed while walking total items, resetting acc at
     * each closed group. Example: total=4, limit=2 closes groups at the second and fourth items
     * and returns 2. Example: total=5, limit=2 ends with acc=1; 1+1 is not over 2, so it also
     * returns 2.
     */
    public static int countBatches(int total, int limit) {
        int batches = 0;
        int acc = 0;

        for (int i = 0; i < total; i++) {
            acc++;

            if (acc == limit) {
                batches++;
                acc = 0;
            } else if (acc > limit) {
                batches++;
                acc = 1;
            }
        }
        // The tail adds one more group only when acc+1 exceeds limit; with limit=1, acc is always
        // 0 here, so the result equals total.
        if (acc + 1 > limit) batches += 1;

        return batches;
    }

    /**
     * Meaning depends on the role; see the constructor that built the holder and the method that
     * casts the slot.
     */
    public Object primary;
    public Object secondary;

    @Override
    public void onLoadFailed(Exception e) {
        DecodeJob job = (DecodeJob) this.primary;
        ModelLoader.LoadData fetchState = (ModelLoader.LoadData) this.secondary;
        // The result is used only if the job is still on the same LoadData this holder was built
        // with; results from a fetch the job has moved past are dropped.
        if (job.currentState != null && job.currentState == fetchState) {
            DecodeJob currentJob = (DecodeJob) this.primary;
            ModelLoader.LoadData currentLoad = (ModelLoader.LoadData) this.secondary;
            currentJob.callback.onFetchFailed(currentJob.dataKey, e, currentLoad.fetcher, currentLoad.fetcher.getDataSource());
        }
    }

    @Override
    public void onDataReady(Object data) {
        DecodeJob job = (DecodeJob) this.primary;
        ModelLoader.LoadData fetchState = (ModelLoader.LoadData) this.secondary;
        if (job.currentState != null && job.currentState == fetchState) {
            DecodeJob currentJob = (DecodeJob) this.primary;
            DiskCacheStrategy registry = currentJob.context.registry;
            ModelLoader.LoadData currentLoad = (ModelLoader.LoadData) this.secondary;
            // Non-null data from a data-cacheable source is parked on the job and the job is
            // rescheduled. Null data, or data from a source that is not cacheable, goes straight
            // to onFetchReady along with the load's source key and the job's data key.
            if (data != null && registry.isDataCacheable(currentLoad.fetcher.getDataSource())) {
                currentJob.value = data;
                currentJob.callback.reschedule();
            } else {
                currentJob.callback.onFetchReady(currentLoad.sourceKey, data, currentLoad.fetcher, currentLoad.fetcher.getDataSource(), currentJob.dataKey);
            }
        }
    }

    /**
     * Holder for the fetch-callback role: primary is the DecodeJob and secondary is the
     * ModelLoader.LoadData it watches.
     */
    public DynamicCallbackHolder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Needs secondary to be a SparseIntArray, which only the kind 19 constructor sets up.
     */
    public void clearSparseArray() {
        ((SparseIntArray) secondary).clear();
    }

    /**
     * The attached host's dispatcher always gets the event with true, whatever onlyRecursive is. After
     * that, when onlyRecursive is set, listener entries that are not recursive are skipped.
     */
    public void dispatchEventA(boolean onlyRecursive) {
        // The host dispatcher is called with true, so it forwards to its own entries without the
        // recursive filter.
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventA(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            // getClass is the loop's only action on each record; it throws NullPointerException
            // for a null record and otherwise changes nothing.
            entry.record.getClass();
        }
    }

    /**
     * Same shape as dispatchEventA: host dispatcher first with true, then a walk over the listener
     * entries.
     */
    public void dispatchEventB(boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventB(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    public void dispatchEventC(boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventC(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    public void dispatchEventE(boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventE(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    /**
     * Forwards the detach to the attached host first, then handles every entry whose record is
     * owned by view. For each such entry it removes that entry from the host screen's dispatcher
     * list and shows content in the record's container.
     */
    public void detachView(ActivityHost view, View content, boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.detachView(view, content, true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;

            PageRecord record = entry.record;
            HostScreen host = (HostScreen) this.primary;
            // Matches by reference, so only a record whose owner is this exact ActivityHost
            // instance is affected.
            if (view == (ActivityHost) record.owner) {
                // Unregister this record's listener entry before attaching the view
                DynamicCallbackHolder dispatcher = host.dispatcher;
                // The list is locked while it is searched. Only the first entry whose record is
                // this record is removed. A CopyOnWriteArrayList iterator walks a snapshot, so
                // this removal does not disturb the outer loop even when it is the same list.
                synchronized ((CopyOnWriteArrayList) dispatcher.secondary) {
                    int size = ((CopyOnWriteArrayList) dispatcher.secondary).size();
                    for (int i = 0; i < size; i++) {
                        if (((ListenerEntry) ((CopyOnWriteArrayList) dispatcher.secondary).get(i)).record == record) {
                            ((CopyOnWriteArrayList) dispatcher.secondary).remove(i);
                            break;
                        }
                    }
                }

                TaskPagerAdapter taskPagerAdapter = (TaskPagerAdapter) record.adapter;
                FrameLayout fragmentFrameContainer = (FrameLayout) record.container;
                taskPagerAdapter.getClass();
                // A View can have only one parent, and addView throws if content is still attached
                // elsewhere, so it is detached first.
                if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
                // The container is emptied before adding, so it ends up holding content alone.
                fragmentFrameContainer.removeAllViews(); fragmentFrameContainer.addView(content);
            }
        }
    }

    /**
     * Same shape as dispatchEventA, forwarding dispatchEventR to the host dispatcher.
     */
    public void dispatchEventR(boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventR(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    public void dispatchEventS(boolean onlyRecursive) {
        HostScreen self = (HostScreen) this.primary;
        Context context = self.env.context;
        ActivityHost attachedView = self.activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventS(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    public void dispatchEventT(boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventT(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    /**
     * Same shape as dispatchEventA, forwarding dispatchEventU to the host dispatcher.
     */
    public void dispatchEventU(boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventU(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    public void dispatchEventV(boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventV(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    public void dispatchEventW(boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventW(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    public void dispatchEventX(boolean onlyRecursive) {
        HostScreen self = (HostScreen) this.primary;
        Context context = self.env.context;
        ActivityHost attachedView = self.activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventX(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    public void dispatchEventY(boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventY(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    public void dispatchEventZ(boolean onlyRecursive) {
        ActivityHost attachedView = ((HostScreen) this.primary).activityHost;
        if (attachedView != null) {
            attachedView.getController().dispatcher.dispatchEventZ(true);
        }

        CopyOnWriteArrayList<ListenerEntry> listeners = (CopyOnWriteArrayList<ListenerEntry>) this.secondary;
        Iterator<ListenerEntry> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = iterator.next();
            if (onlyRecursive && !entry.recursive) continue;
            entry.record.getClass();
        }
    }

    /**
     * Fills only primary; secondary stays null until a method such as addPageChangeListener or
     * applySpan sets it.
     */
    public DynamicCallbackHolder(Object primary) {
        this.primary = primary;
    }

    /**
     * Both branches keep the context in secondary. Only kind 7 also sets primary, to a fixed cache
     * directory name; every other kind leaves primary null.
     */
    public DynamicCallbackHolder(Context context, int kind) {
        switch (kind) {
            case 7:
                this.secondary = context;
                this.primary = "image_manager_disk_cache";
                return;
            default:
                this.secondary = context;
                this.primary = null;
                return;
        }
    }

    /**
     * The boolean only picks this overload and is not read; the values are stored under the slots
     * they are named for.
     */
    public DynamicCallbackHolder(Object secondary, Object primary, boolean swapped) {
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Builds the file path lazily with double-checked locking on this. The first caller creates
     * the File and later calls return the same object.
     */
    public File getInstallationFile() {
        if ((File) secondary == null) {
            synchronized (this) {
                if ((File) secondary == null) {
                    AppInstance app = (AppInstance) primary;
                    app.checkNotDeleted();
                    File file = app.context.getFilesDir();
                    // The file lives in the app's files directory, and its name embeds the app id,
                    // so each AppInstance gets its own file.
                    secondary = new File(file, "PersistedInstallation." + ((AppInstance) primary).getAppId() + ".json");
                }
            }
        }
        return (File) secondary;
    }

    /**
     * Writes the installation as JSON into a temp file in the same directory and then renames it
     * onto the persisted file. The target is replaced in one rename step instead of being written
     * in place. Any JSON or IO failure, including a failed rename, ends the method silently.
     */
    public void saveInstallation(InstallationEntry installation) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", installation.fid);
            // The status is stored as the text that StatusCodes.name gives for it.
            json.put("Status", StatusCodes.name(installation.status));
            json.put("AuthToken", installation.authToken);
            json.put("RefreshToken", installation.refreshToken);
            json.put("TokenCreationEpochInSecs", installation.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", installation.expiresInSecs);
            json.put("FisError", installation.fisError);
            AppInstance app = (AppInstance) primary;
            app.checkNotDeleted();
            File tmpFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            FileOutputStream outputStream = new FileOutputStream(tmpFile);
            outputStream.write(json.toString().getBytes("UTF-8"));
            outputStream.close();
            // renameTo returns false instead of throwing, so the failure is turned into an
            // IOException, which the catch below absorbs.
            if (!tmpFile.renameTo(getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException exception) {
        }
    }

    /**
     * Reads the whole persisted file and rebuilds an InstallationEntry from it. A missing,
     * unreadable or unparsable file gives an empty JSON object, so every field falls back to its
     * default: null strings, 0 for the numbers and status index 0.
     */
    public InstallationEntry readInstallation() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 16 KiB chunks until read returns -1, then parses everything collected.
        byte[] bytes = new byte[16384];
        JSONObject json;
        try {
            try (FileInputStream inputStream = new FileInputStream(getInstallationFile())) {
                while (true) {
                    int read = inputStream.read(bytes, 0, bytes.length);
                    if (read < 0) {
                        json = new JSONObject(byteArrayOutputStream.toString());
                        break;
                    }
                    byteArrayOutputStream.write(bytes, 0, read);
                }
            }
        } catch (IOException | JSONException exception) {
            json = new JSONObject();
        }
        // The null fallback means an absent key yields null instead of an empty string.
        String fid = json.optString("Fid", null);
        int statusIndex = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        // The stored index selects an entry from the array StatusCodes.values(5) returns. An index
        // outside that array throws ArrayIndexOutOfBoundsException.
        int status = StatusCodes.values(5)[statusIndex];
        // A status value of 0 is refused, so reading never returns an entry without a registration
        // status.
        if (status == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        Long tokenCreationEpochInSecs = Long.valueOf(tokenCreationSecs);
        Long expiresInSecs = Long.valueOf(expiresSecs);
        String missing;
        if (status == 0) {
            missing = " registrationStatus";
        } else {
            missing = "";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
    }

    /**
     * Process-wide instance, created on first getInstance call.
     */
    private static DynamicCallbackHolder recordingHolder;

    /**
     * The holder that binds ModeratedVideoRecordingService (ModeratedActivity's recording
     * connection); one for the process.
     */
    public static synchronized DynamicCallbackHolder getInstance() {
        if (recordingHolder == null) {
            // Kind 0 takes the default branch of the int constructor, so primary becomes a
            // ServiceConnector tied back to this holder.
            recordingHolder = new DynamicCallbackHolder(0);
        }
        return recordingHolder;
    }

    /** The ServiceConnection that startRecordingService binds with. */
    public ServiceConnection getConnection() {
        return (ServiceConnection) this.primary;
    }

    /**
     * token and channel must not be null; the Kotlin intrinsic check throws with the parameter
     * name if they are.
     */
    public void startRecordingService(Context context, String token, String channel, int uid, Handler handler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(channel, "channelName");
        Intent intent = new Intent(context, ModeratedVideoRecordingService.class);
        intent.putExtra("ModeratedVideoRecordingService.token", token);
        intent.putExtra("ModeratedVideoRecordingService.channelname", channel);
        intent.putExtra("ModeratedVideoRecordingService.uid", uid);
        // The Messenger wraps the caller's Handler so the service can post messages back to it.
        // Without a handler no reply channel is sent.
        if (handler != null) {
            Messenger messenger = new Messenger(handler);
            intent.putExtra("ModeratedVideoRecordingService.messenger", messenger);
        }
        // BIND_AUTO_CREATE creates the service if it is not yet running. The ServiceConnector in
        // primary receives the connect and disconnect callbacks.
        context.bindService(intent, (ServiceConnector) this.primary, Context.BIND_AUTO_CREATE);
    }

    /**
     * Token expiry events are not passed on to the Messenger.
     */
    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onTokenPrivilegeWillExpire() {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // Neither state nor reason is sent; the message carries only what=11 and the service's RTM
        // client as obj.
        Message message = Message.obtain();
        message.obj = ((ModeratedVideoRecordingService) this.secondary).rtmClient;
        message.what = 11;
        ModeratedVideoRecordingService.sendMessage((Messenger) this.primary, message);
    }

    @Override
    public void onMessageReceived(RtmMessage message, String peerId) {
        String text = null;
        if (message != null) {
            text = message.getText();
        }

        // Uses the same what=11 as connection changes. Only this path adds a data Bundle, whose
        // "text" entry is null when the message itself is null.
        Message textMessage = Message.obtain();
        textMessage.obj = ((ModeratedVideoRecordingService) this.secondary).rtmClient;
        textMessage.what = 11;
        Bundle bundle = new Bundle();
        bundle.putString("text", text);

        textMessage.setData(bundle);
        ModeratedVideoRecordingService.sendMessage((Messenger) this.primary, textMessage);
    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

    }

    /**
     * Wraps the downstream collector in a FlowCatchWrapper built with primary, then collects the
     * upstream Flow held in secondary.
     */
    @Override
    public Object collect(FlowCollector flow, Continuation cont) {
        FlowCatchWrapper catchingCollector = new FlowCatchWrapper(flow, this.primary, 1);
        Object collect = ((Flow) this.secondary).collect(catchingCollector, cont);
        // COROUTINE_SUSPENDED must be returned unchanged so the coroutine is resumed later; any
        // completed result is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }

    /**
     * Builds a new ProviderImpl on every call from the component's app context and the config from
     * the Provider in primary.
     */
    @Override
    public Object get() {
        Context context = ((ModuleComponent) secondary).component.appContext;
        // A null context is refused with the standard non-null @Provides message, instead of
        // handing null to ProviderImpl.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return new ProviderImpl(context, (ProviderConfig) ((Provider) primary).get());
    }

    /**
     * Starts a builder from the KeyedValues in secondary and sets the key named by primary to
     * message.
     */
    public KeyedValues withValue(Object message) {
        KeyedValues builder = ((KeyedValues) this.secondary).newBuilder();
        builder.setKey((String) this.primary, message);
        return builder;
    }

    /**
     * Always returns true, so span processing continues over the rest of the text.
     */
    @Override
    public boolean applySpan(CharSequence text, int start, int end, TypefaceEmojiRasterizer request) {
        // Emoji that the system should draw itself get no span.
        if (request.isPreferredSystemRender()) {
            return true;
        }

        // The spannable holder is created once, on the first emoji that needs a span. Text that is
        // already Spannable is wrapped directly; other text is copied into a SpannableString.
        if ((SpannableHolder) secondary == null) {
            Spannable s = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
            secondary = new SpannableHolder(s);
        }

        ((AppServiceAdapter) primary).getClass();

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the emoji span.
        TypefaceEmojiSpan wrapper = new TypefaceEmojiSpan(request);
        ((SpannableHolder) secondary).setSpan(wrapper, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return true;
    }

    /**
     * Returns null when no emoji has been spanned yet.
     */
    @Override
    public Object getSpannable() {
        return (SpannableHolder) secondary;
    }

    /**
     * Traces of at most 1024 frames pass through untouched. Longer ones go through the trimmers in
     * secondary, in order, until one result is 1024 frames or fewer.
     */
    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }

        StackTraceElement[] trimmedStack = stackTrace;
        for (StackTrimmer provider : (StackTrimmer[]) secondary) {
            if (trimmedStack.length <= 1024) {
                break;
            }

            // Each trimmer receives the original stackTrace, not the previous trimmer's output.
            trimmedStack = provider.trimStackTrace(stackTrace);
        }

        // If every trimmer still leaves more than 1024 frames, the TrimmingFallback in primary
        // gets the last result.
        return trimmedStack.length <= 1024 ? trimmedStack : ((TrimmingFallback) primary).trim(trimmedStack);
    }

    @Override
    public void removePageChangeListener() {
        // secondary is null until addPageChangeListener runs, in which case there is nothing to
        // unregister.
        PageChangeCallback callback = (PageChangeCallback) secondary;
        if (callback != null) {
            ((ViewPager2) primary).unregisterOnPageChangeCallback(callback);
        }
    }

    @Override
    public void addPageChangeListener(Object listener) {
        // Only the newest callback is kept in secondary, so a later remove unregisters that one
        // alone.
        PageChangeCallback adapter = new PageChangeCallback(4, listener);
        this.secondary = adapter;

        ((ViewPager2) primary).registerOnPageChangeCallback(adapter);
    }

    @Override
    public int getCurrentItem() {
        return ((ViewPager2) primary).getCurrentItem();
    }

    /**
     * Passes true, so the pager scrolls to the page with animation.
     */
    @Override
    public void setCurrentItem(int index) {
        ((ViewPager2) primary).setCurrentItem(index, true);
    }

    /**
     * Counts 0 when the pager has no adapter.
     */
    @Override
    public int getCount() {
        ViewPager2 pager = (ViewPager2) primary;
        RecyclerView.Adapter adapter = pager.getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    /**
     * True only for an attached adapter with zero items; a null pager or a missing adapter gives
     * false here, not true.
     */
    @Override
    public boolean isEmpty() {
        ViewPager2 pager = (ViewPager2) primary;
        return pager != null && pager.getAdapter() != null && pager.getAdapter().getItemCount() == 0;
    }

    /**
     * A null pager throws from the intrinsic check; a pager without an adapter counts as 0 items
     * and gives false.
     */
    @Override
    public boolean hasItems() {
        ViewPager2 pager = (ViewPager2) primary;
        Intrinsics.checkNotNullParameter(pager, "<this>");
        RecyclerView.Adapter adapter = pager.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        return count > 0;
    }

    /**
     * Bridges an OkHttp response to a Retrofit-style Callback. primary is the Call and secondary
     * is the Callback.
     */
    @Override
    public void onResponse(okhttp3.Call job, okhttp3.Response response) {
        Callback callback = (Callback) this.secondary;
        Call call = (Call) primary;
        Response parsed;
        try {
            // Parsing errors are reported through onFailure and the method returns, so onResponse
            // is never also called.
            parsed = call.parseResponse(response);
        } catch (Throwable throwable) {
            // Fatal throwables are rethrown at once; everything else becomes a failure report.
            FatalErrors.throwIfFatal(throwable);

            try {
                callback.onFailure(call, throwable);
            } catch (Throwable failure) {
                FatalErrors.throwIfFatal(failure);
                failure.printStackTrace();
            }
            return;
        }

        // An exception thrown by the callback itself is printed rather than passed up to OkHttp's
        // thread, unless it is fatal.
        try {
            callback.onResponse(call, parsed);
        } catch (Throwable error) {
            FatalErrors.throwIfFatal(error);
            error.printStackTrace();
        }
    }

    /**
     * Passes the network error to the Callback. As in onResponse, callback exceptions are printed
     * unless they are fatal.
     */
    @Override
    public void onFailure(okhttp3.Call job, IOException error) {
        try {
            ((Callback) this.secondary).onFailure((Call) this.primary, error);
        } catch (Throwable throwable) {
            FatalErrors.throwIfFatal(throwable);
            throwable.printStackTrace();
        }
    }

    /**
     * Creates an empty file named by secondary inside the MarkerDirectory in primary.
     * createNewFile just returns false if the file already exists.
     */
    public void createMarkerFile() {
        String name = (String) this.secondary;
        try {
            MarkerDirectory markerDirectory = (MarkerDirectory) this.primary;
            File file = (File) markerDirectory.directory;
            (new File(file, name)).createNewFile();
        } catch (IOException exception) {
            // IO failures are logged with the marker name instead of being thrown to the caller.
            Log.e("FirebaseCrashlytics", "Error creating marker: " + name, exception);
        }
    }

    /**
     * Holds the logger in primary and a deque in secondary with rootItem as its first element.
     */
    public DynamicCallbackHolder(ILogger hub, Object rootItem) {
        LinkedBlockingDeque deque = new LinkedBlockingDeque<>();
        secondary = deque;
        // A null logger fails here with "logger is required".
        Objects.requireNonNull(hub, "logger is required");
        primary = hub;
        deque.push(rootItem);
    }

    /**
     * Kind 19 sets up two empty SparseIntArrays for clearSparseArray. Every other kind sets up the
     * service-connection role, with secondary left null.
     */
    public DynamicCallbackHolder(int kind) {
        switch (kind) {
            case 19:
                this.secondary = new SparseIntArray();
                this.primary = new SparseIntArray();
                return;
            default:
                // The connector gets this holder, so its callbacks can reach back to the holder
                // that getConnection exposes.
                this.primary = new ServiceConnector(4, this);
                return;
        }
    }

    /**
     * Leaves both slots null; a method that dereferences a slot throws until the slot is set.
     */
    public DynamicCallbackHolder() {
    }
}
