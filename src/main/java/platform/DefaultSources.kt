package platform

import random.core.RandomSource
import random.thread.ThreadLocalRandomSource

/**
 * Picks the random source the platform offers: the JDK's ThreadLocalRandom.
 */
class DefaultSources {
    fun create(): RandomSource = ThreadLocalRandomSource()

    companion object {
        val instance = DefaultSources()
    }
}
