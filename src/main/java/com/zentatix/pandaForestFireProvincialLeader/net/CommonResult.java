/*
 * Wraps each reply from the REST API as a string code, a message and a typed data payload, which
 * Gson fills from JSON. The static factories build results from the codes and messages in
 * ResultCode, and isSuccess compares the code with ResultCode.SUCCESS. getData(true) and
 * checkSuccess turn a non-success code into an ErrorCodeException that carries the message and
 * code, and BaseApi uses this to tell failed replies apart from data.
 */
package com.zentatix.pandaForestFireProvincialLeader.net;

public class CommonResult<T> {

    /**
     * 响应码
     */
    private String code;

    /**
     * 响应消息
     */
    private String message;

    /**
     * 数据
     */
    private T data;

    public CommonResult() {
    }

    public CommonResult(String resultCode, String message, T data) {
        // A null code becomes "500" here; the no-argument constructor, which Gson uses, skips this
        // default.
        this.code = resultCode == null ? "500" : resultCode;
        this.message = message;
        this.data = data;
    }


    /**
     * 成功返回结果
     *
     * @param data 获取的数据
     */
    public static <T> CommonResult<T> success(T data) {
        return new CommonResult<T>(ResultCode.SUCCESS.getCode(), ResultCode.SUCCESS.getMessage(), data);
    }

    /**
     * 成功返回结果
     *
     * @param data    获取的数据
     * @param message 提示信息
     */
    public static <T> CommonResult<T> success(T data, String message) {
        return new CommonResult<>(ResultCode.SUCCESS.getCode(), message, data);
    }

    /**
     * This is the only failure factory that takes an explicit code, and it still falls back to 500
     * when that code is null.
     */
    public static <T> CommonResult<T> failed(T data, String message, String resultCode) {
        return new CommonResult<>(resultCode, message, data);
    }

    /**
     * 失败返回结果
     */
    public static <T> CommonResult<T> failed(T data, String message) {
        return new CommonResult<T>(ResultCode.FAILED.getCode(), message, data);
    }

    public static <T> CommonResult<T> failed(String message) {
        return new CommonResult<T>(ResultCode.FAILED.getCode(), message, null);
    }

    public static <T> CommonResult<T> failed(ResultCode errorCode) {
        return new CommonResult<T>(errorCode.getCode(), errorCode.getMessage(), null);
    }

    /**
     * 参数验证失败返回结果
     */
    public static <T> CommonResult<T> validateFailed() {
        // Uses the VALIDATE_FAILED code and message from ResultCode, with no data.
        return failed(ResultCode.VALIDATE_FAILED);
    }

    /**
     * 参数验证失败返回结果
     *
     * @param message 提示信息
     */
    public static <T> CommonResult<T> validateFailed(String message) {
        return new CommonResult<T>(ResultCode.VALIDATE_FAILED.getCode(), message, null);
    }

    /**
     * 参数验证失败返回结果
     *
     * @param data    获取的数据
     * @param message 提示信息
     */
    public static <T> CommonResult<T> validateFailed(T data, String message) {
        return new CommonResult<T>(ResultCode.VALIDATE_FAILED.getCode(), message, data);
    }


    /**
     * 未登录返回结果
     */
    public static <T> CommonResult<T> unauthorized(T data) {
        return new CommonResult<T>(ResultCode.UNAUTHORIZED.getCode(), ResultCode.UNAUTHORIZED.getMessage(), data);
    }

    /**
     * 未授权返回结果
     */
    public static <T> CommonResult<T> forbidden(T data) {
        return new CommonResult<T>(ResultCode.FORBIDDEN.getCode(), ResultCode.FORBIDDEN.getMessage(), data);
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * With isCheck true, a non-success code throws before the data is returned. With false, the
     * data comes back whatever the code, so getData() never throws despite its throws clause.
     */
    public T getData(boolean isCheck) throws ErrorCodeException {
        if (isCheck) {
            checkSuccess();
        }
        return data;
    }

    public T getData() throws ErrorCodeException {
        return getData(false);
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // Plain string equality: the code must match ResultCode.SUCCESS's code character for
        // character.
        return ResultCode.SUCCESS.getCode().equals(this.code);
    }

    public void checkSuccess(String message) throws ErrorCodeException {
        if (!isSuccess())
            throw new ErrorCodeException(message, code);
    }

    public void checkSuccess() throws ErrorCodeException {
        // The server's own message becomes the exception text, which BaseApi later shows as a
        // toast.
        checkSuccess(this.message);
    }

    @Override
    public String toString() {
        return "CommonResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
