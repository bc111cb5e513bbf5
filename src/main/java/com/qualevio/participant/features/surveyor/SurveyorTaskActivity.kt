/*
 * Runs a study session screen that steps a participant through a study's tasks while the session's
 * camera, microphone and screen-share state are shown and published over an RTC engine. onCreate
 * inflates the binding, keeps the screen on and starts a MediaRecorder writing to a temp file,
 * with RecorderPollTimerTask polling it every 500 ms. setupViews reads the session data from the
 * intent, decides from the study's permissions which media controls show, binds AgoraService and
 * requests the task list, handing the reply to ResponseHandler and ErrorHandler through
 * commonCall. The public fields, the pager state (taskList, pageList, currentPosition) and the two
 * publishing setters form the state that the indexed click listeners and callbacks read and
 * change. onDestroy undoes what the other two set up: it unbinds the service, cancels the timer,
 * releases the recorder and unregisters the screen receiver.
 */
package com.qualevio.participant.features.surveyor

import app.taskdetail.TaskPagerAdapter
import analytics.Analytics
import kotlin.Pair
import base.BaseActivity
import app.callbacks.ActivityMessageHandler
import app.callbacks.ServiceConnector
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Paint
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.edit
import com.qualevio.participant.R
import com.qualevio.participant.common.models.Session
import com.qualevio.participant.features.error.RecordStopActivity
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse
import com.qualevio.participant.features.surveyor.model.SurveyorStoreRequest
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity
import com.qualevio.participant.services.impl.AgoraService
import com.qualevio.participant.common.MultiRoleHolder
import api.ErrorHandler
import api.ResponseHandler
import databinding.SurveyorActivityBinding
import app.surveyor.handlers.ActivityConfig
import app.surveyor.handlers.MediaControlClickListener
import app.surveyor.handlers.RecorderPollTimerTask
import app.surveyor.handlers.SurveyorTaskClickListener
import app.host.TaskHost
import app.util.ImageLoader
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.RtcConnection
import io.agora.rtc2.RtcEngineEx
import io.agora.rtc2.video.VideoCanvas
import java.io.File
import java.io.IOException
import java.util.Timer
import listeners.TaskCallback
import models.Study
import prefs.AppPreferences
import app.core.ScreenStateReceiver
import app.state.AppState
import di.ApiProvider
import app.pager.PageChangeCallback

/**
 * Acts as the touch listener for the draggable recording button and as the TaskHost passed to the
 * task pager adapter.
 */
class SurveyorTaskActivity : BaseActivity(), View.OnTouchListener, TaskHost {
    companion object {
        const val defaultState = 0
    }

    lateinit var binding: SurveyorActivityBinding
    lateinit var taskAdapter: TaskPagerAdapter
    /**
     * Index of the shown task. It is used both as the pager position and as the index into
     * taskList for the progress text and analytics.
     */
    @JvmField var currentPosition = 0
    private var pendingIndex = 0
    private var pageStep = 1
    /**
     * token, tokenUser and recordingId come from the launch extras, are saved in
     * onSaveInstanceState and are passed on to the finish screen.
     */
    private var token: String? = null
    private var tokenUser: String? = null
    private var recordingId: String? = null
    @JvmField var study: Study? = null
    @JvmField var session: Session? = null
    @JvmField var storeRequest: SurveyorStoreRequest? = null

    /**
     * Set only when the study has at least one permission, so onDestroy unregisters it only in
     * that case.
     */
    private var screenReceiver: ScreenStateReceiver? = null
    private var pendingFloat = 0f
    /**
     * Stays null when the temp audio file cannot be created. onDestroy sets it back to null after
     * releasing it.
     */
    @JvmField var mediaRecorder: MediaRecorder? = null
    private var audioFile: File? = null
    // Polls the recorder's level; cancelled in onDestroy.
    private var pollTimer: Timer? = null

    /**
     * Drag state for onTouch: the button's position at ACTION_DOWN, the finger's offset from that
     * position, and whether movement passed the 10 px threshold.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f
    private var isDragged = false

    /**
     * These mirror the publishing state. The two setter methods below update videoEnabled and
     * audioEnabled.
     */
    @JvmField var videoEnabled = true
    @JvmField var audioEnabled = true
    @JvmField var screenShareEnabled = true
    /**
     * Created in setupViews before the task-list request. Its f is cast to ApiProvider for the
     * API, and the response and error handlers both receive it.
     */
    lateinit var commonCall: MultiRoleHolder
    @JvmField var lastMessage = ""
    private val CHANNEL_PROFILE_CHAT = 2

    @JvmField val taskList = ArrayList<SurveyorListResponse.Task>()
    /**
     * Backing list of the pager adapter. The adapter is given this same list instance in
     * setupViews.
     */
    @JvmField val pageList: ArrayList<Any> = ArrayList()

    private val URL_TASK = "URL_TASK"
    private val OPEN_TEXT = "OPEN_TEXT"
    private val MULTIPLE_CHOICE = "MULTIPLE_CHOICE"
    private val SINGLE_CHOICE = "SINGLE_CHOICE"
    private val STAR_RATING = "STAR_RATING"
    private val NUMBER_RATING = "NUMBER_RATING"
    private val SPEAK_LOUD = "SPEAK_LOUD"
    private val PREFERENCE_TESTING = "PREFERENCE_TESTING"

    // The task types under the names the Java handlers check them by.
    @JvmField val urlTaskType = URL_TASK
    @JvmField val openTextTaskType = OPEN_TEXT
    @JvmField val multipleChoiceTaskType = MULTIPLE_CHOICE
    @JvmField val singleChoiceTaskType = SINGLE_CHOICE
    @JvmField val starRatingTaskType = STAR_RATING
    @JvmField val numberRatingTaskType = NUMBER_RATING
    @JvmField val speakLoudTaskType = SPEAK_LOUD
    @JvmField val preferenceTestingTaskType = PREFERENCE_TESTING

    // Task times are seconds since the session started (this screen's creation).
    @JvmField val sessionStartTime = System.currentTimeMillis()
    @JvmField var taskStartTime = 0L
    @JvmField var taskEndTime = 0L
    @JvmField var cameraRotation = 0f
    var sharingPaused = false

    override fun setupViews() {

        // Each value is read with a nullable getter, so a missing key leaves that field null.
        if (intent.extras != null) {
            token = intent.extras!!.getString("token")
            tokenUser = intent.extras!!.getString("tokenUser")
            session = intent.extras!!.getParcelable("session")
            recordingId = intent.extras!!.getString("recordingId")
            study = intent.extras!!.getParcelable("study")
            intent.extras!!.remove("token")
            intent.extras!!.remove("tokenUser")
            intent.extras!!.remove("session")
            intent.extras!!.remove("recordingId")
            intent.extras!!.remove("study")
        }
        // The task list is still empty at this point, so this call only hides the progress row.
        updateProgress()
        // The integer picks which action the shared listener performs: 0 for the action area, 1
        // for the link, 2 for the next button and 3 for the preview card.
        binding.llAction.setOnClickListener(SurveyorTaskClickListener(this, 0))
        binding.tvLink.paintFlags = binding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvLink.setOnClickListener(SurveyorTaskClickListener(this, 1))
        binding.btnNext.setOnClickListener(SurveyorTaskClickListener(this, 2))
        commonCall = MultiRoleHolder(this, TaskCallback(5, this))
        // The indicator is shown only when a recording id was passed, but its animation starts in
        // both cases.
        if (!recordingId.isNullOrEmpty()) {
            binding.ivRecording.visibility = View.VISIBLE
        } else {
            binding.ivRecording.visibility = View.GONE
        }
        val anim: Animation = AnimationUtils.loadAnimation(this, R.anim.recording)
        binding.ivRecording.startAnimation(anim)
        binding.fabRecording.visibility = View.VISIBLE
        // Engine may be null. Local video is set up only when it is present, but the media
        // listeners below receive it either way.
        val engine = PermissionRequestActivity.engine
        // The channel is named after the session id. The uid keeps the first three digits of the
        // stored code: for example, "AB12C345" filters to "12345" and gives 123, and the default
        // "000000" gives 0.
        rtcConnection.channelId = session?.sessionId
        // The local uid is derived from the digits of the stored study code
        rtcConnection.localUid = (
            AppPreferences.mSharedPref
                .getString("STUDY_CODE", "000000")
                .toString()
                .filter{ it.isDigit() }).take(3).toInt()
        if (engine != null) engine.setupLocalVideo(VideoCanvas(binding.layoutCamera.surfaceLocal, VideoCanvas.RENDER_MODE_FIT, 0))
        val snippetView = LayoutInflater.from(this).inflate(R.layout.layout_camera_lock, null, false)
        val labelTextView = snippetView.findViewById<TextView>(R.id.labelTextView)!!
        var usernameText = AppPreferences.mSharedPref.getString("USER_NAME", "").toString()

        // Initials: first letter plus the letter after the first space, if any
        var initials = ""
        // Example: "ab cd" has its space at 2, so the result is "a" + "c", shown as "AC". A single
        // word has spaceIndex -1, which fails the check and leaves just the first letter. A name
        // ending in a space throws on substring, which is caught and leaves the first letter only.
        val spaceIndex = usernameText.indexOf(' ')
        initials += usernameText.take(1)
        if (spaceIndex + 1 > 0) {
            try {
                initials += usernameText.substring(spaceIndex + 1, spaceIndex + 2)
            }
            catch (e: StringIndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
        labelTextView.text = initials.uppercase()
        binding.layoutCamera.flAvatar.addView(snippetView)
        // Index selects the media action: 0 switch camera, 1 microphone, 2 camera, 3 screen share.
        // These listeners must be attached before the performClick calls below, which run them.
        binding.layoutCamera.rlSwitchCamera.setOnClickListener(MediaControlClickListener(this, engine, 0))
        binding.layoutCamera.rlMicrophone.setOnClickListener(MediaControlClickListener(this, engine, 1))
        binding.layoutCamera.rlCamera.setOnClickListener(MediaControlClickListener(this, engine, 2))
        binding.layoutCamera.rlScreenShare.setOnClickListener(MediaControlClickListener(this, engine, 3))
        binding.llDialog.visibility = View.GONE
        val displayMetrics = DisplayMetrics();
        (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
        // Square preview side is the screen width minus 50 dp. For example, a 1080 px wide screen
        // at density 3 gives 1080 - 150 = 930 px.
        var previewSide = displayMetrics.widthPixels - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 50f, Resources.getSystem().displayMetrics).toInt()
        val params = RelativeLayout.LayoutParams(previewSide, previewSide)
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        binding.layoutCamera.cardPreview.layoutParams = params
        binding.layoutCamera.cardPreview.requestLayout()
        binding.layoutCamera.ivCardAction.setOnClickListener(SurveyorTaskClickListener(this, 3))
        if (study != null) {
            val mediaTypes = study!!.permissions
            var subTitle = "Video"
            // First matching branch wins, testing exact sizes. Any other mix, including three
            // permissions or an empty list, falls into else, where only size 3 turns camera and
            // microphone on.
            when {
                mediaTypes.size == 1 && mediaTypes.contains("CAMERA") -> {
                    binding.layoutCamera.rlScreenShare.visibility = View.GONE
                    binding.layoutCamera.rlCamera.visibility = View.VISIBLE
                    // performClick goes through the MediaControlClickListener attached above
                    // rather than calling the engine directly.
                    binding.layoutCamera.rlCamera.performClick()
                }
                mediaTypes.size == 1 && mediaTypes.contains("MICROPHONE") -> {
                    subTitle = "Audio"
                    binding.layoutCamera.rlMicrophone.visibility = View.VISIBLE
                    binding.layoutCamera.rlMicrophone.performClick()
                    binding.layoutCamera.flAvatar.visibility = View.VISIBLE
                    binding.layoutCamera.rlCamera.visibility = View.GONE
                    binding.layoutCamera.rlSwitchCamera.visibility = View.GONE
                    binding.layoutCamera.rlScreenShare.visibility = View.GONE
                }
                mediaTypes.size == 1 && mediaTypes.contains("SCREEN_SHARING") -> {
                    subTitle = "Screen"
                    binding.layoutCamera.flAvatar.visibility = View.VISIBLE
                    binding.layoutCamera.rlCamera.visibility = View.GONE
                    binding.layoutCamera.rlMicrophone.visibility = View.GONE
                    binding.layoutCamera.rlSwitchCamera.visibility = View.GONE
                }
                mediaTypes.size == 2 && mediaTypes.contains("CAMERA") && mediaTypes.contains("SCREEN_SHARING") -> {
                    subTitle = "Video and Screen"
                    binding.layoutCamera.rlCamera.visibility = View.VISIBLE
                    binding.layoutCamera.rlCamera.performClick()
                    binding.layoutCamera.rlMicrophone.visibility = View.GONE
                }
                mediaTypes.size == 2 && mediaTypes.contains("CAMERA") && mediaTypes.contains("MICROPHONE") -> {
                    subTitle = "Video"
                    binding.layoutCamera.rlCamera.visibility = View.VISIBLE
                    binding.layoutCamera.rlCamera.performClick()
                    binding.layoutCamera.rlMicrophone.visibility = View.VISIBLE
                    binding.layoutCamera.rlMicrophone.performClick()
                    binding.layoutCamera.rlScreenShare.visibility = View.GONE
                }
                mediaTypes.size == 2 && mediaTypes.contains("MICROPHONE") && mediaTypes.contains("SCREEN_SHARING") -> {
                    subTitle = "Audio and Screen"
                    binding.layoutCamera.rlMicrophone.visibility = View.VISIBLE
                    binding.layoutCamera.rlMicrophone.performClick()
                    binding.layoutCamera.rlCamera.visibility = View.GONE
                    binding.layoutCamera.rlSwitchCamera.visibility = View.GONE
                    binding.layoutCamera.flAvatar.visibility = View.VISIBLE
                }
                else -> {
                    if (mediaTypes.size == 3) {
                        binding.layoutCamera.rlCamera.visibility = View.VISIBLE
                        binding.layoutCamera.rlCamera.performClick()
                        binding.layoutCamera.rlMicrophone.visibility = View.VISIBLE
                        binding.layoutCamera.rlMicrophone.performClick()
                        binding.layoutCamera.rlScreenShare.visibility = View.VISIBLE
                    }
                    subTitle = "Video and Screen"
                }
            }
            // With no permissions the recording button is hidden and no screen receiver is
            // registered. An empty list takes the else branch above first, but its subtitle is
            // never shown.
            if (mediaTypes.isEmpty()) {
                binding.fabRecording.visibility = View.GONE
                binding.tvRecordMessage.text = ""
            } else {
                binding.tvRecordMessage.text = getString(R.string.msgRecordStop, subTitle)
                // Receives screen on, screen off and user-present broadcasts for as long as this
                // screen lives. It is unregistered in onDestroy.
                screenReceiver = ScreenStateReceiver()
                val intentFilter = IntentFilter();
                intentFilter.addAction("android.intent.action.SCREEN_ON");
                intentFilter.addAction("android.intent.action.SCREEN_OFF");
                intentFilter.addAction("android.intent.action.USER_PRESENT")
                registerReceiver(screenReceiver, intentFilter)
            }
        }
        binding.fabRecording.setOnTouchListener(this)
        try {
            // The same agoraConnection instance is passed to unbindService in onDestroy. Failures
            // here are only printed.
            val serviceIntent = Intent(applicationContext, AgoraService::class.java)
            @Suppress("DEPRECATION") bindService(serviceIntent, agoraConnection, BIND_AUTO_CREATE)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        taskAdapter = TaskPagerAdapter(this, pageList)
        // Swiping is disabled, so pages change only when code sets the current item.
        binding.viewPager.isUserInputEnabled = false
        taskAdapter.refresh()
        binding.viewPager.adapter = taskAdapter
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback(2,this))
        binding.viewPager.setCurrentItem(currentPosition, false)
        // Button shows loading while the task list is fetched. Code 0 routes the reply and the
        // error to their handlers.
        binding.btnNext.startLoading()
        (commonCall.f as ApiProvider).surveyorApi().getTaskList(study?.id.toString())
            .subscribe(ResponseHandler(commonCall, 0), ErrorHandler(commonCall, 0))
    }

    /**
     * Makes the action area and next button react to clicks again.
     */
    fun enableButtons() {
        binding.llAction.isClickable = true
        binding.btnNext.isClickable = true
    }

    /**
     * After the last task the study is finished: the finish screen stops the session or the
     * recording.
     */
    fun finishStudy() {
        // Extras use the "TaskFinishActivity." key prefix. finish() removes this screen so back
        // does not return to it, and its onDestroy then releases the recorder and service.
        val intent = Intent(this, TaskFinishActivity::class.java)
        intent.putExtra("TaskFinishActivity.token", token)
        intent.putExtra("TaskFinishActivity.tokenUser", tokenUser)
        intent.putExtra("TaskFinishActivity.recordingId", recordingId)
        intent.putExtra("TaskFinishActivity.session", session)
        startActivity(intent)
        finish()
    }

    /**
     * The counter pads both numbers to two digits. Index 0 of 7 tasks shows "01 of 07", and index
     * 11 of 12 shows "12 of 12". currentPosition must be a valid index into tasks whenever tasks is
     * not empty.
     */
    fun updateProgress() {
        // An empty list hides the counter and sends no analytics. With tasks, analytics are sent
        // only when a study is set.
        if (taskList.isEmpty())
            binding.llProgress.visibility = View.GONE
        else {
            binding.llProgress.visibility = View.VISIBLE
            binding.tvProgress.text =
                String.format("%02d", currentPosition + 1) + " of " + String.format("%02d", taskList.size)
            if (study != null)
                Analytics.track(arrayOf(
                    Pair("study_id", study!!.id),
                    Pair("task_id", taskList[currentPosition].id.toString()),
                    Pair("task_type", taskList[currentPosition].taskType.type)))
        }
    }
    /**
     * Held in a field so the exact instance given to bindService can be passed to unbindService.
     */
    private val agoraConnection = ServiceConnector(1, this)
    private val handler = Handler()
    /**
     * Channel id and local uid are filled in setupViews. The per-connection option updates in the
     * setters target this connection.
     */
    @JvmField val rtcConnection = RtcConnection()
    /**
     * Bound to the main looper, so messages it receives are handled on the UI thread.
     */
    @JvmField val uiHandler = ActivityMessageHandler(this, Looper.getMainLooper(), 1)

    /**
     * Applies the microphone option to both the default channel and rtcConnection. The view tag
     * stores "true" or "false", and the UI state updates even when engine is null.
     */
    fun setMicrophonePublishing(status: Boolean, engine: RtcEngineEx?) {
        val options = ChannelMediaOptions()
        options.publishMicrophoneTrack = status
        engine?.updateChannelMediaOptions(options)
        Log.e("log_m2", ">" + engine?.updateChannelMediaOptionsEx(options, rtcConnection).toString())
        binding.layoutCamera.rlMicrophone.tag = status.toString()
        audioEnabled = status
    }

    /**
     * The avatar covers the preview while the camera is off and hides when it is on. The tag and
     * videoEnabled change regardless of engine.
     */
    fun setCameraPublishing(status: Boolean, engine: RtcEngineEx?) {
        if (status) binding.layoutCamera.flAvatar.visibility = View.GONE
        else binding.layoutCamera.flAvatar.visibility = View.VISIBLE
        val options = ChannelMediaOptions()
        options.publishCameraTrack = status
        engine?.updateChannelMediaOptionsEx(options, rtcConnection)
        Log.e("log_m1", ">" + engine?.updateChannelMediaOptionsEx(options, rtcConnection).toString())
        binding.layoutCamera.rlCamera.tag = status.toString()
        videoEnabled = status
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is set here because setupViews and the other methods read it.
        binding = SurveyorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registers ActivityConfig with the back-press dispatcher, constructed as enabled.
        onBackPressedDispatcher.addCallback(ActivityConfig(0, true))
        try {
            // A failure here leaves audioFile null, so no recorder is created and no polling
            // starts.
            audioFile = File.createTempFile("audio", "tmp", this.cacheDir)
        } catch (e: IOException) {
            Log.e(SurveyorTaskActivity::class.simpleName, e.message?: e.toString())
            audioFile = null
        }
        // Record into the temp file; the timer task polls the recorder every 500 ms
        audioFile?.let {
            audioFile = it
            try {
                // MediaRecorder needs this order: source, format, encoder, output, prepare, start.
                // If any step throws, the error is logged and the timer is never scheduled, but
                // the constructed recorder stays set.
                mediaRecorder = MediaRecorder()
                mediaRecorder!!.reset()
                mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder!!.setOutputFile(audioFile?.absolutePath);
                mediaRecorder!!.prepare();
                mediaRecorder!!.start()
                pollTimer = Timer()
                pollTimer!!.schedule(RecorderPollTimerTask(this, 0), 0L, 500L)
            } catch (e: Exception) {
                Log.e(SurveyorTaskActivity::class.simpleName, e.message?: e.toString())
            }
        }
        // Both keys get the creation time. The first is written through an explicit editor, the
        // second through the KTX edit block, which applies on its own.
        val editor = AppPreferences.mSharedPref.edit()
        editor.putLong("RECORD_TIME_SINGLE", System.currentTimeMillis())
        editor.apply()
        AppPreferences.mSharedPref.edit{
            putLong("LAST_SESSION_TIME", System.currentTimeMillis())
        }
    }

    override fun onDestroy() {
        try {
            // unbindService throws if the connection was never bound, so this call is wrapped like
            // the bind.
            unbindService(agoraConnection)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // The level polling stops and the recorder is stopped and released with the screen.
        pollTimer?.cancel()
        mediaRecorder?.let {
            try {
                // stop() throws a RuntimeException when nothing valid was recorded. Catching it
                // lets release() still run.
                it.stop()
            } catch (e: RuntimeException) {
                Log.e(SurveyorTaskActivity::class.simpleName, e.message ?: e.toString())
            }
            it.release()
            mediaRecorder = null
        }
        super.onDestroy()
        // Only a receiver that was registered is unregistered.
        screenReceiver?.let { unregisterReceiver(it) }
    }

    override fun onResume() {
        super.onResume()
        if (AppState.recordStopPending) {
            // Flag is cleared before the top-activity check, so one pending request opens the
            // screen at most once even when the check returns early.
            AppState.recordStopPending = false
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Do not open the record stop screen again if it is already on top
            for (task in manager.getRunningTasks(1)) {
                if (task.topActivity?.className == RecordStopActivity::class.java.name) {
                    return
                }
            }
            val stopIntent = Intent(
                this@SurveyorTaskActivity,
                RecordStopActivity::class.java
            )
            // NEW_TASK starts the stop screen in its own task.
            stopIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(stopIntent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same keys that setupViews reads from the launch extras.
        outState.putString("token", token)
        outState.putString("tokenUser", tokenUser)
        outState.putParcelable("session", session)
        outState.putString("recordingId", recordingId)
        outState.putParcelable("study", study)
    }

    // Drags the recording button inside its container; a tap without dragging toggles the dialog
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Saving the finger's offset from the view lets the button follow the finger
                // without jumping to it.
                touchStartX = view.x
                touchStartY = view.y
                dragOffsetX = event.rawX - view.x
                dragOffsetY = event.rawY - view.y
                isDragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: view at x 100 with the finger at rawX 130 gives an offset of 30, and
                // moving the finger to 200 gives newX 170. Each axis only moves while it stays
                // within 0 and the container size minus the button size.
                val newX = event.rawX - dragOffsetX
                val newY = event.rawY - dragOffsetY
                if (newX >= 0 && newX <= binding.llContainer.width - view.width)
                    view.x = newX
                if (newY >= 0 && newY <= binding.llContainer.height - view.height)
                    view.y = newY

                // Movement over 10 px from the start on either axis counts as a drag, so an 8 px
                // wobble still counts as a tap.
                if (Math.abs(newX - touchStartX) > 10 || Math.abs(newY - touchStartY) > 10) {
                    isDragged = true
                }
            }
            MotionEvent.ACTION_UP -> {
                // A tap toggles the dialog and hides the keyboard.
                if (!isDragged) {
                    val dialog = binding.llDialog
                    if (dialog.visibility == View.VISIBLE) dialog.visibility = View.GONE
                    else dialog.visibility = View.VISIBLE
                    ImageLoader.hideKeyboard(this)
                }
            }
            else -> {}
        }
        // Consuming every event keeps the button's own touch handling, and so any click listener,
        // from running.
        return true
    }
}
