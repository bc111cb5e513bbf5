package contracts;

import components.AppComponent;

/**
 * Implemented by the Application: it owns the one AppComponent of the process.
 */
public interface HasComponent {
    AppComponent getComponent();
}
