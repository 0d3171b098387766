/*
 * RandomProvider that returns the Random held by its private RandomStorage.
 */
package random.core

import java.util.Random

class StorageRandom : RandomProvider() {

    private val storage = RandomStorage()

    override fun getRandom(): Random {
        return storage.get()
    }
}
