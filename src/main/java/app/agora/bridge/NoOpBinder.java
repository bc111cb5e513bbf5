/*
 * An empty subclass that adds nothing to android.os.Binder.
 */
package app.agora.bridge;

import android.os.Binder;

public final class NoOpBinder extends Binder {
}
