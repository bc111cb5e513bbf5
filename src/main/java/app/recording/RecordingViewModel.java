/*
 * Holds the outcome of stopping a recording in resultLiveData as a StopRecordingSuccess or
 * StopRecordingFailure. stopRecording reads ids from the shared preferences: when both a
 * screener-responses id and a recruit-project id are stored, it makes a second stop call to the
 * API and publishes that call's result, and otherwise it publishes the response it was given.
 * Every subscription goes into disposables, which onCleared clears.
 */
package app.recording;

import kotlin.jvm.internal.Intrinsics;

import usecase.RecordingUseCase;
import usecase.ParticipantSessionUseCase;
import prefs.AppPreferences;
import repository.RecordingRepository;
import network.ApiResultTransformer;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.qualevio.participant.networking.model.StopRecordingResponse;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class RecordingViewModel extends ViewModel {

    public final RecordingUseCase recordingUseCase;

    public final CompositeDisposable disposables;

    /**
     * Receives a StopRecordingSuccess or the single StopRecordingFailure instance; setValue, used
     * for every update here, must be called on the main thread.
     */
    public final MutableLiveData resultLiveData;

    public RecordingViewModel(RecordingUseCase recordingUseCase, ParticipantSessionUseCase participantSessionUseCase) {
        Intrinsics.checkNotNullParameter(recordingUseCase, "recordingUseCase");
        Intrinsics.checkNotNullParameter(participantSessionUseCase, "participantSessionUseCase");
        this.recordingUseCase = recordingUseCase;
        this.disposables = new CompositeDisposable();
        this.resultLiveData = new MutableLiveData();
    }

    /**
     * Static and taking the view model as a parameter, so callbacks such as SessionStopCallback
     * call it with the first response and the session's study id; every read of mSharedPref throws
     * if AppPreferences has not set it.
     */
    public static final void stopRecording(RecordingViewModel viewModel, StopRecordingResponse it, String studyId) {
        SharedPreferences prefs = AppPreferences.mSharedPref;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
            throw null;
        }
        String storedId = prefs.getString("screener_responses_id", null);
        // A null or empty screener-responses id skips the API call and publishes the given
        // response as it is.
        if (storedId != null && !storedId.isEmpty()) {
            prefs = AppPreferences.mSharedPref;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                throw null;
            }
            storedId = prefs.getString("recruit_project_id", null);
            if (storedId != null && !storedId.isEmpty()) {
                prefs = AppPreferences.mSharedPref;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                String recruitProjectId = String.valueOf(prefs.getString("recruit_project_id", null));
                prefs = AppPreferences.mSharedPref;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                String screenerId = String.valueOf(prefs.getString("screener_responses_id", null));
                Intrinsics.checkNotNullParameter(studyId, "studyId");
                RecordingUseCase useCase = viewModel.recordingUseCase;
                useCase.getClass();
                RecordingRepository repository = useCase.repository;
                repository.getClass();
                prefs = AppPreferences.mSharedPref;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                    throw null;
                }
                // String.valueOf turns a missing token into the text "null" rather than a null
                // argument.
                String bearerToken = String.valueOf(prefs.getString("bearer_token", null));
                Single stopSingle = repository.api.stopRecording(bearerToken, studyId, recruitProjectId, screenerId).compose(new ApiResultTransformer());
                Intrinsics.checkNotNullExpressionValue(stopSingle, "compose(...)");
                Single mappedStop = stopSingle.compose(new ApiResultTransformer());
                Intrinsics.checkNotNullExpressionValue(mappedStop, "compose(...)");
                // Kind 0 publishes a success wrapping the new response; kind 1 publishes the
                // failure state and discards the error.
                Disposable disposable = mappedStop.subscribe(new StopRecordingCallback(viewModel, 0), new StopRecordingCallback(viewModel, 1));
                // Added so that onCleared can dispose the request if the view model is cleared
                // before it completes.
                viewModel.disposables.add(disposable);
            } else {
                StopRecordingSuccess success = new StopRecordingSuccess(it);
                viewModel.resultLiveData.setValue(success);
            }
        } else {
            StopRecordingSuccess success = new StopRecordingSuccess(it);
            viewModel.resultLiveData.setValue(success);
        }
    }

    @Override
    public final void onCleared() {
        // clear disposes every pending subscription, so no callback writes to resultLiveData after
        // the view model is cleared.
        this.disposables.clear();
    }
}
