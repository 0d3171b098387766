/*
 * Groups three enums used by trace units and listeners. CallType and SegmentType carry explicit
 * integer codes, and recordCall in PageTrace stores the CallType code on a unit, not its ordinal.
 */
package com.networkbench.agent.impl.data.type;

public class SlowStartState {

    public enum CallType {
        SYNC(1),
        ASYNC(2);

        private final int value;

        CallType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SegmentType {
        OTHER(0),
        NETWORK(1);

        private final int value;

        SegmentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * This enum has no explicit codes, so only its names and declaration order identify its
     * values.
     */
    public enum ListenerActionType {
        Clicked,
        ItemClicked,
        ItemSelected,
        MenuItemClick,
        OptionsItemSelected,
        PageSelected,
        CustomAction,
        LongClicked
    }
}
