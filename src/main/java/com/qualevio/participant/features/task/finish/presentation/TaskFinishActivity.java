/*
 * Finishes a task session. setup loads the session and recording id from the launch extras, and
 * when both are present it puts the button into loading and stops the session on the server
 * through the RecordingViewModel's repository, marked COMPLETED. An empty recording id stops the
 * whole session and any other id stops that recording. Results reach the view model's callbacks,
 * and the activity watches resultLiveData. AgoraService is bound in setup and unbound and stopped
 * by onDestroy and unbindAndStopService, and onCreate must build the binding before setup uses it.
 */
package com.qualevio.participant.features.task.finish.presentation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import app.surveyor.handlers.ActivityConfig;

import base.BaseActivity;

import usecase.UseCaseProvider;

import com.qualevio.participant.ViewModelFactory;
import com.qualevio.participant.R;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.features.study.detail.model.Status;
import com.qualevio.participant.networking.model.StopRecordingRequest;
import com.qualevio.participant.services.impl.AgoraService;

import combined.CombinedProvider;

import databinding.LayoutBinding;

import app.callbacks.ActivityClickListener;
import app.callbacks.ObserverAdapter;
import app.callbacks.ServiceConnector;
import app.callbacks.StateEventHandler;
import app.callbacks.ViewModelSupplier;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import locator.ComponentLocator;

import prefs.AppPreferences;

import network.SingletonProvider;

import app.recording.RecordingViewModel;
import app.recording.SessionStopCallback;
import app.recording.StopRecordingCallback;

import repository.RecordingRepository;

import network.ApiResultTransformer;

import viewmodels.ViewModelProviderMap;

import androidx.viewbinding.ViewBindings;

public final class TaskFinishActivity extends BaseActivity {
    public static final int DEFAULT_INDEX;

    /**
     * Keys read by restoreFromBundle; onSaveInstanceState writes only the session key.
     */
    private static final String KEY_RECORDING_ID = "TaskFinishActivity.recordingId";

    private static final String KEY_SESSION = "TaskFinishActivity.session";

    private static final String KEY_TOKEN = "TaskFinishActivity.token";

    private static final String KEY_TOKEN_USER = "TaskFinishActivity.tokenUser";
    public LayoutBinding binding;
    /**
     * Null skips the stop request, an empty string selects stopSession, and any other value
     * selects stopRecording with that id.
     */
    public String recordingId;

    public final ServiceConnector serviceConnection = new ServiceConnector(3, this);
    public Session session;

    public ViewModelFactory viewModelFactory;

    public final Lazy viewModelLazy;

    static {
        DEFAULT_INDEX = 0;
    }

    public TaskFinishActivity() {
        this.viewModelLazy = kotlin.LazyKt.lazy(new ViewModelSupplier(7, this));
    }

    /**
     * A null bundle changes nothing; a missing key sets recordingId or session to null. Only these
     * two values are stored.
     */
    public final void restoreFromBundle(Bundle bundle) {
        if(bundle != null) {
            bundle.getString(TaskFinishActivity.KEY_TOKEN);
            bundle.getString(KEY_TOKEN_USER);
            this.recordingId = bundle.getString(KEY_RECORDING_ID);
            this.session = (Session)bundle.getParcelable(KEY_SESSION);
            bundle.remove("TaskFinishActivity.token");
            bundle.remove("TaskFinishActivity.tokenUser");
            bundle.remove("TaskFinishActivity.recordingId");
            bundle.remove("TaskFinishActivity.session");
        }
    }

    @Override  // base.BaseActivity
    public final void setup() {
        this.restoreFromBundle(this.getIntent().getExtras());
        // If either value is null, no request is sent, but the click listener, the service binding
        // and the observer below are still set up.
        if(this.session != null && this.recordingId != null) {
            LayoutBinding binding = this.binding;
            if(binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The button stays in its loading state until unbindAndStopService calls restore on
            // it.
            binding.button.startLoading();
            String recordingId = this.recordingId;
            // Example: an empty id goes to stopSession(token, sessionId, request); a non-empty id
            // goes to stopRecording(token, sessionId, id, request).
            if(recordingId.length() == 0) {
                RecordingViewModel recordingViewModel = (RecordingViewModel)this.viewModelLazy.getValue();
                StopRecordingRequest stopRecordingRequest = new StopRecordingRequest(Status.COMPLETED.getStatus(), this.session.getParticipantId());
                Session session = this.session;
                // Each getClass call does nothing but throw NullPointerException if its object is
                // null.
                recordingViewModel.getClass();
                String sessionId = session.getSessionId();
                recordingViewModel.recordingUseCase.getClass();
                RecordingRepository recordingRepository = recordingViewModel.recordingUseCase.repository;
                recordingRepository.getClass();
                // Throws if the shared AppPreferences store has not been set up.
                SharedPreferences sharedPref = AppPreferences.mSharedPref;
                if(sharedPref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                // The token comes from bearer_token, and String.valueOf turns a missing token into
                // the text null.
                Single single = recordingRepository.api.stopSession(String.valueOf(sharedPref.getString("bearer_token", null)), sessionId, stopRecordingRequest).compose(new ApiResultTransformer());
                Intrinsics.checkNotNullExpressionValue(single, "compose(...)");
                // Success goes to SessionStopCallback and failure to StopRecordingCallback; the
                // subscription is kept in the view model's disposables.
                Disposable disposable = single.subscribe(new SessionStopCallback(recordingViewModel, session, 0), new StopRecordingCallback(recordingViewModel, 2));
                recordingViewModel.disposables.add(disposable);
            }
            else {
                RecordingViewModel recordingViewModel = (RecordingViewModel)this.viewModelLazy.getValue();
                StopRecordingRequest stopRecordingRequest = new StopRecordingRequest(Status.COMPLETED.getStatus(), this.session.getParticipantId());
                Session session = this.session;
                recordingViewModel.getClass();
                String sessionId = session.getSessionId();
                recordingViewModel.recordingUseCase.getClass();
                RecordingRepository recordingRepository = recordingViewModel.recordingUseCase.repository;
                recordingRepository.getClass();
                SharedPreferences sharedPref = AppPreferences.mSharedPref;
                if(sharedPref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                String authorization = String.valueOf(sharedPref.getString("bearer_token", null));
                // Unlike the stopSession call, this one also passes the recording id.
                Single single = recordingRepository.api.stopRecording(authorization, sessionId, recordingId, stopRecordingRequest).compose(new ApiResultTransformer());
                Intrinsics.checkNotNullExpressionValue(single, "compose(...)");
                Disposable disposable = single.subscribe(new SessionStopCallback(recordingViewModel, session, 1), new StopRecordingCallback(recordingViewModel, 3));
                recordingViewModel.disposables.add(disposable);
            }
        }

        LayoutBinding binding = this.binding;
        if(binding != null) {
            // Attached whether or not a stop request was sent.
            binding.button.setOnClickListener(new ActivityClickListener(7, this));
            try {
                Intent serviceIntent = new Intent(this.getApplicationContext(), AgoraService.class);
                this.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            }
            catch(Exception throwable) {
                throwable.printStackTrace();
            }

            MutableLiveData liveData = ((RecordingViewModel)this.viewModelLazy.getValue()).resultLiveData;
            // The observer follows this activity's lifecycle, so results arrive only while it is
            // at least started.
            liveData.observe(this, new ObserverAdapter(new StateEventHandler(7, this), 5));
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Unbinds and stops AgoraService, then takes the button out of its loading state. A repeated
     * unbind, here or in onDestroy, throws IllegalArgumentException, which is caught and printed.
     */
    public static final void unbindAndStopService(TaskFinishActivity taskFinishActivity) {
        try {
            taskFinishActivity.unbindService(taskFinishActivity.serviceConnection);
            taskFinishActivity.stopService(new Intent(taskFinishActivity.getApplicationContext(), AgoraService.class));
        }
        catch(Exception throwable) {
            throwable.printStackTrace();
        }

        LayoutBinding binding = taskFinishActivity.binding;
        if(binding != null) {
            binding.button.restore();
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(R.layout.activity_task_finish, null, false);
        int id = R.id.btn_task_finish;
        FcButton button = (FcButton)ViewBindings.findChildViewById(view, R.id.btn_task_finish);
        if(button != null) {
            id = R.id.finish_image;
            // The image and the three text views are only checked for presence; the binding keeps
            // just the root and the button.
            if((ImageView)ViewBindings.findChildViewById(view, R.id.finish_image) != null) {
                id = R.id.screen_title;
                if((TextView)ViewBindings.findChildViewById(view, R.id.screen_title) != null) {
                    id = R.id.finish_title;
                    if((TextView)ViewBindings.findChildViewById(view, R.id.finish_title) != null) {
                        id = R.id.finish_text;
                        if((TextView)ViewBindings.findChildViewById(view, R.id.finish_text) != null) {
                            ConstraintLayout layout = (ConstraintLayout)view;
                            this.binding = new LayoutBinding(layout, button);
                            this.setContentView(layout);
                            // The same provider instance is shared by both nested chains passed to
                            // CombinedProvider.
                            SingletonProvider errorProvider = new SingletonProvider(ComponentLocator.from(this), 10);
                            this.viewModelFactory = new ViewModelFactory(ViewModelProviderMap.of(RecordingViewModel.class, new CombinedProvider(new UseCaseProvider(new UseCaseProvider(errorProvider, 9), 11), new UseCaseProvider(new UseCaseProvider(errorProvider, 2), 3), 3)));
                            getOnBackPressedDispatcher().addCallback(new ActivityConfig(2, true));
                            return;
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public final void onDestroy() {
        try {
            // Also runs after unbindAndStopService, and the catch absorbs the second unbind's
            // exception.
            this.unbindService(this.serviceConnection);
            this.stopService(new Intent(this.getApplicationContext(), AgoraService.class));
        }
        catch(Exception throwable) {
            throwable.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Only the session is saved, so a bundle produced by onSaveInstanceState sets recordingId
        // to null here.
        this.restoreFromBundle(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_SESSION, this.session);
    }
}
