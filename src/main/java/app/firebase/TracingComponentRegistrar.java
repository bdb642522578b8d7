package app.firebase;

import com.google.firebase.components.ComponentRegistrar;

import components.ComponentSpec;
import components.DependencyContainer;
import components.RegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements RegistrarProcessor {
    /**
     * end() runs in finally, so every begin() is closed even if the factory throws.
     */
    private static Object invokeTraced(String traceName, ComponentSpec<?> component, DependencyContainer container) {
        try {
            ComponentTrace.begin(traceName);
            return component.getFactory().create(container);
        } finally {
            ComponentTrace.end();
        }
    }

    @Override
    public List<ComponentSpec<?>> processRegistrar(ComponentRegistrar registrar) {
        List<ComponentSpec<?>> registerComponents = new ArrayList<>();
        for (ComponentSpec<?> component : registrar.getComponents()) {
            final String traceName = component.getName();
            // Unnamed components pass through unchanged, and the list keeps the registrar's order.
            if (traceName != null) {
                // This copy is needed because the lambda can't capture the reassigned loop
                // variable. Capturing the wrapped component would also recurse.
                final ComponentSpec<?> original = component;
                component = component.withFactory(container -> invokeTraced(traceName, original, container));
            }

            registerComponents.add(component);
        }
        return registerComponents;
    }
}
