/*
 * Holds the picker mode, DEFAULT unless setMode changes it; Builder.build() returns a new config
 * with that default.
 */
package picker;

/**
 * 地区选择器的设置
 */
public class PickerConfig {
    public Mode mode = Mode.DEFAULT;

    public enum Mode {
        DEFAULT
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public static class Builder {
        public PickerConfig build() {
            return new PickerConfig();
        }
    }
}
