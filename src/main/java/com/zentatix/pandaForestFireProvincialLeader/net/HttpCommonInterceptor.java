/*
 * Builds an OkHttp interceptor that copies a fixed set of headers onto each outgoing request. The
 * Builder fills the map, build() hands out the instance, and intercept() applies the entries in
 * insertion order before passing the request on.
 */
package com.zentatix.pandaForestFireProvincialLeader.net;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头（平台、版本号等）
 */
public class HttpCommonInterceptor implements Interceptor {

    private final Map<String, String> mHeaderParamsMap = new LinkedHashMap<>();

    private HttpCommonInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : mHeaderParamsMap.entrySet()) {
            // header() replaces any value of the same name already on the request, so these
            // headers override ones set by the caller.
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {

        private final HttpCommonInterceptor mHttpCommonInterceptor;

        public Builder() {
            mHttpCommonInterceptor = new HttpCommonInterceptor();
        }

        public Builder addHeaderParams(String key, String value) {
            mHttpCommonInterceptor.mHeaderParamsMap.put(key, value);
            return this;
        }

        public HttpCommonInterceptor build() {
            // Returns the same instance each time, so headers added after build() still reach it.
            return mHttpCommonInterceptor;
        }
    }
}
