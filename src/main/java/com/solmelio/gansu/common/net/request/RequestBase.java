/*
 * Holds the base URL, site id and OkHttp client that requests and CommonParams read through
 * BaseDao.requestBase.
 */
package com.solmelio.gansu.common.net.request;

import okhttp3.OkHttpClient;

public class RequestBase {
    public final String baseUrl;
    public final String siteId;
    public final OkHttpClient client;

    public RequestBase(String baseUrl, String siteId, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.siteId = siteId;
        this.client = client;
    }
}
