/*
 * Tick record identical to TickData, adding no fields or behaviour.
 */
package creature.literally.construct.expectation;

public class PaymentIt extends TickData {
}
