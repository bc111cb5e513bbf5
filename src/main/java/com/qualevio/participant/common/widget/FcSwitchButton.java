package com.qualevio.participant.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The app's on/off switch. {@code checked} mirrors the switch's state; the listener set with
 * {@link #setOnCheckedChangeListener(switchbutton.OnCheckedChangeListener)} hears every change, whether from a
 * tap or from {@link #setChecked(boolean)}.
 */
public class FcSwitchButton extends SwitchCompat {
    public boolean checked;
    /** The same state, under the name the Kotlin callers read. */
    public boolean switchedOn;
    // Qualified: inside this class the simple name is CompoundButton's own listener type.
    private switchbutton.OnCheckedChangeListener checkedChangeListener;
    // Set when the code handles this switch's touches itself (an OnTouchListener that calls performClick).
    private boolean touchesHandled;

    public FcSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.checked = this.switchedOn = isChecked();
    }

    public void setOnCheckedChangeListener(switchbutton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        touchesHandled = listener != null;
    }

    /** A click does not toggle a switch whose touches the code handles: its touch listener sets it. */
    @Override
    public void toggle() {
        if (!touchesHandled) {
            super.toggle();
        }
    }

    @Override
    public void setChecked(boolean value) {
        boolean changed = value != isChecked();
        super.setChecked(value);
        this.checked = this.switchedOn = value;
        if (changed && this.checkedChangeListener != null) {
            this.checkedChangeListener.onCheckedChanged(this, value);
        }
    }
}
