/*
 * Reads and writes configuration text stored under the app's files directory, with a bundled asset
 * as the fallback. loadConfig reads the stored file through readStored and readFileAt. It keeps
 * that text only when it parses as a JSON object and otherwise uses readAsset, whose content goes
 * through decodeIfEncoded. writeStored routes through writeFileAt into the same directory. Every
 * read and write swallows I/O errors, so callers receive empty or partial text rather than an
 * exception.
 */
package app.storage.config;

import android.util.Base64;
import android.util.Log;

import app.core.MainApplication;
import json.JsonUtils;
import app.util4.TextHelper;

import com.fenritor.NativeLoaderTwo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigStore {
    public static String logTag = TextHelper.lookupPair("", "");
    /**
     * Root for readStored and writeStored: the files directory path plus a suffix returned by
     * TextHelper.lookupPair.
     */
    public static String storageDir = MainApplication.getApp().getFilesDir().getPath() +
            TextHelper.lookupPair("", "");

    // Prefers the stored copy; falls back to the bundled asset when it is missing or not a JSON object.
    public static String loadConfig(String relativePath) {
        Log.d(logTag, TextHelper.lookupPair("", ""));
        // Trimmed because readFileAt ends every line with a newline; the trimmed text is also what
        // gets returned.
        String stored = readStored(relativePath).trim();
        if (stored.length() >= 1 && JsonUtils.isValid(stored)) {
            try {
                // Text that passes JsonUtils.isValid but is a JSON array still falls back to the
                // asset, because only an object parses here.
                new JSONObject(stored);
            } catch (JSONException e) {
                Log.d(logTag, TextHelper.lookupPair("", ""));
                stored = readAsset(relativePath);
            }
        } else {
            Log.d(logTag, TextHelper.lookupPair("", ""));
            stored = readAsset(relativePath);
        }

        return stored;
    }

    public static boolean isJsonObject(String content) {
        try {
            JSONObject json = new JSONObject(content);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean isJsonArray(String content) {
        try {
            JSONArray json = new JSONArray(content);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static String decodeIfEncoded(String content) {
        // Valid JSON is returned unchanged. Anything else, including the empty string, is treated
        // as Base64 and decoded to UTF-8; empty input decodes to "".
        if (isJsonObject(content) || isJsonArray(content)) {
            return content;
        } else {
            byte[] data = Base64.decode(content, Base64.DEFAULT);
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public static String readAsset(String fileName) {
        StringBuilder builder = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            String assetsPath = fileName;
            isr = new InputStreamReader(NativeLoaderTwo.openAsset(MainApplication.getApp().getResources().getAssets(), assetsPath));
            br = new BufferedReader(isr);
            String mReadline = "";
            // readLine drops line terminators, so lines are joined with nothing between them: a
            // first line of {"a": followed by 1} becomes {"a":1}.
            while ((mReadline = br.readLine()) != null)
                builder.append(mReadline);

            isr.close();
            isr = null;
            br.close();
            br = null;
            return decodeIfEncoded(builder.toString());
        } catch (Exception e) {
            // keep whatever was read so far
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                    isr = null;
                } catch (IOException e) {

                }
            }

            if (br != null) {
                try {
                    br.close();
                    br = null;
                } catch (IOException e1) {

                }
            }
        }

        // Reached only after an exception; whatever text was gathered before the failure is still
        // passed through decodeIfEncoded.
        return decodeIfEncoded(builder.toString());
    }

    public static String readFileAt(String dir, String fileName) {
        String result = "";
        File file = new File(dir + TextHelper.lookupPair("", "") + fileName);
        Log.d(logTag, TextHelper.lookupPair("", "") + file.getPath() + TextHelper.lookupPair("", "") + file.exists());
        FileInputStream fis = null;
        InputStreamReader isr = null;

        // A missing file yields "", which loadConfig treats as a reason to use the asset.
        if (!file.exists()) return result;

        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String str = null;
            try {
                // A read error partway through keeps the lines already read and returns them as
                // the result.
                while ((str = br.readLine()) != null) {
                    sb.append(str).append("\n");
                }
            } catch (IOException e) {
            }
            result = sb.toString();
        } catch (IOException e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ei) {
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {

                }
            }
        }
        return result;
    }

    public static void writeFileAt(String dir, String fileName, String content) {
        File dirFile = new File(dir);
        File file = new File(dir + TextHelper.lookupPair("", "") + fileName);
        Log.d(logTag, TextHelper.lookupPair("", "") + file.getPath());
        FileOutputStream fos = null;
        try {
            // Parent directories and an empty file are created before any content is written, so
            // even a skipped write leaves the file in place.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if (!file.exists()) {
                Log.d(logTag, TextHelper.lookupPair("", ""));
                file.createNewFile();
            }
            if (content.length() > 1) {
                Log.d(logTag, TextHelper.lookupPair("", "") + file.getPath() + TextHelper.lookupPair("", "") + file.exists());
                // Opened without append, so the existing contents are replaced, not extended.
                fos = new FileOutputStream(file);
                fos.write(content.getBytes());
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static String readStored(String fileName) {
        return readFileAt(storageDir, fileName);
    }

    public static void writeStored(String fileName, String content) {
        writeFileAt(storageDir, fileName, content);
    }
}
