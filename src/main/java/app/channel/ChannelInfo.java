/*
 * Resolves and parses distribution-channel details held in static fields. getChannel first looks
 * for an entry in the installed APK whose name starts with a decoded marker plus channelPrefix,
 * then falls back to ContextResolver, then to a string resource. parseChannel splits a channel
 * string into segments, takes the first as channelType, and copies each key/value segment's value
 * into the matching static field. toString joins all seven fields with decoded labels. Because the
 * fields are static, every instance reads and overwrites the same values.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import account.ContextResolver;
import app.core.MainApplication;
import app.log2.Logger2;
import app.util4.TextHelper;
import hyh.ph.bn.R;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道信息管理类
 */
public class ChannelInfo {

    /**
     * Passed by getChannel to readChannelFromApk as the entry-name prefix.
     */
    public static final String channelPrefix = TextHelper.decode("", "");
    /**
     * The segment key that selects channelFlavor in parseChannel.
     */
    public static final String keyPrefix = TextHelper.decode("", "");

    /**
     * Written only by parseChannel and read by toString; shared across all instances.
     */
    public static String channel = "";
    public static String channelVersion = "";
    public static String channelType = "";
    public static String channelFlavor = "";
    public static String channelExtra = "";
    public static String channelSuffix = TextHelper.decode("", "");
    public static String channelTail = "";

    /**
     * 获取渠道信息
     * @param context Android上下文
     * @return 渠道信息
     */
    public String getChannel(Context context) {
        // This local shadows the static channel field, so getChannel never updates the parsed
        // state.
        String channel = readChannelFromApk(context, channelPrefix);
        if (TextUtils.isEmpty(channel)) {
            channel = ContextResolver.getInstance().getChannel();
        }
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // Reached only when neither the APK entry nor ContextResolver yields a non-empty value.
        return MainApplication.getAppString(R.string.umeng_default);
    }

    /**
     * 设置渠道信息：解析渠道字符串
     */
    public void setChannel(String channelString) {
        parseChannel(channelString);
    }

    /**
     * 解析渠道信息
     * @param jiaMingzifu 渠道字符串
     */
    public void parseChannel(String jiaMingzifu) {
        // The log runs outside the try, so a null argument is logged as "null" before contains
        // throws and the catch below records it.
        Log.i(TextHelper.decode("", ""), TextHelper.decode("", "") + jiaMingzifu);
        try {
            // A string lacking the separator leaves every field unchanged.
            if (jiaMingzifu.contains(TextHelper.decode("", ""))) {
                // String.split treats the decoded separator as a regular expression.
                String[] split = jiaMingzifu.split(TextHelper.decode("", ""));
                // Set before the loop so the first segment is the default type; a later segment
                // with the type key overrides it.
                channelType = split[0];
                // The checks are independent ifs, so a key appearing in several segments takes the
                // value of the last one.
                for (int i = 0; i < split.length; i++) {
                    if (split[i].contains(TextHelper.decode("", ""))) {
                        String key = split[i].split(TextHelper.decode("", ""))[0];
                        if (key.equals(TextHelper.decode("", ""))) {
                            // A segment with nothing after the separator yields a one-element
                            // array, so reading index 1 throws; the outer catch logs it and the
                            // remaining segments are not parsed, while fields already set keep
                            // their new values.
                            if (split[i].split(TextHelper.decode("", ""))[1] != null) {
                                channel = split[i].split(TextHelper.decode("", ""))[1];
                            } else {
                                channel = "";
                            }

                        }
                        if (key.equals(TextHelper.decode("", ""))) {
                            if (split[i].split(TextHelper.decode("", ""))[1] != null) {
                                channelVersion = split[i].split(TextHelper.decode("", ""))[1];
                            } else {
                                channelVersion = "";
                            }

                        }
                        if (key.equals(TextHelper.decode("", ""))) {
                            if (split[i].split(TextHelper.decode("", ""))[1] != null) {
                                channelType = split[i].split(TextHelper.decode("", ""))[1];
                            } else {
                                channelType = "";
                            }

                        }
                        if (key.equals(keyPrefix)) {
                            if (split[i].split(TextHelper.decode("", ""))[1] != null) {
                                channelFlavor = split[i].split(TextHelper.decode("", ""))[1];
                            } else {
                                channelFlavor = "";
                            }

                        }
                        if (key.equals(TextHelper.decode("", ""))) {
                            if (split[i].split(TextHelper.decode("", ""))[1] != null) {
                                channelExtra = split[i].split(TextHelper.decode("", ""))[1];
                            } else {
                                channelExtra = "";
                            }

                        }
                        if (key.equals(TextHelper.decode("", ""))) {
                            if (split[i].split(TextHelper.decode("", ""))[1] != null) {
                                channelSuffix = split[i].split(TextHelper.decode("", ""))[1];
                            } else {
                                channelSuffix = "";
                            }
                        }
                        if (key.equals(TextHelper.decode("", ""))) {
                            if (split[i].split(TextHelper.decode("", ""))[1] != null) {
                                channelTail = split[i].split(TextHelper.decode("", ""))[1];
                            } else {
                                channelTail = "";
                            }

                        }

                    }
                }
            }
            // Logs the full parsed state after parsing finishes.
            Log.i(TextHelper.decode("", ""), TextHelper.decode("", "") + toString());
        } catch (Exception e) {
            Logger2.infoWithTag(TextHelper.decode("", ""), TextHelper.decode("", "") + e.getMessage());
        }

    }

    @Override
    public String toString() {
        // Concatenates label and value pairs in a fixed order; empty fields still emit their
        // labels.
        String jiaminge = "";
        jiaminge += TextHelper.decode("", "") + channel;
        jiaminge += TextHelper.decode("", "") + channelVersion;
        jiaminge += TextHelper.decode("", "") + channelType;
        jiaminge += TextHelper.decode("", "") + channelFlavor;
        jiaminge += TextHelper.decode("", "") + channelExtra;
        jiaminge += TextHelper.decode("", "") + channelSuffix;
        jiaminge += TextHelper.decode("", "") + channelTail;
        return jiaminge;
    }

    /**
     * 从APK中读取渠道信息
     * @param context Android上下文
     * @param prefix 前缀
     * @return 渠道信息
     */
    public static String readChannelFromApk(Context context, String prefix) {
        // Stays empty when the APK cannot be opened or no entry matches, so the method then
        // returns an empty string.
        String channel = "";
        ApplicationInfo appInfo = context.getApplicationInfo();
        String sourceDir = appInfo.sourceDir;
        Logger2.debug(TextHelper.decode("", "") + sourceDir);
        ZipFile zipFile = null;
        String targetKey = TextHelper.decode("", "") + prefix;
        Logger2.debug(TextHelper.decode("", "") + sourceDir);

        try {
            // The installed APK at sourceDir is opened as a zip archive; an IOException is
            // swallowed and leaves channel empty.
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                //遍历apk文件中的条目
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String key = entry.getName();
                // The first entry matching the prefix wins; the scan stops there.
                if (key.startsWith(targetKey)) {
                    channel = key;
                    break;
                }
            }
        } catch (IOException e) {
        } finally {
            // Closed in finally so the archive is released whether or not a match was found.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        // For an entry named A, separator, B, separator, C, the result is B, separator, C. The
        // substring skips one character after the first segment, so this assumes a one-character
        // separator; a name without a separator gives fewer than two parts and returns empty.
        String[] split = channel.split(TextHelper.decode("", ""));
        if (split != null && split.length >= 2) {
            return channel.substring(split[0].length() + 1);
        }
        return "";
    }
}
