// Stand-in for the Tencent TRTC user-signature generator: the real signature is issued for Tencent's sign-in
// service, which is not rebuilt here. This one is computed locally as an HMAC-SHA256 of the user id, the time and
// the validity with SECRETKEY, Base64-encoded together with those fields.
package com.zentatix.pandaForestFireProvincialLeader.app;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 生成视频通话用户签名（UserSig）
 */
public class GenerateTestUserSig {

    /**
     * 视频通话应用编号
     */
    public static final int SDKAPPID = 1400000000;

    /**
     * 签名有效期，单位秒（7天）
     */
    public static final int EXPIRETIME = 604800;

    /**
     * 计算签名用的密钥
     */
    public static final String SECRETKEY = "pandaForestFireProvincialLeader-trtc-key";

    /**
     * 根据用户标识生成签名，失败时返回空字符串
     */
    public static String genTestUserSig(String userId) {
        long time = System.currentTimeMillis() / 1000;
        String content = "identifier:" + userId + "\n"
                + "sdkappid:" + SDKAPPID + "\n"
                + "time:" + time + "\n"
                + "expire:" + EXPIRETIME + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRETKEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            String userSig = content + "sig:" + sig;
            return Base64.encodeToString(userSig.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
