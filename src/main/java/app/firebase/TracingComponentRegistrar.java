/*
 * Wraps each named component from a Firebase ComponentRegistrar so that building it is bracketed
 * by ComponentTrace.begin and ComponentTrace.end. processRegistrar walks the registrar's
 * components in order and gives every component with a non-null name a new factory that calls
 * invokeTraced. Components without a name pass through unchanged, and the returned list keeps the
 * registrar's order.
 */
package app.firebase;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
    private static Object invokeTraced(String traceName, Component<?> component, ComponentContainer container) {
        try {
            ComponentTrace.begin(traceName);
            return component.getFactory().create(container);
        } finally {
            // end runs in finally, so the trace is closed even when the factory throws.
            ComponentTrace.end();
        }
    }

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> registerComponents = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            final String traceName = component.getName();
            if (traceName != null) {
                // The loop variable is reassigned on the next line, so the lambda captures
                // original; otherwise the new factory would end up calling itself.
                final Component<?> original = component;
                component = ((Component<Object>) component).withFactory(container -> invokeTraced(traceName, original, container));
            }

            registerComponents.add(component);
        }
        return registerComponents;
    }
}
