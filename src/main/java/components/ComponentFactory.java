package components;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;

/**
 * Wraps the factory of a named Firebase component (AppServiceAdapter.processComponents): creating
 * the component goes through the original factory inside a trace section named after it. kind
 * tells the wrapper's variant; one is used (4).
 */
public final class ComponentFactory implements com.google.firebase.components.ComponentFactory<Object> {
    public final String name;
    public final int kind;
    public final Component<?> component;

    public ComponentFactory(String name, int kind, Component<?> component) {
        this.name = name;
        this.kind = kind;
        this.component = component;
    }

    @Override
    public Object create(ComponentContainer container) {
        Trace.beginSection(name);
        try {
            return component.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }
}
