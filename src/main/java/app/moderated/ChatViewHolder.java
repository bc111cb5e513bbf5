/*
 * Holds a chat row's initials, name and time TextViews, looked up once when the row is created so
 * that binding a message only has to set text.
 */
package app.moderated;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.qualevio.participant.R;

public final class ChatViewHolder extends RecyclerView.ViewHolder {
    public final TextView initialsView;
    public final TextView nameView;
    public final TextView timeView;

    public ChatViewHolder(View view) {
        super(view);
        // Both row layouts the adapter inflates must contain views with these three ids: a missing
        // one fails the null check here, and a view that is not a TextView fails the cast.
        View initialsView = view.findViewById(R.id.chat_initials);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(initialsView, "findViewById(...)");
        this.initialsView = (TextView) initialsView;
        View nameView = view.findViewById(R.id.chat_name);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.nameView = (TextView) nameView;
        View timeView = view.findViewById(R.id.chat_time);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timeView, "findViewById(...)");
        this.timeView = (TextView) timeView;
    }
}
