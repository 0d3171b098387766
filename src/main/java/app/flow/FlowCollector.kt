package app.flow

/**
 * Accepts the values emitted by a [Flow].
 */
interface FlowCollector<in T> {

    suspend fun emit(value: T)
}
