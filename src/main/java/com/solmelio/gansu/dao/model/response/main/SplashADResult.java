/*
 * Splash JSON parsed by JsonParser; data stays null if the file lacks it.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class SplashADResult extends CommonResponse {
    public Map<String, Object> data;
}
