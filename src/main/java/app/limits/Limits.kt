package app.limits

import java.io.Serializable

import platform.PlatformDefaults

abstract class Limits
{
    // Delegates every call to the platform's default implementation
    companion object Default : Limits(), Serializable
    {
        private val instance: Limits

        init
        {
            // Resolved once, when Default is first used, so later changes to
            // PlatformDefaults.current are not picked up.
            this.instance = PlatformDefaults.current.defaultLimits()
        }

        fun getInstance() : Limits
        {
            return this.instance
        }

        override fun getLimit() : Int
        {
            return this.getInstance().getLimit()
        }

        override fun getLimitFor(limit: Int): Int
        {
            return this.getInstance().getLimitFor(limit)
        }
    }

    abstract fun getLimit() : Int

    abstract fun getLimitFor(limit: Int) : Int
}
