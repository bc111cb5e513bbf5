/*
 * ViewHolder for ChoiceListAdapter rows that caches the row's title, image, state icon and
 * container, and routes taps by the view tapped. It needs the adapter's handler to be a
 * ChoiceFragment, because both tap paths cast to it. The detail screen gets the position, the task
 * as JSON and the recording host as extras.
 */
package app.surveyor.choice;

import com.google.gson.Gson;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.surveyor.handlers.ChoiceFragment;

import com.qualevio.participant.features.surveyor.ChoiceDetailActivity;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.qualevio.participant.R;

public final class ChoiceRowHolder extends ViewHolder implements View.OnClickListener {
    public final ChoiceListAdapter adapter;
    public final ImageView choiceImage;
    public final RelativeLayout rowContainer;
    public final ImageView stateIcon;
    public final TextView titleView;

    public ChoiceRowHolder(ChoiceListAdapter choiceListAdapter, View view) {
        super(view);
        this.adapter = choiceListAdapter;
        // Each lookup fails at construction if the row layout lacks the id.
        View title = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
        this.titleView = (TextView)title;
        View image = view.findViewById(R.id.choice_image);
        Intrinsics.checkNotNullExpressionValue(image, "findViewById(...)");
        this.choiceImage = (ImageView)image;
        View state = view.findViewById(R.id.choice_state);
        Intrinsics.checkNotNullExpressionValue(state, "findViewById(...)");
        this.stateIcon = (ImageView)state;
        View row = view.findViewById(R.id.row);
        Intrinsics.checkNotNullExpressionValue(row, "findViewById(...)");
        this.rowContainer = (RelativeLayout)row;
        // The container gets no listener, so only these three views react to taps.
        this.choiceImage.setOnClickListener(this);
        this.stateIcon.setOnClickListener(this);
        this.titleView.setOnClickListener(this);
    }

    // The state icon and the title go to the fragment; the image opens the choice detail screen.
    @Override
    public final void onClick(View view) {
        ChoiceListAdapter choiceAdapter = this.adapter;
        // Taps on any view other than the three with listeners fall through both branches and do
        // nothing.
        if (!Intrinsics.areEqual(this.stateIcon, view) && !Intrinsics.areEqual(this.titleView, view)) {
            if (Intrinsics.areEqual(view, this.choiceImage)) {
                // The position is read at tap time, so it follows moves since the last bind.
                int position = getBindingAdapterPosition();
                ChoiceFragment fragment = (ChoiceFragment)choiceAdapter.choiceListener;
                Intent intent = new Intent(fragment.requireActivity(), ChoiceDetailActivity.class);
                intent.putExtra("POSITION", position);
                // Gson turns the whole task into a string, so the detail screen gets a copy and
                // not the fragment's object.
                intent.putExtra("TASK", new Gson().toJson(fragment.task).toString());
                SurveyorListResponse.Task task = fragment.task;
                // This throws when the fragment has no task, after the JSON extra has already been
                // added.
                Intrinsics.checkNotNull(task);
                intent.putExtra("HOST", task.getRecordingHost());
                fragment.detailLauncher.launch(intent);
                // The fade transition is set right after the launch so it applies to the detail
                // screen opening.
                fragment.requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else {
            int position = getBindingAdapterPosition();
            ((ChoiceFragment)choiceAdapter.choiceListener).onChoiceClicked(position);
        }
    }
}
