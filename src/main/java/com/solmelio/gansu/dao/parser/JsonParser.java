/*
 * Parses static JSON files into response beans. Any parse that yields an object has _success
 * forced to true; otherwise the result is an empty bean.
 */
package com.solmelio.gansu.dao.parser;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.request.HttpRequest;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/** Static JSON files carry no success flag: one that parses is a success. */
public class JsonParser {
    public static SplashADResult parseSplashAd(String json) {
        return parse(json, SplashADResult.class);
    }

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, VersionUpdateResult.class);
    }

    private static <T extends CommonResponse> T parse(String json, Class<T> type) {
        T result = HttpRequest.fromJson(json, type);
        // null comes from an empty, malformed or literal null body; "{}" then yields a bean whose
        // _success stays false.
        if (result == null) {
            return HttpRequest.fromJson("{}", type);
        }
        result.set_success(true);
        return result;
    }
}
