/*
 * Contract for a response holder, with a setter and a getter for each of code, data, body and
 * message.
 */
package com.zenredex.lib.net.response;

public interface IResponse {

    void setCode(int code);
    void setData(Object data);
    void setBody(String body);
    void setMessage(String message);

    Object getData();
    int getCode();
    String getBody();
    String getMessage();

}
