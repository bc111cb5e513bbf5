/*
 * ViewHolder for ColoredChoiceAdapter rows that caches the icon, container and label. A tap on the
 * container reports the current adapter position to the adapter's ChoiceListener.
 */
package app.surveyor.choice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.qualevio.participant.R;

public final class ChoiceViewHolder extends ViewHolder implements View.OnClickListener {
    public final ColoredChoiceAdapter adapter;
    public final ImageView icon;
    public final LinearLayout container;
    public final TextView label;

    public ChoiceViewHolder(ColoredChoiceAdapter coloredChoiceAdapter, View view) {
        super(view);
        this.adapter = coloredChoiceAdapter;
        View iconView = view.findViewById(R.id.choice_icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (ImageView)iconView;
        View row = view.findViewById(R.id.row);
        Intrinsics.checkNotNullExpressionValue(row, "findViewById(...)");
        this.container = (LinearLayout)row;
        View labelView = view.findViewById(R.id.label);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
        this.label = (TextView)labelView;
        // Only the container listens, so icon and label clicks count only when they reach it.
        this.container.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The position is read at tap time, not at bind, so it stays right after items move.
        this.adapter.choiceListener.onChoiceSelected(getBindingAdapterPosition());
    }
}
