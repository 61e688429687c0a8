package com.solnolio.httplib.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述 网络配置：接口地址和每个请求都带上的请求头
 */
public class HttpLibConfig {
    private String releaseBaseUrl;
    /**
     * One map for the whole process: HttpLib.updateConfigHeader edits it on the main thread and the
     * interceptor reads it on OkHttp threads for every request, so changes apply at once.
     */
    private Map<String, String> headers = new ConcurrentHashMap<>();

    /**
     * @param releaseBaseUrl 接口地址，以 "/" 结尾（HttpApi 的路径是相对的）
     */
    public HttpLibConfig(String releaseBaseUrl) {
        this.releaseBaseUrl = releaseBaseUrl;
    }

    public String getReleaseBaseUrl() {
        return releaseBaseUrl;
    }

    /**
     * Returns the live map, not a copy, so a put here reaches every later request.
     * ConcurrentHashMap rejects null keys and values.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
