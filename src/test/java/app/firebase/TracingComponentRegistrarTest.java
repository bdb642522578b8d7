/*
 * Checks that TracingComponentRegistrar wraps the factory of a named Firebase component so that
 * creating it opens and closes a trace section, and returns unnamed components unchanged.
 */
package app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.firebase.components.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TracingComponentRegistrarTest {
    @Test
    public void namedFactoriesRunInATraceAndUnnamedOnesPassThrough() {
        Component<String> named = Component.builder(String.class).name("named").factory(c -> "made").build();
        Component<Integer> unnamed = Component.builder(Integer.class).factory(c -> 7).build();

        // The registrar is given a lambda that returns both components in order, and the output
        // keeps that order.
        List<Component<?>> out = new TracingComponentRegistrar().processRegistrar(() -> Arrays.asList(named, unnamed));

        // assertSame proves the unnamed component is the same object, not a copy.
        assertSame(unnamed, out.get(1));
        // Calling the wrapped factory still yields the original product, "made".
        assertEquals("made", out.get(0).getFactory().create(null));
        // The section that was traced carries the component's name.
        assertEquals("named", ShadowTrace.getPreviousSections().poll());
        // No section remains open, so the wrapper ended its trace after creating the component.
        assertEquals(0, ShadowTrace.getCurrentSections().size());
    }
}
