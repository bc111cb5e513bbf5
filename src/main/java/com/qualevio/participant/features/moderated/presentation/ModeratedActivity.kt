/*
 * Runs the participant's side of a moderated video session: onCreate builds the view-model
 * factory, and setupSession reads the session from the intent, wires the buttons, observes the
 * view model's state and requests a video token. The call runs on the main connection of Agora's
 * RtcEngineEx. While the screen is shared, a second RtcConnection joins the same channel and
 * publishes the screen capture. Chat lines come through an RTM channel and the chat socket, and
 * the sender names are looked up in the users list that onUsersChanged replaces; that method also
 * decides whether the moderator's video, the waiting view or the end of the call is shown.
 * leaveAndRelease and onDestroy run the same teardown of engine, recording service, RTM channel
 * and socket, so leaving through a button runs it twice.
 */
package com.qualevio.participant.features.moderated.presentation

import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.callbacks.ActivityMessageHandler
import com.qualevio.participant.ViewModelFactory
import com.qualevio.participant.R
import com.qualevio.participant.common.models.Session
import com.qualevio.participant.features.moderated.model.SocketReceiveResponse
import com.qualevio.participant.services.impl.ModeratedVideoRecordingService
import com.google.android.material.bottomsheet.BottomSheetDialog
import locator.ComponentLocator
import databinding.ModeratedBinding
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcConnection
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineEx
import io.agora.rtc2.ScreenCaptureParameters
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmClient
import androidx.core.content.ContextCompat
import app.moderated.ChatAdapter
import app.moderated.ModeratedView
import app.moderated.ModeratedViewModel
import app.callbacks.StateEventHandler
import prefs.AppPreferences
import app.core.DynamicCallbackHolder
import repository.StudyRepository
import request.SessionRequest
import rtm.ChannelEventListener
import okhttp3.WebSocket
import util.ActivityUtils
import viewmodels.ViewModelProviderMap
import app.moderated.ActivityActionRunnable
import app.moderated.MessageAppendTask
import app.moderated.ModeratedClickListener
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements ModeratedView, so the view model reaches the screen through setupSession,
 * showChatMessage and onUsersChanged; helper classes such as ModeratedClickListener,
 * ActivityActionRunnable and StateEventHandler are handed this activity.
 */
class ModeratedActivity : BaseActivity(), ModeratedView {

    /**
     * Assigned in onCreate just before setupSession, which reads it at once, so no view method may
     * run earlier.
     */
    lateinit var binding: ModeratedBinding
    @JvmField var recordingConnection: DynamicCallbackHolder? = null

    /**
     * The moderator's uid, parsed in onUsersChanged and bound to a video surface by
     * showLiveRemote; it stays 0 until a moderator is listed, and also when their id is not
     * numeric.
     */
    @JvmField var remoteUid = 0

    lateinit var chatAdapter: ChatAdapter

    lateinit var chatRecyclerView: RecyclerView



    lateinit var mRtmClient: RtmClient

    @JvmField var rtmChannel: RtmChannel? = null


    lateinit var viewModelFactory: ViewModelFactory

    @JvmField var session: Session? = null

    private var recordingId: String? = null

    /**
     * This must not be read before onCreate has set viewModelFactory, since the provider uses it as
     * the factory.
     */
    private val viewModel: ModeratedViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ModeratedViewModel::class.java)
    }
    @JvmField var userName: String = ""

    @JvmField var token: String = ""


    @JvmField var screenShareToken: String = ""

    /**
     * Flipped by the mic and camera buttons, which pass the opposite value to the engine's mute
     * calls; screen sharing reads them to choose which camera and microphone tracks to publish.
     */
    var isAudioEnabled = true
    var isVideoEnabled = true

    private var isVideoActive = true

    private lateinit var screenShareConnection: RtcConnection

    lateinit var webSocket: WebSocket

    lateinit var player: MediaPlayer

    private var inputText: String = ""

    @JvmField var fadeAnimation: Animation? = null

    lateinit var mBottomSheetDialog: Dialog

    @JvmField var remoteCount: Int = 0


    /**
     * The uid of the screen-share connection in startScreenShare, and also the uid whose video
     * updateRemoteView puts into mainContainer.
     */
    @JvmField var screenShareUid: Int = 0
    @JvmField var streamCount = 0

    @JvmField var channelId: String = ""


    @JvmField var rtcEngine: RtcEngineEx? = null

    /**
     * Bound to the main looper, so showReceivedMessage can hand it chat lines from any thread.
     */
    @JvmField val uiHandler = ActivityMessageHandler(this, Looper.getMainLooper(), 5)


    /**
     * The container that holds the remote person's view. The first use falls back to
     * mainContainer, and updateRemoteView moves it to linearViewPanel2.
     */
    lateinit var remoteContainer: FrameLayout


    /**
     * Frames per second for the screen capture in startScreenShare.
     */
    private val frameRate: Int = 10
    private var isScreenSharing = false
    private var screenShareIntent: Intent? = null
    private var placeholderText = ""


    /**
     * Replaced in full by onUsersChanged and searched by video_user_id to name the senders of chat
     * lines.
     */
    private val users = java.util.ArrayList<SocketReceiveResponse.Users>()
    @JvmField val chatMessages = java.util.ArrayList<Any>()

    // Members under the names the screen's other classes use.
    @JvmField val viewModelLazy: Lazy<ModeratedViewModel> = lazy { viewModel }
    @JvmField var pendingText: String = ""
    // The chat dialog (ModeratedClickListener 5); null until chat is first opened.
    @JvmField var chatDialog: Dialog? = null
    // The moderator's name once the chat socket has listed them; the finish screen gets it.
    @JvmField var remoteUserName: String? = null
    // A failed RTM channel join is retried once.
    @JvmField var canRetryJoin = true

    /**
     * The recording service hands over its messaging client (again on every connection change);
     * the first time, the client's token is requested for the login.
     */
    var rtmClient: RtmClient?
        get() = if (this::mRtmClient.isInitialized) mRtmClient else null
        set(client) {
            // first is computed before the assignment. A null client leaves mRtmClient as it was,
            // and if session is null at the first handover, the token is never requested because
            // every later handover is no longer first.
            val first = !this::mRtmClient.isInitialized
            if (client != null) mRtmClient = client
            val session = this.session
            if (first && client != null && session != null) viewModel.getRtmToken(session.videoId)
        }

    /**
     * Throws NullPointerException if called before chat has first been opened.
     */
    fun getChatDialog(): Dialog = chatDialog!!

    /**
     * Adds a chat line on the UI thread: the sender's name from the socket's users list (the
     * stored USER_NAME if none matches), the time, and isIncoming for a line from someone else.
     */
    override fun showChatMessage(message: String?, userId: String, isIncoming: Boolean) {
        // A 12-hour clock in the default locale: 14:05 gives "2:05 PM".
        val time = SimpleDateFormat("h:mm a").format(Calendar.getInstance().time)
        // The name goes into a Ref holder for MessageAppendTask, which adds the line once the UI
        // thread runs it.
        val name = Ref.ObjectRef<String>()
        name.element = users.firstOrNull { it.video_user_id == userId }?.name
            ?: AppPreferences.mSharedPref.getString("USER_NAME", "").toString()
        runOnUiThread(MessageAppendTask(message, isIncoming, name, time, this))
    }

    fun onMessageSendFailed() {
        // Safe to call from a callback thread, since the error is shown through runOnUiThread.
        runOnUiThread { showError("The message could not be sent.") }
    }

    /**
     * The other person in the call is the moderator: their uid is the remote video to show, and
     * the waiting view stays until they are there. When they leave, the call is over.
     */
    override fun onUsersChanged(users: List<SocketReceiveResponse.Users>) = runOnUiThread {
        this.users.clear()
        this.users.addAll(users)
        // The moderator is the first listed user whose id differs from the participant's own
        // videoId.
        val moderator = users.firstOrNull { it.video_user_id != session?.videoId }
        if (moderator != null) {
            // "42" gives uid 42; an id that is not a number gives 0.
            remoteUid = moderator.video_user_id.toIntOrNull() ?: 0
            remoteUserName = moderator.name
            ActivityActionRunnable(this, 6).run()
        } else if (remoteUserName != null) {
            ActivityActionRunnable(this, 2).run()
        } else {
            ActivityActionRunnable(this, 5).run()
        }
    }


    override fun setupSession() {
        // Kept so that leaveAndRelease and onDestroy can unbind its connection from the recording
        // service.
        recordingConnection = DynamicCallbackHolder.getInstance()

        val bundle = intent.extras;
        if (bundle != null) {
            this.session = bundle.getParcelable("session")
            this.recordingId = bundle.getString("recordingId")

            bundle.remove("session")
            bundle.remove("recordingId")
        }
        // channelId is used by the RTM channel and the screen-share connection; it stays "" when
        // the intent carries no session.
        session?.let { channelId = it.channelId }

        binding.studyTitle.text = this.session?.studyName

        // The same connection object is reused for every share, and startScreenShare fills in its
        // channel and uid each time.
        screenShareConnection = RtcConnection()

        binding.progress.visibility = View.VISIBLE

        // Binding button on click
        binding.shareButton.setOnClickListener { startScreenShare() }
        // The back, close and leave buttons all release before finish; onDestroy then runs the
        // same teardown a second time.
        binding.backButton.setOnClickListener {
            leaveAndRelease()
            finish()
        }
        binding.micButton.setOnClickListener {
            isAudioEnabled = !isAudioEnabled
            rtcEngine?.muteLocalAudioStream(!isAudioEnabled)
        }

        binding.cameraButton.setOnClickListener {
            isVideoEnabled = !isVideoEnabled
            rtcEngine?.muteLocalVideoStream(!isVideoEnabled)
        }
        binding.closeButton.setOnClickListener {
            leaveAndRelease()
            finish()
        }
        binding.chatButton.setOnClickListener {
            mBottomSheetDialog = BottomSheetDialog(this)
            mBottomSheetDialog.setContentView(layoutInflater.inflate(R.layout.moderated_sheet, null))
            mBottomSheetDialog.show()
        }
        // Chat, camera flip and the fullscreen remote video go through ModeratedClickListener.
        binding.chatButton.setOnClickListener(ModeratedClickListener(this, 5))
        binding.flipCameraButton.setOnClickListener(ModeratedClickListener(this, 6))
        binding.mainContainer.setOnClickListener(ModeratedClickListener(this, 7))
        binding.leaveButton.setOnClickListener {
            leaveAndRelease()
            finish()
        }

        // Every state the view model emits is handed to StateEventHandler along with this
        // activity.
        viewModel.state.observe(this) { uiState ->
            StateEventHandler(12, this).invoke(uiState)
        }

        val session = this@ModeratedActivity.session
        if (null != session) {
            // The token request is keyed by the session's channel and participant ids; without a
            // session, nothing is requested.
            viewModel.getVideoToken(SessionRequest(session.channelId, session.participantId));
        }

        // The player for the received-message sound; onDestroy releases it.
        this.player = MediaPlayer.create(this, R.raw.received)
    }

    /**
     * super is never called, so the back key only dismisses the sheet and never leaves the screen;
     * leaving goes through the buttons, which release first.
     */
    override fun onBackPressed() {
        if (this::mBottomSheetDialog.isInitialized && mBottomSheetDialog.isShowing) {
            mBottomSheetDialog.dismiss();
        }
    }

    private fun setupLocalPreview() {
        binding.localContainer.removeAllViews()
        // Uid 0 in the canvas stands for the local user's own camera.
        rtcEngine!!.setupLocalVideo(VideoCanvas(binding.localView, VideoCanvas.RENDER_MODE_FIT, 0))
        binding.localView.setVisibility(View.VISIBLE)
    }

    fun updateRemoteView(): Unit {

        // remoteContainer starts as mainContainer until another container is assigned.
        if(!this::remoteContainer.isInitialized) {
            this.remoteContainer = binding.mainContainer
        }
        // The old container is cleared before remoteContainer is switched, so no stale surface
        // stays behind in it.
        remoteContainer.removeAllViews()
        binding.placeholderContainer.visibility = View.VISIBLE
        binding.leaveButton.visibility = View.VISIBLE
        // From here on, showLiveRemote and showPlaceholder fill linearViewPanel2, and
        // mainContainer receives the screenShareUid stream below.
        this.remoteContainer = binding.linearViewPanel2
        try {
            // The tag is "live" or "placeholder", as set by those two methods; the catch covers a
            // container with no tag, which is left empty.
            if (remoteContainer.tag.toString() == "live") {
                this.showLiveRemote();
            } else {
                this.showPlaceholder()
            }
        } catch (e: NullPointerException) {
        }

        val remoteSurface = SurfaceView(this.baseContext)
        // The rtcEngine!! requires the engine to be set whenever this runs, for example from
        // onActivityResult.
        rtcEngine!!.setupRemoteVideo(VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_FIT, screenShareUid))

        binding.mainContainer.removeAllViews()
        binding.mainContainer.addView(remoteSurface)
    }
    fun showLiveRemote() {

        logDebug("remote> $remoteUid")
        logDebug("remote>> $rtcEngine")

        if(!this::remoteContainer.isInitialized) {
            this.remoteContainer = binding.mainContainer
        }
        remoteContainer.removeAllViews()
        val remoteSurface = SurfaceView(this.baseContext)
        remoteContainer.addView(remoteSurface)


        // Both containers get the tag, so whichever one is current, the next updateRemoteView
        // shows the live view again.
        binding.linearViewPanel2.tag = "live"
        binding.mainContainer.tag = "live"

        rtcEngine!!.setupRemoteVideo(VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_FIT, remoteUid))
    }

    fun loadVideoDetails() {
        val session = this.session;

        if(session != null) {
            viewModel.getVideoDetails(session.videoId)
        }

    }

    fun leaveAndRelease() {
        Thread {
            logDebug("leave > $channelId")
        }.start()

        rtcEngine?.stopPreview();
        rtcEngine?.leaveChannel()
        // The static destroy releases the shared engine after the channel is left.
        RtcEngine.destroy()

        val recordingConnection = this.recordingConnection
        if (recordingConnection != null) {
            val serviceIntent = Intent(applicationContext, ModeratedVideoRecordingService::class.java)
            // The service is first sent the stopforeground action through startService, and is
            // only then unbound and stopped.
            serviceIntent.action = "ModeratedVideoRecordingService.stopforeground"
            applicationContext.startService(serviceIntent)
            // unbindService throws IllegalArgumentException for a connection that is not bound, as
            // happens on the second teardown in onDestroy; the exception is swallowed.
            try {
                applicationContext.unbindService(recordingConnection.connection)
            } catch (e: IllegalArgumentException) {
            }

            applicationContext.stopService(
                Intent(
                    applicationContext,
                    ModeratedVideoRecordingService::class.java
                )
            )
        }

        Thread {
            logDebug("released > $channelId")
        }.start()

        // Leaves the RTM channel without a result callback; nothing happens if no channel was
        // created.
        rtmChannel?.leave(null)

        if (this::webSocket.isInitialized) {
            // 1000 is the WebSocket normal-closure code.
            webSocket.cancel()
            webSocket.close(1000, "")
        }
    }

    fun showPlaceholder() {
        if(!this::remoteContainer.isInitialized) {
            this.remoteContainer = binding.mainContainer
        }
        remoteContainer.removeAllViews()
        val inflater = LayoutInflater.from(this)
        // Inflated without a parent and then added to remoteContainer below.
        val placeholderView = inflater.inflate(R.layout.placeholder_layout, null, false)
        val initialsTextView = placeholderView.findViewById<View>(R.id.avator_initials) as TextView
        val userName = this.placeholderText;

        // The initials are taken from placeholderText, not from the userName field.
        val initials = toInitials(userName);

        initialsTextView.text = initials;
        remoteContainer.addView(placeholderView);

        // The "placeholder" tag makes the next updateRemoteView show the placeholder again.
        binding.linearViewPanel2.tag = "placeholder"
        binding.mainContainer.tag = "placeholder"

    }

    /**
     * An empty name, such as an unset placeholderText, gives empty initials. "Ana Lopez" gives
     * "AL", "Ana" gives "A", and "Ana " gives "A" after the
     * second substring throws and is caught.
     */
    fun toInitials(userName: String): String {
        // Only the first space counts: "Ana Maria Lopez" gives "AM", and "ana lopez" gives "AL"
        // after uppercasing.
        val spaceIdx = userName.indexOf(' ')
        val space = spaceIdx + 1
        var initials = userName.take(1)

        if (space > 0) {
            try {
                initials += userName.substring(space, space + 1)
            } catch (e: StringIndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
        return initials.uppercase(Locale.ROOT)
    }

    // Starts sharing the screen on a second connection, or stops it when already sharing
    fun startScreenShare() {
        // isScreenSharing is only changed here and in stopScreenShare, so the share button toggles
        // between the two.
        if (!isScreenSharing) {
            binding.shareButton.setImageResource(R.drawable.ic_share_screen_on)
            binding.screenShareIndicator.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and up, the service intent is kept in screenShareIntent so that
                // stopScreenShare can stop the same service.
                ContextCompat.startForegroundService(this, Intent(this, ModeratedVideoRecordingService::class.java).also { screenShareIntent = it })
            }
            val metrics = DisplayMetrics()
            // The capture uses the display's full pixel size, for example 1080×2340 at 10 frames
            // per second.
            windowManager.defaultDisplay.getMetrics(metrics)
            val parameters = ScreenCaptureParameters()
            parameters.captureVideo = true
            val videoCaptureParameters = parameters.videoCaptureParameters
            videoCaptureParameters.width = metrics.widthPixels
            videoCaptureParameters.height = metrics.heightPixels
            videoCaptureParameters.framerate = frameRate
            parameters.captureAudio = true
            // The screen's audio is captured with its signal volume set to 50.
            parameters.audioCaptureParameters.captureSignalVolume = 50
            rtcEngine?.startScreenCapture(parameters)
            // The flag is set as soon as capture has been requested.
            isScreenSharing = true

            val channelMediaOptions = ChannelMediaOptions()
            // The second connection only publishes: it subscribes to nothing and sends no
            // microphone, which stays on the main connection.
            channelMediaOptions.autoSubscribeAudio = false
            channelMediaOptions.autoSubscribeVideo = false
            channelMediaOptions.publishScreenCaptureVideo = true
            // The camera track goes out on this connection too, but only while the camera is
            // enabled.
            channelMediaOptions.publishCameraTrack = isVideoEnabled
            channelMediaOptions.publishMicrophoneTrack = false
            channelMediaOptions.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
            channelMediaOptions.channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            // It joins the same channel with the screen-share token under screenShareUid, as a
            // broadcaster in the live profile.
            screenShareConnection.channelId = channelId
            screenShareConnection.localUid = screenShareUid
            rtcEngine?.joinChannelEx(screenShareToken, screenShareConnection, channelMediaOptions, object : IRtcEngineEventHandler() {})
        } else {
            stopScreenShare()
        }
    }

    fun stopScreenShare() {
        binding.shareButton.setImageResource(R.drawable.ic_share_screen_off)
        binding.screenShareIndicator.visibility = View.GONE
        rtcEngine?.stopScreenCapture()
        // The second connection that startScreenShare joined is left with the capture.
        rtcEngine?.leaveChannelEx(screenShareConnection)
        if (Build.VERSION.SDK_INT >= 29) {
            val screenShareIntent = this.screenShareIntent
            if (screenShareIntent != null) {
                stopService(screenShareIntent)
            }
        }
        isScreenSharing = false
        // The main connection's options are updated so that screen tracks are off and the
        // microphone follows isAudioEnabled.
        val channelMediaOptions = ChannelMediaOptions()
        channelMediaOptions.publishScreenCaptureAudio = false
        channelMediaOptions.publishScreenCaptureVideo = false
        channelMediaOptions.publishMicrophoneTrack = isAudioEnabled
        rtcEngine?.updateChannelMediaOptions(channelMediaOptions)
    }

    fun showReceivedMessage(message: String, userId: String, isLocal: Boolean) {
        val time = SimpleDateFormat("h:mm a").format(Calendar.getInstance().time)
        // The same lookup as in showChatMessage: a sender id found in users wins, and otherwise
        // the stored USER_NAME is used.
        var name = AppPreferences.mSharedPref.getString("USER_NAME", "").toString()
        for (user in users) {
            if (user.video_user_id == userId) {
                name = user.name.toString()
                break
            }
        }
        runOnUiThread {
            val msg = uiHandler.obtainMessage()
            // The handler receives an array of message, name, time and isLocal, in that order.
            msg.obj = arrayOf(message, name, time, isLocal)
            // sendMessage only queues the message, so the line is handled after the current UI
            // work finishes.
            uiHandler.sendMessage(msg)
        }
        // This runs right away on the calling thread, before the handler has taken the message.
        ActivityUtils.update(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The remote views are rebuilt whenever any activity result comes back.
        updateRemoteView()
    }

    fun onClickLogout(view: View) {
        // Logs out without a callback; nothing happens while no client has been handed over.
        rtmClient?.logout(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ModeratedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the screen on for the whole call.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        val component = ComponentLocator.from(this)
        // These lambdas defer the API and repository lookups until the factory actually creates
        // the view model.
        val studyApi = { component.studyApi() }
        val videoApi = { component.videoApi() }
        val repository = { StudyRepository(studyApi(), videoApi()) }
        viewModelFactory = ViewModelFactory(ViewModelProviderMap.of(ModeratedViewModel::class.java) {
            ModeratedViewModel(repository())
        })
        // setupSession comes last because it needs both binding and viewModelFactory.
        setupSession()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // This runs after onStart, so after setupSession has already used the intent. Only session
        // and recordingId are replaced here; channelId, the title and the token request keep the
        // values taken from the intent.
        super.onRestoreInstanceState(savedInstanceState)

        val bundle = savedInstanceState;
        this.session = bundle.getParcelable("session")
        this.recordingId = bundle.getString("recordingId")

        bundle.remove("session")
        bundle.remove("recordingId")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val bundle = outState;
        // Saved so that onRestoreInstanceState can bring back the session and recording id.
        bundle.putParcelable("session", this.session)
        bundle.putString("recordingId", this.recordingId)
    }

    override fun onDestroy() {
        // The same teardown as leaveAndRelease, here without the first log line.
        rtcEngine?.stopPreview();
        rtcEngine?.leaveChannel()
        RtcEngine.destroy()

        val recordingConnection = this.recordingConnection
        if (recordingConnection != null) {
            val serviceIntent = Intent(applicationContext, ModeratedVideoRecordingService::class.java)
            serviceIntent.action = "ModeratedVideoRecordingService.stopforeground"
            applicationContext.startService(serviceIntent)
            try {
                applicationContext.unbindService(recordingConnection.connection)
            } catch (e: IllegalArgumentException) {
            }

            applicationContext.stopService(
                Intent(
                    applicationContext,
                    ModeratedVideoRecordingService::class.java
                )
            )
        }

        Thread {
            logDebug("released > $channelId")
        }.start();

        rtmChannel?.leave(null)

        if (this::webSocket.isInitialized) {
            webSocket.cancel()
            webSocket.close(1000, "")
        }
        // The chat sound's player is released with the screen.
        if (this::player.isInitialized) player.release()

        // super.onDestroy comes last, after every resource has been released.
        super.onDestroy()
    }

    fun onJoinChannel(users: Int) {
        val listener = ChannelEventListener(this)
        // A client that has not been handed over yet throws UninitializedPropertyAccessException,
        // which is a RuntimeException and is caught here as well.
        try {
            // If createChannel throws and rtmChannel is still null, the join below is skipped.
            rtmChannel = mRtmClient.createChannel(channelId, listener)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }

        // The join is asynchronous; users is captured and applied only once the join succeeds.
        rtmChannel?.join(object : ResultCallback<Void?> {
            override fun onSuccess(params: Void?) {
                runOnUiThread {
                    // usersCount is set on the UI thread, and only if the chat adapter exists by
                    // then.
                    if (this@ModeratedActivity::chatAdapter.isInitialized) chatAdapter.usersCount = users
                }
            }

            override fun onFailure(error: ErrorInfo) {
                // A failed join is only logged here.
                logDebug("rtmChannel > $error")
            }
        })
    }

    companion object {

        // Tool method
        @JvmStatic fun logDebug(message: String) {
            // Logs at error level under the tag "log_message", with the message prefixed by ">".
            Log.e("log_message", ">$message")
        }

        const val DEFAULT_ID = 0

    }
}
