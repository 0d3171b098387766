/*
 * Uploads one stored log file per sendLog call to a collector over HTTP, then decides whether to
 * delete it. uploadFile reads the file into memory and computes a digest header from its bytes,
 * with the format chosen by the log-protocol flag. It then posts the bytes to a URL from
 * buildCheckHeader, with headers from buildHeaders, and treats any non-empty response body as
 * success. The timestamps list is filled once by the constructor from the date strings it is
 * given. buildCheckHeader later compares it with each file name to flag the newest file.
 */
package com.networkbench.agent.impl.plugin.log;

import com.networkbench.agent.impl.harvest.InitUrlConnection;
import com.networkbench.agent.impl.harvest.request.FormattedPayloadRequest;
import com.networkbench.agent.impl.logtrack.SendLogRunnable;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.AgentLog;
import com.networkbench.agent.impl.util.ByteCodec;
import com.networkbench.agent.impl.logging.StringUtils;
import com.networkbench.agent.impl.util.codec.PayloadEncoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class LogFileUploader extends SendLogRunnable {
    private static final String TAG = wc.a_2.a("", "");
    private static final String FILE_NAME_DELIMITER = wc.a_2.a("", "");

    private InitUrlConnection urlConnection;
    private String appKey;
    private String sessionId;
    private FormattedPayloadRequest dataProcess;
    /**
     * Epoch-millisecond strings parsed from the constructor's date strings, in input order; only
     * the last entry is read, to mark the newest file.
     */
    private List<String> timestamps;



    /**
     * Null sessionId and appKey become empty strings and appKey is upper-cased here, so the header
     * code can use them without null checks; parseTimestamps must run after timestamps is created.
     */
    public LogFileUploader( FormattedPayloadRequest dataProcess,
                             String collectorHost,  String userHeaderValue, String encryptUUID, String sessionId, String appKey,  String[] filePaths) {
        this.dataProcess = dataProcess;
        this.urlConnection = new InitUrlConnection(collectorHost,
                userHeaderValue, encryptUUID);
        this.sessionId = sessionId != null ? sessionId : "";
        this.appKey = (appKey != null ? appKey : "").toUpperCase();
        this.timestamps = new ArrayList<String>();
        parseTimestamps(filePaths);

        // appKey may hold the log encryption key, so only its length is logged
        AgentLog.debug(wc.a_2.a("", ""), wc.a_2.a("", "")
                + sessionId + wc.a_2.a("", "") + (appKey != null ? appKey.length() : 0));
    }


    /**
     * Reads the whole file into memory in 2048-byte chunks, so file size bounds memory use; any
     * exception, including a failed post, is logged and yields false, and both streams are closed
     * in finally either way.
     */
    private boolean uploadFile( File logFile) {
        boolean result = false;
        FileInputStream fi = null;
        ByteArrayOutputStream bos = null;
        byte[] data = null;
        try {
            fi = new FileInputStream(logFile);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = fi.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            bos.flush();
            data = bos.toByteArray();
            if (data == null) {
                data = new byte[0];
            }

            String headerMac = "";

            // An empty file skips encoding and sends the empty digest header.
            if (data.length != 0) {
                // Under the new protocol the PayloadEncoder result is hex-encoded and upper-cased;
                // otherwise ByteCodec encodes the raw bytes directly.
                if (AgentConfig2.getInstance().newLogProtocol) {
                    headerMac = AgentConfig.toHexString( PayloadEncoder.encode(data)).toUpperCase();
                } else {
                    headerMac = ByteCodec.encode(data);
                    AgentLog.debug(TAG, wc.a_2.a("", "") + headerMac);
                }
            }

            // The file name drives both the URL and the file-name header, and the same bytes read
            // above form the request body.
            byte[] responseData = postData(buildCheckHeader(logFile.getName()), data, buildHeaders(logFile.getName(), headerMac));
            result = checkResponse(responseData);
        } catch (FileNotFoundException e) {
            AgentLog.debug(TAG, wc.a_2.a("", ""), e);
        } catch (Throwable throwable) {
            AgentLog.debug(TAG, wc.a_2.a("", ""), throwable);


        } finally {
            closeQuietly(fi);
            closeQuietly(bos);
        }
        return result;
    }

    /**
     * Each string is parsed with one SimpleDateFormat pattern and stored as decimal epoch
     * milliseconds; the try wraps the whole loop, so the first unparseable entry stops parsing and
     * keeps only the earlier ones, and a null array is logged and ignored.
     */
    public void parseTimestamps(String[] filePaths) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat (wc.a_2.a("", ""));
            for (String filePath : filePaths) {
                String timestamp = Long.toString(sdf.parse(filePath).getTime());
                AgentLog.debug(TAG, wc.a_2.a("", "") + timestamp);
                timestamps.add(timestamp);
            }
        } catch (Throwable throwable) {
            AgentLog.debug(TAG, wc.a_2.a("", ""), throwable);
        }
    }

    @Override
    public void sendLog( File logFile) {
        boolean sendSuccess = uploadFile(logFile);
        AgentLog.debug(TAG, wc.a_2.a("", "")
                + sendSuccess + wc.a_2.a("", "") + logFile.getName());
        // finish() runs after every upload attempt, whatever its result.
        finish();
        // Names containing the delimiter are deleted after any attempt, and on success their size
        // is saved first under the path without the suffix; other files are deleted only on
        // success, so a failed one stays on disk.
        if (logFile.getName().contains(FILE_NAME_DELIMITER)) {
            // 需要记录日志文件大小
            if (sendSuccess) {
                AgentConfig.saveLogFileSize(logFile.length(), getFilePath(logFile));
            }
            logFile.delete();
        } else if (sendSuccess) {
            logFile.delete();
        }

    }

    private String getFilePath(File logFile) {
         // Rebuilds the path with the suffix removed, so dir plus "A", delimiter, "B" becomes dir
         // plus "A".
         String filePath = logFile.getParent() + File.separator + stripDelimiter(logFile.getName());
        AgentLog.debug(TAG, wc.a_2.a("", "") + filePath);
        return filePath;
    }

    /**
     * Produces four entries: session id, app key (its key and value depend on the protocol flag),
     * digest, and the file name without its suffix.
     */
    private HashMap<String, String> buildHeaders( String logFileName,  String headerMac) {
         HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(wc.a_2.a("", ""), sessionId);

        if (AgentConfig2.getInstance().newLogProtocol) {
            String appKeyUpper = appKey.toUpperCase();
            headers.put(wc.a_2.a("", ""), appKeyUpper);
            AgentLog.debug(TAG, wc.a_2.a("", "") + appKey.length());
        } else {
            headers.put(wc.a_2.a("", ""), appKey);
            AgentLog.debug(TAG, wc.a_2.a("", ""));
        }

        headers.put(wc.a_2.a("", ""), headerMac);

        headers.put(wc.a_2.a("", ""), stripDelimiter(logFileName));

        return headers;
    }

    /**
     * Keeps the text before the first delimiter match; split takes a regular expression, and a
     * name made only of delimiters splits to an empty array, so the name is returned unchanged.
     */
    public String stripDelimiter( String logFileName) {
        if (logFileName.contains(FILE_NAME_DELIMITER)) {
             String[] filenameParts = logFileName.split(FILE_NAME_DELIMITER);
            if ((filenameParts != null) && (filenameParts.length > 0)) {
                logFileName = filenameParts[0];
            }
        }
        return logFileName;
    }

    /**
     * Formats a URL pattern with the payload from dataProcess and 1 when this file's base name
     * equals the last parsed timestamp, else 0.
     */
    private String buildCheckHeader( String logFileName) {
         String timestamp = stripDelimiter(logFileName);
        if (timestamp == null) {
            AgentLog.warn(TAG, wc.a_2.a("", ""));
            return "";
        }
         boolean islatestLog = timestamps.size() > 0 && timestamps.get(timestamps.size() - 1).equals(timestamp);
        return MessageFormat.format(wc.a_2.a("", ""), dataProcess.buildPayload(), islatestLog ? 1 : 0);
    }

    /**
     * Skips null and only logs close failures, so cleanup in finally blocks never throws over the
     * method's result.
     */
    private void closeQuietly( Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable throwable) {
            AgentLog.debug(TAG, wc.a_2.a("", ""), throwable);
        }
    }

    /**
     * Returns the full response body, or null on any failure, which checkResponse treats as
     * failure.
     */
    private byte[] postData(String url, byte[] compressData,  Map<String, String> headers) {
        HttpURLConnection conn = null;
        OutputStream requestStream = null;
        InputStream responseStream = null;
        ByteArrayOutputStream bos = null;
        byte[] buffer = new byte[2048];
        byte[] responseData = null;

        AgentLog.debug(TAG, wc.a_2.a("", "") + url);

        try {
            //初始化connection
            conn = urlConnection.configureConnectionForLogTrack(url);
            //设置Header
            for ( Map.Entry<String, String> entry : headers.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
            //设置请求的参数
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod(wc.a_2.a("", ""));

            //发送请求
            requestStream = conn.getOutputStream();
            requestStream.write(compressData);
            requestStream.flush();

            //获取响应的流
            conn.getResponseCode();
            bos = new ByteArrayOutputStream();
            responseStream = conn.getInputStream();
            int len = 0;
            while ((len = responseStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            responseData = bos.toByteArray();
        } catch (ProtocolException e) {
            AgentLog.debug(TAG, wc.a_2.a("", ""), e);
        } catch (MalformedURLException e) {
            //这个是url非法的时候
            AgentLog.debug(TAG, wc.a_2.a("", ""), e);
        } catch (Throwable throwable) {
            AgentLog.debug(TAG, wc.a_2.a("", ""), throwable);
        }
        //尝试关闭相关的流
        finally {
            // Streams are closed before disconnect, so the connection is released last.
            closeQuietly(requestStream);
            closeQuietly(responseStream);
            closeQuietly(bos);
            if (conn != null) {
                conn.disconnect();
            }
        }
        //返回获取到的响应数据
        return responseData;
    }

    /**
     * Any non-empty body counts as success without parsing its content; bytes are decoded with the
     * platform default charset.
     */
    private boolean checkResponse( byte[] responseData) throws JSONException {
        if (null != responseData) {
             String responseString = new String(responseData);
            AgentLog.debug(TAG, wc.a_2.a("", "")
                    + responseString);
            if (!StringUtils.isEmpty(responseString)) {
                return true;
            }
        }
        return false;
    }
}
