/*
 * Runs OkHttp calls against the shared BaseDao.requestBase. body() resolves a path against its
 * base URL, builds a form, multipart or query-string request according to RequestMethod, executes
 * it synchronously and returns the body text, or null on any failure. request() parses that text
 * with Gson into a CommonResponse subclass and falls back to an empty bean. DOWNLOAD streams the
 * body into a file through save(), reporting progress. A BaseDao must be built before any call,
 * and the static nextCacheControl is consumed by whichever body() call runs next.
 */
package com.solmelio.gansu.common.net.request;

import android.content.Context;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.progress.ProgressHelper.ProgressBody.ProgressListener;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {
    /**
     * Shared by request() and, through fromJson(), by JsonParser.
     */
    private static final Gson GSON = new Gson();

    /** For the next request only. */
    public static CacheControl nextCacheControl;

    /**
     * Relative path that body() joins with each call's path before resolving against the base URL.
     */
    private final String url;

    public HttpRequest(String url, Context context) {
        this.url = url;
    }

    public RequestParam createParam(String key, Object value) {
        return new RequestParam(key, value);
    }

    /** Never null: on failure a new T, whose _success is false. */
    public <T extends CommonResponse> T request(Class<T> type, RequestMethod method,
                                                Map<String, String> params, RequestParam... files) {
        // The path is "", so only this.url is resolved. A null, empty or non-JSON body makes
        // fromJson return null.
        T result = fromJson(body("", method, params, files), type);
        // Parsing "{}" yields a fresh T with default fields; e.g. an HTTP 500 gives a null body,
        // null here, then an empty bean whose _success is false.
        return result != null ? result : fromJson("{}", type);
    }

    /**
     * Raw body text, or null on any failure.
     */
    public String requestString(String path, RequestMethod method, RequestParam... params) {
        return body(path, method, null, params);
    }

    /** 0 on success. */
    public int execute(String path, RequestMethod method, RequestParam... params) {
        // DOWNLOAD returns "", so it counts as 0; any exception gives null and so -1.
        return body(path, method, null, params) != null ? 0 : -1;
    }

    public static <T> T fromJson(String body, Class<T> type) {
        // JsonSyntaxException is a RuntimeException, so malformed JSON is logged and becomes null
        // rather than reaching the caller.
        try {
            return GSON.fromJson(body, type);
        } catch (RuntimeException e) {
            LogUtil.log("HttpRequest " + e);
            return null;
        }
    }

    /**
     * POST and POSTFILE need non-null params: forEach on null throws inside the try and the call
     * returns null. GET and DOWNLOAD accept null.
     */
    private String body(String path, RequestMethod method, Map<String, String> params, RequestParam... extra) {
        try {
            // resolve() follows URL rules: a path with a scheme replaces the base entirely, a
            // leading slash drops the base path, and a plain relative path replaces the base's
            // last segment unless the base ends in "/", e.g. a base ending "/api/" plus "list"
            // gives "/api/list". An unresolvable path or an unset requestBase throws, giving null.
            HttpUrl.Builder url = HttpUrl.get(BaseDao.requestBase.baseUrl).resolve(this.url + path).newBuilder();
            Request.Builder request = new Request.Builder();
            if (method == RequestMethod.POST) {
                FormBody.Builder form = new FormBody.Builder();
                // Sent as application/x-www-form-urlencoded.
                params.forEach(form::add);
                request.post(form.build());
            } else if (method == RequestMethod.POSTFILE) {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                params.forEach(body::addFormDataPart);
                // Each extra value must be a File; a ClassCastException here is caught below and
                // turns the call into null.
                for (RequestParam file : extra) {
                    // A null media type leaves the file part without a Content-Type header.
                    body.addFormDataPart(file.key, ((File) file.value).getName(), RequestBody.create((File) file.value, null));
                }
                request.post(body.build());
            } else if (params != null) {
                params.forEach(url::addQueryParameter);
            }
            // Cleared only once the build gets this far: an earlier exception, such as a bad URL,
            // leaves it set for the next call.
            if (nextCacheControl != null) {
                request.cacheControl(nextCacheControl);
                nextCacheControl = null;
            }
            // try-with-resources closes the response, releasing the connection, on every path
            // including save().
            try (Response response = BaseDao.requestBase.client.newCall(request.url(url.build()).build()).execute()) {
                // Non-2xx statuses become an exception so they share the null return with network
                // errors.
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                if (method != RequestMethod.DOWNLOAD) {
                    return response.body().string();
                }
                save(response, extra);
                // Empty string, not null, so execute() reports success for a finished download.
                return "";
            }
        } catch (Exception e) {
            // Here url is the field, since the builder of that name is scoped to the try block.
            LogUtil.log("HttpRequest " + url + path + " " + e);
            return null;
        }
    }

    /**
     * Takes the target File from the param keyed "file" and an optional ProgressListener keyed
     * "callback"; other keys are ignored. Without a "file" param, new FileOutputStream(null)
     * throws and the download returns null.
     */
    private static void save(Response response, RequestParam... params) throws Exception {
        File file = null;
        // No-op default so the loop needs no null check.
        ProgressListener listener = (bytesRead, contentLength, done) -> { };
        for (RequestParam param : params) {
            if (param.key.equals("file")) {
                file = (File) param.value;
            } else if (param.key.equals("callback") && param.value != null) {
                listener = (ProgressListener) param.value;
            }
        }
        // -1 when the server sends no length; it is passed to the listener as is.
        long total = response.body().contentLength();
        long read = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            // If each read fills the buffer, a 20000-byte body reports 8192, 16384 and 20000 with
            // done false, then 20000 again with done true.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                read += n;
                listener.onProgress(read, total, false);
            }
        }
        // Runs after both streams are closed, so the file is complete when done is true.
        listener.onProgress(read, total, true);
    }
}
