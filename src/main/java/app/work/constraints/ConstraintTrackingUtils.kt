package app.work.constraints

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import t0.n_2

val tag: String = n_2.i("ConstraintTrkngWrkr")

/**
 * Returns what set returns, which is false when the future was already completed.
 */
fun isSuccessResult(future: SettableFuture<ListenableWorker.Result?>): Boolean {
	return future.set(ListenableWorker.Result.a())
}

fun isFailureResult(future: SettableFuture<ListenableWorker.Result?>): Boolean {
	return future.set(ListenableWorker.Result.b())
}
