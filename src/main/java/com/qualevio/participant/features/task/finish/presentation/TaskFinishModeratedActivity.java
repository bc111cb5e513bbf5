/*
 * Shows the finish screen for a moderated task with one button handled by an
 * ActivityClickListener; it sends no stop request and binds no service. onCreate checks that the
 * required views exist, builds the binding and registers a back callback. setup needs that binding
 * and only attaches the button's click listener.
 */
package com.qualevio.participant.features.task.finish.presentation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.surveyor.handlers.ActivityConfig;

import base.BaseActivity;

import usecase.UseCaseProvider;

import com.qualevio.participant.ViewModelFactory;
import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;

import combined.CombinedProvider;

import databinding.LayoutBinding;

import app.callbacks.ActivityClickListener;

import kotlin.jvm.internal.Intrinsics;

import locator.ComponentLocator;

import network.SingletonProvider;

import app.recording.RecordingViewModel;

import viewmodels.ViewModelProviderMap;

import androidx.viewbinding.ViewBindings;

public final class TaskFinishModeratedActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onCreate; setup throws if it is still null.
     */
    public LayoutBinding binding;

    @Override  // base.BaseActivity
    public final void setup() {
        this.getIntent().getExtras();
        LayoutBinding binding = this.binding;
        if(binding != null) {
            binding.button.setOnClickListener(new ActivityClickListener(8, this));
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(R.layout.activity_task_finish_moderated, null, false);
        // id is updated before each lookup so the exception at the end names the first missing
        // view; only the root and button are kept.
        int id = R.id.btn_task_finish;
        FcButton button = (FcButton)ViewBindings.findChildViewById(view, R.id.btn_task_finish);
        if(button != null) {
            id = R.id.finish_image;
            if((ImageView)ViewBindings.findChildViewById(view, R.id.finish_image) != null) {
                id = R.id.finish_title;
                if((TextView)ViewBindings.findChildViewById(view, R.id.finish_title) != null) {
                    id = R.id.finish_text;
                    if((TextView)ViewBindings.findChildViewById(view, R.id.finish_text) != null) {
                        ConstraintLayout layout = (ConstraintLayout)view;
                        this.binding = new LayoutBinding(layout, button);
                        this.setContentView(layout);
                        SingletonProvider errorProvider = new SingletonProvider(ComponentLocator.from(this), 10);
                        new ViewModelFactory(ViewModelProviderMap.of(RecordingViewModel.class, new CombinedProvider(new UseCaseProvider(new UseCaseProvider(errorProvider, 9), 11), new UseCaseProvider(new UseCaseProvider(errorProvider, 2), 3), 3)));
                        // The back callback is registered already enabled.
                        super.getOnBackPressedDispatcher().addCallback(new ActivityConfig(3, true));
                        return;
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        // Only the base class restores anything; this activity keeps no state of its own in the
        // bundle.
        super.onRestoreInstanceState(savedInstanceState);
    }
}
