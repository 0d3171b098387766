package random.core

import java.util.Random

/**
 * Random source backed by a java.util.Random that subclasses supply.
 */
abstract class RandomProvider : RandomSource() {
    abstract fun getRandom(): Random

    override fun nextBits(): Int = getRandom().nextInt()
}
