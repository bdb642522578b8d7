/*
 * Declares the two generator methods and a companion, Default, that is itself a Random.
 * Random.nextInt() therefore works without an instance, and Random.Default can be passed wherever
 * a Random is expected. Default forwards to one implementation taken from PlatformDefaults on
 * first use; DefaultRandom is a subclass.
 */
package app.limits

import java.io.Serializable

import platform.PlatformDefaults

/**
 * A source of random numbers: nextInt gives a random Int, nextBits(n) the top n bits of one.
 */
abstract class Random
{
    // Delegates every call to the platform's default implementation
    companion object Default : Random(), Serializable
    {
        private val instance: Random

        init
        {
            // Resolved once, when Default is first used, so later changes to
            // PlatformDefaults.current are not picked up.
            this.instance = PlatformDefaults.current.defaultRandom()
        }

        fun getInstance() : Random
        {
            return this.instance
        }

        override fun nextInt() : Int
        {
            return this.getInstance().nextInt()
        }

        override fun nextBits(bitCount: Int): Int
        {
            return this.getInstance().nextBits(bitCount)
        }
    }

    abstract fun nextInt() : Int

    abstract fun nextBits(bitCount: Int) : Int
}
