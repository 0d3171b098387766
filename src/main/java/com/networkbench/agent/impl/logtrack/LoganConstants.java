/*
 * Fixed log settings: a debug switch that is off, plus file and directory names read from
 * StringTable.
 */
package com.networkbench.agent.impl.logtrack;

import strings.StringTable;

/**
 * 日志埋点常量类
 */
public final class LoganConstants {

    public final static boolean DEBUG_ENABLED = false;

    public  final static String FILE_NAME = StringTable.lookupPair("", "");

    public final static String DIR_NAME = StringTable.lookupPair("", "");

}
