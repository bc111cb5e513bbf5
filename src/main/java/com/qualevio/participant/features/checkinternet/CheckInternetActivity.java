/*
 * Runs a connection check before a study session and prepares a session token. onCreate validates
 * the layout, builds the binding and creates a view model factory from a chain of providers.
 * initViews loads study, session and token from the intent through restoreState; when a session is
 * present, this sends a getToken request through the shared VideoViewModel. It then starts and
 * binds AgoraService, passing a Messenger so the service can report back to messengerHandler.
 * Finally it observes the view model's state and sets the continue button listener.
 * onSaveInstanceState writes the same three keys that restoreState reads, so a recreated activity
 * recovers them.
 */
package com.qualevio.participant.features.checkinternet;

import app.callbacks.ActivityClickListener;
import app.callbacks.ActivityMessageHandler;
import app.callbacks.ObserverAdapter;
import app.callbacks.ServiceConnector;
import app.callbacks.StateEventHandler;
import app.callbacks.ViewModelSupplier;

import kotlin.Lazy;

import participant.flow.SessionFetchHandler;

import databinding.CheckInternetBinding;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Messenger;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualevio.participant.ViewModelFactory;
import com.qualevio.participant.R;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.services.impl.AgoraService;

import io.agora.rtc2.RtcEngineEx;
import io.reactivex.rxjava3.disposables.Disposable;

import base.BaseActivity;

import usecase.UseCaseProvider;

import components.AppComponent;

import locator.ComponentLocator;

import models.AuthToken;
import models.Study;

import prefs.AppPreferences;

import network.SingletonProvider;

import video.VideoErrorHandler;
import video.VideoViewModel;

import viewmodels.ViewModelProviderMap;

public final class CheckInternetActivity extends BaseActivity {

  public CheckInternetBinding binding;
  /**
   * Built in onCreate from a provider map whose only entry is VideoViewModel.
   */
  public ViewModelFactory viewModelFactory;
  public RtcEngineEx rtcEngine;
  public boolean serviceBound = false;
  /** Whether the AgoraService connection is bound: set by initViews, cleared when the result click unbinds it. */
  public boolean connectionBound;
  /** The connection quality of the check, once it has arrived (the service reports one value for both ways). */
  public Integer uplinkQuality, downlinkQuality;

  public AgoraService agoraService;
  /**
   * Created on the first getValue call, so restoreState and initViews work with one shared
   * VideoViewModel instance.
   */
  public final Lazy viewModelLazy = kotlin.LazyKt.lazy(
      new ViewModelSupplier(11, this));

  public Study study;
  public Session session;
  public AuthToken token;

  /**
   * The same instance is passed to bindService in initViews and to unbindService in onDestroy,
   * which Android requires in order to release that binding.
   */
  public final ServiceConnector serviceConnector = new ServiceConnector(
      7, CheckInternetActivity.this
  );

  /**
   * Bound to the main looper, so messages the service sends through the Messenger are handled on
   * the UI thread.
   */
  public final ActivityMessageHandler messengerHandler = new ActivityMessageHandler(
    CheckInternetActivity.this, Looper.getMainLooper(), 4
  );
  public static final int DEFAULT_MODE = 0;

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.activity_check_internet, null, false);
    // As in the other screens, missingId tracks the view being looked up, so the exception after
    // the chain names the first absent one.
    int missingId = R.id.btn_check_internet;
    FcButton continueButton = (FcButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_check_internet);
    if (continueButton != null) {
      missingId = R.id.check_internet_header;
      if ((RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_internet_header) != null) {
        missingId = R.id.check_internet_logo;
        if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_internet_logo) != null) {
          missingId = R.id.check_status_image;
          ImageView statusImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_status_image);
          if (statusImage != null) {
            missingId = R.id.check_internet_image;
            if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_internet_image) != null) {
              missingId = R.id.check_loading_image;
              ImageView loadingImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_loading_image);
              if (loadingImage != null) {
                missingId = R.id.check_row_checking;
                RelativeLayout checkingRow = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_row_checking);
                if (checkingRow != null) {
                  missingId = R.id.check_row_good;
                  RelativeLayout goodRow = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_row_good);
                  if (goodRow != null) {
                    missingId = R.id.check_row_header;
                    if ((RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_row_header) != null) {
                      missingId = R.id.check_row_poor;
                      RelativeLayout poorRow = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_row_poor);
                      if (poorRow != null) {
                        missingId = R.id.check_internet_title;
                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_internet_title) != null) {
                          missingId = R.id.check_internet_subtitle;
                          if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_internet_subtitle) != null) {
                            missingId = R.id.check_checking_text;
                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_checking_text) != null) {
                              missingId = R.id.check_good_title;
                              if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_good_title) != null) {
                                missingId = R.id.check_good_text;
                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_good_text) != null) {
                                  missingId = R.id.check_poor_title;
                                  if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_poor_title) != null) {
                                    missingId = R.id.check_poor_text;
                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.check_poor_text) != null) {
                                      // The root must be a ConstraintLayout; header, logo,
                                      // internet image, row header and all texts are checked but
                                      // not kept in the binding.
                                      ConstraintLayout root = (ConstraintLayout) view;
                                      this.binding = new CheckInternetBinding(root, continueButton, statusImage,
                                          loadingImage, checkingRow, goodRow, poorRow, 8);
                                      setContentView(root);

                                      // Each UseCaseProvider wraps the previous provider, starting
                                      // from the app component's SingletonProvider. Only the
                                      // outermost one is registered, under VideoViewModel.class.
                                      AppComponent component = ComponentLocator.from(this);
                                      SingletonProvider graphProvider = new SingletonProvider(component, 11);
                                      UseCaseProvider firstProvider = new UseCaseProvider(graphProvider, 14);
                                      UseCaseProvider secondProvider = new UseCaseProvider(firstProvider, 15);
                                      ViewModelProviderMap providers = ViewModelProviderMap.of(VideoViewModel.class,
                                          new UseCaseProvider(secondProvider, 16));
                                      this.viewModelFactory = new ViewModelFactory(providers);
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
          }
        }
      }
    }
    // For example, if check_row_poor is missing, every earlier view was found and the message
    // names that row's resource.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public final void onRestoreInstanceState(final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
    super.onRestoreInstanceState(savedInstanceState);

    // After recreation this repeats restoreState, so a non-null session triggers another
    // getToken request.
    restoreState(savedInstanceState);
  }

  @Override
  public final void onSaveInstanceState(final Bundle outState) {
    // Fails immediately on a null bundle instead of writing into it.
    Intrinsics.checkNotNullParameter(outState, "outState");
    super.onSaveInstanceState(outState);

    final Study recordingStudy = this.study;
    final Session currentSession = this.session;
    final AuthToken currentToken = this.token;

    // Null fields are stored as null entries; restoreState reads these exact keys back after
    // recreation.
    outState.putParcelable("CheckInternetActivity.study", recordingStudy);
    outState.putParcelable("CheckInternetActivity.session", currentSession);
    outState.putParcelable("CheckInternetActivity.token", currentToken);
  }

  @Override
  public final void onDestroy() {
    // A connection that the result click has not released yet is released with the screen; the
    // started service goes on.
    if (this.connectionBound) {
      this.unbindService(this.serviceConnector);
    }
    super.onDestroy();
  }

  @Override
  public final void initViews() {
    // Intent extras pass through the same restoreState, so the launcher must use the
    // "CheckInternetActivity." keys rather than plain "study", "session" and "token".
    final Bundle savedState = this.getIntent().getExtras();
    this.restoreState(savedState);

    try {
      final Intent serviceIntent = new Intent(
          this.getApplicationContext(), AgoraService.class
      );

      // The Messenger wraps messengerHandler, giving the service a channel back to this activity
      // that works across the binding.
      serviceIntent.putExtra("AgoraService.messenger", new Messenger(
        CheckInternetActivity.this.messengerHandler
      ));
      this.startService(serviceIntent);
      // BIND_AUTO_CREATE lets the binding create the service if startService has not already
      // brought it up.
      this.bindService(serviceIntent, CheckInternetActivity.this.serviceConnector, Context.BIND_AUTO_CREATE);
      // Set only when both calls return normally. If either throws, it stays false and onDestroy
      // will not try to unbind a connection that was never made.
      this.connectionBound = true;
    } catch (final Exception exception) {
      exception.printStackTrace();
    }
    // Each state change is delivered through ObserverAdapter to StateEventHandler, with this
    // activity as the observing owner.
    final VideoViewModel viewModel = (VideoViewModel) CheckInternetActivity.this.viewModelLazy.getValue();
    viewModel.state.observe(CheckInternetActivity.this, new ObserverAdapter(
        new StateEventHandler(11, CheckInternetActivity.this),
        6
    ));

    ((FcButton) this.binding.continueButton).setOnClickListener(
        new ActivityClickListener(14, CheckInternetActivity.this));
  }

  public final void restoreState(final Bundle savedState) {
    // A null bundle, such as an intent without extras, leaves all three fields as they were and
    // sends no request.
    if (savedState != null) {
      this.study = savedState.getParcelable("CheckInternetActivity.study");
      this.session = savedState.getParcelable("CheckInternetActivity.session");
      this.token = savedState.getParcelable("CheckInternetActivity.token");

      // Because the keys are removed, a second call on the same bundle sets all three fields to
      // null and makes no request.
      savedState.remove("CheckInternetActivity.study");
      savedState.remove("CheckInternetActivity.session");
      savedState.remove("CheckInternetActivity.token");

      final Session currentSession = CheckInternetActivity.this.session;
      if (currentSession != null) {
        final VideoViewModel videoViewModel = (VideoViewModel) CheckInternetActivity.this.viewModelLazy.getValue();
        final String pId = currentSession.getParticipantId();
        final String sId = currentSession.getSessionId();
        // Throws here if the session returns a null participant id or session id, before any
        // preferences are read.
        Intrinsics.checkNotNullParameter(pId, "participantId");
        Intrinsics.checkNotNullParameter(sId, "sessionId");

        // Preferences must be initialized before this runs. Otherwise
        // throwUninitializedPropertyAccessException throws, and the throw null after it is never
        // reached.
        if (AppPreferences.mSharedPref == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
          throw null;
        }
        // Falls back to "000000" when no code is stored, which later becomes the code "000".
        final String studyCode = String.valueOf(AppPreferences.mSharedPref.getString("STUDY_CODE", "000000"));
        // Keep only the digits of the stored study code.
        final StringBuilder digits = new StringBuilder();
        for (int index = 0; index < studyCode.length(); index++) {
          final char character = studyCode.charAt(index);
          if (Character.isDigit(character)) {
            digits.append(character);
          }
        }

        // For example, "AB-12-345" gives the digits "12345" and take keeps "123". A code with
        // fewer than three digits, such as "X7", yields "7", and one with no digits yields an
        // empty string.
        final String string = digits.toString();
        // getToken receives this code built from the digits only, while SessionFetchHandler
        // gets the unfiltered studyCode.
        final String code = kotlin.text.StringsKt.take(string, 0x03);
        // A successful result goes to SessionFetchHandler; an error goes to VideoErrorHandler with
        // code 1.
        final Disposable disposable = videoViewModel.repository
            .getToken(sId, code)
            .subscribe(
                new SessionFetchHandler(studyCode, videoViewModel, sId),
                new VideoErrorHandler(videoViewModel, 0x01)
            );
        // Keeping the Disposable in the view model's collection ties the subscription to the view
        // model rather than to any field of this activity.
        videoViewModel.disposables.add(disposable);
      }
    }
  }
}
