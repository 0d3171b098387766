package app.flow

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * What [receiveOrClosed] gives: a value, or the channel's close with its cause.
 */
internal class ValueOrClosed<T>(val isClosed: Boolean, val closeCause: Throwable?, val value: T)

/**
 * Waits for the next value or for the channel to close, built on receiveCatching.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> ReceiveChannel<T>.receiveOrClosed(): ValueOrClosed<T> {
    val result = receiveCatching()
    return ValueOrClosed(result.isClosed, result.exceptionOrNull(), result.getOrNull() as T)
}

/**
 * Cancels the channel after it was consumed; a failure of the consumer becomes the cause.
 */
internal fun ReceiveChannel<*>.cancelConsumed(cause: Throwable?) {
    cancel(cause?.let {
        it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it)
    })
}
