/*
 * Plain holder of stream metadata: version, status, frame and bit rates, video codec and size, GOP
 * size, camera id, audio codec settings and an error code, all as public fields.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

public class VideoInfo {

    /*
     *  版本号
     */
    public String version;
    /*
     * 状态
     */
    public int status;
    /*
     * 码流计算速度fps
     */
    public int fps;
    /*
     * 编码速率bps
     */
    public int bit_rate;
    /*
     * video
     */
    public boolean isSupportAudio;
    public int vidoe_codec_id;
    public int width;
    public int height;
    public int gop_size;

    public String cameraid;

    /*
     * audio
     */
    public int audio_codec_id;
    public int audio_bit_rate;
    public int audio_channel_layout;
    public int audio_sample_rate;
    public int audio_channels;
    public int audio_sample_fmt;
    /*
     * 错误码
     */
    public int error;
}
