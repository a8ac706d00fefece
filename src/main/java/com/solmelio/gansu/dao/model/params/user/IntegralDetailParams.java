/*
 * Site-scoped params carrying a user id under the key userId.
 */
package com.solmelio.gansu.dao.model.params.user;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class IntegralDetailParams extends CommonParams {
    public IntegralDetailParams(String userId) {
        map.put("userId", userId);
    }
}
