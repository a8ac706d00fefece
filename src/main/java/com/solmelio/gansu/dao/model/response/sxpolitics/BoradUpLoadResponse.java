/*
 * Upload result object, kept under data as an untyped map.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class BoradUpLoadResponse extends CommonResponse {
    public Map<String, Object> data;
}
