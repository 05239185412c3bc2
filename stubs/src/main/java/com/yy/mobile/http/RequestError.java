// Stand-in for the host app's HTTP request failure.
package com.yy.mobile.http;

public class RequestError extends Exception {
    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }
}
