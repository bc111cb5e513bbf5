/*
 * Shows the study passcode screen. When the screen is opened from a link, it submits the link's
 * study code without the participant typing it. onCreate has five steps in order: it builds the
 * view binding, creates the in-app update helper and the back-press callback, wires the passcode
 * view model factory, clears the stored token and recruitment keys, and then reads the link's
 * query parameters. initViews attaches the input listeners, the view-model state observer and the
 * clickable terms text. onResume, onActivityResult and onDestroy share the update helper created
 * in onCreate, and each of them throws if it is unset.
 */
package com.qualevio.participant.features.study.passcode.presentation;

import databinding.ActivityPasscodeBinding;

import prefs.AppPreferences;

import app.callbacks.ActivityClickListener;
import app.callbacks.ViewModelSupplier;

import kotlin.Pair;
import kotlin.Lazy;

import analytics.Analytics;

import listeners.IndexedListener;

import obsarex.BackPressCallback;
import obsarex.InputWatcher;
import obsarex.PasscodeLinkSpan;
import obsarex.PasscodeObserver;
import obsarex.PasscodeViewModel;
import obsarex.PasscodeViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.OnBackPressedDispatcher;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.qualevio.participant.ViewModelFactory;
import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.services.impl.AgoraService;

import androidx.viewbinding.ViewBindings;

import components.AppComponent;

import network.SingletonProvider;

import usecase.UseCaseProvider;

import locator.ComponentLocator;

import base.BaseActivity;
import base.InAppUpdateHelper;
import base.UpdateResultListener;
import base.UpdateSuccessListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.play.core.appupdate.AppUpdateManager;

import viewmodels.ViewModelProviderMap;

public final class ObsaRexActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    /**
     * Assigned in onCreate only after every required view has been found. Each later read checks
     * it and fails with the property name "binding" if it is still unset.
     */
    public ActivityPasscodeBinding binding;
    public ViewModelFactory viewModelFactory;
    /**
     * Created in onCreate before anything else can fail. The three lifecycle methods that use it
     * throw instead of skipping when it is missing.
     */
    public InAppUpdateHelper inAppUpdate;
    public String pinCode = "";
    /**
     * Resolved on its first getValue call. In this class that happens in the link branch of
     * onCreate or in initViews, and both run after viewModelFactory is assigned.
     */
    public final Lazy viewModelLazy;

    public ObsaRexActivity() {
        ViewModelSupplier viewModelSupplier = new ViewModelSupplier(3, this);
        this.viewModelLazy = kotlin.LazyKt.lazy(viewModelSupplier);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent. The root only becomes the content view after every lookup
        // below succeeds.
        View view = getLayoutInflater().inflate(R.layout.activity_passcode, null, false);
        // missingId always holds the id of the lookup currently being tried. If, for example,
        // pin_entry is absent, missingId is R.id.pin_entry when the chain falls through, and the
        // exception at the end names that resource.
        int missingId = R.id.btn_passcode_submit;
        FcButton button = (FcButton) ViewBindings.findChildViewById(view, R.id.btn_passcode_submit);
        if (button != null) {
            missingId = R.id.passcode_form;
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.passcode_form) != null) {
                // The layout's root element must stay a ConstraintLayout, or this cast fails.
                ConstraintLayout layout = (ConstraintLayout) view;
                missingId = R.id.pin_entry;
                PinEntryEditText pinEntry = (PinEntryEditText) ViewBindings.findChildViewById(view, R.id.pin_entry);
                if (pinEntry != null) {
                    missingId = R.id.passcode_title;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.passcode_title) != null) {
                        missingId = R.id.screen_subtitle;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.screen_subtitle) != null) {
                            missingId = R.id.terms_text;
                            TextView termsText = (TextView) ViewBindings.findChildViewById(view, R.id.terms_text);
                            if (termsText != null) {
                                // Only the four views used later are kept. The form container,
                                // title and subtitle are required to exist but are not stored.
                                ActivityPasscodeBinding passcodeBinding = new ActivityPasscodeBinding();
                                passcodeBinding.submitButton = button;
                                passcodeBinding.root = layout;
                                passcodeBinding.pinEntry = pinEntry;
                                passcodeBinding.termsText = termsText;
                                this.binding = passcodeBinding;
                                setContentView(layout);
                                this.inAppUpdate = new InAppUpdateHelper(this);
                                OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();
                                BackPressCallback backPressCallback = new BackPressCallback(0, this);
                                // Added without a lifecycle owner, so the callback stays
                                // registered with the dispatcher until it is removed explicitly.
                                backPressedDispatcher.addCallback(backPressCallback);
                                // The dependency chain is built by hand from the app component.
                                // The resulting factory maps PasscodeViewModel to its provider,
                                // and the view model is obtained through it.
                                AppComponent component = ComponentLocator.from(this);
                                SingletonProvider networkErrorProvider = new SingletonProvider(component, 8);
                                UseCaseProvider innerUseCaseProvider = new UseCaseProvider(networkErrorProvider, 7);
                                UseCaseProvider useCaseProvider = new UseCaseProvider(innerUseCaseProvider, 8);
                                SingletonProvider networkErrorProvider2 = new SingletonProvider(component, 7);
                                PasscodeViewModelFactory passcodeViewModelFactory = new PasscodeViewModelFactory(useCaseProvider, networkErrorProvider2);
                                this.viewModelFactory = new ViewModelFactory(ViewModelProviderMap.of(PasscodeViewModel.class, passcodeViewModelFactory));
                                // Reset any previously stored session and recruitment data.
                                SharedPreferences sharedPreferences = AppPreferences.mSharedPref;
                                // AppPreferences must be initialised before this screen is
                                // created; otherwise this throws with the name "mSharedPref".
                                if (sharedPreferences == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                                    throw null;
                                }
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background. Reads later in the process therefore
                                // already see the key removed.
                                sharedPreferences.edit().remove("bearer_token").apply();
                                SharedPreferences sharedPreferences2 = AppPreferences.mSharedPref;
                                if (sharedPreferences2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                                    throw null;
                                }
                                sharedPreferences2.edit().remove("recruit_project_id").apply();
                                SharedPreferences sharedPreferences3 = AppPreferences.mSharedPref;
                                if (sharedPreferences3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                                    throw null;
                                }
                                sharedPreferences3.edit().remove("screener_responses_id").apply();
                                // This is null on an ordinary launch, and then only the form is
                                // shown.
                                Uri data = getIntent().getData();
                                // Opened from a deep link: hide the form and submit the study code directly.
                                if (data != null) {
                                    // Setting the root to 8 (GONE) hides the whole form while the
                                    // code from the link is submitted; a link without one keeps it.
                                    ActivityPasscodeBinding passcodeBinding2 = this.binding;
                                    if (passcodeBinding2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ((ConstraintLayout) passcodeBinding2.root).setVisibility(data.getQueryParameter("study_code") != null ? View.GONE : View.VISIBLE);
                                    // Clearing the keys before this point stops ids from an
                                    // earlier link from surviving when this link leaves a
                                    // parameter out.
                                    String studyCode = data.getQueryParameter("study_code");
                                    String respondentProjectId = data.getQueryParameter("respondent_project_id");
                                    String screenerResponseId = data.getQueryParameter("respondent_screener_response_id");
                                    // An absent parameter is stored as null, which leaves the key
                                    // removed.
                                    String recruitProjectId = respondentProjectId;
                                    SharedPreferences sharedPreferences4 = AppPreferences.mSharedPref;
                                    if (sharedPreferences4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                                        throw null;
                                    }
                                    sharedPreferences4.edit().putString("recruit_project_id", recruitProjectId).apply();
                                    String screenerResponsesId = screenerResponseId;
                                    SharedPreferences sharedPreferences5 = AppPreferences.mSharedPref;
                                    if (sharedPreferences5 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                                        throw null;
                                    }
                                    sharedPreferences5.edit().putString("screener_responses_id", screenerResponsesId).apply();
                                    // Without study_code the ids are still stored, but nothing is
                                    // submitted or recorded. The code is stored as STUDY_CODE, as
                                    // a typed passcode is.
                                    if (studyCode != null) {
                                        // For example, a link whose query holds study_code=ABC
                                        // stores "ABC" here, hides the form, submits "ABC" and
                                        // records invite_code=ABC.
                                        sharedPreferences5.edit().putString("STUDY_CODE", studyCode).apply();
                                        ((PasscodeViewModel) this.viewModelLazy.getValue()).submitPasscode(studyCode);
                                        // Analytics is recorded only for codes that arrive through
                                        // a link.
                                        Analytics.record(new Pair("invite_code", studyCode));
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when one of the lookups above returned null, so the missing
        // view aborts creation.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        ActivityPasscodeBinding passcodeBinding = this.binding;
        if (passcodeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Every listener is attached to views from the binding, so initViews depends on onCreate
        // having assigned it.
        ActivityClickListener clickListener = new ActivityClickListener(3, this);
        ((FcButton) passcodeBinding.submitButton).setOnClickListener(clickListener);
        ActivityPasscodeBinding passcodeBinding2 = this.binding;
        if (passcodeBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        IndexedListener pinEnteredListener = new IndexedListener(5, this);
        ((PinEntryEditText) passcodeBinding2.pinEntry).setOnPinEnteredListener(pinEnteredListener);
        ActivityPasscodeBinding passcodeBinding3 = this.binding;
        if (passcodeBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((FcButton) passcodeBinding3.submitButton).setEnabled(false);
        ActivityPasscodeBinding passcodeBinding4 = this.binding;
        if (passcodeBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView pinEntryDigits = (PinEntryEditText) passcodeBinding4.pinEntry;
        pinEntryDigits.addTextChangedListener(new InputWatcher(0, this));
        ((PasscodeViewModel) this.viewModelLazy.getValue()).state.observe(this, new PasscodeObserver(this));
        String privacyPolicy = getString(R.string.privacy_policy);
        String termsTemplate = getString(R.string.by_entering_in_study_passcode);
        // Each literal "000000" in the template is replaced by the privacy-policy text, matching
        // case exactly.
        String terms = StringsKt.replace(termsTemplate, "000000", privacyPolicy, false);
        SpannableString spannableString = new SpannableString(terms);
        // The link covers characters 66 through 71 of the replaced text, with the end exclusive,
        // wherever the privacy-policy text happens to land. Changing either string resource shifts
        // what the span covers.
        spannableString.setSpan(new PasscodeLinkSpan(this, privacyPolicy), 66, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ActivityPasscodeBinding passcodeBinding5 = this.binding;
        if (passcodeBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) passcodeBinding5.termsText).setText(spannableString);
        ActivityPasscodeBinding passcodeBinding6 = this.binding;
        if (passcodeBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) passcodeBinding6.termsText).setMovementMethod(LinkMovementMethod.getInstance());
        ActivityPasscodeBinding passcodeBinding7 = this.binding;
        if (passcodeBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) passcodeBinding7.termsText).setHighlightColor(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Runs on every resume. A failure to stop the service is printed and otherwise
            // ignored, so the update check below still runs.
            stopService(new Intent(getApplicationContext(), AgoraService.class));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        InAppUpdateHelper updateHelper = this.inAppUpdate;
        if (updateHelper != null) {
            // Update availability is queried again on every resume, and the success listener runs
            // on the main thread.
            Task updateInfoTask = updateHelper.manager.getAppUpdateInfo();
            UpdateResultListener updateResultListener = new UpdateResultListener(updateHelper, 1);
            UpdateSuccessListener updateSuccessListener = new UpdateSuccessListener(updateResultListener, 0);
            updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, updateSuccessListener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("inAppUpdate");
            throw null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        InAppUpdateHelper updateHelper = this.inAppUpdate;
        if (updateHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inAppUpdate");
            throw null;
        }
        // For example, with the helper's request code and RESULT_CANCELED, the activity finishes
        // and logs "Result code: 0". A RESULT_OK result or any other request code returns without
        // action. The helper is checked before the request code, so any result throws if it is
        // unset.
        if (requestCode != InAppUpdateHelper.REQUEST_CODE || resultCode == RESULT_OK) {
            return;
        }
        try {
            // Errors from finishing are ignored so the log line below is still written.
            updateHelper.activity.finish();
        } catch (Exception exception) {
        }
        Log.e("ERROR", "Update flow failed! Result code: " + resultCode);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        InAppUpdateHelper updateHelper = this.inAppUpdate;
        if (updateHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inAppUpdate");
            throw null;
        }
        AppUpdateManager updateManager = updateHelper.manager;
        synchronized (updateManager) {
            AppUpdateManager updateRegistry = updateManager;
            synchronized (updateRegistry) {
                // After this, install-state updates no longer reach a helper whose activity is
                // being destroyed.
                updateRegistry.unregisterListener(updateHelper);
            }
        }
    }
}
