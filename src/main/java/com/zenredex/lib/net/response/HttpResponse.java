/*
 * Plain mutable holder for a response's status code, parsed data, raw body and message. Nothing is
 * validated, and unset fields keep their defaults of 0 or null.
 */
package com.zenredex.lib.net.response;

public class HttpResponse implements IResponse{
    private int code;
    private Object data;
    private String body;
    private String message;


    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the stored object itself, typed as Object, so callers must cast it to whatever the
     * parser produced.
     */
    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }
}
