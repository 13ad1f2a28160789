package com.zentatix.pandaForestFireProvincialLeader.common.videotrtc;

import java.io.Serializable;

/**
 * Stand-in for the Tencent TRTC video-call module's user bean (the TRTC SDK is not served here).
 * Holds who is being called; the call screen gets it in its Intent.
 */
public class UserModel implements Serializable {
    public String phone;
    public String userId;
    public String userSig;
    public String userName;
    public String userAvatar;
}
