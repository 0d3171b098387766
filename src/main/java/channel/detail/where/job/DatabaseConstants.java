/*
 * Holds the local database file name, copied from LegitimateTo.ASSETS_DB.
 */
package channel.detail.where.job;

/**
 * 本地数据库文件名等常量，取自 {@link LegitimateTo}。
 */
public class DatabaseConstants {
    public static final String ASSETS_DB = LegitimateTo.ASSETS_DB;
}
