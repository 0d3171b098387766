/*
 * Wraps one Data entry holding a single string value.
 */
package recording.operator.presence;

/**
 * 数字货币类型列表的一项
 */
public class AthleticRed {

    public static class Data {
        public String value;

        public String getValue() {
            return value;
        }
    }
}
