package app.flow

/**
 * Collector that rethrows [cause] on every emission.
 */
internal class AbortFlowException : FlowCollector<Any?> {

    lateinit var cause: Throwable

    override suspend fun emit(value: Any?) {
        throw cause
    }
}
