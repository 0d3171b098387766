/*
 * Reply model extending ClearlyVisitor whose data holds a list of push settings; each entry has a
 * channel, code, name and a status that callers may change through setStatus.
 */
package recording.contribution.bunch.pretend;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

/**
 * 推送设置列表的回复。
 */
public class ElderlyPark extends ClearlyVisitor {

    public PushBean data;

    public static class PushBean {

        /**
         * May be null, since nothing here initialises it.
         */
        public List<DetailListBean> detailList;

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public static class DetailListBean {

            public String channel;

            public String code;

            public String name;

            public String status;

            public String getChannel() {
                return channel;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
