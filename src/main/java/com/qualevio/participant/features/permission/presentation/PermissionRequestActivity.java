/*
 * Asks the participant to turn on the media a study needs, and joins the channel once permissions
 * are granted. onCreate checks and binds the layout, then builds viewModelFactory. initViews
 * restores the study, session and token from the intent extras, starts and binds the service, and
 * wires the switches and next button. restoreSession uses study.permissions to choose the visible
 * rows, texts and requiredPermissions. onRequestPermissionsResult reacts to the grant, calls
 * joinChannel, and refreshes the next button through updateStartButton. onSaveInstanceState writes
 * the three parcelables under the keys restoreSession reads.
 */
package com.qualevio.participant.features.permission.presentation;

import network.SingletonProvider;

import combined.CombinedProvider;

import prefs.AppPreferences;

import usecase.UseCaseProvider;

import app.callbacks.ActivityClickListener;
import app.callbacks.ActivityMessageHandler;
import app.callbacks.DialogClickListener;
import app.callbacks.ObserverAdapter;
import app.callbacks.PermissionViewModel;
import app.callbacks.ServiceConnector;
import app.callbacks.StateEventHandler;
import app.callbacks.TouchActionListener;
import app.callbacks.ViewModelSupplier;

import androidx.viewbinding.ViewBindings;

import androidx.core.app.ActivityCompat;

import components.AppComponent;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import databinding.PermissionRequestBinding;

import kotlin.text.StringsKt;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualevio.participant.ViewModelFactory;
import com.qualevio.participant.R;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.common.widget.FcSwitchButton;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.services.impl.AgoraService;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngineEx;

import java.util.ArrayList;
import java.util.List;

import listeners.SwitchCheckListener;

import base.BaseActivity;

import models.AuthToken;
import models.Study;

import util.RoundOutline;


import util.DisplayMetricsHolder;

import viewmodels.ViewModelProviderMap;

import locator.ComponentLocator;

public final class PermissionRequestActivity extends BaseActivity {
  public static RtcEngineEx engine;
  public PermissionRequestBinding binding;
  public ViewModelFactory viewModelFactory;
  /**
   * cameraEnabled and microphoneEnabled are set to true only by restoreSession, and joinChannel
   * uses them as the publish flags.
   */
  public boolean cameraEnabled;
  public boolean microphoneEnabled;
  public AgoraService agoraService;
  public boolean isServiceBound;
  public Study study;
  public Session session;
  public AuthToken token;
  public boolean permissionPending = true;
  /**
   * Starts empty and is replaced by restoreSession. When several permission types match, the last
   * matching check there decides the array.
   */
  public String[] requiredPermissions = new String[0];
  public final Lazy viewModelLazy;
  public final ServiceConnector serviceConnection;
  public Boolean cameraChecked;
  /**
   * joinChannel resets this to false each time it runs.
   */
  public Boolean channelJoined;
  public final ActivityMessageHandler handler;

  /**
   * The view model is requested through a lazy supplier, so getViewModel builds nothing until its
   * first call. The message handler is created on the main looper.
   */
  public PermissionRequestActivity() {
    viewModelLazy = kotlin.LazyKt.lazy(new ViewModelSupplier(0, this));
    serviceConnection = new ServiceConnector(0, this);
    channelJoined = cameraChecked = Boolean.FALSE;
    handler = new ActivityMessageHandler(this, Looper.getMainLooper(), 0);
  }

  /**
   * Static helper that takes the activity explicitly. It shows the recording_start_failed text and
   * calls restore on the next button. It then opens ObsaRexActivity in a new task with the old
   * task cleared, so back cannot return here, and finishes this instance.
   */
  public static final void navigateToPasscode(PermissionRequestActivity activity) {
    String errorMessage = activity.getString(R.string.recording_start_failed);
    activity.showMessage(errorMessage);
    ((FcButton) activity.binding.nextButton).restore();
    Intent intent = new Intent(activity, ObsaRexActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    activity.startActivity(intent);
    activity.finish();
  }

  /**
   * Builds a preview surface with rounded corners of radius 24. Clipping to the outline makes the
   * RoundOutline radius visible, and media-overlay Z order lets it draw above another SurfaceView
   * in the window.
   */
  public static final SurfaceView createPreviewSurface(PermissionRequestActivity activity) {
    Context applicationContext = activity.getApplicationContext();
    SurfaceView surfaceView = new SurfaceView(applicationContext);
    surfaceView.setClipToOutline(true);
    RoundOutline outline = new RoundOutline();
    outline.radius = 24f;
    surfaceView.setOutlineProvider(outline);
    surfaceView.setZOrderMediaOverlay(true);
    Lazy metrics = DisplayMetricsHolder.metrics;
    // Scales 180 by 160 density-independent units to pixels, and the int cast truncates. At
    // density 2.75 this gives 495 by 440.
    int width = (int) (180 * ((DisplayMetrics) metrics.getValue()).density);
    int height = (int) (160 * ((DisplayMetrics) metrics.getValue()).density);
    surfaceView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    return surfaceView;
  }

  /**
   * The study, session and token must be in the launch intent's extras under the
   * PermissionRequestActivity keys. If there are no extras, all three stay null, the service is
   * not started, and the rows keep their layout defaults.
   */
  @Override
  public final void initViews() {
    restoreSession(getIntent().getExtras());

    // The state is observed with this activity as owner, and each change passes through
    // StateEventHandler tagged 0.
    getViewModel().state.observe(this, new ObserverAdapter(new StateEventHandler(0, this), 0));

    // These status streams are static, so they are reset to false before listeners are attached.
    // Otherwise values from an earlier instance would carry over.
    Boolean disabled = Boolean.FALSE;
    PermissionViewModel.cameraStatus.onNext(disabled);
    PermissionViewModel.microphoneStatus.onNext(disabled);
    PermissionViewModel.screenSharingStatus.onNext(disabled);
    PermissionViewModel.channelStatus.onNext(disabled);

    ((FcSwitchButton) binding.mediaSwitch).setOnCheckedChangeListener(new SwitchCheckListener(3, this));
    ((FcSwitchButton) binding.screenShareSwitch).setOnTouchListener(new TouchActionListener(0, this));
    ((FcButton) binding.nextButton).setOnClickListener(new ActivityClickListener(0, this));
  }

  /**
   * Joins the service's connection with the chosen tracks. Nothing happens while agoraService is
   * unset, and a null service token also skips the join.
   */
  public final void joinChannel() {
    Boolean disabled = Boolean.FALSE;
    channelJoined = disabled;

    AgoraService agoraService = this.agoraService;
    if (agoraService != null) {
      boolean camera = cameraEnabled, microphone = microphoneEnabled;

      // The participant only publishes. Auto-subscribing to remote audio and video is off, and
      // screen-capture publishing is off. Camera and microphone publishing follow the flags set
      // from the study's permissions.
      ChannelMediaOptions options = new ChannelMediaOptions();
      options.autoSubscribeAudio = disabled;
      options.autoSubscribeVideo = disabled;
      options.publishScreenCaptureVideo = disabled;
      options.publishCameraTrack = camera;
      options.publishMicrophoneTrack = microphone;
      options.channelProfile = options.clientRoleType = 1;

      RtcConnection connection = AgoraService.connection;
      Session session = agoraService.session;
      // The shared static connection takes the session ID as its channel. With no session, the
      // channel ID is null.
      connection.channelId = session != null ? session.getSessionId() : null;

      SharedPreferences preferences = AppPreferences.mSharedPref;
      // Falls back to 000000 when no study code is stored.
      String studyCode = String.valueOf(preferences.getString("STUDY_CODE", "000000"));
      // The local uid is built from the digits of the stored study code
      StringBuilder digits = new StringBuilder();
      int length = studyCode.length();
      for (int i = 0; i < length; i++) {
        char c = studyCode.charAt(i);
        if (Character.isDigit(c)) {
          digits.append(c);
        }
      }
      // Only the first three digits are kept. ABC-98765 gives 98765, then 987, and the default
      // 000000 gives 0. A code without digits leaves an empty string, and parseInt rejects it with
      // NumberFormatException.
      connection.localUid = Integer.parseInt(StringsKt.take(digits.toString(), 3));

      String channelToken = agoraService.token;
      if (channelToken != null) {
        Integer result = null;
        RtcEngineEx rtcEngine = agoraService.engine;
        if (rtcEngine != null) {
          result = rtcEngine.joinChannelEx(channelToken, connection, options, agoraService.eventHandler);
        }
        // joinChannelEx returns 0 on success, and only then is a message with what = 2 sent to the
        // service's messenger. A null engine leaves result null, so nothing is sent.
        if (result != null && result.intValue() == 0) {
          Message message = Message.obtain();
          message.what = 2;
          // A failed send is only printed, so this step never makes joinChannel throw.
          try {
            Messenger messenger = agoraService.messenger;
            if (messenger != null) {
              messenger.send(message);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  public final PermissionViewModel getViewModel() {
    return (PermissionViewModel) viewModelLazy.getValue();
  }

  /**
   * Starts enabled and disables the next button at the first unmet requirement. Microphone and
   * camera both read the media switch, and screen sharing reads its own switch. With no study,
   * every check is skipped and the button stays enabled.
   */
  public final void updateStartButton() {
    boolean allGranted = true;
    Study study = this.study;
    if (study != null) {
      List<String> types = study.permissions;
      if (types.contains("MICROPHONE") && !((FcSwitchButton) binding.mediaSwitch).checked) {
        allGranted = false;
      } else if (types.contains("CAMERA") && !((FcSwitchButton) binding.mediaSwitch).checked) {
        allGranted = false;
      } else if (types.contains("SCREEN_SHARING") && !((FcSwitchButton) binding.screenShareSwitch).checked) {
        allGranted = false;
      }
    }
    ((FcButton) binding.nextButton).setEnabled(allGranted);
  }

  /**
   * Does nothing for a null bundle. Otherwise it reads the three parcelables and removes their
   * keys, then starts and binds the service. It runs from initViews with the intent extras and
   * again from onRestoreInstanceState, each time starting and binding the service.
   */
  public final void restoreSession(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      study = (Study) savedInstanceState.getParcelable("PermissionRequestActivity.study");
      session = (Session) savedInstanceState.getParcelable("PermissionRequestActivity.session");
      token = (AuthToken) savedInstanceState.getParcelable("PermissionRequestActivity.token");
      savedInstanceState.remove("PermissionRequestActivity.study");
      savedInstanceState.remove("PermissionRequestActivity.session");
      savedInstanceState.remove("PermissionRequestActivity.token");
      // startService keeps the service running beyond the binding. Any failure to start or bind is
      // printed, and the screen carries on without the service.
      try {
        Intent intent = new Intent(getApplicationContext(), AgoraService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The preview and both rows are hidden first, and each matching permission type then shows
      // only what it needs.
      Study study = this.study;
      if (study != null) {
        ((FrameLayout) binding.localCanvasView).setVisibility(View.INVISIBLE);
        ((RelativeLayout) binding.topRow).setVisibility(View.GONE);
        ((RelativeLayout) binding.bottomRow).setVisibility(View.GONE);
        // These checks run in order, and each may overwrite the upper text and
        // requiredPermissions, so the last match wins. CAMERA with MICROPHONE gives the
        // camera_microphone text and RECORD_AUDIO plus CAMERA, while SCREEN_SHARING alone asks
        // only for CAMERA.
        List<String> participationType = study.permissions;
        if (participationType.contains("MICROPHONE")) {
          ((TextView) binding.upperText).setText(getString(R.string.participation_microphone));
          ((RelativeLayout) binding.topRow).setVisibility(View.VISIBLE);
          requiredPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
          microphoneEnabled = true;
        }
        if (participationType.contains("CAMERA")) {
          ((TextView) binding.upperText).setText(getString(R.string.participation_camera));
          ((FrameLayout) binding.localCanvasView).setVisibility(View.VISIBLE);
          ((RelativeLayout) binding.topRow).setVisibility(View.VISIBLE);
          requiredPermissions = new String[]{Manifest.permission.CAMERA};
          cameraEnabled = true;
        }
        if (participationType.contains("SCREEN_SHARING")) {
          ((RelativeLayout) binding.bottomRow).setVisibility(View.VISIBLE);
          requiredPermissions = new String[]{Manifest.permission.CAMERA};
        }
        if (participationType.contains("SCREEN_SHARING") && participationType.contains("MICROPHONE")) {
          ((TextView) binding.upperText).setText(getString(R.string.participation_microphone));
          ((RelativeLayout) binding.topRow).setVisibility(View.VISIBLE);
          ((RelativeLayout) binding.bottomRow).setVisibility(View.VISIBLE);
          requiredPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        }
        if (participationType.contains("CAMERA") && participationType.contains("MICROPHONE")) {
          ((TextView) binding.upperText).setText(getString(R.string.participation_camera_microphone));
          ((RelativeLayout) binding.topRow).setVisibility(View.VISIBLE);
          requiredPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        }

        // Builds a readable list such as "camera, microphone and screen share"
        String typeInfo = "";
        // An empty permission list leaves the lower text blank.
        if (!participationType.isEmpty()) {
          List<String> types = new ArrayList<>();
          for (String p : participationType) {
            switch (p != null ? p : "") {
              case "CAMERA":
                types.add("camera");
                break;
              case "MICROPHONE":
                types.add("microphone");
                break;
              case "SCREEN_SHARING":
                types.add("screen share");
                break;
            }
          }

          // Joins by count. One entry stands alone, two are joined by and, and three or more get
          // commas with and before the last, as in camera, microphone and screen share.
          int c = types.size();
          if (c != 0) {
            if (c != 1) {
              if (c == 2) {
                String part1 = types.get(0);
                String part2 = types.get(1);
                typeInfo = part1 + " and " + part2;
              } else {
                // A limit of -1 means joinToString never truncates, so the ... marker is never
                // added.
                String part1 = CollectionsKt.joinToString(CollectionsKt.dropLast(types, 1), ", ", "", "", -1, "...", null);
                Object part2 = CollectionsKt.last(types);
                typeInfo = part1 + " and " + part2;
              }
            } else {
              typeInfo = types.get(0);
            }
          }

          typeInfo = "enable " + typeInfo + " so we can capture and share your feedback.";
        }
        ((TextView) binding.lowerText).setText(typeInfo);
      }
    }
  }

  /**
   * Shown when a permission is denied and the system will no longer show a rationale for it. Its
   * only button is the negative settings button, handled by DialogClickListener.
   */
  public final void showPermissionDeniedDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(getString(R.string.permission_dialog_message));
    builder.setNegativeButton(getString(R.string.permission_dialog_settings), new DialogClickListener(this, 0));
    AlertDialog dialog = builder.create();
    dialog.show();
    // getButton only finds the button once show has created the dialog's views, so the color is
    // applied after show.
    Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    if (negativeButton != null) {
      negativeButton.setTextColor(getColor(R.color.permission_dialog_negative_text));
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.activity_permission_request, null, false);
    // Each required child is looked up in turn; the first missing one is reported
    int missingId = R.id.btn_permission_next;
    FcButton nextButton = (FcButton) ViewBindings.findChildViewById(view, R.id.btn_permission_next);
    if (nextButton != null) {
      missingId = R.id.local_canvas;
      FrameLayout localCanvasView = (FrameLayout) ViewBindings.findChildViewById(view, R.id.local_canvas);
      if (localCanvasView != null) {
        missingId = R.id.poor_connection_layout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.poor_connection_layout);
        if (contentLayout != null) {
          missingId = R.id.permission_top_row;
          RelativeLayout topRow = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.permission_top_row);
          if (topRow != null) {
            missingId = R.id.permission_bottom_row;
            RelativeLayout bottomRow = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.permission_bottom_row);
            if (bottomRow != null) {
              missingId = R.id.permission_switches;
              if (ViewBindings.findChildViewById(view, R.id.permission_switches) != null) {
                missingId = R.id.switch_upper;
                FcSwitchButton upperSwitch = (FcSwitchButton) ViewBindings.findChildViewById(view, R.id.switch_upper);
                if (upperSwitch != null) {
                  missingId = R.id.switch_lower;
                  FcSwitchButton lowerSwitch = (FcSwitchButton) ViewBindings.findChildViewById(view, R.id.switch_lower);
                  if (lowerSwitch != null) {
                    missingId = R.id.permission_upper_text;
                    TextView upperText = (TextView) ViewBindings.findChildViewById(view, R.id.permission_upper_text);
                    if (upperText != null) {
                      missingId = R.id.permission_lower_text;
                      TextView lowerText = (TextView) ViewBindings.findChildViewById(view, R.id.permission_lower_text);
                      if (lowerText != null) {
                        missingId = R.id.permission_help_text;
                        if (ViewBindings.findChildViewById(view, R.id.permission_help_text) != null) {
                          missingId = R.id.title;
                          if (ViewBindings.findChildViewById(view, R.id.title) != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new PermissionRequestBinding(root, nextButton, localCanvasView, contentLayout,
                                topRow, bottomRow, upperSwitch, lowerSwitch, upperText, lowerText);
                            setContentView(root);

                            // The factory maps PermissionViewModel to a provider chain built from
                            // the app component that ComponentLocator finds for this activity.
                            Class<PermissionViewModel> viewModelClass = PermissionViewModel.class;
                            AppComponent component = ComponentLocator.from(this);
                            SingletonProvider firstProvider = new SingletonProvider(component, 1);
                            SingletonProvider secondProvider = new SingletonProvider(component, 0);
                            CombinedProvider provider = new CombinedProvider(firstProvider, secondProvider, 0);
                            UseCaseProvider useCaseProvider = new UseCaseProvider(provider, 0);
                            ViewModelProviderMap viewModelBuilder = ViewModelProviderMap.of(viewModelClass, new CombinedProvider(useCaseProvider));
                            viewModelFactory = new ViewModelFactory(viewModelBuilder);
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
    // Reached when any lookup failed, with missingId naming the first absent child.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  /**
   * unbindService throws when nothing was bound, as when restoreSession got no bundle or its bind
   * failed. Catching it lets super.onDestroy still run.
   */
  @Override
  public final void onDestroy() {
    try {
      unbindService(serviceConnection);
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // 992 is the code used when requesting the media permissions
    if (requestCode != 992) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }

    // An empty result means the request was interrupted, so the switches and the next button are
    // left unchanged.
    if (grantResults.length == 0) {
      return;
    }

    // A result of 0 is PackageManager.PERMISSION_GRANTED. A single-entry result leaves
    // microphoneGranted false, but it is only tested when two results exist.
    boolean cameraGranted = grantResults[0] == 0;
    boolean microphoneGranted = grantResults.length > 1 && grantResults[1] == 0;

    if (!cameraGranted) {
      ((FcSwitchButton) binding.mediaSwitch).setChecked(false);
      // When the first entry is denied and the system will no longer show a rationale, the
      // settings dialog appears instead.
      if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
        showPermissionDeniedDialog();
      }
    } else if (!microphoneGranted && grantResults.length > 1) {
      ((FcSwitchButton) binding.mediaSwitch).setChecked(false);
      // The same handling is applied to the second entry; this path only runs when two results
      // came back.
      if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) {
        showPermissionDeniedDialog();
      }
    } else {
      ((FcSwitchButton) binding.mediaSwitch).setChecked(true);
      // Reached when every returned result is granted, including a single granted result.
      joinChannel();
    }

    // Runs after every non-empty result, so the next button matches the switch state just set.
    updateStartButton();
  }

  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Runs restoreSession again with the saved bundle, which also starts and binds the service
    // once more.
    restoreSession(savedInstanceState);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same keys restoreSession reads. Null fields are stored as null and read back as
    // null.
    outState.putParcelable("PermissionRequestActivity.study", study);
    outState.putParcelable("PermissionRequestActivity.session", session);
    outState.putParcelable("PermissionRequestActivity.token", token);
  }
}
