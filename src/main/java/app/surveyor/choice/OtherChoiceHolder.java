/*
 * ViewHolder for OtherChoiceAdapter rows that caches the icon, row, label, input row and text
 * field. A tap on the row sends the current position to the adapter's ListSelectListener. The
 * adapter toggles the input row and reads the text field on bind, and it uses the watcher field to
 * swap watchers between binds.
 */
package app.surveyor.choice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.qualevio.participant.R;

public final class OtherChoiceHolder extends ViewHolder implements View.OnClickListener {
    public final OtherChoiceAdapter adapter;
    public final EditText input;
    public final LinearLayout inputLayout;
    public final TextView label;
    public final ImageView icon;
    public final LinearLayout rowLayout;
    /** The input's watcher from the last bind (OtherChoiceAdapter). */
    public OtherChoiceTextWatcher watcher;

    public OtherChoiceHolder(OtherChoiceAdapter otherChoiceAdapter, View view) {
        super(view);
        this.adapter = otherChoiceAdapter;
        View iconView = view.findViewById(R.id.other_icon);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = (ImageView)iconView;
        View row = view.findViewById(R.id.row);
        Intrinsics.checkNotNullExpressionValue(row, "findViewById(...)");
        this.rowLayout = (LinearLayout)row;
        View labelView = view.findViewById(R.id.label);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
        this.label = (TextView)labelView;
        // The input row is kept for visibility changes and the text field for reading and watching
        // text.
        View inputRow = view.findViewById(R.id.other_input_row);
        Intrinsics.checkNotNullExpressionValue(inputRow, "findViewById(...)");
        this.inputLayout = (LinearLayout)inputRow;
        View inputView = view.findViewById(R.id.other_input);
        Intrinsics.checkNotNullExpressionValue(inputView, "findViewById(...)");
        this.input = (EditText)inputView;
        // Only the row container listens for taps.
        this.rowLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The position is read at tap time, so it reflects moves since the bind.
        this.adapter.choiceListener.selectSingleOption(getBindingAdapterPosition());
    }
}
