/*
 * Envelope that HttpUtlis.postRequest and getRequest parse replies into: a success flag, a
 * message, an untyped payload and a token. For login the payload is a JSON string that the caller
 * parses again into User, and the token is copied onto that User.
 */
package com.elriren.exing.model;

public class ResponseObject {
    private boolean success;
    private String message;
    private Object obj;
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
