package model;

import entry.EntryList;

public class Holder extends base.BaseList<EntryList> {


}
