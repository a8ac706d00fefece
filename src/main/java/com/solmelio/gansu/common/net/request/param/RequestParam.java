/*
 * Key/value pair for files, download targets and callbacks; the value is cast according to its key
 * when used.
 */
package com.solmelio.gansu.common.net.request.param;

public class RequestParam {
    public final String key;
    public final Object value;

    public RequestParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
