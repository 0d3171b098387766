/*
 * Holds one process-wide collection switch; it is volatile so that a change made on one thread is
 * seen by others at once.
 */
package com.networkbench.agent.impl.data.type;

public class DataTypes {
    // 采集状态，关闭时不再处理卡顿
    public static volatile DataState currentState = DataState.ENABLED;

    public enum DataState {
        /**
         * getValue gives 0 for DISABLED and 1 for ENABLED, so reordering the constants does not
         * change the codes.
         */
        DISABLED(0),
        ENABLED(1);

        private final int value;

        DataState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
