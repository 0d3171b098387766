/*
 * Holds the reply to a submitted real-name form; callers read data.success through getData and
 * isSuccess to learn whether it passed.
 */
package depth.certainly.far.candidate;

import recording.our.thin.ClearlyVisitor;

/**
 * 提交实名信息的回复：是否通过。
 */
public class UserInfoLayoutUpdateResponse extends ClearlyVisitor {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
