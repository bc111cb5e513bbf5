/*
 * Serves three different button clicks from one class, chosen by the type number given at
 * construction. Types 0 and 1 open BrowserActivity with the URL passed as payload. Type 0 comes
 * from a SurveyorTaskFragment through its result launcher, and type 1 from a TaskDetailFragment
 * through a plain startActivity. Any other type sends the text of an EditText as a chat message
 * through a ModeratedActivity's RTM channel. The required classes of owner and payload change with
 * type, and a wrong pairing fails at the casts.
 */
package app.surveyor.handlers;

import app.taskdetail.TaskDetailFragment;
import app.moderated.SendMessageCallback;
import app.util.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;
import com.qualevio.participant.features.task.detail.presentation.BrowserActivity;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 is the surveyor fragment, 1 is the task detail fragment, and every other value is the chat
     * send branch.
     */
    public final int type;

    /**
     * The fragment for types 0 and 1, and the message EditText otherwise.
     */
    public final Object owner;

    /**
     * The URL string for types 0 and 1, and the ModeratedActivity otherwise.
     */
    public final Object payload;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.type) {
            case 0:
                SurveyorTaskFragment surveyorTaskFragment = (SurveyorTaskFragment) owner;
                Intrinsics.checkNotNullParameter(surveyorTaskFragment, "this$0");
                String url = (String) payload;
                Intrinsics.checkNotNullParameter(url, "$url");
                Context context = surveyorTaskFragment.getContext();
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", url);
                // Launching through resultLauncher rather than startActivity is what makes the
                // fragment's onBrowserResult run when the browser returns.
                surveyorTaskFragment.resultLauncher.launch(intent);
                if (surveyorTaskFragment.requireActivity() instanceof SurveyorTaskActivity) {
                    SurveyorListResponse.Task task = surveyorTaskFragment.task;
                    if (task != null) {
                        kotlin.collections.MapsKt.mapOf(new kotlin.Pair("study_id", surveyorTaskFragment.studyId), new kotlin.Pair("task_id", task.getId().toString()), new kotlin.Pair("task_type", task.getTaskType().getType()), new kotlin.Pair("task_url", url));
                        SurveyorTaskActivity surveyorTaskActivity = (SurveyorTaskActivity) surveyorTaskFragment.requireActivity();
                    }
                    return;
                }
                return;
            case 1:
                TaskDetailFragment taskDetailFragment = (TaskDetailFragment) owner;
                Intrinsics.checkNotNullParameter(taskDetailFragment, "this$0");
                String detailUrl = (String) payload;
                Intrinsics.checkNotNullParameter(detailUrl, "$url");
                // Type 1 starts the browser directly, so no result reaches the fragment when the
                // browser closes.
                Context activityContext = taskDetailFragment.requireActivity();
                Intent detailIntent = new Intent(activityContext, BrowserActivity.class);
                detailIntent.putExtra("url", detailUrl);
                activityContext.startActivity(detailIntent);
                return;
            default:
                EditText msgBox = (EditText) owner;
                Intrinsics.checkNotNullParameter(msgBox, "$msg_box");
                ModeratedActivity moderatedActivity = (ModeratedActivity) payload;
                Intrinsics.checkNotNullParameter(moderatedActivity, "this$0");
                Editable editable = msgBox.getText();
                Intrinsics.checkNotNullExpressionValue(editable, "getText(...)");
                // Text that is empty or only whitespace after trimming is ignored: nothing is sent
                // and the box keeps its contents.
                if (kotlin.text.StringsKt.trim(editable).length() > 0) {
                    try {
                        // With no RTM client nothing is sent, but the code below still clears the
                        // box and hides the keyboard.
                        if (moderatedActivity.mRtmClient != null) {
                            String text = msgBox.getText().toString();
                            RtmClient rtmClient = moderatedActivity.mRtmClient;
                            if (rtmClient == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mRtmClient");
                                throw null;
                            }
                            RtmMessage message = rtmClient.createMessage();
                            message.setText(text);
                            RtmChannel rtmChannel = moderatedActivity.rtmChannel;
                            Intrinsics.checkNotNull(rtmChannel);
                            // The box is cleared as soon as sendMessage returns, and the outcome
                            // arrives later through SendMessageCallback. Only exceptions thrown
                            // during this call reach the catch block.
                            rtmChannel.sendMessage(message, new SendMessageCallback(moderatedActivity, message));
                        }
                    } catch (Exception ignored) {
                        // a failed send is reported and the typed text stays in the box
                        moderatedActivity.onMessageSendFailed();
                        return;
                    }
                    msgBox.setText("");
                    ImageLoader.hideKeyboard(moderatedActivity);
                    return;
                }
                return;
        }
    }

    /**
     * Parameters come in the order owner, type, payload. SurveyorTaskFragment, for example, passes
     * itself, 0 and the first option's value.
     */
    public ActionClickListener(Object owner, int type, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }
}
