package locator;

import android.content.Context;

import components.AppComponent;
import contracts.HasComponent;

/**
 * The way from a screen (or service) to the AppComponent held by the Application.
 */
public final class ComponentLocator {
    private ComponentLocator() {
    }

    public static AppComponent from(Context context) {
        Context application = context.getApplicationContext();
        AppComponent component = ((HasComponent) application).getComponent();
        // The component reads its settings (base_url) through the Application's context.
        component.bind(application);
        return component;
    }
}
