/*
 * Holds the tag strings and integer result codes used around the native logger. Every code is
 * negative, which is what lets CLoganProtocol.notifyStatus pass it on to its listener.
 */
package com.networkbench.agent.impl.logtrack;

import strings.StringTable;

public class LoganErrorCodes {

    public static class ErrorCodes {

        /**
         * Tag strings are read from StringTable at class load.
         */
        public static final String TAG_NAME=StringTable.lookupPair("", "");
        public static final String TAG_VERSION=StringTable.lookupPair("", "");
        public static final String TAG_PATH=StringTable.lookupPair("", "");
        public static final String TAG_SUFFIX=StringTable.lookupPair("", "");

        /**
         * Codes are grouped by thousands. The ones CLoganProtocol raises itself follow that
         * grouping: -1060 from init, -2070 from open, -4060 from write and -5020 from library
         * loading. -4010 is silent there unless debugging.
         */
        public static final int ERROR_CODE_5020 = -5020;//加载 cLogan so 库失败
        public static final int ERROR_CODE_4060 = -4060;//写入日志失败
        public static final int ERROR_CODE_4050 = -4050;
        public static final int ERROR_CODE_4040 = -4040;
        public static final int ERROR_CODE_4030 = -4030;
        public static final int ERROR_CODE_4020 = -4020;
        public static final int ERROR_CODE_4010 = -4010;
        public static final int ERROR_CODE_2070 = -2070;//打开 CLogan 日志文件失败
        public static final int ERROR_CODE_2060 = -2060;
        public static final int ERROR_CODE_2050 = -2050;
        public static final int ERROR_CODE_2040 = -2040;
        public static final int ERROR_CODE_2030 = -2030;
        public static final int ERROR_CODE_2020 = -2020;
        public static final int ERROR_CODE_2010 = -2010;
        public static final int ERROR_CODE_1060 = -1060;//C 版本日志框架初始化错误
        public static final int ERROR_CODE_1050 = -1050;
        public static final int ERROR_CODE_1040 = -1040;
        public static final int ERROR_CODE_1030 = -1030;
        public static final int ERROR_CODE_1020 = -1020;
        public static final int ERROR_CODE_1010 = -1010;

    }

}
