/*
 * Turns a JSON text into a sorted list of ParsedItem records. The root object may hold three
 * arrays, each read by its own item parser that fills a different set of fields; an optional list
 * of type keys limits which arrays are read. A root date field that differs from today's formatted
 * date makes the whole payload rejected. Parsed items are appended basic, then full, then short,
 * and sorted with ItemComparator. Empty input, a stale payload or any parsing exception produces
 * null, while a valid payload with no usable arrays produces an empty list.
 */
package json;

import android.text.TextUtils;

import app.util4.TextHelper;
import time.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemParser {

    /**
     * Non-static inner class, so instances exist only with an enclosing ItemParser; fields not
     * filled by the parser that built it stay null.
     */
    public class ParsedItem{
        public String name;
        public String tag;
        public String primaryLabel;
        public String subtitle;
        public String description;
        public String detail;
        public String url;
        public String icon;
        public String summary;
        public String type;
        public String extra;
        public String note;
        public int order;

        public String color;

        /**
         * These checks are true only for a non-null, non-empty field.
         */
        public boolean hasName(){
            return !TextUtils.isEmpty(name);
        }
        public boolean hasTag(){
            return !TextUtils.isEmpty(tag);
        }
        public boolean hasPrimaryLabel(){
            return !TextUtils.isEmpty(primaryLabel);
        }
    }

    /**
     * Ranking rules: an item with a primary label precedes one without; among items without one,
     * an empty subtitle comes first, then subtitles in String.compareTo order, so "B" precedes
     * "a".
     */
    public class ItemComparator implements Comparator<ParsedItem> {
        @Override
        public int compare(ParsedItem a, ParsedItem b) {

            // A null on either side counts as equal to everything.
            if(a == null)
                return 0;

            if(b == null)
                return 0;

            // items with a primary label come first, the rest are ordered by subtitle
            if(!TextUtils.isEmpty(a.primaryLabel)){
                // Two items that both have primary labels compare equal; Collections.sort is
                // stable, so they keep their appended order.
                return TextUtils.isEmpty(b.primaryLabel)?-1:0;

            }else if(!TextUtils.isEmpty(b.primaryLabel)){
                return 1;
            }else{

                if(TextUtils.isEmpty(a.subtitle)){
                    return TextUtils.isEmpty(b.subtitle)?0:-1;
                }else if(TextUtils.isEmpty(b.subtitle)){
                    return 1;
                }else {
                    return a.subtitle.compareTo(b.subtitle);
                }
            }
        }
    }

    public List<ParsedItem> parseItems(String jsonString, List<String> restrictTypes) {
        if(TextUtils.isEmpty(jsonString))
            return null;

        try {
            JSONObject json = new JSONObject(jsonString);

            if(isExpired(json))
                return null;

            // Raw ArrayList assigned to a typed list; every element added is a ParsedItem.
            List<ParsedItem> list = new ArrayList();

            JSONArray fullList = json.optJSONArray(TextHelper.lookupPair("",""));
            JSONArray shortList = json.optJSONArray(TextHelper.lookupPair("",""));
            JSONArray basicList = json.optJSONArray(TextHelper.lookupPair("",""));

            boolean processFull = true;
            boolean processShort = true;
            boolean processBasic = true;

            // A null or empty restriction list reads all three arrays; otherwise an array is read
            // only if its key is in the list.
            if(restrictTypes!=null && !restrictTypes.isEmpty()){
                processFull = restrictTypes.contains(TextHelper.lookupPair("",""));
                processShort = restrictTypes.contains(TextHelper.lookupPair("",""));
                processBasic = restrictTypes.contains(TextHelper.lookupPair("",""));
            }

            if(processBasic && basicList!=null && basicList.length()>0) {
                for (int i = 0; i < basicList.length(); i++) {
                    // optJSONObject yields null for entries that are not objects, and those are
                    // skipped.
                    ParsedItem it = parseBasicItem(basicList.optJSONObject(i));
                    if (it != null){
                        list.add(it);
                    }
                }
            }

            if(processFull && fullList!=null && fullList.length()>0) {
                for (int i = 0; i < fullList.length(); i++) {
                    ParsedItem it = parseFullItem(fullList.optJSONObject(i));
                    if (it != null){
                        list.add(it);
                    }
                }
            }

            if(processShort && shortList!=null && shortList.length()>0) {
                for (int i = 0; i < shortList.length(); i++) {
                    ParsedItem it = parseShortItem(shortList.optJSONObject(i));
                    if (it != null){
                        list.add(it);
                    }
                }
            }

            // Basic items carry primaryLabel, so when it is non-empty they sort ahead of full and
            // short items, which never set it.
            Collections.sort(list, new ItemComparator());

            return list;

        }catch(Exception ex){
        }

        return null;
    }

    // a set date other than today's formatted date marks the data as stale
    public final boolean isExpired(JSONObject json) {
        // optString gives a non-null value, so a missing key simply leaves the payload not
        // expired.
        String expiryDate = json.optString(TextHelper.lookupPair("",""));

        if(!TextUtils.isEmpty(expiryDate)){
            // Equality is exact text comparison against TimeFormatter's output for the current
            // time.
            return !expiryDate.equals(TimeFormatter.getInstance().format(Calendar.getInstance().getTime()));
        }

        return false;
    }

    /**
     * optString and optInt fill missing keys with an empty text and 0, so a present object always
     * yields an item.
     */
    public final ParsedItem parseFullItem(JSONObject json){
        if(json!=null) {
            ParsedItem item = new ParsedItem();

            item.name = json.optString(TextHelper.lookupPair("",""));
            item.description = json.optString(TextHelper.lookupPair("",""));
            item.subtitle = json.optString(TextHelper.lookupPair("",""));
            item.url = json.optString(TextHelper.lookupPair("",""));
            item.icon = json.optString(TextHelper.lookupPair("",""));
            item.summary = json.optString(TextHelper.lookupPair("",""));
            item.order = json.optInt(TextHelper.lookupPair("",""));
            item.type = json.optString(TextHelper.lookupPair("",""));
            item.color = json.optString(TextHelper.lookupPair("",""));
            item.detail = json.optString(TextHelper.lookupPair("",""));

            return item;
        }

        return null;
    }


    /**
     * Fills tag rather than primaryLabel, so short items are ranked by subtitle only.
     */
    public final ParsedItem parseShortItem(JSONObject shortItem){
        if(shortItem!=null) {
            ParsedItem item = new ParsedItem();

            item.tag = shortItem.optString(TextHelper.lookupPair("",""));
            item.subtitle = shortItem.optString(TextHelper.lookupPair("",""));
            item.order = shortItem.optInt(TextHelper.lookupPair("",""));
            item.type = shortItem.optString(TextHelper.lookupPair("",""));
            item.extra = shortItem.optString(TextHelper.lookupPair("",""));
            item.color = shortItem.optString(TextHelper.lookupPair("",""));
            item.note = shortItem.optString(TextHelper.lookupPair("",""));

            return item;
        }

        return null;
    }

    /**
     * The only parser that sets primaryLabel, which decides the item's place in ItemComparator.
     */
    public final ParsedItem parseBasicItem(JSONObject basicItem){
        if(basicItem!=null) {
            ParsedItem item = new ParsedItem();

            item.primaryLabel = basicItem.optString(TextHelper.lookupPair("",""));
            item.subtitle = basicItem.optString(TextHelper.lookupPair("",""));
            item.order = basicItem.optInt(TextHelper.lookupPair("",""));
            item.type = basicItem.optString(TextHelper.lookupPair("",""));
            item.extra = basicItem.optString(TextHelper.lookupPair("",""));
            item.color = basicItem.optString(TextHelper.lookupPair("",""));
            item.note = basicItem.optString(TextHelper.lookupPair("",""));

            return item;
        }

        return null;
    }
}
