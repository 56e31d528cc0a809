/*
 * Generic reply envelope; data holds whatever payload type the caller picks.
 */
package com.fentario.milo.http.bean;

//服务器返回的外层 {code, msg, data}
public class ResponseBean<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
