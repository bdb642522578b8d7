/*
 * Wraps BoundedPool's release and acquire in one private lock, so calls from several threads run
 * one at a time.
 */
package pool

open class SynchronizedPool<T : Any>(maxPoolSize: Int) : BoundedPool<T>(maxPoolSize) {
	private val lock = Any()

	override fun release(instance: T): Boolean {
		synchronized(lock) { return super.release(instance) }
	}

	override fun acquire(): T? {
		synchronized(lock) { return super.acquire() }
	}
}
