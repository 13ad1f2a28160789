/*
 * Checked exception that carries a response code next to its message; getMessage from Exception
 * together with getCode satisfies IErrorCode.
 */
package com.zentatix.pandaForestFireProvincialLeader.net;

public class ErrorCodeException extends Exception implements IErrorCode {
    private String code;

    /**
     * Constructors without a code argument leave code null until setCode is called.
     */
    public ErrorCodeException(String message) {
        super(message);
    }

    public ErrorCodeException(String message, String code) {
        super(message);
        this.code = code;
    }

    public ErrorCodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorCodeException(String message, Throwable cause, String code) {
        super(message, cause);
        this.code = code;
    }

    public ErrorCodeException(Throwable cause, String code) {
        super(cause);
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
