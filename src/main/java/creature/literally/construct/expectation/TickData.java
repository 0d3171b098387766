/*
 * Serializable single-field record in which mTime stays zero until set.
 */
package creature.literally.construct.expectation;

import java.io.Serializable;

/**
 * 分时图的一笔行情，mTime 为秒
 */
public class TickData implements Serializable {
    public long mTime;
}
