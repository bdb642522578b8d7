/*
 * Provides a prefixed log tag and two helpers that complete a settable worker-result future with
 * failure or retry. Each helper returns what set returns.
 */
package app.work.constraints

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun setFailed(future: SettableFuture<ListenableWorker.Result?>): Boolean {
	return future.set(ListenableWorker.Result.failure())
}

fun setRetry(future: SettableFuture<ListenableWorker.Result?>): Boolean {
	return future.set(ListenableWorker.Result.retry())
}
