/*
 * Dispatches clicks for many screens from one listener: the classId fixed at construction picks a
 * switch branch, and target is cast to the activity or widget that branch needs. Most branches
 * read fields and view bindings of that activity, check input, then save values to the shared
 * preferences held by AppPreferences, start a network call through a view model, or start the next
 * activity and finish the current one. Preference keys link the branches: the passcode branch
 * stores STUDY_CODE, and the permission branch later reads it to build the recording request. Two
 * branches end the whole process, one of them after removing stored session keys. The listener's
 * fields are final, so one instance can be attached to a view and clicked any number of times.
 */
package app.callbacks;

import databinding.PermissionRequestBinding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import databinding.ActivityPasscodeBinding;
import prefs.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import databinding.StudyDetailBinding;
import models.Study;
import databinding.CheckInternetBinding;
import remote.SessionRemoteSource;
import repository.SessionRepository;
import network.ApiResultTransformer;
import obsarex.PasscodeViewModel;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.common.widget.FcSwitchButton;
import com.qualevio.participant.features.ScreenShareFullActivity;
import com.qualevio.participant.features.checkinternet.CheckInternetActivity;
import com.qualevio.participant.features.error.ErrorActivity;
import com.qualevio.participant.features.error.RecordStopActivity;
import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity;
import com.qualevio.participant.features.study.detail.presentation.StudyDetailActivity;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.study.task.StudyTaskActivity;
import com.qualevio.participant.features.study.task.StudyTaskModeratedActivity;
import com.qualevio.participant.features.study.task.UserAgreementActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishModeratedActivity;
import com.qualevio.participant.networking.model.StartRecordingRequest;
import com.qualevio.participant.services.impl.AgoraService;
import com.qualevio.participant.splash.SplashActivity;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.internal.LastmileProbeConfig;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import com.qualevio.participant.R;

/**
 * Click handler shared by several screens; {@code classId} selects the action
 * and {@code target} is the screen or view it acts on.
 */
public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Branch selector read in onClick. Values 0 to 15 have their own cases, and every other value,
     * negative ones included, falls to the default branch that restarts from the splash screen.
     */
    public final int classId;
    /**
     * Object the chosen branch casts to its expected type. If classId and the target's type do not
     * match, the click fails with ClassCastException; nothing is checked at construction.
     */
    public final Object target;

    /**
     * Stores the pair without checking it, so the caller must choose classId and target together.
     */
    public ActivityClickListener(int classId, Object target) {
        this.classId = classId;
        this.target = target;
    }

    /**
     * Runs the branch for classId on every click and never reads the clicked view, only the stored
     * target. Intrinsics.checkNotNullParameter throws if the target is null.
     * throwUninitializedPropertyAccessException throws when a lateinit binding or the shared
     * preferences are not set yet, so the throw null after it is never reached.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                // Permission screen: every permission the study lists must have its switch turned
                // on before recording is requested. The first switch found off shows an error and
                // returns, before the button or the network is touched.
                PermissionRequestActivity permissionRequestActivity = (PermissionRequestActivity) this.target;
                Intrinsics.checkNotNullParameter(permissionRequestActivity, "this$0");
                Study study = permissionRequestActivity.study;
                // If the study is null, or further down the session is null, the click does
                // nothing and no error is shown.
                if (study != null) {
                    List permissions = study.permissions;
                    if (permissions.contains("MICROPHONE")) {
                        PermissionRequestBinding permissionRequestBinding = permissionRequestActivity.binding;
                        if (permissionRequestBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (!((FcSwitchButton) permissionRequestBinding.mediaSwitch).checked) {
                            // Every missing switch uses the same string resource, so the message
                            // does not name the permission that is off.
                            String microphoneError = permissionRequestActivity.getString(R.string.permission_switch_required);
                            Intrinsics.checkNotNullExpressionValue(microphoneError, "getString(...)");
                            permissionRequestActivity.showError(microphoneError);
                            return;
                        }
                    }
                    if (permissions.contains("CAMERA")) {
                        PermissionRequestBinding permissionRequestBinding2 = permissionRequestActivity.binding;
                        if (permissionRequestBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (!((FcSwitchButton) permissionRequestBinding2.mediaSwitch).checked) {
                            String cameraError = permissionRequestActivity.getString(R.string.permission_switch_required);
                            Intrinsics.checkNotNullExpressionValue(cameraError, "getString(...)");
                            permissionRequestActivity.showError(cameraError);
                            return;
                        }
                    }
                    // Screen sharing is checked against its own switch. Permissions not listed in
                    // the study are skipped, so a study with an empty list goes straight to the
                    // request.
                    if (permissions.contains("SCREEN_SHARING")) {
                        PermissionRequestBinding permissionRequestBinding3 = permissionRequestActivity.binding;
                        if (permissionRequestBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (!((FcSwitchButton) permissionRequestBinding3.screenShareSwitch).checked) {
                            String screenShareError = permissionRequestActivity.getString(R.string.permission_switch_required);
                            Intrinsics.checkNotNullExpressionValue(screenShareError, "getString(...)");
                            permissionRequestActivity.showError(screenShareError);
                            return;
                        }
                    }
                    PermissionRequestBinding permissionRequestBinding4 = permissionRequestActivity.binding;
                    if (permissionRequestBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((FcButton) permissionRequestBinding4.nextButton).startLoading();
                    SharedPreferences sharedPreferences = AppPreferences.mSharedPref;
                    if (sharedPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                        throw null;
                    }
                    // Reads back the code that the passcode branch (classId 3) saved. If no code
                    // was ever saved, the default of six zeros is used.
                    String studyCode = String.valueOf(sharedPreferences.getString("STUDY_CODE", "000000"));
                    Session session = permissionRequestActivity.session;
                    if (session != null) {
                        PermissionViewModel viewModel = permissionRequestActivity.getViewModel();
                        String sessionId = session.getSessionId();
                        // keep only the digits of the study code
                        StringBuilder digits = new StringBuilder();
                        int length = studyCode.length();
                        for (int i = 0; i < length; i++) {
                            char charAt = studyCode.charAt(i);
                            if (Character.isDigit(charAt)) {
                                digits.append(charAt);
                            }
                        }
                        String firstDigits = digits.toString();
                        Intrinsics.checkNotNullExpressionValue(firstDigits, "toString(...)");
                        // Both parts come from the same digit string, so they overlap. For a
                        // stored code "ABC1234567" the digits are "1234567", firstPart is "123"
                        // and secondPart is "1234". The default "000000" gives "000" and "0000". A
                        // code with fewer digits gives its whole digit string to both parts, e.g.
                        // "12" and "12".
                        String firstPart = kotlin.text.StringsKt.take(firstDigits, 3);
                        // This loop repeats the first one exactly, so digits2 always holds the
                        // same characters as digits.
                        StringBuilder digits2 = new StringBuilder();
                        int length2 = studyCode.length();
                        for (int i = 0; i < length2; i++) {
                            char charAt = studyCode.charAt(i);
                            if (Character.isDigit(charAt)) {
                                digits2.append(charAt);
                            }
                        }
                        String secondDigits = digits2.toString();
                        Intrinsics.checkNotNullExpressionValue(secondDigits, "toString(...)");
                        String secondPart = kotlin.text.StringsKt.take(secondDigits, 4);
                        StartRecordingRequest startRecordingRequest = new StartRecordingRequest(firstPart, secondPart);
                        // These getClass calls only force a NullPointerException when the view
                        // model, repository or remote source is null; their results are unused.
                        viewModel.getClass();
                        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
                        SessionRepository sessionRepository = viewModel.repository;
                        sessionRepository.getClass();
                        SessionRemoteSource sessionRemoteSource = sessionRepository.remoteSource;
                        sessionRemoteSource.getClass();
                        SharedPreferences sharedPreferences2 = AppPreferences.mSharedPref;
                        if (sharedPreferences2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                            throw null;
                        }
                        // The request carries the bearer token from preferences, the session id
                        // and the two code parts. ApiResultTransformer is applied to the raw API
                        // Single before any subscriber is attached.
                        Single compose = sessionRemoteSource.api.startRecording(String.valueOf(sharedPreferences2.getString("bearer_token", null)), sessionId, startRecordingRequest).compose(new ApiResultTransformer());
                        Intrinsics.checkNotNullExpressionValue(compose, "compose(...)");
                        // Subscribing starts the call: ResultConsumer with 1 handles success and
                        // with 2 handles an error, both bound to the same view model. The
                        // Disposable goes into the view model's collection, so the call can be
                        // cancelled along with the rest of that view model's work.
                        Disposable subscribe = compose.subscribe(new ResultConsumer(viewModel, 1), new ResultConsumer(viewModel, 2));
                        viewModel.disposables.add(subscribe);
                    }
                }
                return;
            case 1:
                // Moderated permission screen: there are no switch checks here. It forwards the
                // session as a parcelable under "session" to the moderated session screen, then
                // finishes itself so back does not return to it. A null session makes the click a
                // no-op.
                PermissionRequestModerateActivity permissionRequestModerateActivity = (PermissionRequestModerateActivity) this.target;
                Intrinsics.checkNotNullParameter(permissionRequestModerateActivity, "this$0");
                Session moderateSession = permissionRequestModerateActivity.session;
                if (moderateSession != null) {
                    Intent moderatedIntent = new Intent(permissionRequestModerateActivity, ModeratedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("session", moderateSession);
                    moderatedIntent.putExtras(bundle);
                    permissionRequestModerateActivity.startActivity(moderatedIntent);
                    permissionRequestModerateActivity.finish();
                    return;
                }
                return;
            case 2:
                // Participant details screen: the email field is optional, so its format is
                // checked only when it holds at least one character.
                StudyDetailActivity studyDetailActivity = (StudyDetailActivity) this.target;
                Intrinsics.checkNotNullParameter(studyDetailActivity, "this$0");
                StudyDetailBinding studyDetailBinding = studyDetailActivity.binding;
                if (studyDetailBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (((EditText) studyDetailBinding.emailInput).getText().toString().length() > 0) {
                    StudyDetailBinding studyDetailBinding2 = studyDetailActivity.binding;
                    if (studyDetailBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String typedEmail = ((EditText) studyDetailBinding2.emailInput).getText().toString();
                    Intrinsics.checkNotNullParameter(typedEmail, "email");
                    Pattern compile = Pattern.compile("^\\w+([.-]?\\w+)*@\\w+([.-]?\\w+)*(\\.\\w{2,})+$");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                    if (!compile.matcher(typedEmail).matches()) {
                        String emailError = studyDetailActivity.getString(R.string.error_invalid_email);
                        Intrinsics.checkNotNullExpressionValue(emailError, "getString(...)");
                        studyDetailActivity.showError(emailError);
                        return;
                    }
                }
                StudyDetailBinding studyDetailBinding3 = studyDetailActivity.binding;
                if (studyDetailBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Name and email are written to preferences only after the email check passes, and
                // the name is saved even when empty. apply writes to disk in the background, but
                // the new values are readable from preferences at once.
                String nameText = ((EditText) studyDetailBinding3.nameInput).getText().toString();
                SharedPreferences sharedPreferences3 = AppPreferences.mSharedPref;
                if (sharedPreferences3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                SharedPreferences.Editor nameEditor = sharedPreferences3.edit();
                Intrinsics.checkNotNullExpressionValue(nameEditor, "edit(...)");
                nameEditor.putString("USER_NAME", nameText);
                nameEditor.apply();
                StudyDetailBinding studyDetailBinding4 = studyDetailActivity.binding;
                if (studyDetailBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String emailText = ((EditText) studyDetailBinding4.emailInput).getText().toString();
                SharedPreferences sharedPreferences4 = AppPreferences.mSharedPref;
                if (sharedPreferences4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                SharedPreferences.Editor emailEditor = sharedPreferences4.edit();
                Intrinsics.checkNotNullExpressionValue(emailEditor, "edit(...)");
                emailEditor.putString("USER_EMAIL", emailText);
                emailEditor.apply();
                StudyDetailBinding studyDetailBinding5 = studyDetailActivity.binding;
                if (studyDetailBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((FcButton) studyDetailBinding5.submitButton).startLoading();
                // submitParticipant runs after both values are stored and the submit button is
                // loading, so it can read them back from preferences.
                studyDetailActivity.submitParticipant();
                return;
            case 3:
                ObsaRexActivity obsaRexActivity = (ObsaRexActivity) this.target;
                Intrinsics.checkNotNullParameter(obsaRexActivity, "this$0");
                // Passcode screen: nothing happens unless isPinCodeValid returns true, so an
                // incomplete code leaves the button idle.
                if (obsaRexActivity.isPinCodeValid()) {
                    ActivityPasscodeBinding passcodeBinding = obsaRexActivity.binding;
                    if (passcodeBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((FcButton) passcodeBinding.submitButton).startLoading();
                    ((PasscodeViewModel) obsaRexActivity.viewModelLazy.getValue()).submitPasscode(obsaRexActivity.pinCode);
                    // After the passcode is submitted, it is recorded as an analytics event and
                    // then saved under STUDY_CODE, the key the permission branch later splits into
                    // its two request parts.
                    analytics.Analytics.record(new kotlin.Pair("invite_code", obsaRexActivity.pinCode));
                    String value = obsaRexActivity.pinCode;
                    Intrinsics.checkNotNullParameter(value, "value");
                    SharedPreferences sharedPreferences5 = AppPreferences.mSharedPref;
                    if (sharedPreferences5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                        throw null;
                    }
                    SharedPreferences.Editor codeEditor = sharedPreferences5.edit();
                    Intrinsics.checkNotNullExpressionValue(codeEditor, "edit(...)");
                    codeEditor.putString("STUDY_CODE", value);
                    codeEditor.apply();
                    return;
                }
                return;
            case 4:
                // Unmoderated study task: opens the user agreement screen with the study and
                // moderate=false under the StudyTaskActivity.* keys, then finishes this screen. A
                // null study makes the click a no-op.
                StudyTaskActivity studyTaskActivity = (StudyTaskActivity) this.target;
                Intrinsics.checkNotNullParameter(studyTaskActivity, "this$0");
                Study taskStudy = studyTaskActivity.study;
                if (taskStudy != null) {
                    Intent agreementIntent = new Intent(studyTaskActivity, UserAgreementActivity.class);
                    agreementIntent.putExtra("StudyTaskActivity.study", taskStudy);
                    agreementIntent.putExtra("StudyTaskActivity.moderate", false);
                    studyTaskActivity.startActivity(agreementIntent);
                    studyTaskActivity.finish();
                    return;
                }
                return;
            case 5:
                StudyTaskModeratedActivity studyTaskModeratedActivity = (StudyTaskModeratedActivity) this.target;
                Intrinsics.checkNotNullParameter(studyTaskModeratedActivity, "this$0");
                // Moderated study task: while response is still null, a tap reloads the study
                // details instead of navigating. Once a response exists, a tap opens the same
                // agreement screen with moderate=true, provided the study is not null.
                if (studyTaskModeratedActivity.response != null) {
                    Study moderatedStudy = studyTaskModeratedActivity.study;
                    if (moderatedStudy != null) {
                        Intent moderatedAgreementIntent = new Intent(studyTaskModeratedActivity, UserAgreementActivity.class);
                        moderatedAgreementIntent.putExtra("StudyTaskActivity.study", moderatedStudy);
                        moderatedAgreementIntent.putExtra("StudyTaskActivity.moderate", true);
                        studyTaskModeratedActivity.startActivity(moderatedAgreementIntent);
                        studyTaskModeratedActivity.finish();
                        return;
                    }
                    return;
                }
                studyTaskModeratedActivity.loadStudyDetails();
                return;
            case 6:
                // Agreement accepted: forwards the study and the moderate flag under new keys to
                // the details screen that classId 2 handles, then finishes. A null study makes the
                // click a no-op.
                UserAgreementActivity userAgreementActivity = (UserAgreementActivity) this.target;
                Intrinsics.checkNotNullParameter(userAgreementActivity, "this$0");
                Study agreedStudy = userAgreementActivity.study;
                if (agreedStudy != null) {
                    boolean isModerate = userAgreementActivity.moderate;
                    Intent detailIntent = new Intent(userAgreementActivity, StudyDetailActivity.class);
                    detailIntent.putExtra("StudyDetailActivity.study", agreedStudy);
                    detailIntent.putExtra("IS_MODERATE", isModerate);
                    userAgreementActivity.startActivity(detailIntent);
                    userAgreementActivity.finish();
                    return;
                }
                return;
            case 7:
                // End of an unmoderated session: the bearer token and the two recruitment ids are
                // removed from preferences, every activity in the task is finished, and then the
                // process is killed.
                TaskFinishActivity taskFinishActivity = (TaskFinishActivity) this.target;
                Intrinsics.checkNotNullParameter(taskFinishActivity, "this$0");
                SharedPreferences sharedPreferences6 = AppPreferences.mSharedPref;
                if (sharedPreferences6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                sharedPreferences6.edit().remove("bearer_token").apply();
                SharedPreferences sharedPreferences7 = AppPreferences.mSharedPref;
                if (sharedPreferences7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                sharedPreferences7.edit().remove("recruit_project_id").apply();
                SharedPreferences sharedPreferences8 = AppPreferences.mSharedPref;
                if (sharedPreferences8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                sharedPreferences8.edit().remove("screener_responses_id").apply();
                taskFinishActivity.finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                // Reached only if System.exit returns. The throw also ends the case, so control
                // cannot fall through into case 8.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            case 8:
                TaskFinishModeratedActivity taskFinishModeratedActivity = (TaskFinishModeratedActivity) this.target;
                Intrinsics.checkNotNullParameter(taskFinishModeratedActivity, "this$0");
                // End of a moderated session: returns to the passcode screen in a fresh task, with
                // the two flags clearing every activity left in the old one. Unlike classId 7, no
                // preference keys are removed and the process keeps running.
                Intent passcodeIntent = new Intent(taskFinishModeratedActivity, ObsaRexActivity.class);
                passcodeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                taskFinishModeratedActivity.startActivity(passcodeIntent);
                taskFinishModeratedActivity.finish();
                return;
            case 9:
                ((com.google.android.material.datepicker.MaterialDatePicker) this.target).getSelection();
                throw null;
            case 10:
                TextInputLayout clearTextDelegate = (TextInputLayout) this.target;
                EditText editText = clearTextDelegate.getEditText();
                // If no edit text is attached, the click is ignored. The editable may also be
                // null, so the clear is skipped but the end icon state is still refreshed.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 11:
                // Toggles the dropdown of the field's AutoCompleteTextView: an open popup is
                // dismissed and a closed one is shown.
                AutoCompleteTextView dropdown = (AutoCompleteTextView) ((TextInputLayout) this.target).getEditText();
                if (dropdown.isPopupShowing()) dropdown.dismissDropDown(); else dropdown.showDropDown();
                return;
            case 12:
                // Password visibility toggle: the field switches to plain text when a
                // PasswordTransformationMethod is set, and back to masked text otherwise.
                TextInputLayout passwordToggleDelegate = (TextInputLayout) this.target;
                TextView textView = passwordToggleDelegate.getEditText();
                if (textView != null) {
                    // The cursor position is saved first, because replacing the transformation
                    // method resets the selection. It is restored only when non-negative, since
                    // getSelectionEnd returns -1 when there is no selection.
                    int selectionEnd = textView.getSelectionEnd();
                    if (passwordToggleDelegate.getEditText() != null && passwordToggleDelegate.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordToggleDelegate.getEditText().setTransformationMethod(null);
                    } else {
                        passwordToggleDelegate.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.getEditText().setSelection(selectionEnd);
                    }
                    // Refreshing after the switch lets the end icon show the new masked or plain
                    // state.
                    passwordToggleDelegate.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 13:
                ScreenShareFullActivity screenShareFullActivity = (ScreenShareFullActivity) this.target;
                Intrinsics.checkNotNullParameter(screenShareFullActivity, "this$0");
                // Full-screen screen-share view: the click simply closes it.
                screenShareFullActivity.finish();
                return;
            case 14:
                // Connection test screen: the button label decides the action. With the start
                // label or the test-again label, a new test runs. With any other label the test is
                // over, so the service is unbound and the screen may close.
                CheckInternetActivity checkInternetActivity = (CheckInternetActivity) this.target;
                Intrinsics.checkNotNullParameter(checkInternetActivity, "this$0");
                CheckInternetBinding checkInternetBinding = checkInternetActivity.binding;
                if (checkInternetBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (!((FcButton) checkInternetBinding.continueButton).getText().equals(checkInternetActivity.getString(R.string.check_internet_start))) {
                    CheckInternetBinding retryCheckBinding = checkInternetActivity.binding;
                    if (retryCheckBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (!((FcButton) retryCheckBinding.continueButton).getText().equals(checkInternetActivity.getString(R.string.check_internet_test_again))) {
                        try {
                            // Unbinding throws if the service is not bound, so the exception is
                            // caught and printed and the branch goes on.
                            checkInternetActivity.unbindService(checkInternetActivity.serviceConnector);
                            checkInternetActivity.connectionBound = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The screen closes only when both the uplink and the downlink quality are
                        // set. Otherwise the click only unbinds.
                        if (checkInternetActivity.uplinkQuality != null && checkInternetActivity.downlinkQuality != null) {
                            checkInternetActivity.finish();
                            return;
                        }
                        return;
                    }
                }
                // Before probing, the checking row is shown and both result rows are hidden, so
                // the result of an earlier test is not on screen while the new one runs.
                checkInternetActivity.serviceBound = true;
                CheckInternetBinding progressBinding = checkInternetActivity.binding;
                if (progressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((RelativeLayout) progressBinding.checkingRow).setVisibility(View.VISIBLE);
                CheckInternetBinding successBinding = checkInternetActivity.binding;
                if (successBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((RelativeLayout) successBinding.goodRow).setVisibility(View.GONE);
                CheckInternetBinding failureBinding = checkInternetActivity.binding;
                if (failureBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((RelativeLayout) failureBinding.poorRow).setVisibility(View.GONE);
                CheckInternetBinding buttonBinding = checkInternetActivity.binding;
                if (buttonBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((FcButton) buttonBinding.continueButton).startLoading();
                CheckInternetBinding statusImageBinding = checkInternetActivity.binding;
                if (statusImageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageView) statusImageBinding.statusImage).setVisibility(View.GONE);
                CheckInternetBinding loadingImageBinding = checkInternetActivity.binding;
                if (loadingImageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ImageView) loadingImageBinding.loadingImage).setVisibility(View.VISIBLE);
                // load the animated loading image, signed with the app version and night mode
                RequestManager requestManager = Glide.with(checkInternetActivity);
                // Glide loads the raw loading resource into loadingImage, which was made visible
                // just before while the status image was hidden.
                Integer resourceId = R.raw.loading;
                RequestBuilder signedBuilder = requestManager.load(resourceId);
                CheckInternetBinding loadTargetBinding = checkInternetActivity.binding;
                if (loadTargetBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                signedBuilder.into((ImageView) loadTargetBinding.loadingImage);
                AgoraService agoraService = checkInternetActivity.agoraService;
                if (agoraService != null) {
                    // The probe tests both directions with an expected bitrate of 100000 each.
                    // This call only starts the test; no result is read in this branch.
                    LastmileProbeConfig lastmileProbeConfig = new LastmileProbeConfig();
                    lastmileProbeConfig.probeUplink = true;
                    lastmileProbeConfig.probeDownlink = true;
                    lastmileProbeConfig.expectedUplinkBitrate = 100000;
                    lastmileProbeConfig.expectedDownlinkBitrate = 100000;
                    RtcEngine rtcEngine = agoraService.engine;
                    // If the service or its engine is null, no probe starts and the screen stays
                    // in its checking state.
                    if (rtcEngine != null) {
                        rtcEngine.startLastmileProbeTest(lastmileProbeConfig);
                        return;
                    }
                    return;
                }
                return;
            case 15:
                ErrorActivity errorActivity = (ErrorActivity) this.target;
                Intrinsics.checkNotNullParameter(errorActivity, "this$0");
                // Error screen: restarts at the passcode screen using the application context.
                // NEW_TASK, CLEAR_TASK and CLEAR_TOP together replace every activity in the task.
                Intent passcodeRestartIntent = new Intent(errorActivity.getApplicationContext(), ObsaRexActivity.class);
                passcodeRestartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                errorActivity.startActivity(passcodeRestartIntent);
                errorActivity.finish();
                return;
            default:
                // Every classId without its own case lands here: the recording-stopped screen
                // starts the splash screen in a cleared task.
                RecordStopActivity recordStopActivity = (RecordStopActivity) this.target;
                Intrinsics.checkNotNullParameter(recordStopActivity, "this$0");
                Intent splashIntent = new Intent(recordStopActivity.getApplicationContext(), SplashActivity.class);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                recordStopActivity.startActivity(splashIntent);
                // Same exit sequence as classId 7, but no preference keys are removed first.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}
