/*
 * Holds the checklist screen's views as the caller passes them: one continue button plus four
 * checkboxes and four rows.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.qualevio.participant.common.widget.FcButton;

/**
 * Views of CheckListActivity (layout activity_check_list): the continue button and the four
 * checklist rows with their checkboxes.
 */
public final class CheckListBinding implements ViewBinding {
    public final RelativeLayout root;
    public final FcButton continueButton;
    /**
     * Declared in parallel with the four rows; nothing here ties a checkbox to its row beyond the
     * shared ordinal in the name.
     */
    public final CheckBox firstCheckBox, secondCheckBox, thirdCheckBox, fourthCheckBox;
    public final LinearLayout firstRow, secondRow, thirdRow, fourthRow;

    /**
     * Takes all ten views ready-made; parameter order matters, because the checkboxes and rows
     * each share a type, so a swapped argument still compiles.
     */
    public CheckListBinding(RelativeLayout root, FcButton continueButton, CheckBox firstCheckBox,
            CheckBox secondCheckBox, CheckBox thirdCheckBox, CheckBox fourthCheckBox, LinearLayout firstRow,
            LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow) {
        this.root = root;
        this.continueButton = continueButton;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
    }

    /**
     * Covariant return: callers get the RelativeLayout without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
