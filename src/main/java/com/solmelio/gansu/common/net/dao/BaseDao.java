/*
 * Base for DAOs; each constructor replaces the static requestBase that HttpRequest and
 * CommonParams read, so the last DAO built wins.
 */
package com.solmelio.gansu.common.net.dao;

import android.content.Context;

import com.solmelio.gansu.common.net.request.RequestBase;

public class BaseDao {
    /** In force for HttpRequest and CommonParams. */
    public static RequestBase requestBase;

    protected final Context context;

    public BaseDao(Context context, RequestBase requestBase) {
        this.context = context;
        BaseDao.requestBase = requestBase;
    }
}
