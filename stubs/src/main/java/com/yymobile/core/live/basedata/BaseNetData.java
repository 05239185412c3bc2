// Stand-in for the host app's JSON envelope of HTTP answers.
package com.yymobile.core.live.basedata;

public class BaseNetData<T> {
    public T data;
}
