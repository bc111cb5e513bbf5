package app.moderated;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the initials, name and time views of one chat row, looked up once per inflated row and
 * reused on every bind.
 */
public final class ChatViewHolder extends RecyclerView.ViewHolder {
    public final TextView initialsView;
    public final TextView nameView;
    public final TextView timeView;

    public ChatViewHolder(View view) {
        super(view);
        View initialsView = view.findViewById(2131296883);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(initialsView, "findViewById(...)");
        this.initialsView = (TextView) initialsView;
        View nameView = view.findViewById(2131296885);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.nameView = (TextView) nameView;
        View timeView = view.findViewById(2131296884);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timeView, "findViewById(...)");
        this.timeView = (TextView) timeView;
    }
}
