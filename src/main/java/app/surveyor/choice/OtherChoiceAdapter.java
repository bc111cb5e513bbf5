/*
 * Single-choice adapter in which an option labeled OTHER takes free text. A row tap goes through
 * OtherChoiceHolder to ListSelectListener.selectSingleOption. When the OTHER option is checked its
 * input row is shown, and the text is written into the option's value both at bind and through a
 * mode 0 OtherChoiceTextWatcher as the user types. The highlight flag picks the icon set.
 */
package app.surveyor.choice;

import kotlin.text.StringsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import com.qualevio.participant.R;

public final class OtherChoiceAdapter extends Adapter {
    public final ListSelectListener choiceListener;
    public final boolean highlight;
    public final List options;

    public OtherChoiceAdapter(List list, ListSelectListener listSelectListener, boolean highlight) {
        Intrinsics.checkNotNullParameter(list, "mList");
        Intrinsics.checkNotNullParameter(listSelectListener, "choiceInterface");
        this.options = list;
        this.choiceListener = listSelectListener;
        this.highlight = highlight;
    }

    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.item_other_choice, viewGroup, false);
        Intrinsics.checkNotNull(view);
        return new OtherChoiceHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        OtherChoiceHolder otherChoiceHolder = (OtherChoiceHolder)holder;
        List list = this.options;
        SurveyorListResponse.Task.TaskOption option = (SurveyorListResponse.Task.TaskOption)list.get(position);
        // The background is chosen again on every bind so reused rows show the current state.
        int background = option.isChecked() ? R.drawable.bg_choice_row_checked : R.drawable.bg_choice_row_unchecked;
        otherChoiceHolder.rowLayout.setBackgroundResource(background);
        View icon = otherChoiceHolder.icon;
        if (this.highlight) {
            icon.setBackgroundResource(option.isChecked() ? R.drawable.ic_option_highlight_checked : R.drawable.ic_option_highlight_unchecked);
        } else {
            icon.setBackgroundResource(option.isChecked() ? R.drawable.ic_option_checked : R.drawable.ic_option_unchecked);
        }
        // This comparison is exact and case-sensitive, so "Other" does not match and a null label
        // is not OTHER.
        boolean isOther = StringsKt.equals(option.getLabel(), "OTHER", false);
        View inputLayout = otherChoiceHolder.inputLayout;
        TextView textView = otherChoiceHolder.label;
        // A checked OTHER row shows its input and takes the option's value from it every time it is
        // bound.
        if (isOther && option.isChecked()) {
            // Because holders are pooled per position, the input still holds text typed for this
            // row. A new holder's empty input sets the value to "".
            textView.setText(option.getLabel());
            inputLayout.setVisibility(View.VISIBLE);
            ((SurveyorListResponse.Task.TaskOption)list.get(position)).setValue(otherChoiceHolder.input.getText().toString());
        } else if (StringsKt.equals(option.getLabel(), "OTHER", false)) {
            // An unchecked OTHER row hides its input but leaves the option's value unchanged.
            textView.setText(option.getLabel());
            inputLayout.setVisibility(View.GONE);
        } else {
            // Other rows show the value rather than the label.
            textView.setText(option.getValue());
            inputLayout.setVisibility(View.GONE);
        }
        // The watcher writes typed text back into the option at this position.
        // The row's watcher from an earlier bind is removed first, so each row has one.
        otherChoiceHolder.input.removeTextChangedListener(otherChoiceHolder.watcher);
        // The position is captured at bind time, and the watcher writes into the option at that
        // index.
        otherChoiceHolder.watcher = new OtherChoiceTextWatcher(this, position, otherChoiceHolder);
        otherChoiceHolder.input.addTextChangedListener(otherChoiceHolder.watcher);
    }

    @Override
    public final int getItemViewType(int position) {
        // One view type per position keeps each row's typed text in its own holder.
        return position;
    }
}
