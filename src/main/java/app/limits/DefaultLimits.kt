package app.limits

import java.util.concurrent.ThreadLocalRandom

/**
 * Limits drawn from the calling thread's own random source, so threads never share state.
 */
class DefaultLimits : Limits()
{
    override fun getLimit() : Int
    {
        return ThreadLocalRandom.current().nextInt()
    }

    // The top [limit] bits of a fresh value; 0 bits give 0.
    override fun getLimitFor(limit: Int): Int
    {
        return getLimit().ushr(32 - limit) and (-limit).shr(31)
    }
}
