/*
 * Routes a single-argument callback to one of several unrelated handlers, chosen by a case index
 * fixed at construction, and casts the stored owner object to whatever type that case expects.
 * Most cases react to state objects from screens in the participant flow. They enable or disable
 * buttons, store tokens and ids on the activity, and start the next screen with extras in a
 * Bundle, often finishing the current one. Other cases are small helpers: rendering a collection
 * element, looking up a regex group, slicing a character sequence by a range, cancelling a
 * Retrofit call, and releasing a DataStore file registration. Cases that produce a value return
 * it, the rest return Unit, and any throwable leaves invoke unchanged through rethrow.
 */
package app.callbacks;

import databinding.ActivityPermissionRequestBinding;
import databinding.TaskDetailBinding;
import databinding.PermissionRequestBinding;

import androidx.datastore.core.SingleProcessDataStore;

import prefs.AppPreferences;
import app.core.DynamicCallbackHolder;
import app.recording.StopRecordingFailure;
import app.recording.StopRecordingState;
import app.recording.StopRecordingSuccess;
import app.taskdetail.TaskUpdateState;
import app.taskdetail.UpdateTaskFailure;
import app.taskdetail.UpdateTaskSuccess;
import app.moderated.CallErrorState;
import app.moderated.LoadSuccess;
import app.moderated.LoginJoinCallback;
import app.moderated.ModeratedView;
import app.moderated.ModeratedViewModel;
import app.moderated.ResultState;
import app.util.SocketListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import models.AuthToken;
import models.Study;
import databinding.StudyDetailBinding;
import participant.flow.ErrorHandler;
import participant.flow.Invalid;
import participant.flow.LoadFailed;
import participant.flow.ModerateHandler;
import participant.flow.ModeratedLoaded;
import participant.flow.ModeratedState;
import participant.flow.ParticipantState;
import participant.flow.ParticipantViewModel;
import participant.flow.SessionLoaded;
import participant.flow.TokenLoaded;
import participant.flow.Valid;
import app.util.ImageLoader;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.features.CheckListActivity;
import com.qualevio.participant.features.checkinternet.CheckInternetActivity;
import com.qualevio.participant.features.moderated.model.ModeratedCallResponse;
import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity;
import com.qualevio.participant.features.study.detail.model.StudyTaskModeratedResponse;
import com.qualevio.participant.features.study.detail.presentation.StudyDetailActivity;
import com.qualevio.participant.features.study.task.StudyTaskModeratedActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.task.detail.model.TaskStatusResponse;
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;
import com.qualevio.participant.networking.model.RecordingResponse;
import com.qualevio.participant.services.impl.ModeratedVideoRecordingService;
import com.qualevio.participant.common.MultiRoleHolder;

import io.agora.rtm.RtmClient;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

/**
 * Extends Kotlin's Lambda with arity one, so an instance can be passed wherever a Function1 is
 * expected. The pair of caseIndex and owner decides the behaviour, so a mismatched pair fails with
 * ClassCastException at the cast in invoke.
 */
public final class StateEventHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 11 have explicit cases, and every other value
     * falls into the default branch that handles moderated-call results.
     */
    public final int caseIndex;
    /**
     * Receiver for the chosen case: an activity, a collection, a match group collection, a
     * character sequence, a Retrofit call or a DataStore. It is only checked by the cast in each
     * case.
     */
    public final Object owner;
    public StateEventHandler(int caseIndex, Object owner) {
        // The argument 1 is the arity reported by the Lambda base class and matches the single
        // parameter of invoke.
        super(1);
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // Shared return value for every case that has no result of its own.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Wraps all cases so that any Throwable, checked or not, passes through rethrow without
        // being wrapped.
        try {
            // Loop counter used only by the digit filter in case 3. It is declared here so it
            // starts at zero before the scan.
            int i = 0;
            // Stays null unless case 11 receives a TokenSuccess, so every other state clears the
            // token held by CheckInternetActivity.
            AuthToken authToken = null;
            switch (caseIndex) {
                case 0:
                    UiState uiState = (UiState) obj;
                    // Case 0 handles the result of starting a recording on
                    // PermissionRequestActivity.
                    boolean isRecordingStarted = uiState instanceof StartRecordingSuccess;
                    PermissionRequestActivity activity = (PermissionRequestActivity) owner;
                    if (isRecordingStarted) {
                        RecordingResponse response = ((StartRecordingSuccess) uiState).response;
                        // A success without a response body returns at once, leaving the activity
                        // open and the button not restored.
                        if (response != null) {
                            PermissionRequestBinding permissionRequestBinding = activity.binding;

                            // A null binding means the lateinit property was never set; the throw
                            // below mirrors Kotlin's UninitializedPropertyAccessException for it.
                            if (permissionRequestBinding != null) {
                                ((FcButton) permissionRequestBinding.nextButton).restore();
                                // The next screen opens only when session, study, token and
                                // recording id are all present. If any is missing, no screen
                                // starts, but the activity still finishes below.
                                Session session = activity.session;
                                if (session != null) {
                                    Study study = activity.study;
                                    if (study != null) {
                                        AuthToken recordingToken = activity.token;
                                        if (recordingToken != null) {
                                            String recordingId = response.getId();
                                            if (recordingId != null) {
                                                // CheckListActivity reads these four extras under
                                                // the keys "study", "session", "token" and
                                                // "recordingId", so any renamed key must change on
                                                // both sides.
                                                Intent intent = new Intent(activity, CheckListActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putParcelable("study", study);
                                                bundle.putParcelable("session", session);
                                                bundle.putParcelable("token", recordingToken);
                                                bundle.putString("recordingId", recordingId);
                                                intent.putExtras(bundle);
                                                activity.startActivity(intent);
                                            }
                                        }
                                    }
                                }
                                // Runs on every non-null response, whether or not
                                // CheckListActivity was started.
                                activity.finish();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            return unit;
                        }
                    } else if (uiState instanceof StartRecordingFailed) {
                        // A failed start and any other unrecognised state both send the user to
                        // the passcode screen.
                        PermissionRequestActivity.navigateToPasscode(activity);
                    } else {
                        PermissionRequestActivity.navigateToPasscode(activity);
                    }
                    return unit;
                case 1:
                    UiState permissionState = (UiState) obj;
                    // Case 1 mirrors the permission result onto the action button of the moderated
                    // permission screen: granted enables it, denied disables it.
                    boolean isGranted = permissionState instanceof PermissionGranted;
                    PermissionRequestModerateActivity permissionRequestModerateActivity = (PermissionRequestModerateActivity) owner;
                    if (isGranted) {
                        ActivityPermissionRequestBinding moderateBinding = permissionRequestModerateActivity.binding;
                        if (moderateBinding != null) {
                            ((FcButton) moderateBinding.actionButton).setEnabled(true);
                            return unit;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (permissionState instanceof PermissionDenied) {
                        ActivityPermissionRequestBinding moderateBinding2 = permissionRequestModerateActivity.binding;
                        if (moderateBinding2 != null) {
                            ((FcButton) moderateBinding2.actionButton).setEnabled(false);
                            return unit;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Any other state leaves the button in its current enabled state.
                    return unit;
                case 2:
                    // Case 2 renders one element for a collection's string form. An element that
                    // is the collection itself prints as a placeholder, which prevents endless
                    // recursion when a collection contains itself.
                    return obj == ((kotlin.collections.AbstractCollection) owner) ? "(this Collection)" : String.valueOf(obj);
                case 3:
                    ParticipantState participantState = (ParticipantState) obj;
                    // Case 3 drives StudyDetailActivity through loading the session, validating
                    // input and receiving a token.
                    boolean isSessionLoaded = participantState instanceof SessionLoaded;
                    StudyDetailActivity studyDetailActivity = (StudyDetailActivity) owner;
                    if (isSessionLoaded) {
                        StudyDetailBinding studyDetailBinding = studyDetailActivity.binding;
                        if (studyDetailBinding != null) {
                            ((FcButton) studyDetailBinding.submitButton).restore();
                            Session loadedSession = ((SessionLoaded) participantState).session;
                            // Both the loaded session and the current study must be present. The
                            // session is stored on the activity because the TokenLoaded branch
                            // later reads it back from there.
                            if (loadedSession != null && studyDetailActivity.currentStudy != null) {
                                studyDetailActivity.session = loadedSession;
                                // Moderated studies go straight to
                                // PermissionRequestModerateActivity, carrying the session under
                                // the key "PermissionRequestActivity.task". Other studies first
                                // fetch a token.
                                if (studyDetailActivity.isModerate) {
                                    Intent moderateIntent = new Intent(studyDetailActivity, PermissionRequestModerateActivity.class);
                                    Bundle moderateExtras = new Bundle();
                                    moderateExtras.putParcelable("PermissionRequestActivity.task", loadedSession);
                                    moderateIntent.putExtras(moderateExtras);
                                    studyDetailActivity.startActivity(moderateIntent);
                                } else {
                                    ParticipantViewModel viewModel = studyDetailActivity.getViewModel();
                                    String sessionId = loadedSession.getSessionId();
                                    // Dereferences the view model so that a null value fails here
                                    // with NullPointerException.
                                    viewModel.getClass();
                                    Intrinsics.checkNotNullParameter(sessionId, "sessionId");
                                    SharedPreferences sharedPreferences = AppPreferences.mSharedPref;
                                    if (sharedPreferences != null) {
                                        // When the key is absent, the code defaults to "000000",
                                        // and String.valueOf never yields a null string.
                                        String studyCode = String.valueOf(sharedPreferences.getString("STUDY_CODE", "000000"));
                                        StringBuilder sb = new StringBuilder();
                                        int length = studyCode.length();
                                        // keep only the digits of the stored study code
                                        while (i < length) {
                                            char charAt = studyCode.charAt(i);
                                            if (Character.isDigit(charAt)) {
                                                sb.append(charAt);
                                            }
                                            i++;
                                        }
                                        // Example: a stored code "AB-12345" keeps only "12345".
                                        // take(3) then sends "123". A code with fewer than three
                                        // digits, such as "7", is sent whole, and one with none
                                        // sends an empty string.
                                        String studyCodeDigits = sb.toString();
                                        Intrinsics.checkNotNullExpressionValue(studyCodeDigits, "toString(...)");
                                        // The fetch receives only the digit prefix, while
                                        // ModerateHandler is given the unfiltered stored code
                                        // together with the view model and session id.
                                        Disposable subscribe = viewModel.tokenUseCase.fetchToken(sessionId, kotlin.text.StringsKt.take(studyCodeDigits, 3)).subscribe(new ModerateHandler(studyCode, viewModel, sessionId), new ErrorHandler(viewModel, 4));
                                        // Registering the subscription lets the view model dispose
                                        // of it together with its other work.
                                        viewModel.disposables.add(subscribe);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                                        throw null;
                                    }
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else if (participantState instanceof LoadFailed) {
                        // On failure, the keyboard is hidden and the button restored before the
                        // error is shown.
                        ImageLoader.hideKeyboard(studyDetailActivity);
                        StudyDetailBinding studyDetailBinding2 = studyDetailActivity.binding;
                        if (studyDetailBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((FcButton) studyDetailBinding2.submitButton).restore();
                        // Shows the error carried by the LoadFailed state after the button has
                        // been restored.
                        studyDetailActivity.showError(((LoadFailed) participantState).error);
                    } else if (participantState instanceof Valid) {
                        StudyDetailBinding studyDetailBinding3 = studyDetailActivity.binding;
                        if (studyDetailBinding3 != null) {
                            ((FcButton) studyDetailBinding3.submitButton).setEnabled(true);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else if (participantState instanceof Invalid) {
                        StudyDetailBinding studyDetailBinding4 = studyDetailActivity.binding;
                        if (studyDetailBinding4 != null) {
                            ((FcButton) studyDetailBinding4.submitButton).setEnabled(false);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else if (participantState instanceof TokenLoaded) {
                        // The pair holds the token value first and the token user second. Both go
                        // into an AuthToken for the permission screen, and both are passed as
                        // separate strings to the surveyor screen.
                        kotlin.Pair tokenPair = ((TokenLoaded) participantState).token;
                        String tokenValue = (String) tokenPair.getFirst();
                        String tokenUser = (String) tokenPair.getSecond();
                        AuthToken loadedToken = new AuthToken(tokenValue, tokenUser);
                        // Dereferences the activity, failing with NullPointerException if it is
                        // null.
                        studyDetailActivity.getClass();
                        Study detailStudy = studyDetailActivity.currentStudy;
                        if (detailStudy != null) {
                            Session detailSession = studyDetailActivity.session;
                            if (detailSession != null) {
                                // A study with at least one permission goes to
                                // PermissionRequestActivity with the token. A null or empty
                                // permission collection goes straight to SurveyorTaskActivity.
                                Collection collection = (Collection) detailStudy.permissions;
                                if (collection != null && !collection.isEmpty()) {
                                    Intent permissionIntent = new Intent(studyDetailActivity, PermissionRequestActivity.class);
                                    Bundle permissionExtras = new Bundle();
                                    permissionExtras.putParcelable("PermissionRequestActivity.study", detailStudy);
                                    permissionExtras.putParcelable("PermissionRequestActivity.session", detailSession);
                                    permissionExtras.putParcelable("PermissionRequestActivity.token", loadedToken);
                                    permissionIntent.putExtras(permissionExtras);
                                    studyDetailActivity.startActivity(permissionIntent);
                                } else {
                                    // The surveyor screen receives token, tokenUser and study as
                                    // plain extras and the session through a Bundle. All four use
                                    // short keys without a screen prefix.
                                    Intent surveyorIntent = new Intent(studyDetailActivity, SurveyorTaskActivity.class);
                                    surveyorIntent.putExtra("token", tokenValue);
                                    surveyorIntent.putExtra("tokenUser", tokenUser);
                                    surveyorIntent.putExtra("study", detailStudy);
                                    Bundle surveyorExtras = new Bundle();
                                    surveyorExtras.putParcelable("session", detailSession);
                                    surveyorIntent.putExtras(surveyorExtras);
                                    // The recording id is an empty string on this path because no
                                    // recording was started before the surveyor task.
                                    surveyorIntent.putExtra("recordingId", "");
                                    studyDetailActivity.startActivity(surveyorIntent);
                                }
                            }
                        }
                        // The activity finishes on every TokenLoaded state, even when a missing
                        // study or session meant no next screen was started.
                        studyDetailActivity.finish();
                    }
                    return unit;
                case 4:
                    // Case 4 keeps the moderated task response on the activity and saves its id as
                    // the channel id.
                    ModeratedState moderatedState = (ModeratedState) obj;
                    if (moderatedState instanceof ModeratedLoaded) {
                        StudyTaskModeratedResponse moderatedResponse = ((ModeratedLoaded) moderatedState).response;
                        // A ModeratedLoaded state with a null response throws here, before
                        // anything is stored.
                        Intrinsics.checkNotNull(moderatedResponse);
                        ((StudyTaskModeratedActivity) owner).response = moderatedResponse;
                        String fcId = moderatedResponse.getId().toString();
                        SharedPreferences preferences = AppPreferences.mSharedPref;
                        if (preferences != null) {
                            SharedPreferences.Editor edit = preferences.edit();
                            Intrinsics.checkNotNullExpressionValue(edit, "edit(...)");
                            // The id is stored under "CHANNEL_ID"; apply saves the edit
                            // asynchronously, without reporting success.
                            edit.putString("CHANNEL_ID", fcId);
                            edit.apply();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                            throw null;
                        }
                    }
                    // States other than ModeratedLoaded are ignored.
                    return unit;
                case 5:
                    // Case 5 runs when a DataStore finishes. A non-null cause is published as a
                    // Final state, so collectors of the downstream flow see the failure.
                    Throwable error = (Throwable) obj;
                    if (error != null) {
                        ((SingleProcessDataStore) owner).downstreamFlow.setValue(new androidx.datastore.core.Final(error));
                    }
                    // The file path is removed from the shared set of active files in every
                    // outcome, so another store can later be created for the same file.
                    Object lock = SingleProcessDataStore.activeFilesLock;
                    SingleProcessDataStore fileStore = (SingleProcessDataStore) owner;
                    // The lock guards the set because it is shared by all stores in the process.
                    synchronized (lock) {
                        SingleProcessDataStore.activeFiles.remove(fileStore.getFile().getAbsolutePath());
                    }
                    return unit;
                case 6:
                    TaskUpdateState taskState = (TaskUpdateState) obj;
                    // Case 6 handles the result of updating a task on TaskDetailActivity.
                    boolean isTaskFailure = taskState instanceof UpdateTaskFailure;
                    TaskDetailActivity taskDetailActivity = (TaskDetailActivity) owner;
                    if (isTaskFailure) {
                        TaskDetailBinding taskBinding = taskDetailActivity.binding;
                        if (taskBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((FcButton) taskBinding.button).restore();
                        Dialog failureDialog = taskDetailActivity.loadingDialog;
                        // loadingDialog must be created before any update result arrives; a null
                        // dialog throws here.
                        Intrinsics.checkNotNull(failureDialog);
                        if (failureDialog.isShowing()) {
                            MultiRoleHolder failureDialogBinding = taskDetailActivity.bindingDialog;
                            if (failureDialogBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bindingDialog");
                                throw null;
                            }
                            ((FcButton) failureDialogBinding.e).restore();
                        } else {
                            TaskDetailBinding taskBinding2 = taskDetailActivity.binding;
                            if (taskBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((FcButton) taskBinding2.button).restore();
                        }
                    } else if (taskState instanceof UpdateTaskSuccess) {
                        TaskStatusResponse taskStatusResponse = ((UpdateTaskSuccess) taskState).response;
                        Dialog dialog = taskDetailActivity.loadingDialog;
                        Intrinsics.checkNotNull(dialog);
                        // With the dialog showing, success moves the pager one page forward and
                        // closes the dialog. Without it, success opens TaskFinishActivity.
                        if (dialog.isShowing()) {
                            MultiRoleHolder dialogBinding = taskDetailActivity.bindingDialog;
                            if (dialogBinding != null) {
                                ((FcButton) dialogBinding.e).restore();
                                TaskDetailBinding pagerBinding = taskDetailActivity.binding;
                                if (pagerBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((ViewPager2) pagerBinding.pager).setCurrentItem(taskDetailActivity.currentPosition + 1, false);
                                Dialog dialog2 = taskDetailActivity.loadingDialog;
                                Intrinsics.checkNotNull(dialog2);
                                dialog2.dismiss();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("bindingDialog");
                                throw null;
                            }
                        } else {
                            // Token, token user, recording id and session must all be set. If any
                            // is null, nothing happens and the user stays on the task screen.
                            String finishToken = taskDetailActivity.token;
                            if (finishToken != null) {
                                String finishTokenUser = taskDetailActivity.tokenUser;
                                if (finishTokenUser != null) {
                                    String finishRecordingId = taskDetailActivity.recordingId;
                                    if (finishRecordingId != null) {
                                        Session finishSession = taskDetailActivity.session;
                                        if (finishSession != null) {
                                            // TaskFinishActivity reads its extras under keys
                                            // prefixed with "TaskFinishActivity.".
                                            Intent finishIntent = new Intent(taskDetailActivity, TaskFinishActivity.class);
                                            finishIntent.putExtra("TaskFinishActivity.token", finishToken);
                                            finishIntent.putExtra("TaskFinishActivity.tokenUser", finishTokenUser);
                                            finishIntent.putExtra("TaskFinishActivity.recordingId", finishRecordingId);
                                            Bundle finishExtras = new Bundle();
                                            finishExtras.putParcelable("TaskFinishActivity.session", finishSession);
                                            finishIntent.putExtras(finishExtras);
                                            taskDetailActivity.startActivity(finishIntent);
                                            taskDetailActivity.finish();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return unit;
                case 7:
                    StopRecordingState stopRecordingState = (StopRecordingState) obj;
                    // Case 7 unbinds and stops the recording service after either a successful or
                    // a failed stop; other states are ignored.
                    boolean isStopFailed = stopRecordingState instanceof StopRecordingFailure;
                    TaskFinishActivity taskFinishActivity = (TaskFinishActivity) owner;
                    if (isStopFailed) {
                        TaskFinishActivity.unbindAndStopService(taskFinishActivity);
                    } else if (stopRecordingState instanceof StopRecordingSuccess) {
                        TaskFinishActivity.unbindAndStopService(taskFinishActivity);
                    }
                    return unit;
                case 8:
                    // Case 8 turns the numeric argument into a group index. The result is whatever
                    // the MatchGroupCollection returns for that index, including null for a group
                    // that did not take part in the match.
                    int intValue = ((Number) obj).intValue();
                    return ((kotlin.text.MatchGroupCollection) owner).get(intValue);
                case 9:
                    // Case 9 maps a range to its text. IntRange is inclusive, so the last index
                    // gets one added to form the exclusive end. Example: range 2..4 on "abcdef"
                    // takes subSequence(2, 5), which is "cde".
                    kotlin.ranges.IntRange range = (kotlin.ranges.IntRange) obj;
                    Intrinsics.checkNotNullParameter(range, "it");
                    CharSequence charSequence = (CharSequence) owner;
                    Intrinsics.checkNotNullParameter(charSequence, "<this>");
                    return charSequence.subSequence(range.getFirst(), range.getLast() + 1).toString();
                case 10:
                    ((retrofit2.Call) owner).cancel();
                    return unit;
                case 11:
                    // Case 11 stores a new AuthToken built from the token pair, or null for any
                    // other state.
                    UiState tokenState = (UiState) obj;
                    if (tokenState instanceof TokenSuccess) {
                        kotlin.Pair checkTokenPair = ((TokenSuccess) tokenState).token;
                        authToken = new AuthToken((String) checkTokenPair.getFirst(), (String) checkTokenPair.getSecond());
                    }
                    ((CheckInternetActivity) owner).token = authToken;
                    return unit;
                default:
                    // Default case: handles the load, error and token results of the moderated
                    // call screen.
                    ResultState resultState = (ResultState) obj;
                    boolean isLoadSuccess = resultState instanceof LoadSuccess;
                    ModeratedActivity moderatedActivity = (ModeratedActivity) owner;
                    if (isLoadSuccess) {
                        ModeratedCallResponse moderatedCallResponse = ((LoadSuccess) resultState).item;
                        // A LoadSuccess without an item does nothing.
                        if (moderatedCallResponse != null) {
                            String id = moderatedCallResponse.getId();
                            moderatedActivity.getClass();
                            // The socket address is the configured chat URL with the call id as a
                            // token query parameter.
                            String url = moderatedActivity.getString(com.qualevio.participant.R.string.chat_socket_url) + "?token=" + id;
                            OkHttpClient httpClient = new OkHttpClient();
                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.method("GET", null);
                            Intrinsics.checkNotNullParameter(url, "url");
                            if (kotlin.text.StringsKt.startsWith(url, "ws:", true)) {
                                String substring = url.substring(3);
                                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                                url = "http:".concat(substring);
                            } else if (kotlin.text.StringsKt.startsWith(url, "wss:", true)) {
                                String substring2 = url.substring(4);
                                Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
                                url = "https:".concat(substring2);
                            }
                            Intrinsics.checkNotNullParameter(url, "<this>");
                            // A malformed URL makes HttpUrl.get throw IllegalArgumentException,
                            // which leaves invoke through rethrow.
                            requestBuilder.url(HttpUrl.get(url));
                            Request socketRequest = requestBuilder.build();
                            SocketListener socketListener = new SocketListener((ModeratedView) moderatedActivity);
                            // The client adds the upgrade headers and opens the socket; the activity
                            // keeps it.
                            moderatedActivity.webSocket = httpClient.newWebSocket(socketRequest, socketListener);
                        }
                    } else {
                        // Apart from LoadSuccess, only CallErrorState and the typed TokenSuccess
                        // are handled specifically; any other state shows the join error below.
                        if (resultState instanceof CallErrorState) {
                            moderatedActivity.showError("The call could not be loaded.");
                        } else if (resultState instanceof app.moderated.TokenSuccess) {
                            kotlin.Pair typedTokenPair = ((app.moderated.TokenSuccess) resultState).token;
                            // Tokens arrive in a chain. Type "1" starts recording and then
                            // requests type "2", type "2" loads the video details, and type "3"
                            // logs in to the messaging client.
                            if (Intrinsics.areEqual(typedTokenPair.getFirst(), "1")) {
                                moderatedActivity.userName = (String) typedTokenPair.getSecond();
                                Session videoSession = moderatedActivity.session;
                                Intrinsics.checkNotNull(videoSession);
                                // The session's video id must be numeric. parseInt throws
                                // NumberFormatException outside the inner try, and that exception
                                // propagates.
                                moderatedActivity.remoteCount = Integer.parseInt(videoSession.getVideoId());
                                ModeratedActivity.logDebug("video_token received");
                                // A failure while starting recording is only printed, so the
                                // request for the screen-share token below still runs.
                                try {
                                    DynamicCallbackHolder dynamicCallbackHolder = moderatedActivity.recordingConnection;
                                    if (dynamicCallbackHolder != null) {
                                        String videoToken = moderatedActivity.userName;
                                        Context applicationContext = moderatedActivity.getApplicationContext();
                                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                                        // The service is started with the application context
                                        // before the holder is asked to start recording, so it is
                                        // not tied to this activity.
                                        applicationContext.startService(new Intent(applicationContext, ModeratedVideoRecordingService.class));
                                        Context recordingContext = moderatedActivity.getApplicationContext();
                                        Intrinsics.checkNotNullExpressionValue(recordingContext, "getApplicationContext(...)");
                                        dynamicCallbackHolder.startRecordingService(recordingContext, videoToken, moderatedActivity.channelId, moderatedActivity.remoteCount, moderatedActivity.uiHandler);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Session shareSession = moderatedActivity.session;
                                if (shareSession != null) {
                                    ((ModeratedViewModel) moderatedActivity.viewModelLazy.getValue()).requestToken(moderatedActivity.channelId, shareSession.getScreenShareId(), "2");
                                }
                            } else if (Intrinsics.areEqual(typedTokenPair.getFirst(), "2")) {
                                moderatedActivity.screenShareToken = (String) typedTokenPair.getSecond();
                                ModeratedActivity.logDebug("screen_token received");
                                Session screenSession = moderatedActivity.session;
                                Intrinsics.checkNotNull(screenSession);
                                // The screen-share id must be numeric, or parseInt throws.
                                moderatedActivity.screenShareUid = Integer.parseInt(screenSession.getScreenShareId());
                                moderatedActivity.loadVideoDetails();
                            } else {
                                Object tokenType = typedTokenPair.getFirst();
                                if (Intrinsics.areEqual(tokenType, "3")) {
                                    moderatedActivity.token = (String) typedTokenPair.getSecond();
                                    Session rtmSession = moderatedActivity.session;
                                    Intrinsics.checkNotNull(rtmSession);
                                    // The uid for login is parsed from the session's video id and
                                    // passed as a string to login and as a number to
                                    // LoginJoinCallback.
                                    moderatedActivity.streamCount = Integer.parseInt(rtmSession.getVideoId());
                                    ModeratedActivity.logDebug("rtm_token received");
                                    int uid = moderatedActivity.streamCount;
                                    String rtmToken = moderatedActivity.token;
                                    RtmClient rtmClient = moderatedActivity.mRtmClient;
                                    // When no client has been created, login is skipped without
                                    // any message.
                                    if (rtmClient != null) {
                                        rtmClient.login(rtmToken, String.valueOf(uid), new LoginJoinCallback(moderatedActivity, uid));
                                    }
                                }
                            }
                        } else {
                            // Reached for any result state that is neither LoadSuccess,
                            // CallErrorState nor TokenSuccess.
                            moderatedActivity.showError("The call could not be joined.");
                        }
                        return unit;
                    }
                    return unit;
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; writing throw here only lets the catch block end the
            // method as far as the compiler is concerned.
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given throwable itself. The unchecked cast to the type parameter lets checked
     * exceptions leave invoke without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
