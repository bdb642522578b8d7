package util.throwable

import app.limits.DefaultRandom
import app.limits.Random
import java.lang.reflect.Method

/**
 * A strategy for adding suppressed exceptions, looked up reflectively on [Throwable].
 */
open class SuppressionStrategy {

    /**
     * Add a suppressed [exception] to [cause].
     *
     * Does nothing when the runtime has no `addSuppressed` method.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // With no method found, the safe call skips the call and the exception is dropped.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultRandom(): Random = DefaultRandom()

    /**
     * Initialized once, on first access; either method stays null when this runtime's Throwable
     * lacks it.
     */
    private object SuppressedMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val methods = java.lang.Throwable::class.java.methods
            // Picks the overload whose first parameter is Throwable, which is the one invoked with
            // a single exception.
            addSuppressedMethod = methods.firstOrNull {
                    function: Method ->
                function.name == "addSuppressed" && function.parameterTypes.first() == Throwable::class.java
            }
            getSuppressedMethod = methods.firstOrNull {
                function: Method ->
                function.name == "getSuppressed"
            }
        }
    }
}
