/*
 * Data holder for the timed campaign reply. data wraps the content text, an untyped list and the
 * remaining seconds, and every getter returns its field unchanged, which is null or 0 when never
 * set.
 */
package large.introduce.substance.learning;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

/**
 * 限时活动的回复：活动内容、名单与剩余秒数。
 */
public class RestoreAppear extends ClearlyVisitor {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public String content;

        public List<Object> list;

        public long remainingSeconds;

        public String getContent() {
            return content;
        }

        public List<Object> getList() {
            return list;
        }

        public long getRemainingSeconds() {
            return remainingSeconds;
        }
    }
}
