/*
 * Chooses how HttpRequest.body() encodes params and treats the response.
 */
package com.solmelio.gansu.common.net.request.param;

public enum RequestMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
