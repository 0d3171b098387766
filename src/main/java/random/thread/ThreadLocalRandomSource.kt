/*
 * RandomProvider returning the calling thread's ThreadLocalRandom, so threads share no generator
 * state.
 */
package random.thread

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.core.RandomProvider

class ThreadLocalRandomSource : RandomProvider() {

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }

}
