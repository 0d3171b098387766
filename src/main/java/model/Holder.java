/*
 * Declares Holder as a BaseList of EntryList items, adding nothing else.
 */
package model;

import chart.data.EntryList;

public class Holder extends base.BaseList<EntryList> {


}
