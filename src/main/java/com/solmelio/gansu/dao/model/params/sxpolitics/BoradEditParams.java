/*
 * id is added only when non-null, as for a new entry; title, content and type are always put, even
 * as null values.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class BoradEditParams extends CommonParams {
    public BoradEditParams(String id, String title, String content, String type) {
        if (id != null) {
            map.put("id", id);
        }
        map.put("title", title);
        map.put("content", content);
        map.put("type", type);
    }
}
