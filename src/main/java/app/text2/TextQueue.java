/*
 * Collects strings into two lists, each created only on its first add. Only the forward list has a
 * getter; the reverse list is read through its public field.
 */
package app.text2;

import app.util4.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class TextQueue {

    public static final String keyFirst = TextHelper.lookupPair("", "");

    public static final String keySecond = TextHelper.lookupPair("", "");

    public static final String keyThird = TextHelper.lookupPair("", "");

    public static final String keyFourth = TextHelper.lookupPair("", "");

    public static final String keyFifth = TextHelper.lookupPair("", "");

    /**
     * Stays null until the first addForwardItem, so getForwardItems returns null before then.
     * Duplicates and nulls are kept in insertion order.
     */
    public List<String> forwardItems;

    /**
     * Null until the first addReverseItem.
     */
    public List<String> reverseItems;

    /**
     * Adds a string to the first part
     */
    public void addForwardItem(String str) {
        if (forwardItems == null) {
            forwardItems = new ArrayList<>();
        }
        forwardItems.add(str);
    }

    /**
     * Adds a string to the second section
     */
    public void addReverseItem(String str) {
        if (reverseItems == null) {
            reverseItems = new ArrayList<>();
        }
        reverseItems.add(str);
    }

    // Get the first group of items
    public List<String> getForwardItems() {
        return forwardItems;
    }

}
