package random.core

import java.util.Random

/**
 * Holds one java.util.Random per thread, created on first use.
 */
internal class RandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
