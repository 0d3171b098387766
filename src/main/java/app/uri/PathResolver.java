/*
 * Turns a Uri into a file path string. Document Uris are sorted by authority into three kinds and
 * resolved by splitting the document id or by querying a provider through getDataColumn. Other
 * Uris are handled by scheme: they are queried, given their last path segment, or given their
 * path. The result is null when no case matches or a query finds no row.
 */
package app.uri;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import app.util4.TextHelper;

public class PathResolver {

    /**
     * ======================= 路径解析工具类 =======================
     * 提供根据不同 Uri 类型解析文件路径的方法。
     * 本方法查询 Uri 对应记录首行中指定列的值，没有结果时返回 null。
     */
    public final static String getDataColumn(final Context context, final Uri _uri, final String selection,
                                             final String[] selectionArgs) {
        // The cursor is closed in finally even when the query or the column lookup throws; those
        // exceptions still reach the caller.
        Cursor _cursor = null;
        // 查询首行中指定列的值
        final String column = TextHelper.decode("", "");
        final String[] projection = {column};

        try {
            _cursor = context.getContentResolver().query(_uri, projection, selection, selectionArgs, null);
            if (_cursor != null && _cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the result has no such
                // column, and only the first row is read.
                final int index = _cursor.getColumnIndexOrThrow(column);
                return _cursor.getString(index);
            }
        } finally {
            if (_cursor != null) _cursor.close();
        }
        return null;
    }

    // =================== 不同 Uri 类型判断方法 ===================

    public final static boolean isExternalStorageDocument(Uri _uri) {
        // 外部存储的文档 Uri
        return TextHelper.decode("", "").equals(_uri.getAuthority());
    }

    /**
     * Each of these checks compares the authority exactly and case-sensitively; calling equals on
     * the decoded string makes a null authority give false.
     */
    public final static boolean isIdDocument(Uri _uri) {
        // 文档 id 为数字 id 的文档 Uri
        return TextHelper.decode("", "").equals(_uri.getAuthority());
    }

    public final static boolean isMediaDocument(Uri _uri) {
        // 媒体文档（图片、视频、音频）
        return TextHelper.decode("", "").equals(_uri.getAuthority());
    }

    public final static boolean isLastSegmentUri(Uri _uri) {
        // 直接以最后一段路径作为结果的 Uri
        return TextHelper.decode("", "").equals(_uri.getAuthority());
    }

    // =================== 主要解析方法 ===================

    /**
     * 根据 Uri 类型解析文件路径
     * 支持：
     * - 外部存储文档、以数字 id 标识的文档、媒体文档
     * - 按 scheme 查询或直接返回路径的 Uri
     */
    @SuppressLint("NewApi")
    public final static String getPath2(final Context context, final Uri _uri) {
        // ------------------ 如果是文档 Uri ------------------
        if (DocumentsContract.isDocumentUri(context, _uri)) {

            // ------------------ 外部存储文档 ------------------
            if (isExternalStorageDocument(_uri)) {
                // The first piece of the split id selects the kind of storage, and the second
                // piece is used as the path relative to the storage root.
                final String docid = DocumentsContract.getDocumentId(_uri);
                final String[] split = docid.split(TextHelper.decode("", ""));
                final String type = split[0];

                // A type that does not match leaves this branch and the method returns null at the
                // end.
                if (TextHelper.decode("", "").equalsIgnoreCase(type)) {
                    // 拼接外部存储根目录与相对路径
                    return String.format(TextHelper.decode("", ""), Environment.getExternalStorageDirectory().getPath(),
                            split[1]);
                }
            }

            // ------------------ 以数字 id 标识的文档 ------------------
            else if (isIdDocument(_uri)) {
                final String id = DocumentsContract.getDocumentId(_uri);
                try {
                    // The numeric id is appended to a fixed base Uri, and that single record is
                    // queried.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse(TextHelper.decode("", "")),
                            Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // id 不是纯数字（带前缀等），无法按数字 id 查询
                    return null;
                }
            }

            // ------------------ 媒体文档（图片、视频、音频） ------------------
            else if (isMediaDocument(_uri)) {
                final String docId = DocumentsContract.getDocumentId(_uri);
                final String[] split = docId.split(TextHelper.decode("", ""));
                final String type = split[0];

                // contentUri stays null when the type matches none of the three media kinds.
                Uri contentUri = null;
                if (TextHelper.decode("", "").equals(type)) contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if (TextHelper.decode("", "").equals(type)) contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if (TextHelper.decode("", "").equals(type)) contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                final String selection = TextHelper.decode("", "");
                // The part of the id after the separator is the only selection argument.
                final String[] selectionArgs = {split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }

        // ------------------ 需要查询的 Uri ------------------
        else if (TextHelper.decode("", "").equalsIgnoreCase(_uri.getScheme())) {
            // For this authority the last path segment is returned directly, with no provider
            // query.
            if (isLastSegmentUri(_uri)) return _uri.getLastPathSegment();
            return getDataColumn(context, _uri, null, null);
        }

        // ------------------ 直接返回路径的 Uri ------------------
        else if (TextHelper.decode("", "").equalsIgnoreCase(_uri.getScheme())) {
            // getPath returns the decoded path part of the Uri.
            return _uri.getPath();
        }

        // Reached by a non-document Uri that matches neither scheme, and by a document Uri that no
        // branch resolves.
        return null;
    }

}
