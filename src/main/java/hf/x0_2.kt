package hf

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Stand-in for the shrunk kotlinx.coroutines Dispatchers: c() is Dispatchers.IO, the dispatcher the
 * adapters run their database writes on.
 */
object x0_2 {
    fun c(): CoroutineDispatcher = Dispatchers.IO
}
