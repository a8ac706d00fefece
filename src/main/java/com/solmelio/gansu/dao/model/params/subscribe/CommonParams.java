/*
 * Base for form params. Every map starts with siteId from BaseDao.requestBase, so building params
 * before any DAO throws NullPointerException.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import com.solmelio.gansu.common.net.dao.BaseDao;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    protected final Map<String, String> map = new HashMap<>();

    public CommonParams() {
        map.put("siteId", BaseDao.requestBase.siteId);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
