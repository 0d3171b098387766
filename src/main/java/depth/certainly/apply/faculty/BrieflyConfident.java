/*
 * Response model for the messages fetched after login. The code comes from ClearlyVisitor, and
 * data carries a message id, title, content, link and a list of per-kind counts.
 */
package depth.certainly.apply.faculty;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

/**
 * 登录后拉取的消息：弹窗内容与各类未读数
 */
public class BrieflyConfident extends ClearlyVisitor {
    public DataBean data;

    public String getCode() {
        // Returns the code field inherited from ClearlyVisitor.
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The strings start empty, so an instance whose fields are never assigned returns empty
         * strings rather than null. detailList has no default and stays null until assigned.
         */
        public String msgId = "";
        public String title = "";
        public String content = "";
        public String url = "";
        public List<DetailListBean> detailList;

        public String getMsgId() {
            return msgId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public static class DetailListBean {
            public int count;

            public int getCount() {
                return count;
            }
        }
    }
}
