/*
 * ArrayList whose addItem just appends, keeping insertion order and duplicates.
 */
package com.networkbench.agent.impl.anr;

import java.util.ArrayList;

/**
 * 卡顿期间采到的调用栈文本
 */
public class StringList<E> extends ArrayList<E> {

    public void addItem(E item) {
        add(item);
    }
}
