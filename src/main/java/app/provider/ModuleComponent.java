package app.provider;

import android.content.Context;

/**
 * A module of the app's component: component is the component it belongs to, which holds the
 * application context.
 */
public final class ModuleComponent {
    public ModuleComponent component;
    public Context appContext;
}
