package app.moderated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import model.ChatMessage;
import androidx.recyclerview.widget.RecyclerView;
import com.qualevio.participant.R;

/**
 * Shows ChatMessage items. The list is held, not copied, so messages added to it later are counted
 * by getItemCount().
 */
public final class ChatAdapter extends RecyclerView.Adapter {
    public final List messages;
    // The number of people in the chat channel, as its join reported it.
    public int usersCount;

    public ChatAdapter(List mList) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mList, "mList");
        this.messages = mList;
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // 0 marks a local message and 1 any other message. The row layout is picked by this
        // value.
        return ((ChatMessage) this.messages.get(position)).isLocal ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder viewHolder = (ChatViewHolder) holder;
        ChatMessage message = (ChatMessage) this.messages.get(position);
        String text = message.text;
        // The name view shows the text, while the initials are built from userName.
        viewHolder.nameView.setText(text);
        viewHolder.timeView.setText(message.time);
        String name = message.userName;
        TextView initialsView = viewHolder.initialsView;
        // 处理空名情况，避免崩溃
        if (name.length() == 0) {
            initialsView.setText("");
            return;
        }
        int spaceIndex = name.indexOf(' ');
        String firstPart = name.substring(0, 1); // 名字首字
        String lastPart = "";
        // 有空格时取空格后的首字（防越界）
        try {
            // A second letter is taken only for a non-negative index. If the name ends in a space,
            // substring throws and the catch leaves lastPart empty.
            if (spaceIndex + 1 > 0) {
                lastPart = name.substring(spaceIndex + 1, spaceIndex + 2);
            }
        } catch (StringIndexOutOfBoundsException _ex) {
        }
        // Locale.ROOT keeps upper-casing independent of the device language.
        String initials = (firstPart + lastPart).toUpperCase(Locale.ROOT);
        initialsView.setText(initials);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 0) {
            View localRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_local, parent, false);
            kotlin.jvm.internal.Intrinsics.checkNotNull(localRow);
            return new ChatViewHolder(localRow);
        } else {
            View remoteRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_remote, parent, false);
            kotlin.jvm.internal.Intrinsics.checkNotNull(remoteRow);
            return new ChatViewHolder(remoteRow);
        }
    }
}
