/*
 * Appends one chat message to the activity's list and refreshes the chat list; it touches views,
 * so it must run on the UI thread. An incoming message also starts the activity's MediaPlayer and,
 * when the chat dialog is not showing, reveals the new-message badge.
 */
package app.moderated;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;

import java.util.ArrayList;

import databinding.ModeratedBinding;
import model.ChatMessage;
import kotlin.jvm.internal.Ref;
import android.view.View;

public final class MessageAppendTask implements Runnable {
    public final String text;
    public final boolean isIncoming;
    public final Ref.ObjectRef userName;
    public final String strTime;
    public final ModeratedActivity activity;

    public MessageAppendTask(String text, boolean isIncoming, Ref.ObjectRef userName, String strTime, ModeratedActivity activity) {
        this.text = text;
        this.isIncoming = isIncoming;
        this.userName = userName;
        this.strTime = strTime;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // userName is read through its Ref when the task runs, so a change made to it after
        // construction is what gets shown.
        Ref.ObjectRef userName = this.userName;
        String strTime = this.strTime;
        ModeratedActivity activity = this.activity;
        boolean isIncoming = this.isIncoming;
        // String.valueOf turns a null text into the string "null" rather than failing.
        ChatMessage message = new ChatMessage(String.valueOf(this.text), (String) userName.element, strTime, !isIncoming);
        ArrayList list = activity.chatMessages;
        list.add(message);
        RecyclerView.Adapter adapter = activity.chatAdapter;
        if (adapter != null) {
            // If the list holds 4 items after the add, index 3 is both the inserted row and the
            // scroll target, which brings the newest message into view.
            adapter.notifyItemInserted(list.size() - 1);
            RecyclerView recyclerView = activity.chatRecyclerView;
            recyclerView.scrollToPosition(list.size() - 1);
        }
        // A dialog that was never created counts as closed.
        boolean dialogShowing = activity.chatDialog != null ? activity.getChatDialog().isShowing() : false;
        // 来消息且聊天窗未打开时显示提示
        if (isIncoming && !dialogShowing) {
            ModeratedBinding binding = activity.binding;
            binding.newMessageBadge.setVisibility(View.VISIBLE);
        }
        if (isIncoming) {
            MediaPlayer player = activity.player;
            player.start();
        }
    }
}
