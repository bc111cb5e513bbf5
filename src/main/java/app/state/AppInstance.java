package app.state;

import android.content.Context;

/**
 * The app instance whose installation is stored: its context, and its id that names the stored
 * file. checkNotDeleted fails once the instance has been deleted.
 */
public final class AppInstance {
    public final Context context;
    public final String appId;
    public boolean deleted;

    public AppInstance(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void checkNotDeleted() {
        if (this.deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public String getAppId() {
        return this.appId;
    }
}
