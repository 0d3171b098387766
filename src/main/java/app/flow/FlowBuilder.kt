package app.flow

/**
 * Wraps [block] in a [SafeFlow].
 */
public fun <T : Any?> flow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = SafeFlow(block)
