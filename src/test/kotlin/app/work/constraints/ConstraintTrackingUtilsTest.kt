/*
 * Checks setFailed and setRetry on a SettableFuture: the first call completes it with failure or
 * retry and returns true, and a second call returns false and leaves the first result in place.
 */
package app.work.constraints

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConstraintTrackingUtilsTest {
    @Test
    fun helpersSetFailedAndRetryOnce() {
        val failed = SettableFuture.create<ListenableWorker.Result?>()
        assertTrue(setFailed(failed))
        assertFalse(setRetry(failed))
        assertEquals(ListenableWorker.Result.failure(), failed.get())

        val retry = SettableFuture.create<ListenableWorker.Result?>()
        assertTrue(setRetry(retry))
        assertEquals(ListenableWorker.Result.retry(), retry.get())
    }
}
