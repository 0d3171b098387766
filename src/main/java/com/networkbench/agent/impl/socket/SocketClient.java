/*
 * Sends one framed request to a host over a single shared TCP socket on a fixed port and reads
 * back one framed reply. sendPacket drives the path: buildPacket assembles the frame,
 * applySocketTimeout opens or reuses the socket, send writes the frame and readResponse decodes
 * the reply into a two-byte status followed by the payload. host and socket are static and shared
 * by all callers. setHost must come first, since applySocketTimeout does nothing while the host is
 * empty. An exception during connect, send or read closes the socket and yields STATUS_FAILED.
 */
package com.networkbench.agent.impl.socket;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.InitUrlConnection;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

public final class SocketClient {
    private static String host;
    /**
     * Replaced by openSocket once closed and set to null by close.
     */
    private static Socket socket;
    private static final int PORT = 40026;
    /**
     * These codes come back, encoded by AgentConfig.toBytes at width 2, in place of a reply;
     * STATUS_OK is also compared against decrypted replies.
     */
    public static final int STATUS_FAILED = 1000;
    public static final int STATUS_OK = 1001;
    public static final int STATUS_EMPTY = 1002;

    public static void close() throws IOException {

        // Only a connected socket is closed, but the field is cleared either way so the next
        // openSocket creates a new one.
        if (socket != null && socket.isConnected()) {
            socket.close();
        }
        socket = null;
    }

    /**
     * Besides setting the timeout, this is the connect step: it opens the socket if needed, then
     * sets a 20 * 1000 ms = 20 s read timeout so a stalled readResponse throws instead of
     * blocking.
     */
    public final static void applySocketTimeout() throws Exception {

        if (TextUtils.isEmpty(host)) {
            return;
        }

        Socket sc = openSocket();

        if (sc != null) {
            sc.setSoTimeout(20 * 1000);
        }

    }

    /**
     * Reads one length-prefixed frame: a flags byte, a 2-byte status code, then the payload,
     * which is decrypted and/or gunzipped as the flags say. Returns the status code followed by the payload.
     */
    public static byte[] readResponse() throws Exception {

        if (socket == null) {
            return AgentConfig.toBytes(STATUS_EMPTY, 2);
        }
        if (socket.isClosed()) {
            AgentConfig2.logger.info(StringTable.lookupPair("", ""));
            return AgentConfig.toBytes(STATUS_EMPTY, 2);
        }
        Logger2 logger = AgentConfig2.logger;
        logger.info(StringTable.lookupPair("", ""));

        DataInputStream in = new DataInputStream(socket.getInputStream());

        byte[] lhead = new byte[2];
        // The frame starts with a two-byte length that covers the rest of the frame.
        in.readFully(lhead);
        int cr = lhead.length;
        logger.info(StringTable.lookupPair("", "") + cr);
        int length = AgentConfig.toInt(lhead);
        logger.info(StringTable.lookupPair("", "") + length);
        if (length == 0) {
            logger.debug(StringTable.lookupPair("", ""));
            return AgentConfig.toBytes(STATUS_EMPTY, 2);
        }
        // A nonzero frame must hold at least the flags byte and the two status bytes; a length of
        // 3 gives an empty payload.
        if (length < 3) {
            throw new IOException("Malformed response frame, length " + length);
        }
        byte[] buffer = new byte[length];
        in.readFully(buffer);
        PacketFlags Flag = PacketFlags.fromByte(buffer[0]);
        byte[] codes = new byte[]{buffer[1], buffer[2]};

        // The payload excludes the 1 flag byte and the 2 status bytes: a 10-byte frame gives a
        // 7-byte payload copied from offset 3.
        int size = buffer.length - 2 - 1;
        byte[] dest = new byte[size];
        System.arraycopy(buffer, 3, dest, 0, size);

        if (Flag.isEncrypted() == 1) {
            dest = PayloadCodec.decrypt(dest);
            // A decrypted payload of exactly two bytes equal to STATUS_OK is returned alone,
            // without the frame's status prefix.
            if (dest.length == 2) {
                int code = AgentConfig.toInt(dest);
                if (code == STATUS_OK) {
                    return dest;
                }
            }
        }

        // Decryption comes before gunzip, the reverse of encodePayload, which gzips first and
        // encrypts last.
        if (Flag.isCompressed() == 1) {
            dest = PayloadCodec.gunzip(dest);
        }

        // The result is the frame's status bytes followed by the decoded payload, which is the
        // shape stripHeader and parseStatus read.
        byte[] rest = new byte[2 + dest.length];
        rest[0] = codes[0];
        rest[1] = codes[1];
        System.arraycopy(dest, 0, rest, 2, dest.length);
        return rest;
    }

    private final static Socket openSocket() throws Exception {
        // The outer check skips the lock while a live socket exists; the inner check stops two
        // threads from each opening a socket.
        if (socket == null || socket.isClosed()) {
            synchronized (SocketClient.class) {
                if (socket == null || socket.isClosed()) {
                    socket = null;
                    // Connects synchronously, so an unreachable host throws here.
                    socket = new Socket(host, PORT);
                }
            }
        }
        return socket;
    }

    private static byte[] encodePayload(byte[] payload) {
        byte[] res = payload;
        if (res != null && res.length > 0) {
            try {
                Logger2 logger = AgentConfig2.logger;
                logger.info(StringTable.lookupPair("", "") + res.length);
                // On any failure, res keeps the output of the last stage that completed.
                res = PayloadCodec.gzip(res);
                logger.info(StringTable.lookupPair("", "") + res.length);
                res = PayloadCodec.encrypt(res);

            } catch (Throwable e) {
                AgentConfig2.logger.error(StringTable.lookupPair("", "") + e.toString());
            }
        }
        return res;
    }

    public static void setHost(String host) {
        SocketClient.host = host;
    }

    private static byte[] encryptString(String src) {
        boolean ignore = TextUtils.isEmpty(src);
        // A null or empty string becomes a zero-length array and is not encrypted.
        byte[] data = ignore ? new byte[0] : src.getBytes();
        if (!ignore) {
            try {
                data = PayloadCodec.encrypt(data);
            } catch (Throwable e) {
                AgentConfig2.logger.error(StringTable.lookupPair("", "") + e.toString());
            }
        }
        return data;
    }

    public static void send(byte[] buffer) throws Exception {
        if (buffer == null) {
            return;
        }
        SocketClient.writeBytes(buffer, 0, buffer.length);
    }

    private static void writeBytes(byte[] buffer, int offset, int length) throws Exception {

        if (buffer == null || socket == null) {
            return;
        }

        // Probe the connection; reconnect if the peer is gone.
        try {
            // sendUrgentData throws on a broken connection; the socket is then closed, and
            // applySocketTimeout reconnects because openSocket sees it closed.
            socket.sendUrgentData(0xFF);
        } catch (Exception e) {
            socket.close();
            applySocketTimeout();
        }

        if (length <= 0 || offset < 0 || offset >= buffer.length) {
            throw new IndexOutOfBoundsException(StringTable.lookupPair("", "") + offset);
        }

        DataOutputStream output = new DataOutputStream(socket.getOutputStream());
        output.write(buffer, offset, length);
        output.flush();

    }

    public static byte[] stripHeader(byte[] buffer) {
        // Removes the two status bytes that readResponse puts first; buffer needs at least two
        // bytes.
        int len = buffer.length - 2;
        byte[] result = new byte[len];
        System.arraycopy(buffer, 2, result, 0, len);
        return result;
    }

    /**
     * Returns null if the charset is unsupported or the text is not a JSON object.
     */
    public static JSONObject parseJson(byte[] buffer) {
        try {
            String result = new String(stripHeader(buffer), StringTable.lookupPair("", ""));
            return new JSONObject(result);
        } catch (UnsupportedEncodingException e) {

        } catch (JSONException e) {

        }

        return null;

    }

    private static String appendProcessFlag(String agentVersion) {
        // Appends separators from the string table and the result of
        // InitUrlConnection.isMainProcess().
        return agentVersion + StringTable.lookupPair("", "") + StringTable.lookupPair("", "")
                + StringTable.lookupPair("", "") + InitUrlConnection.isMainProcess();
    }

    /**
     * Frame layout: total length (4) | data version (4) | header | token (1) | iv | encrypted key
     * | encrypted version | body.
     */
    public static byte[] buildPacket(byte[] payload, int token, String agentVersion, String deviceId, String dataTime) {

        // deviceId and dataTime must be non-empty and payload non-null; otherwise this returns
        // null, which send ignores.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(dataTime) || payload == null) {
            AgentConfig2.logger.info(StringTable.lookupPair("", ""));
            return null;
        }

        Logger2 logger = AgentConfig2.logger;
        logger.info(StringTable.lookupPair("", "") + token + StringTable.lookupPair("", "") + agentVersion
                + StringTable.lookupPair("", "") + deviceId + StringTable.lookupPair("", "") + dataTime);

        byte[] body = encodePayload(payload);

        byte[] server = encryptString(agentVersion);

        byte[] hexKey = encryptHexString(deviceId);

        // Without an IV, an 8-byte zero-filled array takes its slot so the later offsets stay
        // fixed. An IV that is set is hex-decoded here, while PayloadCodec uses the string's raw
        // bytes.
        byte[] defIv = TextUtils.isEmpty(PayloadCodec.getIv()) ? new byte[8] : AgentConfig.hexToBytes(PayloadCodec.getIv());
        logger.info(StringTable.lookupPair("", "") + PayloadCodec.getIv());
        byte[] prot = AgentConfig.toBytes(token, 1);

        logger.info(StringTable.lookupPair("", "") + ((int) prot[0]) + StringTable.lookupPair("", "") + token);
        // The header carries the lengths of the body, the encrypted version and the encrypted
        // device key, the three variable-length fields.
        PacketHeader ph = new PacketHeader((byte) 1, (byte) 1, (byte) 0, body.length, server.length, hexKey.length);
        byte[] headerbyte = ph.build();

        byte[] setByte = AgentConfig.toBytes(dataTime, 4);
        logger.info(StringTable.lookupPair("", "") + ((int) setByte[0]) + ((int) setByte[1]) + ((int) setByte[2])
                + ((int) setByte[3]));

        // Counts every byte after the 4-byte length prefix. With a 10-byte header, 4-byte data
        // version, 1 token byte, 8-byte IV, 16-byte key, 32-byte version and 100-byte body, this
        // gives 171, and content is 175 bytes.
        int contentLength = headerbyte.length + setByte.length + 1 + defIv.length + hexKey.length + server.length + body.length;
        byte[] length = AgentConfig.toBytes(contentLength, 4);
        logger.info(StringTable.lookupPair("", "") + ((int) length[0]) + ((int) length[1]) + ((int) length[2])
                + ((int) length[3]));

        byte[] content = new byte[length.length + contentLength];
        logger.info(StringTable.lookupPair("", "") + contentLength + StringTable.lookupPair("", "") + length.length);

        // Each offset is the sum of the earlier fields in the order length, data version, header,
        // token, IV, key, version and body; in the example above, the body starts at
        // 4+4+10+1+8+16+32 = 75.
        copyInto(length, content, 0);
        copyInto(setByte, content, length.length);

        copyInto(headerbyte, content, length.length + setByte.length);
        copyInto(prot, content, length.length + headerbyte.length + setByte.length);
        copyInto(defIv, content, length.length + headerbyte.length + 1 + setByte.length);
        copyInto(hexKey, content, length.length + headerbyte.length + 1 + defIv.length + setByte.length);
        copyInto(server, content, length.length + headerbyte.length + 1 + defIv.length + hexKey.length + setByte.length);
        System.arraycopy(body, 0, content, length.length + setByte.length + headerbyte.length + 1 + defIv.length + hexKey.length + server.length, body.length);
        return content;
    }

    private static byte[] encryptHexString(String deviceId) {
        // The id is hex-decoded before it is encrypted; the decrypt call only feeds the log line.
        // Failures are ignored, so data holds whatever was last assigned to it.
        byte[] data = AgentConfig.hexToBytes(deviceId);
        try {
            data = PayloadCodec.encrypt(data);
            AgentConfig2.logger.info(StringTable.lookupPair("", "") + AgentConfig.bytesToHex(PayloadCodec.decrypt(data))
                    + StringTable.lookupPair("", "") + data.length);
        } catch (Throwable e) {
        }

        return data;
    }

    public static int parseStatus(byte[] data) {
        // The pair 0xFF 0xFF maps to -1; any other pair is read by AgentConfig.toInt. data needs
        // at least two bytes.
        if (data[0] == (byte) 0xFF && data[1] == (byte) 0xFF) {
            return -1;
        }
        byte[] empty = new byte[]{data[0], data[1]};
        return AgentConfig.toInt(empty);

    }

    private static void copyInto(byte[] src, byte[] dst, int dstPos) {
        // Only checks that src fits in dst as a whole; dstPos + src.length must also stay within
        // dst, which buildPacket's offsets satisfy.
        if (src.length > dst.length) {
            return;
        }

        for (int i = 0, len = src.length; i < len; i++) {
            dst[i + dstPos] = src[i];
        }

    }

    public static byte[] sendPacket(byte[] result, int connTimeout, String deviceId, String projectId) {
        // The version is projectId + deviceId when both are non-empty, else deviceId alone, with
        // the process flag appended. The app token fills buildPacket's deviceId slot, the socket
        // data version fills dataTime, and connTimeout becomes the token byte.
        String version = appendProcessFlag(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(projectId) ? deviceId : projectId + deviceId);
        byte[] data = buildPacket(result, connTimeout, version, AgentConfig2.getInstance().getAppToken(), NBSAgent.getSocketDataVersion());
        try {
            applySocketTimeout();
            send(data);
            byte[] responseData = readResponse();
            return responseData;
        } catch (Exception e) {
            try {
                // Close errors are ignored, so the caller always receives a status.
                close();
            } catch (IOException ignored) {
            }
            return AgentConfig.toBytes(STATUS_FAILED, 2);
        }
    }

}
