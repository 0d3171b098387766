package app.flow

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Emits every value received from [channel] until it is closed; when [consume] is set,
 * the channel is cancelled afterwards.
 */
internal suspend fun <T> FlowCollector<T>.emitAllImpl(channel: ReceiveChannel<T>, consume: Boolean): Unit {
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveOrClosed()
            if (result.isClosed) {
                result.closeCause?.let { throw it }
                break
            }
            emit(result.value)
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        if (consume) channel.cancelConsumed(cause)
    }
}

suspend fun <T> FlowCollector<T>.emitAll(channel: ReceiveChannel<T>): Unit = emitAllImpl(channel, consume = true)
