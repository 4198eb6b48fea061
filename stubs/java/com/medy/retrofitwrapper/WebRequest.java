/*
 * Stand-in for the com.medy.retrofitwrapper request library: one HTTP request sent with OkHttp.
 * The body is form-urlencoded from the request model's top-level fields and the params; the
 * answer (status and body, or the exception) is handed to the listener on the main thread.
 */
package com.medy.retrofitwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebRequest {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    private final int webRequestId;
    private final String url;
    private final String method;
    private Object requestModel;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Object> extras = new HashMap<>();

    private int responseCode;
    private String responseString;
    private Exception webRequestException;

    public WebRequest(int webRequestId, String url, String method) {
        this.webRequestId = webRequestId;
        this.url = url;
        this.method = method;
    }

    public void setRequestModel(Object requestModel) {
        this.requestModel = requestModel;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Extras stay with this request and are not sent.
     */
    public void addExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtraData(String key) {
        return extras.get(key);
    }

    public int getWebRequestId() {
        return webRequestId;
    }

    /**
     * The HTTP status, or 0 when no answer came.
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Non-null when the server could not be reached or the body could not be read.
     */
    public Exception getWebRequestException() {
        return webRequestException;
    }

    /**
     * Returns null when there is no body or it does not parse as the given class.
     */
    public <T> T getResponsePojo(Class<T> tClass) {
        if (responseString == null) return null;
        try {
            return gson.fromJson(responseString, tClass);
        } catch (JsonParseException ex) {
            return null;
        }
    }

    /**
     * Only primitive top-level fields of the request model are sent; null fields are left out, and
     * so are headers without a value (no TOKEN before sign-in).
     */
    public void send(Context context, final WebServiceResponseListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        if (requestModel != null) {
            for (Map.Entry<String, JsonElement> field : gson.toJsonTree(requestModel).getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    body.add(field.getKey(), field.getValue().getAsString());
                }
            }
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(url).method(method, body.build());
        Context appContext = context.getApplicationContext();
        if (appContext instanceof HeaderProvider) {
            for (Map.Entry<String, String> header : ((HeaderProvider) appContext).getWebRequestHeaders().entrySet()) {
                if (header.getValue() != null) {
                    request.header(header.getKey(), header.getValue());
                }
            }
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable deliver = new Runnable() {
            @Override
            public void run() {
                listener.onWebRequestResponse(WebRequest.this);
            }
        };
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                webRequestException = e;
                handler.post(deliver);
            }

            @Override
            public void onResponse(Call call, Response response) {
                responseCode = response.code();
                try {
                    responseString = response.body().string();
                } catch (IOException e) {
                    webRequestException = e;
                } finally {
                    response.close();
                }
                handler.post(deliver);
            }
        });
    }
}
