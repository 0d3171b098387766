/*
 * The flow that flow() returns; it only keeps the builder block as a public JVM field.
 */
package app.flow

class SafeFlow<T>(@JvmField val block: suspend FlowCollector<T>.() -> Unit) : AbstractFlow<T>()
