/*
 * Holds a parsed reply whose data carries four level strings and a text; getData() returns null
 * when no data was set, so callers must check before reading the levels.
 */
package pitch;

/**
 * 账号的推介档位配置
 */
public class PitchResponse {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String topLevel;
        public String middleLevel;
        public String bottomLevel;
        public String extraLevel;
        public String text;

        public String getTopLevel() {
            return topLevel;
        }

        public String getMiddleLevel() {
            return middleLevel;
        }

        public String getBottomLevel() {
            return bottomLevel;
        }

        public String getExtraLevel() {
            return extraLevel;
        }

        public String getText() {
            return text;
        }
    }
}
