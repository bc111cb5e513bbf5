package app.surveyor.choice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.ImageLoader;

import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import java.util.ArrayList;

import T4.h_2;

import u0.X;
import u0.y_2;

/**
 * Lists task options; each row shows the label, an image loaded from recordingHost, and checked or
 * unchecked drawables.
 */
public final class ChoiceListAdapter extends y_2 {
    public final Activity activity;
    public final ChoiceSelectionHandler choiceListener;
    public final ArrayList options;
    public final String recordingHost;

    public ChoiceListAdapter(h.h_2 hostActivity, ArrayList arrayList, String string, ChoiceSelectionHandler choiceSelectionHandler) {
        h_2.e(arrayList, "mList");
        h_2.e(string, "recordingHost");
        h_2.e(choiceSelectionHandler, "choiceInterface");
        this.activity = hostActivity;
        this.options = arrayList;
        this.recordingHost = string;
        this.choiceListener = choiceSelectionHandler;
    }

    @Override
    public final int a() {
        return this.options.size();
    }

    @Override
    public final X g(ViewGroup viewGroup, int n) {
        h_2.e(viewGroup, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated without attaching, since the list adds the row view itself.
        View view = layoutInflater.inflate(2131492945, viewGroup, false);
        h_2.b(view);
        return new ChoiceRowHolder(this, view);
    }

    @Override
    public final void f(X x2, int n) {
        ChoiceRowHolder choiceRowHolder;
        choiceRowHolder = (ChoiceRowHolder)x2;
        Object item = this.options.get(n);
        h_2.d(item, "get(...)");
        SurveyorListResponse.Task.TaskOption option = (SurveyorListResponse.Task.TaskOption)item;
        choiceRowHolder.titleView.setText(option.getLabel());
        ImageLoader.loadImage(this.activity, this.recordingHost, option.getValue(), choiceRowHolder.checkIcon);
        // Both branches set the icon and the background, so a recycled row never keeps the
        // previous option's state.
        if (option.isChecked()) {
            choiceRowHolder.stateIcon.setImageResource(2131165462);
            choiceRowHolder.rowContainer.setBackgroundResource(2131165564);
        } else {
            choiceRowHolder.stateIcon.setImageResource(2131165463);
            choiceRowHolder.rowContainer.setBackgroundResource(2131165563);
        }
    }

    @Override
    public final int c(int n) {
        return n;
    }
}
