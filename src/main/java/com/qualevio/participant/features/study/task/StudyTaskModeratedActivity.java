/*
 * Shows an introduction for a moderated study session and loads that session's task details from
 * the API. onCreate binds the button and description and wires a ModeratedViewModel factory from
 * the app component. initViews reads the Study from the intent, renders an HTML description with
 * the study name, observes the view model's state and then starts the request. The request result
 * is delivered to the view model, whose state changes reach this activity through the observer.
 * The Study is kept across recreation through the instance state.
 */
package com.qualevio.participant.features.study.task;

import androidx.viewbinding.ViewBindings;

import kotlin.Pair;
import kotlin.Lazy;

import analytics.Analytics;

import components.AppComponent;

import network.SingletonProvider;

import usecase.UseCaseProvider;

import combined.CombinedProvider;

import usecase.ModeratedUseCase;

import participant.flow.ModeratedHandler;
import participant.flow.ModeratedViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.ActivityClickListener;
import app.callbacks.ObserverAdapter;
import app.callbacks.StateEventHandler;
import app.callbacks.ViewModelSupplier;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.qualevio.participant.ViewModelFactory;
import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.features.study.detail.model.StudyTaskModeratedResponse;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import base.BaseActivity;

import databinding.IntroBinding;

import network.ApiResultTransformer;

import models.Study;

import locator.ComponentLocator;

import strings.StringFormatter;

import viewmodels.ViewModelProviderMap;

public final class StudyTaskModeratedActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public IntroBinding binding;
    public Study study;
    public StudyTaskModeratedResponse response;
    public ViewModelFactory viewModelFactory;
    public final Lazy viewModelLazy;

    public StudyTaskModeratedActivity() {
        ViewModelSupplier viewModelSupplier = new ViewModelSupplier(4, this);
        this.viewModelLazy = kotlin.LazyKt.lazy(viewModelSupplier);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_study_task_moderated, null, false);
        int missingId = R.id.btn_study_task;
        // missingId records the lookup being tried, so a failure names the absent view.
        FcButton button = (FcButton) ViewBindings.findChildViewById(view, R.id.btn_study_task);
        if (button != null) {
            missingId = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(view, R.id.description);
            if (description != null) {
                missingId = R.id.heading;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.heading) != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    this.binding = new IntroBinding(layout, button, description);
                    setContentView(layout);
                    // viewModelFactory is assigned here, before initViews first reads
                    // viewModelLazy.
                    AppComponent component = ComponentLocator.from(this);
                    SingletonProvider networkErrorProvider = new SingletonProvider(component, 6);
                    UseCaseProvider useCaseProvider = new UseCaseProvider(networkErrorProvider, 6);
                    SingletonProvider networkErrorProvider2 = new SingletonProvider(component, 5);
                    CombinedProvider moderatedViewModelFactory = new CombinedProvider(useCaseProvider, networkErrorProvider2, 2);
                    this.viewModelFactory = new ViewModelFactory(ViewModelProviderMap.of(ModeratedViewModel.class, moderatedViewModelFactory));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.study = (Study) extras.getParcelable("StudyTaskActivity.study");
            extras.remove("StudyTaskActivity.study");
        }
        IntroBinding introBinding = this.binding;
        if (introBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The click behaviour is the listener's; this class only registers it.
        ActivityClickListener clickListener = new ActivityClickListener(5, this);
        introBinding.button.setOnClickListener(clickListener);
        Study study = this.study;
        if (study != null) {
            // A null study name is shown as "null". The <br/> forces the one line break in the
            // otherwise continuous text.
            String html = StringFormatter.format("The session is regarding the <font color='#7078F1'>", String.valueOf(study.name),
                    "</font> and will be concise, typically lasting about 30 minutes.Your feedback is invaluable, and we look forward to a productive discussion.<br/>Post-interview, we will promptly process and send your incentive within 3-4 days.");
            IntroBinding introBinding2 = this.binding;
            if (introBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Spanned fromHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
            introBinding2.text.setText(fromHtml);
        }
        MutableLiveData state = ((ModeratedViewModel) this.viewModelLazy.getValue()).state;
        StateEventHandler stateEventHandler = new StateEventHandler(4, this);
        // The observer is registered before loadStudyDetails starts the request, so it is already
        // attached when the result arrives.
        state.observe(this, new ObserverAdapter(stateEventHandler, 3));
        loadStudyDetails();
    }

    public final void loadStudyDetails() {
        // Without a Study no request is made, and the state keeps its current value.
        Study study = this.study;
        if (study != null) {
            ModeratedViewModel moderatedViewModel = (ModeratedViewModel) this.viewModelLazy.getValue();
            String id = study.id;
            // Both path arguments come from the same study id, so a null id sends "null" for each.
            String studyId = String.valueOf(id);
            String screenerId = String.valueOf(id);
            ModeratedUseCase useCase = moderatedViewModel.useCase;
            // ApiResultTransformer is applied to the raw API call before subscription, so the
            // handlers receive the transformed result.
            Single single = useCase.api.getModeratedTask(studyId, screenerId).compose(new ApiResultTransformer());
            // The first handler is the success callback and the second is the error callback, and
            // both act on the same view model.
            Disposable disposable = single.subscribe(new ModeratedHandler(moderatedViewModel, 0), new ModeratedHandler(moderatedViewModel, 1));
            // The subscription is held in the view model's disposables rather than by the
            // activity.
            moderatedViewModel.disposables.add(disposable);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Study study = this.study;
        if (study != null) {
            // Recorded on every resume.
            Analytics.record(new Pair("study_name", study.name));
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // This uses the same key as the intent extra, so a restored Study replaces whatever
        // initViews read.
        this.study = (Study) bundle.getParcelable("StudyTaskActivity.study");
        bundle.remove("StudyTaskActivity.study");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("StudyTaskActivity.study", this.study);
    }
}
