/*
 * Holds a response whose data is a list of Data entries, each with category, title, content and
 * remark text and an id, next to an untyped ext value.
 */
package recording.transportation.deliver.access;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

public class AngleUniversal extends ClearlyVisitor {

    public Object ext;
    public List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * 細部內容的資料
     */
    public static class Data {
        /**
         * These fields start as empty strings, so getContent and getTitle return "" rather than
         * null until a value is set.
         */
        public String category = "";//類型
        public String title = "";//標題
        public String content = "";//內容
        public String remark = "";
        public int id;

        public String getContent() {
            return content;
        }// getContent()

        public String getTitle() {
            return title;
        }//getTitle()

    }//class

}//class
