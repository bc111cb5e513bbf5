/*
 * TextWatcher whose constructor sets a mode, and each mode reads source, target and lastLineCount
 * as different types. In mode 0 these are a holder, an adapter and an option index. In mode 1 they
 * are a TextInputLayout, its EditText and the last seen line count. Only afterTextChanged does
 * work; beforeTextChanged and onTextChanged return at once in both modes.
 */
package app.surveyor.choice;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

/**
 * Mode 0 copies the typed text into the option at the position held in lastLineCount;
 * mode 1 keeps a TextInputLayout in step with its EditText.
 */
public final class OtherChoiceTextWatcher implements TextWatcher {
    /**
     * In mode 0 this holds a position and never changes; in mode 1 it is updated on each change in
     * line count.
     */
    public int lastLineCount;
    public final Object source;
    public final Object target;
    public final int mode;

    public OtherChoiceTextWatcher(OtherChoiceAdapter otherChoiceAdapter, int position, OtherChoiceHolder otherChoiceHolder) {
        this.mode = 0;
        this.target = otherChoiceAdapter;
        this.lastLineCount = position;
        this.source = otherChoiceHolder;
    }

    public OtherChoiceTextWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.mode = 1;
        this.source = textInputLayout;
        this.target = editText;
        // The starting count is taken here, so the first change is compared against the text as it
        // was at construction.
        this.lastLineCount = editText.getLineCount();
    }

    private final void notifyOnChange(int start, int before, int count, CharSequence charSequence) {
    }

    private final void notifyAfter(int start, int count, int after, CharSequence charSequence) {
    }

    private final void notifyDirty(int start, int count, int after, CharSequence charSequence) {
    }

    private final void notifyBefore(int start, int count, int after, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Object target = this.target;
        Object source = this.source;
        // Any mode other than 0 takes the default branch, which handles the TextInputLayout case.
        switch (this.mode) {
            // This reads the holder's input rather than the passed Editable. It is the same text
            // when the watcher is attached to that input, as OtherChoiceAdapter does.
            case 0: {
                ((SurveyorListResponse.Task.TaskOption)((OtherChoiceAdapter)target).options.get(this.lastLineCount))
                        .setValue(((OtherChoiceHolder)source).input.getText().toString());
                return;
            }
            default: {
                TextInputLayout textInputLayout = (TextInputLayout)source;
                // This lets state-dependent drawables in the layout update after the edit.
                textInputLayout.refreshDrawableState();
                if (textInputLayout.isCounterEnabled()) {
                    // The counter maximum and placeholder are set again to their own current
                    // values, so nothing changes but the set calls themselves.
                    textInputLayout.setCounterMaxLength(textInputLayout.getCounterMaxLength());
                }
                if (textInputLayout.getPlaceholderText() != null) {
                    textInputLayout.setPlaceholderText(textInputLayout.getPlaceholderText());
                }
                EditText editText = (EditText)target;
                int lineCount = editText.getLineCount();
                int previous = this.lastLineCount;
                if (lineCount != previous) {
                    // Only a shrinking line count resets the minimum height to the declared one;
                    // growth just records the new count.
                    if (lineCount < previous) {
                        // For example, when the count drops from 3 to 2 and the view's minimum
                        // height differs from the declared minimum, it is set back to the declared
                        // one; a rise from 2 to 3 only stores 3.
                        int minimumHeight = editText.getMinimumHeight();
                        int layoutMinimum = editText.getMinHeight();
                        if (minimumHeight != layoutMinimum) {
                            editText.setMinimumHeight(layoutMinimum);
                        }
                    }
                    this.lastLineCount = lineCount;
                }
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // No mode does work before a change.
        switch (this.mode) {
            default: {
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // No mode does work during a change; all updates wait for afterTextChanged.
        switch (this.mode) {
            default: {
                return;
            }
        }
    }
}
