package com.zentatix.pandaForestFireProvincialLeader.common.videotrtc;

/**
 * Stand-in for the Tencent TRTC video-call module's user bean (the TRTC SDK is not served here).
 * Holds who is being called.
 */
public class UserModel {
    public String phone;
    public String userId;
    public String userSig;
    public String userName;
    public String userAvatar;
}
