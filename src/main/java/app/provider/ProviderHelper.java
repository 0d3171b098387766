/*
 * Reads strings from a content provider and bulk-writes to it through a ContentResolver, building
 * the Uri from a numeric type code plus an optional key. isEnabled and getValue first store the
 * given Context and then call queryString, which reads the DATA column of the first returned row.
 * queryString and bulkInsertRows use whichever Context was stored last. The shared Holder instance
 * is created with a null Context, so one of the two context-taking methods has to run before them.
 */
package app.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.util4.TextHelper;

public class ProviderHelper {

    public static final String TAG = TextHelper.lookupPair("", "");

    public static final String BASE_URI = TextHelper.lookupPair("", "");

    public static final String contentUri = TextHelper.lookupPair("", "");

    /**
     * 数据列名称
     */
    public static final String DATA = TextHelper.lookupPair("", "");

    public static final String COLUMN_ID = TextHelper.lookupPair("", "");
    public static final String COLUMN_KEY = TextHelper.lookupPair("", "");
    public static final String COLUMN_VALUE = TextHelper.lookupPair("", "");
    public static final String COLUMN_LANGUAGE = TextHelper.lookupPair("", "");
    public static final String COLUMN_CODE = TextHelper.lookupPair("", "");
    public static final String COLUMN_TYPE = TextHelper.lookupPair("", "");
    public static final String COLUMN_VERSION = TextHelper.lookupPair("", "");

    /**
     * Replaced on every isEnabled or getValue call; the query and insert methods read it directly.
     */
    public Context context;

    public ProviderHelper(Context context) {
        this.context = context;
    }

    public static class Holder {
        public static final ProviderHelper INSTANCE = new ProviderHelper(null);
    }

    /**
     * 内容提供者是否可查询
     */
    public boolean isEnabled(Context context) {
        this.context = context;
        // The provider counts as queryable when type 0 returns a string; an empty cursor, a null
        // cursor or any exception all give null, and so false.
        return queryString(0, "") != null;
    }

    /**
     * 按键查询值
     */
    public String getValue(Context context, String key) {
        this.context = context;
        return queryString(1, key);
    }

    /**
     * 查询值
     *
     * @param queryType 查询类型
     * @param value     查询值
     * @return 返回查询到的字符串
     */
    public String queryString(int queryType, String value) {

        String result = null;

        Uri uri = null;

        // Types 0, 3 and 5 use fixed Uris and ignore value; types 1, 2 and 4 append value; any
        // other type leaves uri null and returns null without querying.
        switch (queryType) {
            case 0:
                uri = Uri.parse(TextHelper.lookupPair("", ""));
                break;
            case 1:
                uri = Uri.parse(TextHelper.lookupPair("", "") + value);
                break;
            case 2:
                uri = Uri.parse(TextHelper.lookupPair("", "") + value);
                break;
            case 3:
                uri = Uri.parse(TextHelper.lookupPair("", ""));
                break;
            case 4:
                uri = Uri.parse(TextHelper.lookupPair("", "") + value);
                break;
            case 5:
                uri = Uri.parse(contentUri);
                break;
        }

        if (uri == null)
            return null;

        Cursor cursor = null;
        try {
            // Any exception from the query or the column read is logged and swallowed, leaving
            // result null, and the finally block closes the cursor in every case.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // 只读取第一行
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(DATA));
                }
            } else {
                Log.d(TAG, TextHelper.lookupPair("", ""));
            }
        } catch (Exception e) {
            Log.e(TAG, TextHelper.lookupPair("", ""));
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return result;
    }

    /**
     * 批量插入数据
     *
     * @param queryType
     * @param value
     * @param values
     */
    public boolean bulkInsertRows(int queryType, String value, ContentValues[] values) {
        Uri uri = null;

        switch (queryType) {
            // Only types 6 and 7 build a Uri, each by appending value; any other type returns
            // false without touching the resolver.
            case 6:
                uri = Uri.parse(TextHelper.lookupPair("", "") + value);
                break;
            case 7:
                uri = Uri.parse(TextHelper.lookupPair("", "") + value);
                break;
            default:
        }

        if (uri == null) {
            return false;
        }

        try {
            int result = context.getContentResolver().bulkInsert(uri, values);
            Log.d(TAG, TextHelper.lookupPair("", "") + result);
            // Success means the resolver reported a nonzero row count; an exception is logged and
            // reported as false.
            return result != 0;
        } catch (Exception e) {
            Log.e(TAG, TextHelper.lookupPair("", ""));
            return false;
        }
    }
}
