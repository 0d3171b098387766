/*
 * Sends asynchronous HTTP requests through one shared OkHttp client and hands every outcome to a
 * ResultCallback on the main looper. Each request method builds its own body (URL-encoded pairs,
 * multipart parts, JSON from a map or object, or a caller-supplied string), starts from one of
 * three fixed header builders, enqueues the call and returns it to the caller. Every invocation of
 * a ResultCallback happens inside a Runnable posted through mainHandler by deliverResult or
 * deliverFailure, reached through notifySuccess and notifyFailure from the OkHttp callbacks. The
 * two signed variants hash the content, a fresh millisecond timestamp and signSecret with
 * digestHex, then send the digest and that same timestamp as headers. getInstance creates the
 * single instance lazily, binding the Handler to the main looper of the first Context passed in.
 */
package account;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.networkbench.agent.impl.okhttp3.TcpClientFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.log2.Logger2;
import app.util4.TextHelper;

/**
 * Stateless apart from the client and handler set in the constructor, so one instance serves every
 * caller and request.
 */
public class ApiClient {

    /**
     * Tag passed to most of the log calls below; the per-response log lines use their own
     * looked-up tags instead.
     */
    public static final String TAG = TextHelper.lookupPair("", "");

    /**
     * Volatile so the unsynchronized first read in getInstance cannot see a reference to an
     * ApiClient whose fields are not yet written.
     */
    public static volatile ApiClient instance;
    /**
     * Created once and reused by every request method, so all calls share its connection pool,
     * dispatcher threads and the 10 second connect and 20 second read and write timeouts.
     */
    public OkHttpClient client;
    /**
     * Bound to the main looper; deliverResult and deliverFailure post through it, which moves
     * callback work off OkHttp's dispatcher threads.
     */
    public Handler mainHandler;

    /**
     * Within this class it is only read, as part of the first log line in getWithQuery.
     */
    public static InputStream[] PENDING_STREAMS = null;
    
    /**
     * Media type of the body built by postForm.
     */
    public static final MediaType FORM_TYPE = MediaType.parse(TextHelper.lookupPair("", ""));
    
    public static final MediaType ALT_TYPE = MediaType.parse(TextHelper.lookupPair("", ""));
    
    /**
     * Media type shared by postJsonWithHeader, postJsonObject, postJsonMap, postSigned and
     * postSignedWithHeaders.
     */
    public static final MediaType JSON_TYPE = MediaType.parse(TextHelper.lookupPair("", ""));
    
    /**
     * Appended last to the digest input in postSigned and postSignedWithHeaders; changing it
     * changes every signature the server must match, and the value itself is never added as a
     * header.
     */
    public final String signSecret = TextHelper.lookupPair("", "");

    /**
     * The context is used only for its main looper; getInstance always passes the application
     * context, so no Activity is held.
     */
    public ApiClient(Context context) {
        // The configured builder is handed to createTcpClient and whatever client it returns is
        // what every request method uses.
        client = TcpClientFactory.createTcpClient(new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS));
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Double-checked locking: the synchronized block runs only while instance is still null, and
     * the second null check stops two racing threads from both constructing one. A context passed
     * after the first creation is ignored.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Joins params into a single form-encoded body and POSTs it with the common headers. Pairs
     * come out in HashMap iteration order, not insertion order. A null params map or a malformed
     * URL throws inside the try, which turns into a failure callback and a null return.
     */
    public <T> Call postForm(String url, HashMap<String, String> params, ResultCallback<T> callback) {

        try {


            // Accumulates the pairs; for params {a=1, b=2} it ends as the first formatted pair,
            // the separator, then the second pair.
            StringBuilder paramSb = new StringBuilder();
            Iterator<String> it = params.keySet().iterator();
            // Counts pairs written so far, so the separator goes only between pairs and never
            // before the first one.
            int i = 0;
            while (it.hasNext()) {

                String key = it.next();
                
                if (i > 0) {

                    paramSb.append(TextHelper.lookupPair("", ""));
                }

                // The key and value are formatted in as given; a null value is formatted through
                // String.format rather than rejected.
                paramSb.append(String.format(TextHelper.lookupPair("", ""), key, params.get(key)));

                i++;
            }

            String content = paramSb.toString();
            Logger2.info(TextHelper.lookupPair("", "") + url + TextHelper.lookupPair("", "") + content);


            // An empty params map yields an empty body, which is still posted.
            RequestBody formBody = RequestBody.create(FORM_TYPE, content);


            Request.Builder builder = newCommonRequestBuilder();
            Request request = builder.url(url).post(formBody).build();

            // Building the Call does not send anything; sending starts only when enqueue runs
            // below.
            Call call = client.newCall(request);

            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + url);


            // enqueue returns at once and runs the request on OkHttp's dispatcher thread, so the
            // returned Call is the caller's only handle to cancel it.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {


                    // Reached on connection errors, timeouts and cancellation; all of them map to
                    // the same looked-up failure code and message, and the exception text is only
                    // logged.
                    notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {


                    // True only for HTTP status codes 200 to 299.
                    if (response.isSuccessful()) {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                        try {


                            // string() reads the whole body into memory and closes it, so it can
                            // be called only once per response.
                            final String rs = response.body().string();
                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + rs);

                            notifySuccess(ApiClient.this, rs, callback);

                        } catch (IOException e) {

                            // A read error after a 2xx status is reported with the looked-up
                            // failure code rather than the HTTP status.
                            notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }

                    } else {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response.code());


                        // The HTTP status becomes the failure code as text, for example a 404
                        // response gives the code "404".
                        notifyFailure(ApiClient.this, "" + response.code(), TextHelper.lookupPair("", ""), callback);
                    }
                }
            });


            return call;
        } catch (Exception e) {

            Logger2.errorWithTag(TAG, e.toString());
            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", ""));


            // Called on the caller's thread, yet the callback still runs later on the main looper
            // because deliverFailure posts it.
            deliverFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);

        }

        // Reached only after the catch, so a null return always comes with a failure callback
        // queued.
        return null;
    }

    /**
     * Posts a multipart form with an optional file part followed by one text part per params
     * entry. Both file and params may be null. If neither adds a part, MultipartBody.Builder.build
     * throws, and the catch delivers a failure and returns null.
     */
    public <T> Call postMultipart(String url, HashMap<String, String> params, File file, ResultCallback<T> callback) {

        try {


            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);


            if (file != null) {


                // The file is read while the request body is written, not here, so a file that
                // disappears before sending fails the call through onFailure.
                RequestBody body = RequestBody.create(MediaType.parse(TextHelper.lookupPair("", "")), file);

                String filename = file.getName();


                // The file part goes in first, so it precedes all text parts in the body.
                builder.addFormDataPart(TextHelper.lookupPair("", ""), filename, body);
            }


            if (params != null) {

                for (Map.Entry<String, String> entry : params.entrySet()) {


                    Logger2.info(TextHelper.lookupPair("", "") + entry.getKey() + entry.getValue());


                    // String.valueOf turns a null key or value into the text null instead of
                    // handing null to addFormDataPart.
                    builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }


            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", "") + url);


            // Adds the common headers; the multipart builder sets the content type with its
            // boundary.
            Request request = newCommonRequestBuilder().url(url).post(builder.build()).build();


            Call call = client.newCall(request);


            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {


                    notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {


                    if (response.isSuccessful()) {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                        try {


                            final String rs = response.body().string();
                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + rs);

                            notifySuccess(ApiClient.this, rs, callback);

                        } catch (IOException e) {

                            notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }

                    } else {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response.code());


                        notifyFailure(ApiClient.this, "" + response.code(), TextHelper.lookupPair("", ""), callback);
                    }
                }
            });


            return call;

        } catch (Exception e) {

            Logger2.errorWithTag(TAG, e.toString());
            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", ""));


            deliverFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);

        }

        return null;
    }

    /**
     * Sends a GET with params appended as a query string and headerValue under a looked-up header
     * name. A null params map or a null headerValue throws inside the try and becomes a failure
     * callback with a null return.
     */
    public <T> Call getWithQuery(String url, HashMap<String, String> params, String headerValue, ResultCallback<T> callback) {


        Logger2.info(TextHelper.lookupPair("", "") + PENDING_STREAMS);


        // Holds only the query part; the base url is combined with it later.
        StringBuilder urlBuilder = new StringBuilder();


        try {


            Iterator<String> it = params.keySet().iterator();


            int i = 0;


            while (it.hasNext()) {


                String key = it.next();

                if (i > 0) {

                    urlBuilder.append(TextHelper.lookupPair("", ""));
                }


                // Each pair is formatted from key and value as given, in HashMap iteration order.
                urlBuilder.append(String.format(TextHelper.lookupPair("", ""), key, params.get(key)));

                i++;
            }


            // With an empty map the url is left exactly as passed; with {k=v} it becomes the url
            // and the single formatted pair joined by the looked-up pattern.
            if (i != 0) {

                url = String.format(TextHelper.lookupPair("", ""), url, urlBuilder.toString());
            }


            Logger2.infoWithTag(TAG, headerValue + TextHelper.lookupPair("", "") + url);

            // No method is set on the builder, so the request goes out as a GET.
            Request request = newCommonRequestBuilder().addHeader(TextHelper.lookupPair("", ""), headerValue).url(url).build();


            Call call = client.newCall(request);


            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {


                    notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {


                    if (response.isSuccessful()) {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                        try {


                            final String rs = response.body().string();
                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + rs);

                            notifySuccess(ApiClient.this, rs, callback);

                        } catch (IOException e) {

                            notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }

                    } else {

                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response.code());


                        notifyFailure(ApiClient.this, "" + response.code(), TextHelper.lookupPair("", ""), callback);
                    }
                }
            });


            return call;

        } catch (Exception e) {

            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", ""));
            Logger2.errorWithTag(TAG, e.toString());


            deliverFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);

        }


        return null;
    }

    /**
     * POSTs content as JSON with a signature computed over it, then adds headerValue and every
     * entry of headers. A null headers map throws inside the try and becomes a failure callback
     * with a null return.
     */
    public <T> Call postSignedWithHeaders(String url, String content, HashMap<String, String> headers, String headerValue, ResultCallback<T> callback) {

        try {


            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + url + TextHelper.lookupPair("", "") + content);


            // Computed once, so the timestamp sent in the header is exactly the one that went into
            // the digest; reading the clock twice could make the two differ by a millisecond.
            String timestamp = TextHelper.lookupPair("", "") + System.currentTimeMillis();


            // The digest input order is content, separator, timestamp, separator, signSecret; the
            // server can only verify the signature if it rebuilds the string in the same order.
            String sign = digestHex(content + TextHelper.lookupPair("", "") + timestamp + TextHelper.lookupPair("", "") + signSecret);


            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + sign);
            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + timestamp);


            RequestBody formBody = RequestBody.create(JSON_TYPE, content);
            // Starts from the signed header set, which already carries sign and timestamp.
            Request.Builder builder = newSignedBuilder(sign, timestamp);
            builder.addHeader(TextHelper.lookupPair("", ""), headerValue);


            // addHeader appends, so an entry whose name matches a signed header produces a second
            // header rather than replacing the first.
            Iterator<String> it = headers.keySet().iterator();


            while (it.hasNext()) {


                String key = it.next();
                builder.addHeader(key, headers.get(key));
            }


            Request request = builder.url(url).post(formBody).build();


            // Logs the full header block, including the signature and timestamp.
            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + request.headers().toString());


            Call call = client.newCall(request);


            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {


                    notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {


                    // Logs the Response summary before the status is checked, so failing statuses
                    // are logged too.
                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response);


                    if (response.isSuccessful()) {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                        try {


                            final String rs = response.body().string();
                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + rs);

                            notifySuccess(ApiClient.this, rs, callback);

                        } catch (IOException e) {

                            notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }

                    } else {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response.code());


                        notifyFailure(ApiClient.this, "" + response.code(), TextHelper.lookupPair("", ""), callback);
                    }
                }
            });


            return call;
        } catch (Exception e) {

            Logger2.errorWithTag(TAG, e.toString());
            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", ""));


            deliverFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);

        }

        return null;
    }

    /**
     * POSTs params as a JSON object with one extra header whose value is the url, a looked-up
     * separator and headerSuffix. Each value is stored as a string in the JSON.
     */
    public <T> Call postJsonWithHeader(String headerSuffix, String url, HashMap<String, String> params, ResultCallback<T> callback) {

        try {


            // Builds the JSON from the map contents; key order in the output follows the map, not
            // insertion.
            JSONObject profileLog = new JSONObject(params);
            RequestBody formBody = RequestBody.create(JSON_TYPE, profileLog.toString());
            Request request = newCommonRequestBuilder().addHeader(TextHelper.lookupPair("", ""),
                    url + TextHelper.lookupPair("", "") + headerSuffix).url(url).post(formBody).build();


            Call call = client.newCall(request);


            // Runs after newCall but before enqueue, so this log line is written even if the
            // request later fails.
            Logger2.errorWithTag(TAG, request.headers().toString() + TextHelper.lookupPair("", "") + url + TextHelper.lookupPair("", "") + params.toString());


            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {


                    notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {


                    if (response.isSuccessful()) {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                        try {


                            final String rs = response.body().string();
                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + rs);

                            notifySuccess(ApiClient.this, rs, callback);

                        } catch (IOException e) {

                            notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }

                    } else {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response.code());


                        notifyFailure(ApiClient.this, "" + response.code(), TextHelper.lookupPair("", ""), callback);
                    }
                }
            });


            return call;
        } catch (Exception e) {

            Logger2.errorWithTag(TAG, e.toString());
            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", ""));


            deliverFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);

        }

        return null;
    }

    /**
     * Uploads one file as the only multipart part, with the device header set and headerValue. It
     * has no try block: an invalid url or a null headerValue throws straight to the caller.
     */
    public <T> Call uploadFile(String filePathStr, String url, String headerValue, ResultCallback<T> callback) {


        // Returns null both for an empty path and for a path that does not exist.
        String filename = fileNameOf(filePathStr);


        if (TextUtils.isEmpty(filename)) {


            // This early return sends no callback at all, so callers must treat a null Call as an
            // upload that never started.
            return null;
        }


        File file = new File(filePathStr);


        // The existence check is repeated on the File the body is built from, returning null
        // without a callback when it is missing.
        if (!file.exists()) {


            return null;
        }


        Logger2.infoWithTag(TAG, url + TextHelper.lookupPair("", "") + filePathStr);


        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(TextHelper.lookupPair("", ""), file.getName(),
                        RequestBody.create(MediaType.parse(TextHelper.lookupPair("", "")), file)).build();


        // Uses newDeviceRequestBuilder instead of the common header set.
        Request request = newDeviceRequestBuilder().addHeader(TextHelper.lookupPair("", ""), headerValue).url(url).post(body).build();


        Call call = client.newCall(request);


        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {


                notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                Logger2.errorWithTag(TextHelper.lookupPair("", ""), e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {


                Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response);


                if (response.isSuccessful()) {


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                    try {


                        final String rs = response.body().string();
                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + rs);

                        notifySuccess(ApiClient.this, rs, callback);

                    } catch (IOException e) {

                        notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    }

                } else {


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response.code());


                    notifyFailure(ApiClient.this, "" + response.code(), TextHelper.lookupPair("", ""), callback);
                }
            }
        });


        // The returned Call is always non-null on this path; every later outcome arrives through
        // the callback.
        return call;
    }

    /**
     * POSTs an already built JSONObject as the body with the common headers; a null postJson
     * throws inside the try and becomes a failure callback.
     */
    public <T> Call postJsonObject(String url, JSONObject postJson, ResultCallback<T> callback) {

        try {


            // toString produces compact JSON; the same text is written to the log after the call
            // is created.
            RequestBody formBody = RequestBody.create(JSON_TYPE, postJson.toString());
            Request request = newCommonRequestBuilder().url(url).post(formBody).build();


            Call call = client.newCall(request);


            Logger2.errorWithTag(TAG, url + TextHelper.lookupPair("", "") + postJson.toString());


            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {


                    notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {


                    if (response.isSuccessful()) {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                        try {


                            final String rs = response.body().string();
                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + rs);

                            notifySuccess(ApiClient.this, rs, callback);

                        } catch (IOException e) {

                            notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }

                    } else {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response.code());


                        notifyFailure(ApiClient.this, "" + response.code(), TextHelper.lookupPair("", ""), callback);
                    }
                }
            });


            return call;

        } catch (Exception e) {

            Logger2.errorWithTag(TAG, e.toString());
            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", ""));


            deliverFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);

        }


        return null;
    }

    /**
     * Same flow as postJsonWithHeader without the extra header: params become a JSON object posted
     * with the common headers.
     */
    public <T> Call postJsonMap(String url, HashMap<String, String> params, ResultCallback<T> callback) {

        try {


            JSONObject profileLog = new JSONObject(params);
            RequestBody formBody = RequestBody.create(JSON_TYPE, profileLog.toString());
            Request request = newCommonRequestBuilder().url(url).post(formBody).build();


            Call call = client.newCall(request);


            Logger2.errorWithTag(TAG, url + TextHelper.lookupPair("", "") + params.toString());


            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {


                    notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {


                    if (response.isSuccessful()) {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                        try {


                            final String rs = response.body().string();
                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + rs);

                            notifySuccess(ApiClient.this, rs, callback);

                        } catch (IOException e) {

                            notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }

                    } else {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response.code());


                        notifyFailure(ApiClient.this, "" + response.code(), TextHelper.lookupPair("", ""), callback);
                    }
                }
            });


            return call;

        } catch (Exception e) {

            Logger2.errorWithTag(TAG, e.toString());
            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", ""));


            deliverFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);

        }

        return null;
    }

    /**
     * Single-header form of postSignedWithHeaders: the same digest over content, timestamp and
     * signSecret, plus headerValue, with no caller-supplied headers.
     */
    public <T> Call postSigned(String url, String content, String headerValue, ResultCallback<T> callback) {

        try {


            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + url + TextHelper.lookupPair("", "") + content);


            // Shared by the digest and the header, so both carry the same millisecond value.
            String timestamp = TextHelper.lookupPair("", "") + System.currentTimeMillis();


            String sign = digestHex(content + TextHelper.lookupPair("", "") + timestamp + TextHelper.lookupPair("", "") + signSecret);


            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + sign);
            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + timestamp);


            RequestBody formBody = RequestBody.create(JSON_TYPE, content);
            // The extra header is added after the nine signed headers, so it appears last in the
            // request.
            Request request = newSignedBuilder(sign, timestamp).addHeader(TextHelper.lookupPair("", ""), headerValue).url(url).post(formBody).build();


            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + request.headers().toString());


            Call call = client.newCall(request);


            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {


                    notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {


                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response);


                    if (response.isSuccessful()) {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                        try {


                            final String rs = response.body().string();
                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + rs);

                            notifySuccess(ApiClient.this, rs, callback);

                        } catch (IOException e) {


                            notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                            Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }

                    } else {


                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response.code());


                        notifyFailure(ApiClient.this, "" + response.code(), TextHelper.lookupPair("", ""), callback);
                    }
                }
            });


            return call;
        } catch (Exception e) {

            Logger2.errorWithTag(TAG, e.toString());
            Logger2.errorWithTag(TAG, TextHelper.lookupPair("", ""));


            deliverFailure(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);

        }

        return null;
    }

    /**
     * GETs url and streams the body to localPath/filename, reporting success with a looked-up
     * string rather than the body. Like uploadFile it has no try around request building, so
     * builder exceptions reach the caller.
     */
    public <T> Call downloadFile(String localPath, String filename, String url, String headerValue, ResultCallback<T> callback) {


        // Empty arguments return null without any callback.
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(filename)) {

            return null;
        }


        Logger2.infoWithTag(TAG, url + TextHelper.lookupPair("", "") + localPath);


        Request request = newDeviceRequestBuilder().addHeader(TextHelper.lookupPair("", ""), headerValue).url(url).build();


        Call call = client.newCall(request);


        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {


                notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);


                Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                Logger2.errorWithTag(TextHelper.lookupPair("", ""), e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response);

                if (response.isSuccessful()) {

                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                    // Streaming through a 2048-byte buffer keeps memory flat regardless of file
                    // size; each read returns at most 2048 bytes, so a 5000-byte body takes at
                    // least three reads.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    InputStream is = null;

                    try {

                        is = response.body().byteStream();

                        // contentLength is -1 when the server sends no length, which is not 0, so
                        // such bodies are still streamed; only an explicit zero length skips
                        // writing.
                        if (response.body().contentLength() != 0) {


                            File dir = new File(localPath);


                            if (!dir.exists()) {


                                // The result of mkdirs is ignored; if the directory cannot be
                                // made, opening the stream below throws FileNotFoundException,
                                // which the IOException handler reports as a failure.
                                dir.mkdirs();
                            }


                            File file = new File(localPath, filename);


                            // FileOutputStream truncates an existing file of the same name, so a
                            // download overwrites it.
                            fos = new FileOutputStream(file);


                            // read returns -1 only at the end of the body; any shorter count is
                            // written exactly, using len rather than the buffer size.
                            while ((len = is.read(buf)) != -1) {

                                fos.write(buf, 0, len);
                            }


                            fos.flush();

                            // The success value here is a looked-up string, not the downloaded
                            // content.
                            notifySuccess(ApiClient.this, TextHelper.lookupPair("", ""), callback);
                        } else {


                            // With an explicit zero length no file is created or changed, yet
                            // success is still reported.
                            notifySuccess(ApiClient.this, TextHelper.lookupPair("", ""), callback);
                        }

                    } catch (IOException e) {


                        // Covers read errors, write errors and failure to open the target file.
                        notifyFailure(ApiClient.this, TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), callback);
                        Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));

                    } finally {

                        // Closing both streams in finally releases the response body and the file
                        // handle on success and failure alike.
                        if (is != null) {

                            is.close();
                        }

                        if (fos != null) {

                            fos.close();
                        }
                    }
                } else {

                    Logger2.errorWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + response.code());


                    notifyFailure(ApiClient.this, "" + response.code(), TextHelper.lookupPair("", ""), callback);
                }
            }
        });

        return call;
    }


    /**
     * Static forwarder that lets the anonymous Callback classes reach deliverFailure through
     * ApiClient.this.
     */
    public static void notifyFailure(ApiClient apiClient, String code, String msg, ResultCallback callback) {

        apiClient.deliverFailure(code, msg, callback);
    }

    /**
     * Header set shared by postForm, postMultipart, getWithQuery, postJsonWithHeader,
     * postJsonObject and postJsonMap. Build.MODEL and Build.VERSION.RELEASE are read on each call,
     * and each call returns a fresh builder that callers extend.
     */
    public final Request.Builder newCommonRequestBuilder() {


        Request.Builder builder = new Request.Builder()
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), android.os.Build.MODEL)
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), Build.VERSION.RELEASE)
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));


        return builder;
    }

    /**
     * Header set for uploadFile and downloadFile; it adds one more fixed header than the common
     * set and places the OS release third instead of fifth.
     */
    public final Request.Builder newDeviceRequestBuilder() {


        Request.Builder builder = new Request.Builder()
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), android.os.Build.MODEL)
                .addHeader(TextHelper.lookupPair("", ""), Build.VERSION.RELEASE)
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));


        return builder;
    }

    /**
     * Header set for the two signed posts: the common device fields plus sign and sign_timestamp
     * under looked-up names. Both values must be computed from the same timestamp string before
     * this is called.
     */
    public final Request.Builder newSignedBuilder(String sign, String sign_timestamp) {


        Request.Builder builder = new Request.Builder()
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), android.os.Build.MODEL)
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), Build.VERSION.RELEASE)
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), sign)
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                .addHeader(TextHelper.lookupPair("", ""), sign_timestamp);


        return builder;
    }

    /**
     * Posts rather than calls, so the callback always runs on the main looper and never
     * synchronously inside a request method, even when the failure came from the caller's own
     * thread.
     */
    public final <T> void deliverFailure(String code, String msg, ResultCallback<T> callback) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {


                // A null callback is allowed and simply drops the result.
                if (callback != null) {


                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Generic counterpart of deliverFailure, with the same null handling and main-looper posting.
     */
    public final <T> void deliverResult(T response, ResultCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Takes a raw ResultCallback, so the value passed in is handed over without a type check;
     * every caller in this class passes a String, so callbacks should be typed for String or their
     * onSuccess receives a value of the wrong type.
     */
    public static void notifySuccess(ApiClient apiClient, Object response, ResultCallback callback) {

        apiClient.deliverResult(response, callback);

    }

    /**
     * Turns each byte into hexadecimal text; the 0xFF mask makes negative bytes map to 0 to 255,
     * so -1 becomes ff instead of ffffffff.
     */
    public static String toHex(byte[] data) {

        StringBuffer result = new StringBuffer();

        int maxLength = data.length;
        String tmp;


        for (int i = 0; i < maxLength; i++) {

            tmp = Integer.toHexString(data[i] & 0xFF);
            
            // Bytes below 16, such as 10 which gives a, get the looked-up padding appended before
            // their digit so each byte keeps a fixed width.
            if (tmp.length() == 1) result.append(TextHelper.lookupPair("", ""));
            
            result.append(tmp);
        }

        return result.toString();
    }

    /**
     * Returns the last path element only for a non-empty path that exists on disk, otherwise null.
     */
    public static String fileNameOf(String filePathStr) {

        if (filePathStr == null || "".equals(filePathStr)) {

            return null;
        }

        File file = new File(filePathStr);

        if (file.exists()) {

            return file.getName();
        }

        return null;
    }

    /**
     * Hashes the UTF-8 bytes of string with a looked-up algorithm and hex-encodes the digest;
     * fixing the charset makes non-ASCII content hash the same on every device.
     */
    public static String digestHex(String string) {

        // Starts empty, so the return value is the empty string whenever the digest cannot be
        // computed.
        String result = "";

        try {

            MessageDigest md = MessageDigest.getInstance(TextHelper.lookupPair("", ""));
            md.update(string.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = md.digest();

            result = ApiClient.toHex(bytes);

        } catch (NoSuchAlgorithmException e) {
            // an unavailable algorithm yields an empty digest
        }

        return result;
    }

    /**
     * Same encoding as digestHex but with SHA-1 named directly; an unavailable algorithm returns
     * the empty string.
     */
    public static String sha1Hex(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return ApiClient.toHex(md.digest(string.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
