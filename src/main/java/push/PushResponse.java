/*
 * Data model for the message-centre reply: data holds a list of channel entries and the fields of
 * one pop-up notice. The pop-up strings start empty rather than null when an object is built by
 * its constructor, so a missing notice reads as empty text. Each channel entry carries
 * identifiers, its latest message title, info and time, an icon, an unread count and a status that
 * can be changed locally.
 */
package push;

import java.util.List;

/**
 * 消息中心的频道列表：每个频道的最新消息、未读数与推送开关，以及要弹出的公告。
 */
public class PushResponse {
    public PushBean data;

    public static class PushBean {
        public List<DetailListBean> detailList;
        public String popMsgId = "";
        public String popTitle = "";
        public String popContent = "";
        public String popUrl = "";

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public String getPopMsgId() {
            return popMsgId;
        }

        public String getPopTitle() {
            return popTitle;
        }

        public String getPopContent() {
            return popContent;
        }

        public String getPopUrl() {
            return popUrl;
        }

        public static class DetailListBean {
            public String id;
            public String code;
            public String name;
            public String channel;
            public String category;
            public String status;
            public String title;
            public String info;
            public String time;
            public String icon;
            /**
             * Stays 0 when not set.
             */
            public int unreadCount;

            public String getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getChannel() {
                return channel;
            }

            public String getCategory() {
                return category;
            }

            public String getStatus() {
                return status;
            }

            /**
             * The one field of an entry that has a setter.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getTime() {
                return time;
            }

            public String getIcon() {
                return icon;
            }

            public int getUnreadCount() {
                return unreadCount;
            }
        }
    }
}
