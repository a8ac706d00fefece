/*
 * Forces the next HttpRequest, whichever it is, to bypass the cache by setting the shared static.
 */
package com.solmelio.gansu.dao.helper;

import com.solmelio.gansu.common.net.request.HttpRequest;

import okhttp3.CacheControl;

public class DaoHelper {
    /** The site file is static: the next request skips any cache. */
    public static void prepareSiteRequest() {
        HttpRequest.nextCacheControl = CacheControl.FORCE_NETWORK;
    }
}
