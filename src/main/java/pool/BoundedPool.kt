/*
 * Implements a fixed-capacity object pool backed by an array used as a stack. release pushes an
 * instance onto the end, and acquire pops the newest one, so instances come back last-in
 * first-out. It does no locking of its own.
 */
package pool

import androidx.core.util.Pools.Pool

open class BoundedPool<T : Any>(maxPoolSize: Int) : Pool<T> {
	private val pool: Array<Any?>

	/**
	 * Count of filled slots; indexes below it hold instances, those from it upward are null.
	 */
	private var poolSize = 0

	// The pool holds at most maxPoolSize instances.
	init {
		require(maxPoolSize > 0) { "The max pool size must be > 0" }
		pool = arrayOfNulls(maxPoolSize)
	}

	private fun contains(instance: T): Boolean {
		for (i in 0 until poolSize) {
			if (pool[i] === instance) {
				return true
			}
		}
		return false
	}

	override fun release(instance: T): Boolean {
		// Identity scan over the filled slots, so releasing the same object twice throws
		// IllegalStateException.
		check(!contains(instance)) { "Already in the pool!" }
		if (poolSize < pool.size) {
			pool[poolSize] = instance
			poolSize++
			return true
		}
		// Pool full: with capacity 2 and two held, the third instance is not kept and false is
		// returned.
		return false
	}

	override fun acquire(): T? {
		if (poolSize > 0) {
			val lastPooledIndex = poolSize - 1
			val instance: Any? = pool[lastPooledIndex]
			// Clearing the slot drops the pool's reference to the handed-out instance.
			pool[lastPooledIndex] = null
			poolSize--
			return instance as T
		}
		return null
	}
}
