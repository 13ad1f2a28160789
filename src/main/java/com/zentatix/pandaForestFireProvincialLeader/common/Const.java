package com.zentatix.pandaForestFireProvincialLeader.common;

import com.zentatix.arcgisEx.SDCard;
import com.zentatix.pandaForestFireProvincialLeader.app.Application;

/**
 * 本地存储路径。都在应用的外部存储目录下（与地图数据 SDCard.getMapPath 同一根目录），以"/"结尾
 */
public class Const {

    /**
     * 应用外部存储根目录，如 /storage/emulated/0/Android/data/<包名>
     */
    public static final String BASEPATH = SDCard.getBasePath(Application.getmAppContext()) + "/";

    /**
     * 更新安装包下载目录
     */
    public static final String APPPATH = BASEPATH + "apk/";

    /**
     * 附件（图片、语音、视频）缓存目录
     */
    public static final String ATTACHMENTPATH = BASEPATH + "attachment/";

    /**
     * 铃声等声音文件目录
     */
    public static final String Voice = BASEPATH + "voice/";
}
