package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import permissions.CombineStatesFunction;
import token.VideoTokenUseCase;
import usecase.ParticipantSessionUseCase;
import video.VideoErrorHandler;
import video.VideoViewModel;

@RunWith(RobolectricTestRunner.class)
public class PermissionStatesTest {

    private static Object stateAfterIdle(androidx.lifecycle.LiveData<?> liveData) {
        shadowOf(Looper.getMainLooper()).idle();
        return liveData.getValue();
    }

    @Test
    public void moderatedSwitchesGrantOnlyWithCameraAndMicrophone() {
        PermissionViewModel viewModel = new PermissionViewModel(new ParticipantSessionUseCase(null));
        // The moderated screen's pipeline: the four streams combined, the result to ResultConsumer 0.
        Observable.combineLatest(PermissionViewModel.firstSource, PermissionViewModel.secondSource,
                PermissionViewModel.thirdSource, PermissionViewModel.fourthSource, new CombineStatesFunction())
                .subscribe(new ResultConsumer(viewModel, 0));

        viewModel.getCameraEnabled().onNext(true);
        assertSame(PermissionDenied.instance, stateAfterIdle(viewModel.state));
        viewModel.getAudioEnabled().onNext(true);
        assertSame(PermissionGranted.instance, stateAfterIdle(viewModel.state));
        PermissionViewModel.firstFlagSubject.onNext(false);
        assertSame(PermissionDenied.instance, stateAfterIdle(viewModel.state));
    }

    @Test
    public void startRecordingFailureKeepsOnly503() {
        PermissionViewModel viewModel = new PermissionViewModel(new ParticipantSessionUseCase(null));
        new ResultConsumer(viewModel, 2).accept(new RuntimeException("HTTP 503 Service Unavailable"));
        assertEquals(new StartRecordingFailed(503), stateAfterIdle(viewModel.state));
        new ResultConsumer(viewModel, 2).accept(new RuntimeException("HTTP 500"));
        assertEquals(new StartRecordingFailed(0), stateAfterIdle(viewModel.state));
    }

    @Test
    public void videoTokenFailureLeavesTheScreenWithoutToken() {
        VideoViewModel viewModel = new VideoViewModel(new VideoTokenUseCase(null));
        // The handlers post to events, the screen observes state: one LiveData.
        assertSame(viewModel.state, viewModel.events);
        new VideoErrorHandler(viewModel, 1).accept(new RuntimeException("no token"));
        assertSame(Idle.instance, stateAfterIdle(viewModel.state));
    }
}
