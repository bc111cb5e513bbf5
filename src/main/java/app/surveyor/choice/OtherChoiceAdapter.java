package app.surveyor.choice;

import a5.p;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import java.util.List;

import T4.h_2;

import u0.X;
import u0.y_2;

/**
 * Lists options where one labelled OTHER can show a free-text input once checked; highlight picks
 * which icon drawable pair is used.
 */
public final class OtherChoiceAdapter extends y_2 {
    public final ListSelectListener choiceListener;
    public final boolean highlight;
    public final List options;

    public OtherChoiceAdapter(List list, ListSelectListener listSelectListener, boolean highlight) {
        h_2.e(list, "mList");
        h_2.e(listSelectListener, "choiceInterface");
        this.options = list;
        this.choiceListener = listSelectListener;
        this.highlight = highlight;
    }

    @Override
    public final int a() {
        return this.options.size();
    }

    @Override
    public final X g(ViewGroup viewGroup, int n) {
        h_2.e(viewGroup, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(2131492946, viewGroup, false);
        h_2.b(view);
        return new OtherChoiceHolder(this, view);
    }

    @Override
    public final void f(X x2, int n) {
        OtherChoiceHolder otherChoiceHolder = (OtherChoiceHolder)x2;
        List list = this.options;
        SurveyorListResponse.Task.TaskOption option = (SurveyorListResponse.Task.TaskOption)list.get(n);
        int background = option.isChecked() ? 2131165564 : 2131165563;
        otherChoiceHolder.rowLayout.setBackgroundResource(background);
        View icon = otherChoiceHolder.icon;
        if (this.highlight) {
            icon.setBackgroundResource(option.isChecked() ? 2131165435 : 2131165436);
        } else {
            icon.setBackgroundResource(option.isChecked() ? 2131165462 : 2131165463);
        }
        boolean isOther = p.v(option.getLabel(), "OTHER");
        View inputLayout = otherChoiceHolder.inputLayout;
        TextView textView = otherChoiceHolder.label;
        // A checked OTHER row shows its input and clears the option's value every time it is
        // bound.
        if (isOther && option.isChecked()) {
            textView.setText(option.getLabel());
            inputLayout.setVisibility(0);
            ((SurveyorListResponse.Task.TaskOption)list.get(n)).setValue("");
        } else if (p.v(option.getLabel(), "OTHER")) {
            textView.setText(option.getLabel());
            inputLayout.setVisibility(8);
        } else {
            // Rows not labelled OTHER show the option's value, not its label.
            textView.setText(option.getValue());
            inputLayout.setVisibility(8);
        }
        // The watcher writes typed text back into the option at position n.
        otherChoiceHolder.input.addTextChangedListener(new OtherChoiceTextWatcher(this, n, otherChoiceHolder));
    }

    @Override
    public final int c(int n) {
        return n;
    }
}
