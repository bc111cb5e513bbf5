package app.surveyor.choice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import T4.h_2;

import u0.X;

/**
 * Row for an option that may be OTHER; only the row layout takes clicks, and a tap reports the row
 * position.
 */
public final class OtherChoiceHolder extends X implements View.OnClickListener {
    public final OtherChoiceAdapter adapter;
    public final EditText input;
    public final LinearLayout inputLayout;
    public final TextView label;
    public final ImageView icon;
    public final LinearLayout rowLayout;

    public OtherChoiceHolder(OtherChoiceAdapter otherChoiceAdapter, View view) {
        super(view);
        this.adapter = otherChoiceAdapter;
        View iconView = view.findViewById(2131296509);
        h_2.d(iconView, "findViewById(...)");
        this.icon = (ImageView)iconView;
        View row = view.findViewById(2131296561);
        h_2.d(row, "findViewById(...)");
        this.rowLayout = (LinearLayout)row;
        View labelView = view.findViewById(2131296854);
        h_2.d(labelView, "findViewById(...)");
        this.label = (TextView)labelView;
        View inputRow = view.findViewById(2131296562);
        h_2.d(inputRow, "findViewById(...)");
        this.inputLayout = (LinearLayout)inputRow;
        View inputView = view.findViewById(2131296448);
        h_2.d(inputView, "findViewById(...)");
        this.input = (EditText)inputView;
        // The input gets no click listener, so typing into it does not select the row.
        this.rowLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        this.adapter.choiceListener.onOptionSelected(b());
    }
}
