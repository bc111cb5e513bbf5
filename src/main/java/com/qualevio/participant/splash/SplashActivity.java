package com.qualevio.participant.splash;

import android.os.Bundle;

import java.util.Timer;

import app.surveyor.handlers.RecorderPollTimerTask;
import base.BaseActivity;

/**
 * The launcher: shows the app's window for a moment, then hands over to the passcode screen
 * (RecorderPollTimerTask mode 1 starts ObsaRexActivity with NEW_TASK|CLEAR_TASK and finishes this).
 */
public final class SplashActivity extends BaseActivity {
    public static final long DELAY_MS = 1500L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Timer().schedule(new RecorderPollTimerTask(this, 1), DELAY_MS);
    }
}
