/*
 * Routes Handler messages to one of several screens, chosen by the kind fixed at construction, and
 * applies each message to that screen's views and state. Kind 0 drives the permission screen:
 * engine hand-off, camera readiness, screen-share state, and connection quality gating the next
 * button. Kind 1 drives the surveyor task's paused-sharing status, kind 2 forwards dialog clicks
 * and dismissals, and kind 3 relays session updates to Firebase session subscribers on a
 * coroutine. Kind 4 shows the internet check result, and any other kind drives the moderated video
 * session. Branches cast the owner without a type check, so the owner must be the type its kind
 * expects. All messages are handled on the handler's looper.
 */
package app.callbacks

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View

import base.BaseActivity

import com.qualevio.participant.R
import com.qualevio.participant.features.checkinternet.CheckInternetActivity
import com.qualevio.participant.features.moderated.presentation.ModeratedActivity
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity

import io.agora.rtc2.RtcEngineEx
import io.agora.rtm.RtmClient

import com.google.firebase.sessions.api.FirebaseSessionsDependencies
import com.google.firebase.sessions.api.SessionSubscriber

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.lang.ref.WeakReference

class ActivityMessageHandler : Handler
{
    // selects which kind of owner the messages are handled for
    val kind: Int
    // The screen, dialog reference or coroutine context that the current kind casts to. It stays
    // null after the no-argument constructor until a caller assigns it, and it must be a
    // WeakReference before dialog click messages arrive.
    var owner: Any? = null

    // Dialog mode (kind 2) on the calling thread's looper; owner is left for the caller to fill.
    constructor(): super()
    {
        kind = 2
    }

    // Screen modes: mode 0 is the permission screen, 1 the surveyor task, 4 the internet check,
    // and values outside 0 to 4 the moderated session; looper sets the thread that messages run
    // on.
    constructor(activity: BaseActivity, looper: Looper, mode: Int): super(looper)
    {
        kind = mode
        owner = activity
    }

    // Session-update mode (kind 3) handled on the main looper, with the given context kept so
    // subscriber callbacks are launched in it rather than inline.
    constructor(backgroundDispatcher: CoroutineContext): super(Looper.getMainLooper())
    {
        kind = 3
        owner = backgroundDispatcher
    }

    override fun handleMessage(message: Message)
    {
        when (kind)
        {
            0 ->
            {
                val activity = owner as PermissionRequestActivity

                when(message.what)
                {
                    1 ->
                    {
                        // what 1 hands over the RTC engine in obj and marks the camera check done,
                        // which the touch listener requires before it starts screen capture.
                        val engine = message.obj
                        PermissionRequestActivity.engine = engine as RtcEngineEx
                        activity.cameraChecked = true
                    }

                    2 ->
                    {
                        // runOnUiThread runs the runnable at once if already on the UI thread,
                        // otherwise queues it.
                        activity.runOnUiThread(UiRunnable(0, activity))
                    }

                    3 ->
                    {
                        // Screen-share state reports count only while channelJoined is true: arg1
                        // 2 confirms capture and checks the switch, arg1 3 tears capture down and
                        // unchecks it, and any other value only refreshes the start button.
                        if (activity.channelJoined == true)
                        {
                            when(message.arg1)
                            {
                                2 ->
                                {
                                    activity.binding.screenShareSwitch.setChecked(true)
                                    activity.viewModel.updateScreenShareStatus(true)
                                }

                                3 ->
                                {
                                    // Cleared first so later state reports for the stopped capture
                                    // fail the channelJoined check above.
                                    activity.channelJoined = false

                                    activity.apply {
                                        agoraService?.also {
                                            it.engine?.stopScreenCapture()
                                            it.updatePublishOptions(false)
                                        }
                                    }

                                    with(activity) {
                                        binding.screenShareSwitch.setChecked(false)
                                        viewModel.updateScreenShareStatus(false)
                                    }
                                }
                            }

                            activity.updateStartButton()
                        }
                    }

                    4 ->
                    {
                        // what 4 carries network quality in arg1; it is applied only while
                        // permissionPending is set, and both handled ranges clear that flag, so
                        // normally only the first report decides.
                        val connectionState = message.arg1
                        if (activity.permissionPending)
                        {
                            // Values 0 to 2 count as acceptable. The next button is enabled only
                            // if every switch the study's permissions require is on, e.g.
                            // permissions CAMERA and SCREEN_SHARING with the media switch on but
                            // screen share off leave it disabled.
                            if (connectionState >= 0 && connectionState < 3)
                            {
                                activity.permissionPending = false
                                activity.binding.layoutPoorConnection.visibility = View.GONE
                                // With no study loaded the button is left as it was, although the
                                // flag is already cleared.
                                activity.study?.also { loadedStudy ->
                                    if (loadedStudy.permissions.contains("MICROPHONE"))
                                    {
                                        if (!activity.binding.mediaSwitch.switchedOn)
                                        {
                                            activity.binding.nextButton.isEnabled = false
                                            // return leaves handleMessage entirely, skipping the
                                            // remaining permission checks and the enable below.
                                            return
                                        }
                                    }

                                    if (loadedStudy.permissions.contains("CAMERA"))
                                    {
                                        if (!activity.binding.mediaSwitch.switchedOn)
                                        {
                                            activity.binding.nextButton.isEnabled = false
                                            return
                                        }
                                    }

                                    if (loadedStudy.permissions.contains("SCREEN_SHARING"))
                                    {
                                        if (!activity.binding.screenShareSwitch.switchedOn)
                                        {
                                            activity.binding.nextButton.isEnabled = false
                                            return
                                        }
                                    }

                                    activity.binding.nextButton.isEnabled = true
                                }
                            }
                            else if (connectionState <= 6)
                            {
                                // Reached for values 3 to 6 and for negatives; above 6 nothing
                                // changes and permissionPending stays set, so a later report can
                                // still decide.
                                activity.permissionPending = false
                                activity.binding.layoutPoorConnection.visibility = View.VISIBLE
                                activity.binding.nextButton.isEnabled = false
                            }
                        }
                    }
                }
            }

            1 ->
            {
                if (message.what == 3)
                {
                    val activity = owner as SurveyorTaskActivity

                    // Sharing is shown as paused only once, when the capture reports state 3 (stopped
                    // by failure). Setting the tag to "true" makes repeat messages do nothing.
                    if (activity.binding.layoutSharingControls.buttonToggleSharing.tag.toString() == "false" && message.arg1 == 3)
                    {
                        // The paused status is shown only while the activity's last message is
                        // SHARING, which also sets sharingPaused for the activity.
                        if (activity.lastMessage == "SHARING")
                        {
                            activity.binding.layoutSharingControls.imageSharingStatus.setImageResource(R.drawable.ic_screen_off)
                            activity.binding.layoutSharingControls.textSharingStatus.text = activity.getString(R.string.text_sharing_paused)
                            activity.binding.layoutSharingControls.buttonToggleSharing.tag = "true"
                            activity.sharingPaused = true
                        }
                    }
                }
            }

            2 ->
            {
                when(message.what)
                {
                    // dialog button clicks
                    -3, -2, -1 ->
                    {
                        // obj carries the listener and what carries the button id, with -3, -2 and
                        // -1 matching DialogInterface BUTTON_NEUTRAL, BUTTON_NEGATIVE and
                        // BUTTON_POSITIVE. The dialog comes from a weak reference, so the listener
                        // receives null once it has been collected.
                        val onClickListener = message.obj
                        val dialog = (owner as WeakReference<*>).get()

                        (onClickListener as DialogInterface.OnClickListener).onClick(
                            dialog as DialogInterface?,
                            message.what
                        )
                    }

                    1 ->
                    {
                        // what 1 dismisses the dialog carried in obj; other what values are
                        // ignored in this kind.
                        val alertDialog = message.obj
                        (alertDialog as DialogInterface).dismiss()
                    }
                }
            }

            3 ->
            {
                when (message.what)
                {
                    3 -> {
                        val data = message.data
                        // A missing bundle or key becomes an empty session id. This local shadows
                        // the Message parameter, so the coroutine below captures the string.
                        val message = data?.getString("SessionUpdateExtra").orEmpty()
                        Log.d("SessionLifecycleClient", "Session update received: $message")

                        // A new scope on the owner context is made per message; launch does not
                        // wait, so handleMessage returns before the subscribers are called.
                        val scope = CoroutineScope(owner as CoroutineContext)
                        scope.launch {
                            // Every registered subscriber is told the new session id.
                            FirebaseSessionsDependencies.getRegisteredSubscribers().values.forEach {
                                it.onSessionChanged(SessionSubscriber.SessionDetails(message))
                            }
                        }
                    }
                    else -> {
                        // Here message still refers to the Message, since the shadowing local
                        // exists only in the branch above.
                        Log.w("SessionLifecycleClient", "Received unexpected event from the SessionLifecycleService: $message")
                        super.handleMessage(message)
                    }
                }
            }

            4 ->
            {
                if (message.what == 4)
                {
                    // what 4 brings the engine in obj and the quality in arg1; results are applied
                    // only while serviceBound is set, and every outcome clears it, so only the
                    // first report updates the screen.
                    val connectionState = message.arg1

                    (owner as CheckInternetActivity).also { checkInternetActivity ->
                        checkInternetActivity.rtcEngine = message.obj as RtcEngineEx

                        if (checkInternetActivity.serviceBound)
                        {
                            // The single quality value is stored as both uplink and downlink
                            // quality.
                            checkInternetActivity.uplinkQuality = connectionState
                            checkInternetActivity.downlinkQuality = connectionState
                            checkInternetActivity.binding.statusImage.visibility = View.VISIBLE
                            checkInternetActivity.binding.loadingImage.visibility = View.GONE
                            checkInternetActivity.binding.checkingRow.visibility = View.GONE

                            // Only 1 and 2 count as good, e.g. 2 shows the good row with a
                            // reconnect label. Values 0, negatives and 3 to 6 show the poor row
                            // with next, and values above 6 reach the last branch, which shows the
                            // same poor display.
                            if (connectionState in 1 until 3)
                            {
                                checkInternetActivity.serviceBound = false
                                checkInternetActivity.binding.goodRow.visibility = View.VISIBLE
                                checkInternetActivity.binding.poorRow.visibility = View.GONE
                                checkInternetActivity.binding.continueButton.restore()
                                checkInternetActivity.binding.continueButton.setText(
                                    checkInternetActivity.getString(R.string.text_reconnect))
                            }
                            else if (connectionState <= 6)
                            {
                                checkInternetActivity.serviceBound = false
                                checkInternetActivity.binding.continueButton.restore()
                                checkInternetActivity.binding.goodRow.visibility = View.GONE
                                checkInternetActivity.binding.poorRow.visibility = View.VISIBLE
                                checkInternetActivity.binding.continueButton.restore()
                                checkInternetActivity.binding.continueButton.setText(
                                    checkInternetActivity.getString(R.string.generic_button_text_next))
                            }
                            else
                            {
                                checkInternetActivity.serviceBound = false
                                checkInternetActivity.binding.continueButton.restore()
                                checkInternetActivity.binding.goodRow.visibility = View.GONE
                                checkInternetActivity.binding.poorRow.visibility = View.VISIBLE
                                checkInternetActivity.binding.continueButton.restore()
                                checkInternetActivity.binding.continueButton.setText(
                                    checkInternetActivity.getString(R.string.generic_button_text_next))
                            }
                        }
                    }
                }
            }

            else ->
            {
                val uid: Int
                val activity = owner as ModeratedActivity

                if (message.what == 11)
                {
                    // what 11 delivers the RTM client and, when the bundle holds text, shows it as
                    // a received chat message.
                    activity.rtmClient = message.obj as RtmClient

                    if (message.data.containsKey("text"))
                    {
                        val chatText = message.data.getString("text")
                        activity.showChatMessage(chatText, "", true)
                    }
                }
                else
                {
                    // Every other message carries the RTC engine in obj, a user id in arg1, an
                    // event code in what and a state in arg2.
                    activity.rtcEngine = message.obj as RtcEngineEx

                    uid = message.arg1
                    val what = message.what

                    if (what == -4)
                    {
                        if (uid == 3)
                        {
                            activity.remoteContainer
                        }
                    }
                    else if (uid == 0)
                    {
                        // uid 0, for any event except -4, hides the waiting layout and loads the
                        // video details.
                        activity.binding.layoutWaiting.visibility = View.GONE
                        activity.loadVideoDetails()
                    }
                    else if (uid == activity.remoteUid)
                    {
                        // For the remote user, event -3 toggles the presenter icon. State 1 shows
                        // the small icon when the second panel is visible, otherwise the large
                        // one; any other state hides whichever icon that visibility selects.
                        if (what == -3)
                        {
                            val state = message.arg2
                            val visibility = activity.binding.relativeViewPanel2.visibility
                            if (visibility == View.VISIBLE)
                            {
                                if (state == 1)
                                {
                                    activity.binding.iconPresenterSmall.visibility = View.VISIBLE
                                    activity.binding.iconPresenterLarge.visibility = View.GONE
                                }
                                else
                                {
                                    activity.binding.iconPresenterSmall.visibility = View.GONE
                                }
                            }
                            else
                            {
                                if (state == 1)
                                {
                                    activity.binding.iconPresenterLarge.visibility = View.VISIBLE
                                    activity.binding.iconPresenterSmall.visibility = View.GONE
                                }
                                else
                                {
                                    activity.binding.iconPresenterLarge.visibility = View.GONE
                                }
                            }
                        }
                        else
                        {
                            // Event -2 with state 1 sets up the session and with state 3 shows the
                            // live remote; other states do nothing. Any other event shows the live
                            // remote.
                            if (what == -2)
                            {
                                val state = message.arg2
                                if (state == 1)
                                {
                                    activity.setupSession()
                                }
                                else if (state == 3)
                                {
                                    activity.showLiveRemote()
                                }
                            }
                            else
                            {
                                activity.showLiveRemote()
                            }
                        }
                    }
                    else if (uid == activity.screenShareUid)
                    {
                        // For the screen-share user, event -2 state 1 hides the small video and
                        // makes the main container the remote container; the container's tag then
                        // picks live display or session setup. State 3 refreshes the remote view.
                        if (what == -2)
                        {
                            activity.also { moderatedActivity ->
                                val state = message.arg2
                                if (state == 1)
                                {
                                    moderatedActivity.binding.smallVideoContainer.removeAllViews()
                                    moderatedActivity.binding.relativeViewPanel2.visibility = View.GONE
                                    moderatedActivity.binding.layoutSmallVideo.visibility = View.GONE
                                    moderatedActivity.remoteContainer = moderatedActivity.binding.mainContainer

                                    // A NullPointerException thrown in this block is caught and
                                    // ignored, leaving the layout already switched.
                                    try
                                    {
                                        if (moderatedActivity.remoteContainer.tag.toString() == "live")
                                        {
                                            moderatedActivity.showLiveRemote()
                                        }
                                        else
                                        {
                                            moderatedActivity.setupSession()
                                        }
                                    }
                                    catch (e: NullPointerException)
                                    {
                                    }

                                }
                                else if (state == 3)
                                {
                                    moderatedActivity.updateRemoteView()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
