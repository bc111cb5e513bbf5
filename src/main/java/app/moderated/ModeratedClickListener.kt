/*
 * Routes the clicks of the moderated session screen's controls through one listener, where the
 * integer action fixed at construction picks the branch to run. Each branch reads and writes state
 * held on the ModeratedActivity passed in: the RTC engine, the audio and video flags, the chat
 * dialog and its message list, and the view binding. The microphone and camera toggles send a
 * ChannelMediaOptions change to the engine first and then update the activity's flag and icons.
 * The chat branch builds a dialog and attaches new listeners to it, including another instance of
 * this class with action 0 to close it.
 */
package app.moderated

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import prefs.AppPreferences
import app.surveyor.handlers.ActionClickListener
import com.qualevio.participant.R
import com.qualevio.participant.features.ScreenShareFullActivity
import com.qualevio.participant.features.moderated.presentation.ModeratedActivity
import io.agora.rtc2.ChannelMediaOptions

/**
 * Action values map to branches as follows: 0 closes chat, 1 starts screen sharing, 2 toggles the
 * microphone, 3 toggles the camera, 4 ends the call, 5 opens chat, 6 flips the camera, and any
 * other value opens the fullscreen screen-share view.
 */
class ModeratedClickListener(
    val moderatedActivity: ModeratedActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = moderatedActivity
        when (action) {
            0 -> {
                // Close button: dismiss the bottom sheet dialog
                val dialog = activity.chatDialog
                // Nothing happens when no chat dialog has been created yet, for example after a
                // close click before action 5 has ever run.
                if (dialog != null) activity.chatDialog?.dismiss()
            }
            1 -> {
                // Screen share button click
                try {
                    // With a non-empty screenShareToken, sharing starts directly. With an empty
                    // one, the view model is asked for a token for this channel and the session's
                    // screenShareId instead, and a null session makes the click do nothing.
                    if (activity.screenShareToken.isNotEmpty()) {
                        activity.startScreenShare()
                    } else {
                        val session = activity.session
                        if (session != null) {
                            (activity.viewModelLazy.value as ModeratedViewModel)
                                .requestToken(activity.channelId, session.screenShareId, "2")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An exception from either path is shown in a short toast. A null message
                    // appears as the text null because of the string concatenation.
                    Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                // Microphone toggle button
                if (activity.isAudioEnabled) {
                    // A fresh ChannelMediaOptions carries only the microphone change. If rtcEngine
                    // is null, the engine call is skipped, but the flag and icons still change.
                    val options = ChannelMediaOptions()
                    options.publishMicrophoneTrack = false
                    activity.rtcEngine?.updateChannelMediaOptions(options)
                    // isAudioEnabled is flipped after the engine call, and the icon on a and the
                    // visibility of b are set to match the new value.
                    activity.isAudioEnabled = false
                    activity.binding.micButton.setImageResource(R.drawable.baseline_mic_on_24)
                    activity.binding.micMutedIndicator.setVisibility(View.VISIBLE)
                } else {
                    val options = ChannelMediaOptions()
                    options.publishMicrophoneTrack = true
                    activity.rtcEngine?.updateChannelMediaOptions(options)
                    activity.isAudioEnabled = true
                    activity.binding.micButton.setImageResource(R.drawable.mic)
                    activity.binding.micMutedIndicator.setVisibility(View.GONE)
                }
            }
            3 -> {
                // Camera toggle button
                if (activity.isVideoEnabled) {
                    val options = ChannelMediaOptions()
                    options.publishCameraTrack = false
                    activity.rtcEngine?.updateChannelMediaOptions(options)
                    activity.isVideoEnabled = false
                    activity.binding.cameraButton.setImageResource(R.drawable.videocam)
                    activity.binding.localView.setVisibility(View.GONE)
                    activity.binding.localContainer.removeAllViews()
                    // With the camera off, the views in the local container are replaced by a
                    // participant layout. It shows initials built from the stored USER_NAME, which
                    // falls back to an empty string when that key is unset.
                    val initialsView = LayoutInflater.from(activity)
                        .inflate(R.layout.participant_layout, null, false)
                    val userNameView = initialsView.findViewById<View>(R.id.tvUserName) as TextView
                    val userInitials = activity.toInitials(
                        AppPreferences.mSharedPref.getString("USER_NAME", "").toString()
                    )
                    userNameView.setText(userInitials)
                    activity.binding.localContainer.addView(initialsView)
                } else {
                    val options = ChannelMediaOptions()
                    options.publishCameraTrack = true
                    activity.rtcEngine?.updateChannelMediaOptions(options)
                    activity.isVideoEnabled = true
                    activity.binding.cameraButton.setImageResource(R.drawable.baseline_videocam_off_24)
                    // Restoring the local preview when the camera is turned back on is left to
                    // showPlaceholder on the activity.
                    activity.showPlaceholder()
                }
            }
            4 -> {
                // End call button
                activity.leaveAndRelease()
            }
            5 -> {
                // Chat button: open the chat bottom sheet
                activity.chatDialog = Dialog(activity, R.style.FullScreenDialogStyle)
                activity.getChatDialog().setContentView(R.layout.chat_bottom_sheet)
                val decorView = activity.getChatDialog().getWindow()
                if (decorView != null) decorView.addFlags(128)
                activity.getChatDialog().setCancelable(true)
                val window = activity.getChatDialog().getWindow()
                if (window != null) window.setLayout(-1, -1)
                val window2 = activity.getChatDialog().getWindow()
                if (window2 != null) window2.setGravity(80)
                val window3 = activity.getChatDialog().getWindow()
                if (window3 != null) window3.setSoftInputMode(16)
                activity.getChatDialog().show()
                val imageView =
                    activity.getChatDialog().findViewById<View>(R.id.closeChatButton) as ImageView
                val imageView2 =
                    activity.getChatDialog().findViewById<View>(R.id.sendButton) as ImageView
                val editText =
                    activity.getChatDialog().findViewById<View>(R.id.messageInput) as EditText
                // The input starts with the activity's pendingText. MessageInputWatcher is given
                // the same EditText and activity.
                editText.setText(activity.pendingText)
                activity.chatRecyclerView = activity.getChatDialog()
                    .findViewById<View>(R.id.recycler_view) as RecyclerView
                activity.chatRecyclerView.setLayoutManager(LinearLayoutManager(activity))
                // The adapter wraps the activity's chatMessages list, and the scroll target is its
                // last index. For three messages that index is 2; for an empty list it is -1.
                activity.chatAdapter = ChatAdapter(activity.chatMessages)
                activity.chatRecyclerView.setAdapter(activity.chatAdapter)
                activity.chatRecyclerView
                    .scrollToPosition(activity.chatMessages.size - 1)
                // Action 0 dismisses the current chatDialog, which is this dialog.
                imageView.setOnClickListener(
                    ModeratedClickListener(activity, 0)
                )
                imageView2.setOnClickListener(
                    ActionClickListener(editText, 2, activity)
                )
                editText.addTextChangedListener(
                    MessageInputWatcher(activity, editText)
                )
                activity.runOnUiThread(ActivityActionRunnable(activity, 1))
            }
            6 -> {
                // Flip camera button
                activity.binding.flipCameraButton.setEnabled(false)
                // The button is disabled before the switch, so further flip clicks are ignored
                // until something enables it again. ActivityActionRunnable with code 0 is queued
                // on the main looper to run after 1000 ms.
                activity.rtcEngine?.switchCamera()
                activity.fadeAnimation = AnimationUtils.loadAnimation(
                    activity,
                    R.anim.fade_animation
                )
                activity.binding.flipCameraButton.startAnimation(activity.fadeAnimation)
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        ActivityActionRunnable(activity, 0),
                        1000
                    )
            }
            else -> {
                // Fullscreen screen share button
                val shareEngine = activity.rtcEngine
                // The engine and remote uid are passed through static fields on
                // ScreenShareFullActivity, so they are assigned before startActivityForResult with
                // request code 1. When there is no engine, the click does nothing.
                if (shareEngine != null) {
                    val remoteUid = activity.remoteUid
                    val intent = Intent(activity, ScreenShareFullActivity::class.java)
                    ScreenShareFullActivity.rtcEngine = shareEngine
                    ScreenShareFullActivity.remoteUid = remoteUid
                    activity.startActivityForResult(intent, 1)
                    activity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                }
            }
        }
    }
}
