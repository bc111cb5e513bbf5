// Stand-in for Play Core's install.InstallStateUpdatedListener (Play Core cannot load here).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
