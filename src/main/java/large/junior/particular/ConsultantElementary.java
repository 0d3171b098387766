/*
 * Serializable model holding a list of entries, each with an integer id, a name and an integer
 * subName value.
 */
package large.junior.particular;

import java.io.Serializable;
import java.util.List;

public class ConsultantElementary implements Serializable {
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public int symbol_subName;
        public String symbol_name;
        public int symbol_id;
    }
}
