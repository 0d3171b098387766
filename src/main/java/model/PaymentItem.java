package model;

import creature.literally.construct.expectation.TickData;

/**
 * 分时图的一笔行情，同 {@link TickData}
 */
public class PaymentItem extends TickData {
}
