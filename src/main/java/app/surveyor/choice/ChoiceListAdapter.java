/*
 * RecyclerView adapter that shows task options as rows with a label, an image and a checked state.
 * ChoiceRowHolder handles taps and reports them to the ChoiceSelectionHandler. Rows are built from
 * the live list, so callers that change an option's checked flag must notify the adapter to see
 * it.
 */
package app.surveyor.choice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.ImageLoader;

import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import com.qualevio.participant.R;

public final class ChoiceListAdapter extends Adapter {
    public final Activity activity;
    public final ChoiceSelectionHandler choiceListener;
    public final ArrayList options;
    public final String recordingHost;

    public ChoiceListAdapter(Activity hostActivity, ArrayList options, String recordingHost, ChoiceSelectionHandler choiceSelectionHandler) {
        // These checks throw when the list, host or handler is null; the activity is not checked.
        Intrinsics.checkNotNullParameter(options, "mList");
        Intrinsics.checkNotNullParameter(recordingHost, "recordingHost");
        Intrinsics.checkNotNullParameter(choiceSelectionHandler, "choiceInterface");
        this.activity = hostActivity;
        this.options = options;
        this.recordingHost = recordingHost;
        this.choiceListener = choiceSelectionHandler;
    }

    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_choice_row, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new ChoiceRowHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        ChoiceRowHolder choiceRowHolder;
        choiceRowHolder = (ChoiceRowHolder)holder;
        Object item = this.options.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        SurveyorListResponse.Task.TaskOption option = (SurveyorListResponse.Task.TaskOption)item;
        choiceRowHolder.titleView.setText(option.getLabel());
        // ImageLoader gets the host and the option value separately and loads into the row's
        // image.
        ImageLoader.load(this.activity, this.recordingHost, option.getValue(), choiceRowHolder.choiceImage);
        // Both branches set the icon and the background, so a reused row never keeps the other
        // state's look.
        if (option.isChecked()) {
            choiceRowHolder.stateIcon.setImageResource(R.drawable.ic_option_checked);
            choiceRowHolder.rowContainer.setBackgroundResource(R.drawable.bg_choice_row_checked);
        } else {
            choiceRowHolder.stateIcon.setImageResource(R.drawable.ic_option_unchecked);
            choiceRowHolder.rowContainer.setBackgroundResource(R.drawable.bg_choice_row_unchecked);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for a row with the same
        // position.
        return position;
    }
}
