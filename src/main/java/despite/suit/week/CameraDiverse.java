/*
 * Gson model for a quote list response: an envelope extending ClearlyVisitor holds a data object
 * with index, count and a list of rows, each row holding time, buy, sell and a "new" value, all
 * kept as strings.
 */
package despite.suit.week;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

public class CameraDiverse extends ClearlyVisitor {

    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }


    public static class DataBeanX {

        public int index;
        public int count;
        public List<DataBean> Data;

        public int getCount() {
            return count;
        }

        public List<DataBean> getDataList() {
            return Data;
        }


        public static class DataBean {

            public String time;
            public String buy;
            public String sell;
            /**
             * new is a Java keyword, so the JSON key "new" is mapped onto newX by this annotation.
             */
            @SerializedName("new")
            public String newX;

            public String getBuy() {
                return buy;
            }

            public String getSell() {
                return sell;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
