package app.sqlite;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqliteCompat {

    public static void execSql(SupportSQLiteDatabase database, @NonNull String sql, @Nullable @SuppressLint("ArrayReturn") Object[] bindArgs) {
        throw new UnsupportedOperationException();
    }

    public static boolean isWalEnabled(SupportSQLiteDatabase database) {
        return false;
    }
}
