/*
 * Mirrors the message input's text into the activity's pendingText after each edit, but only while
 * pendingText is already set; while it is null, edits leave it null.
 */
package app.moderated;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;

public final class MessageInputWatcher implements TextWatcher {
    public final ModeratedActivity activity;
    public final EditText messageInput;

    public MessageInputWatcher(ModeratedActivity activity, EditText editText) {
        this.activity = activity;
        this.messageInput = editText;
    }

    public final void afterTextChanged(Editable s) {
        ModeratedActivity activity = this.activity;
        if (activity.pendingText != null) {
            // Reads the EditText given at construction rather than the Editable passed in.
            activity.pendingText = this.messageInput.getText().toString();
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
