/*
 * App configuration response: data is the raw JSON object as a map.
 */
package com.solmelio.gansu.dao.model.response.config;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class AppConfigBean extends CommonResponse {
    public Map<String, Object> data;
}
