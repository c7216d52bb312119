/*
 * Checked exception for a non-200, non-redirect HTTP status, carrying the status code and, when
 * the server sent one, the response body text.
 */
package com.common.push.net;

public class ServerErrorException extends Exception {

    private static final long serialVersionUID = 8711402982998337035L;

    private String errordJson;

    /**
     * -1 means no status code was set.
     */
    private int httpCode = -1;

    public ServerErrorException() {
        super("");
    }

    public ServerErrorException(String string) {
        super(string);
    }

    public ServerErrorException(String string, Throwable cause) {
        super(string, cause);
    }

    public ServerErrorException(Throwable cause) {
        super(cause);
    }

    public String getErrordJson() {
        return errordJson;
    }

    /**
     * Returns this so the call can be chained.
     */
    public ServerErrorException setErrordJson(String errordType) {
        this.errordJson = errordType;
        return this;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
