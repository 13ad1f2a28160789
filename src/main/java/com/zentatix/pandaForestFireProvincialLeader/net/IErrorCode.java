package com.zentatix.pandaForestFireProvincialLeader.net;

public interface IErrorCode {
    /**
     * 错误代码
     *
     * @return 响应码
     */
    String getCode();

    /**
     * 提示信息
     *
     * @return 提示信息
     */

    String getMessage();
}
