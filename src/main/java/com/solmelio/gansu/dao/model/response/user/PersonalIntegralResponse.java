/*
 * Single object under data; a numeric total reads as Double, e.g. 8.0.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class PersonalIntegralResponse extends CommonResponse {
    public Map<String, Object> data;
}
