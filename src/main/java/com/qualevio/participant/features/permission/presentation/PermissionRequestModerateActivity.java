/*
 * Runs a permission-request screen that shows a camera preview and two switches, and asks for
 * camera, audio and storage or media access. onCreate inflates the layout, checks that every
 * required view is present, and builds the binding and the view model factory. onResume starts a
 * background handler thread and onPause stops it. initViews reads token, tokenUser and session
 * from the launching intent, seeds and combines the view model's state streams, and wires the
 * switches and the action button. requestRequiredPermissions and onRequestPermissionsResult share
 * request code 995 and one fixed permission order, so each result index maps to a known
 * permission.
 */
package com.qualevio.participant.features.permission.presentation;

import app.callbacks.ActivityClickListener;
import app.callbacks.DialogClickListener;
import app.callbacks.CameraDeviceCallback;
import permissions.CombineStatesFunction;
import app.callbacks.ObserverAdapter;
import app.callbacks.PermissionSwitchListener;
import app.callbacks.PermissionViewModel;
import app.callbacks.ResultConsumer;
import app.callbacks.StateEventHandler;
import app.callbacks.SurfaceTextureCallback;
import app.callbacks.ViewModelSupplier;

import network.SingletonProvider;

import combined.CombinedProvider;

import usecase.UseCaseProvider;

import androidx.viewbinding.ViewBindings;

import androidx.core.app.ActivityCompat;

import components.AppComponent;

import kotlin.Lazy;

import databinding.ActivityPermissionRequestBinding;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Size;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualevio.participant.ViewModelFactory;
import com.qualevio.participant.R;
import com.qualevio.participant.common.AutoFitTextureView;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.common.widget.FcSwitchButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import base.BaseActivity;

import viewmodels.ViewModelProviderMap;

import locator.ComponentLocator;

/**
 * Activity that keeps camera fields, caller-supplied identifiers and a view binding, all as public
 * mutable fields that other objects built with this activity can reach.
 */
public final class PermissionRequestModerateActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    /**
     * Ties the request made in requestRequiredPermissions to its result; results under any other
     * code go to super unhandled.
     */
    private static final int PERMISSION_REQUEST_CODE = 995;

    public CameraCaptureSession captureSession;

    public CaptureRequest.Builder previewRequestBuilder;

    /**
     * A new thread is created and started in each onResume, then quit and joined in onPause.
     */
    public HandlerThread handlerThread;

    /**
     * Bound to the background thread's looper in onResume and cleared in onPause once that thread
     * has ended; null while paused.
     */
    public Handler handler;

    public String cameraId;

    public CameraDevice cameraDevice;

    public Size previewSize;

    /**
     * token, tokenUser and session come from the intent extras in initViews or from saved state,
     * and are written back in onSaveInstanceState.
     */
    public String token;

    public String tokenUser;

    public Session session;

    /**
     * Holds only the five views used after onCreate: the action button, the bottom row, both
     * switches and the texture view.
     */
    public ActivityPermissionRequestBinding binding;

    public ViewModelFactory viewModelFactory;

    /**
     * The same three keys serve as intent extras and as saved-state keys, so renaming one breaks
     * both paths.
     */
    private static final String STATE_TOKEN = "PermissionRequestActivity.token";
    private static final String STATE_TOKEN_USER = "PermissionRequestActivity.tokenUser";
    private static final String STATE_SESSION = "PermissionRequestActivity.task";

    /**
     * The view model is created on the first getViewModel call, not when the activity is
     * constructed.
     */
    public final Lazy viewModelLazy = kotlin.LazyKt.lazy(new ViewModelSupplier(1, this));
    /**
     * Registered on the texture view in onCreate.
     */
    public final SurfaceTextureCallback surfaceTextureCallback = new SurfaceTextureCallback();
    public final CameraDeviceCallback cameraCallback = new CameraDeviceCallback(this);

    public final PermissionViewModel getViewModel() {
        return (PermissionViewModel) viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root is attached later through setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_permission_request_moderate, null, false);
        // missingId always holds the ID being checked, so the exception names the first view that
        // is absent; if btn_permission_next exists but local_canvas does not, the message names
        // local_canvas.
        int missingId = R.id.btn_permission_next;
        FcButton actionButton = (FcButton) ViewBindings.findChildViewById(view, R.id.btn_permission_next);
        if (actionButton != null) {
            missingId = R.id.local_canvas;
            // Several views are only checked for presence and are not kept in the binding.
            if ((CardView) ViewBindings.findChildViewById(view, R.id.local_canvas) != null) {
                missingId = R.id.permission_top_row;
                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.permission_top_row) != null) {
                    missingId = R.id.permission_middle_row;
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.permission_middle_row) != null) {
                        missingId = R.id.permission_bottom_row;
                        RelativeLayout bottomRow = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.permission_bottom_row);
                        if (bottomRow != null) {
                            missingId = R.id.switch_upper;
                            FcSwitchButton cameraSwitch = (FcSwitchButton) ViewBindings.findChildViewById(view, R.id.switch_upper);
                            if (cameraSwitch != null) {
                                missingId = R.id.switch_middle;
                                FcSwitchButton microphoneSwitch = (FcSwitchButton) ViewBindings.findChildViewById(view, R.id.switch_middle);
                                if (microphoneSwitch != null) {
                                    missingId = R.id.switch_lower;
                                    if ((FcSwitchButton) ViewBindings.findChildViewById(view, R.id.switch_lower) != null) {
                                        missingId = R.id.camera_texture;
                                        AutoFitTextureView textureView = (AutoFitTextureView) ViewBindings.findChildViewById(view, R.id.camera_texture);
                                        if (textureView != null) {
                                            missingId = R.id.permission_upper_text;
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.permission_upper_text) != null) {
                                                missingId = R.id.moderate_title;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.moderate_title) != null) {
                                                    missingId = R.id.moderate_subtitle;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.moderate_subtitle) != null) {
                                                        missingId = R.id.permission_help_text;
                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.permission_help_text) != null) {
                                                            // The layout root must be a ConstraintLayout, or
                                                            // this cast fails.
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            ActivityPermissionRequestBinding newBinding = new ActivityPermissionRequestBinding(0);
                                                            newBinding.actionButton = actionButton;
                                                            newBinding.relativeLayout = bottomRow;
                                                            newBinding.cameraSwitch = cameraSwitch;
                                                            newBinding.microphoneSwitch = microphoneSwitch;
                                                            newBinding.cameraTextureView = textureView;
                                                            // The binding is assigned before any later code
                                                            // reads it; updateButtonState throws if it is still
                                                            // unset.
                                                            binding = newBinding;
                                                            setContentView(root);
                                                            AppComponent component = ComponentLocator.from(this);
                                                            // The factory is built here, inside onCreate, from
                                                            // the app component found for this activity, and
                                                            // supplies PermissionViewModel.
                                                            viewModelFactory = new ViewModelFactory(ViewModelProviderMap.of(PermissionViewModel.class, new CombinedProvider(new UseCaseProvider(new CombinedProvider(new SingletonProvider(component, 1), new SingletonProvider(component, 0), 0), 0))));
                                                            ((AutoFitTextureView) binding.cameraTextureView).setSurfaceTextureListener(surfaceTextureCallback);
                                                            AutoFitTextureView cameraTextureView = (AutoFitTextureView) binding.cameraTextureView;
                                                            // Camera preview is laid out with a 3:4 aspect ratio
                                                            cameraTextureView.ratioWidth = 3;
                                                            cameraTextureView.ratioHeight = 4;
                                                            // The 3:4 ratio and transform flag are set before
                                                            // requestLayout so the next measure pass uses them.
                                                            cameraTextureView.useTransform = true;
                                                            // Forces a new layout so the ratio set above takes
                                                            // effect.
                                                            cameraTextureView.requestLayout();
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
            }
        }
        // getResourceName yields a package:type/entry string, so the message carries a full name
        // like com.qualevio.participant:id/local_canvas.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh thread is needed on every resume because onPause quits and drops the previous
        // one.
        HandlerThread newThread = new HandlerThread("Camera Background");
        this.handlerThread = newThread;
        // The thread must be started before getLooper, which waits until the looper is ready and
        // returns null for a thread that is not alive.
        newThread.start();
        Looper looper = null;
        HandlerThread thread = this.handlerThread;
        if (thread != null) {
            looper = thread.getLooper();
        }
        // The handler stays null if no looper could be obtained.
        this.handler = looper != null ? new Handler(looper) : null;
    }

    @Override
    public final void onPause() {
        HandlerThread thread = this.handlerThread;
        if (thread != null) {
            // quitSafely lets messages already queued run before the looper stops; join then waits
            // for the thread to end before the fields are cleared.
            thread.quitSafely();
        }
        try {
            HandlerThread joinedThread = this.handlerThread;
            if (joinedThread != null) {
                joinedThread.join();
            }
            this.handlerThread = null;
            this.handler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // super.onPause runs only after the background thread has been stopped.
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        // Null tokens or session are stored as null and come back as null on restore.
        bundle.putString(STATE_TOKEN, this.token);
        bundle.putString(STATE_TOKEN_USER, this.tokenUser);
        bundle.putParcelable(STATE_SESSION, this.session);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "savedInstanceState");
        super.onRestoreInstanceState(bundle);
        // Reads back the keys written by onSaveInstanceState.
        restoreFromBundle(bundle);
    }

    @Override
    public final void initViews() {
        // getExtras may return null, and restoreFromBundle then leaves the fields unchanged.
        restoreFromBundle(getIntent().getExtras());
        // Observation is tied to this activity's lifecycle.
        getViewModel().stateLiveData.observe(this, new ObserverAdapter(new StateEventHandler(1, this), 1));
        // The getClass calls only force the lazy view model into existence; the flag subjects are
        // static on PermissionViewModel and shared across instances.
        getViewModel().getClass();
        Boolean initialValue = Boolean.FALSE;
        // Both static flag subjects are reset to false every time initViews runs.
        PermissionViewModel.firstFlagSubject.onNext(initialValue);
        getViewModel().getClass();
        PermissionViewModel.secondFlagSubject.onNext(initialValue);
        // combineLatest emits nothing until each of the four sources has emitted once; after that,
        // any new item re-combines with the latest items of the other three.
        PermissionViewModel viewModel = getViewModel();
        // Merges the four state streams and delivers the result on the main thread
        Disposable disposable = Observable.combineLatest(PermissionViewModel.firstSource, PermissionViewModel.secondSource,
                        PermissionViewModel.thirdSource, PermissionViewModel.fourthSource,
                        new CombineStatesFunction())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(viewModel, 0));
        // The subscription goes into the view model's disposables; this activity keeps no
        // reference of its own to dispose it.
        viewModel.disposables.add(disposable);
        ((FcSwitchButton) binding.microphoneSwitch).setOnCheckedChangeListener(new PermissionSwitchListener(this, 0));
        ((FcSwitchButton) binding.cameraSwitch).setOnCheckedChangeListener(new PermissionSwitchListener(this, 1));
        ((RelativeLayout) binding.relativeLayout).setVisibility(8);
        ((FcButton) binding.actionButton).setOnClickListener(new ActivityClickListener(1, this));
    }

    /**
     * A null bundle changes nothing, but a non-null bundle missing these keys sets all three
     * fields to null, overwriting earlier values. After reading, the keys are removed from the
     * bundle passed in.
     */
    public final void restoreFromBundle(Bundle bundle) {
        if (bundle != null) {
            this.tokenUser = bundle.getString(STATE_TOKEN_USER);
            this.token = bundle.getString(STATE_TOKEN);
            this.session = (Session) bundle.getParcelable(STATE_SESSION);
            bundle.remove(STATE_TOKEN);
            bundle.remove(STATE_TOKEN_USER);
            bundle.remove(STATE_SESSION);
        }
    }

    /**
     * Checks results in request order and stops at the first denied permission, showing the dialog
     * only when the system reports that no rationale should be shown.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Codes other than 995 go to super unhandled.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (!(grantResults.length == 0)) {
            // 0 is PackageManager.PERMISSION_GRANTED; index 0 is camera and index 1 is audio,
            // matching the request order.
            boolean cameraGranted = grantResults[0] == 0;
            boolean audioGranted = grantResults[1] == 0;
            // Example: camera denied and shouldShowRequestPermissionRationale true gives no dialog
            // and no further checks.
            if (!cameraGranted) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                    showPermissionDeniedDialog();
                }
            } else if (!audioGranted) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
                    showPermissionDeniedDialog();
                }
            } else if (Build.VERSION.SDK_INT >= 33) {
                boolean imagesGranted = grantResults[2] == 0;
                boolean videoGranted = grantResults[3] == 0;
                boolean mediaAudioGranted = grantResults[4] == 0;
                if (!imagesGranted) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_IMAGES")) {
                        showPermissionDeniedDialog();
                    }
                } else if (!videoGranted) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_VIDEO")) {
                        showPermissionDeniedDialog();
                    }
                } else if (!mediaAudioGranted && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_AUDIO")) {
                    showPermissionDeniedDialog();
                }
            } else if (grantResults[2] != 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                showPermissionDeniedDialog();
            }
        }
    }

    /**
     * Builds a dialog with one message and a single negative button labelled with the settings
     * string, whose click handling belongs to DialogClickListener.
     */
    public final void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.permission_dialog_message));
        builder.setNegativeButton(getString(R.string.permission_dialog_settings), new DialogClickListener(this, 1));
        AlertDialog dialog = builder.create();
        dialog.show();
        // -2 is DialogInterface.BUTTON_NEGATIVE; it is read after show, when the dialog's buttons
        // exist, and the null check covers a missing button.
        TextView button = dialog.getButton(-2);
        if (button != null) {
            button.setTextColor(getColor(R.color.permission_dialog_negative_text));
        }
    }

    /**
     * Enables the action button only when both the microphone and camera switches are checked;
     * with the microphone checked and the camera unchecked, it passes false. It throws if called
     * before onCreate has assigned the binding.
     */
    public static final void updateButtonState(PermissionRequestModerateActivity permissionRequestModerateActivity) {
        ActivityPermissionRequestBinding activityPermissionRequestBinding = permissionRequestModerateActivity.binding;
        if (activityPermissionRequestBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (((FcSwitchButton) activityPermissionRequestBinding.microphoneSwitch).checked) {
            // binding is read a second time and checked again before the camera switch is read.
            ActivityPermissionRequestBinding activityPermissionRequestBinding2 = permissionRequestModerateActivity.binding;
            if (activityPermissionRequestBinding2 != null) {
                ((FcButton) activityPermissionRequestBinding.actionButton).setEnabled(((FcSwitchButton) activityPermissionRequestBinding2.cameraSwitch).checked);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            ((FcButton) activityPermissionRequestBinding.actionButton).setEnabled(false);
        }
    }

    /**
     * The permission order here fixes the result indices read in onRequestPermissionsResult, so
     * reordering or adding entries requires matching changes there.
     */
    public static final void requestRequiredPermissions(PermissionRequestModerateActivity permissionRequestModerateActivity) {
        permissionRequestModerateActivity.getClass();
        // From API 33 storage access is requested per media type
        ActivityCompat.requestPermissions(permissionRequestModerateActivity, Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"} : new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_CODE);
    }
}
