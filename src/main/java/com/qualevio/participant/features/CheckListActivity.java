/*
 * Shows a four-item checklist and a continue button that is meant to work only after every item is
 * ticked. onCreate inflates the layout, checks that each required view exists and builds the
 * binding. initViews then reads study, session, token and recordingId from the launching intent.
 * It also attaches listeners to the button, the four checkboxes and the four rows, and each
 * listener gets a mode number. updateSubmitState reads all four checkboxes and depends on onCreate
 * having set binding first.
 */
package com.qualevio.participant.features;

import androidx.viewbinding.ViewBindings;

import databinding.CheckListBinding;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevio.participant.R;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.common.widget.FcButton;

import base.BaseActivity;

import models.AuthToken;
import models.Study;

import listeners.CheckedChangeListener;

import obsarex.BackPressCallback;

public final class CheckListActivity extends BaseActivity {
    /**
     * Assigned once in onCreate; bindListeners and updateSubmitState both dereference it, so they
     * must not run before onCreate has finished.
     */
    public CheckListBinding binding;

    public Study study;
    public Session session;
    public AuthToken token;
    /**
     * Stays empty when the intent has no extras. When extras exist but lack the key, it becomes
     * the four-character text "null", because getString returns null and String.valueOf turns a
     * null reference into that text.
     */
    public String recordingId = "";

    /**
     * Mode code given both to the continue button's click listener and to the first checkbox's
     * change listener.
     */
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A policy built with permitAll detects nothing, so StrictMode reports no disk or network
        // access made on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        View view = getLayoutInflater().inflate(R.layout.activity_check_list, null, false);
        // missingId is moved forward before each lookup, so on failure it still names the first
        // view that was not found.
        int missingId = R.id.btn_checklist_continue;
        FcButton continueButton = (FcButton) ViewBindings.findChildViewById(view, R.id.btn_checklist_continue);
        if (continueButton != null) {
            missingId = R.id.checkbox_1;
            CheckBox checkBox1 = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkbox_1);
            if (checkBox1 != null) {
                missingId = R.id.checkbox_2;
                CheckBox checkBox2 = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkbox_2);
                if (checkBox2 != null) {
                    missingId = R.id.checkbox_3;
                    CheckBox checkBox3 = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkbox_3);
                    if (checkBox3 != null) {
                        missingId = R.id.checkbox_4;
                        CheckBox checkBox4 = (CheckBox) ViewBindings.findChildViewById(view, R.id.checkbox_4);
                        if (checkBox4 != null) {
                            missingId = R.id.checklist_row_1;
                            LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.checklist_row_1);
                            if (row1 != null) {
                                missingId = R.id.checklist_row_2;
                                LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.checklist_row_2);
                                if (row2 != null) {
                                    missingId = R.id.checklist_row_3;
                                    LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.checklist_row_3);
                                    if (row3 != null) {
                                        missingId = R.id.checklist_row_4;
                                        LinearLayout row4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.checklist_row_4);
                                        if (row4 != null) {
                                            missingId = R.id.checklist_title;
                                            // Title and subtitle are only checked for presence;
                                            // the binding keeps no reference to either.
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.checklist_title) != null) {
                                                missingId = R.id.screen_subtitle;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.screen_subtitle) != null) {
                                                    // The cast requires the layout's top view to be a
                                                    // RelativeLayout; any other type throws
                                                    // ClassCastException here.
                                                    RelativeLayout root = (RelativeLayout) view;
                                                    this.binding = new CheckListBinding(root, continueButton,
                                                            checkBox1, checkBox2, checkBox3, checkBox4, row1, row2,
                                                            row3, row4);
                                                    setContentView(root);

                                                    getOnBackPressedDispatcher().addCallback(new BackPressCallback(2, CheckListActivity.this));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if checkbox_3 is absent,
        // missingId still holds R.id.checkbox_3 and the message ends with that resource's full
        // name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initViews() {
        bindListeners();
    }

    @SuppressWarnings("deprecation")
    private void bindListeners() {
        // With no extras, study, session and token stay null and recordingId keeps its empty
        // default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.study = extras.getParcelable("study");
            this.session = extras.getParcelable("session");
            this.token = extras.getParcelable("token");
            this.recordingId = String.valueOf(extras.getString("recordingId"));

            // Each key is removed from this bundle once its value has been read into a field.
            extras.remove("study");
            extras.remove("session");
            extras.remove("token");
            extras.remove("recordingId");
        }

        // Checkboxes get mode codes 0 to 3 in order, while rows get 1 to 4. So the second checkbox
        // and the first row both carry 1, but they go to different listener classes.
        this.binding.continueButton.setOnClickListener(new listeners.ViewClickListener(
                CheckListActivity.this, CheckListActivity.DEFAULT_MODE
        ));

        this.binding.firstCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(
            CheckListActivity.this, CheckListActivity.DEFAULT_MODE
        ));

        this.binding.secondCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(
            CheckListActivity.this, 0x01
        ));

        this.binding.thirdCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(
            CheckListActivity.this, 0x02
        ));

        this.binding.fourthCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(
            CheckListActivity.this, 0x03
        ));

        this.binding.firstRow.setOnClickListener(new listeners.ViewClickListener(
            CheckListActivity.this, 0x01
        ));

        this.binding.secondRow.setOnClickListener(new listeners.ViewClickListener(
            CheckListActivity.this, 0x02
        ));

        this.binding.thirdRow.setOnClickListener(new listeners.ViewClickListener(
            CheckListActivity.this, 0x03
        ));

        this.binding.fourthRow.setOnClickListener(new listeners.ViewClickListener(
            CheckListActivity.this, 0x04
        ));
    }

    // The continue button is enabled only once every checklist box is ticked.
    public final void updateSubmitState() {
        // Each call recomputes the result from scratch, so unticking any box disables the button
        // again. For example, boxes 1, 2 and 4 checked with box 3 clear leaves isEnabled false at
        // the second test.
        boolean isEnabled = false;
        if (this.binding.fourthCheckBox.isChecked()) {
            if (this.binding.thirdCheckBox.isChecked()) {
                if (this.binding.secondCheckBox.isChecked()) {
                    if (this.binding.firstCheckBox.isChecked()) {
                        isEnabled = true;
                    }
                }
            }
        }

        this.binding.continueButton.setEnabled(isEnabled);
    }

}
