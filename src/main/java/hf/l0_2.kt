package hf

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Stand-in for the shrunk kotlinx.coroutines CoroutineScope factory: a(context) is
 * CoroutineScope(context).
 */
object l0_2 {
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
