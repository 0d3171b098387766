/*
 * Abstract source of random Int bits; its serializable companion forwards every call to a default
 * source from platform.DefaultSources.
 */
package random.core

import java.io.Serializable

public abstract class RandomSource {
    abstract fun nextBits(): Int

    public companion object SerializedRandomSource : RandomSource(), Serializable {

        private val Default: RandomSource = platform.DefaultSources.instance.create()

        override fun nextBits(): Int = Default.nextBits()
    }
}
