/*
 * Rethrows the stored cause if the collector is an AbortFlowException; otherwise it does nothing.
 */
package app.flow

internal fun FlowCollector<*>.throwAbortCause() {
    if (this is AbortFlowException) throw cause
}
