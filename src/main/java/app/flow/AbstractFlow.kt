package app.flow

/**
 * Base class for [Flow] implementations.
 */
abstract class AbstractFlow<out T : Any?> : Flow<T>
