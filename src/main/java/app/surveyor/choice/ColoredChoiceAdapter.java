/*
 * RecyclerView adapter that shows options as text rows. The checked flag picks the row background,
 * and the colored flag picks between a tinted visible icon with a label background or a hidden
 * icon. Taps go through ChoiceViewHolder to the ChoiceListener.
 */
package app.surveyor.choice;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import com.qualevio.participant.R;

public final class ColoredChoiceAdapter extends Adapter {
    public final Activity activity;
    public final ChoiceListener choiceListener;
    public final boolean colored;
    public final List options;

    /**
     * hostActivity is not null-checked but is used for getColor, so it must be non-null when
     * colored is true.
     */
    public ColoredChoiceAdapter(Activity hostActivity, List list, ChoiceListener choiceListener, boolean colored) {
        Intrinsics.checkNotNullParameter(list, "mList");
        Intrinsics.checkNotNullParameter(choiceListener, "choiceInterface");
        this.activity = hostActivity;
        this.options = list;
        this.choiceListener = choiceListener;
        this.colored = colored;
    }

    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.item_colored_choice, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new ChoiceViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder)holder;
        SurveyorListResponse.Task.TaskOption option = (SurveyorListResponse.Task.TaskOption)this.options.get(position);
        // The background is set on every bind so reused rows drop the previous state.
        int background = option.isChecked() ? R.drawable.bg_choice_row_checked : R.drawable.bg_choice_row_unchecked;
        choiceViewHolder.container.setBackgroundResource(background);
        TextView textView = choiceViewHolder.label;
        ImageView icon = choiceViewHolder.icon;
        if (this.colored) {
            int color = option.isChecked() ? R.color.choice_icon_checked : R.color.choice_icon_unchecked;
            // SRC_IN replaces the icon's colors with the tint and keeps its alpha shape.
            icon.setColorFilter(this.activity.getColor(color), PorterDuff.Mode.SRC_IN);
            icon.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.bg_choice_label_colored);
        } else {
            // GONE also frees the icon's space, and the label background is reset so a colored
            // look does not persist.
            icon.setVisibility(View.GONE);
            textView.setBackgroundResource(17170445);
        }
        // The row shows the option's value, not its label.
        textView.setText(option.getValue());
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused at the same position.
        return position;
    }
}
