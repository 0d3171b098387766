/*
 * Defines action result states as power-of-two values; for example, FAILED and SLOW combine to 5.
 */
package com.networkbench.agent.impl.data.action;

public class ResultCallback {

    // 动作结果，可按位组合
    public enum ActionState {
        NORMAL(0),
        FAILED(1),
        ERROR(2),
        SLOW(4);

        private final int value;

        ActionState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
