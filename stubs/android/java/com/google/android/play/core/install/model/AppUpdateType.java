// Stand-in for Play Core's install.model.AppUpdateType (Play Core cannot load here).
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
