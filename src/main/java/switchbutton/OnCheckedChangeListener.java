package switchbutton;

import com.qualevio.participant.common.widget.FcSwitchButton;

/**
 * Told by an FcSwitchButton each time its checked state changes.
 */
public interface OnCheckedChangeListener {
    void onCheckedChanged(FcSwitchButton button, boolean checked);
}
