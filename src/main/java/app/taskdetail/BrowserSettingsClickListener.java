/*
 * Opens a system settings page when a dialog button in the browser screen is pressed, and the
 * action code given at construction picks the page. Code 0 opens this app's details settings
 * through the activity's permission launcher, so the outcome is delivered to that launcher. Every
 * other code opens location settings with a plain startActivity.
 */
package app.taskdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.qualevio.participant.features.task.detail.presentation.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserSettingsClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BrowserActivity activity;

    public BrowserSettingsClickListener(BrowserActivity browserActivity, int action) {
        this.action = action;
        this.activity = browserActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BrowserActivity browserActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: scheme with the app's own package name makes the details page open
                // for this app.
                intent.setData(Uri.parse("package:" + browserActivity.getPackageName()));
                browserActivity.permissionLauncher.launch(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                browserActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
        }
    }
}
