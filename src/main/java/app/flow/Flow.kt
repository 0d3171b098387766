package app.flow

/**
 * A stream of values, handed one by one to a [FlowCollector].
 */
interface Flow<out T>
