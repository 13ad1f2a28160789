/*
 * Shares a fire record as plain text to a WeChat chat. shareHotSpot registers the app id from
 * resources with the SDK, stops with a toast when WeChat is not installed, builds the text through
 * buildText and sends it as a session message. buildText adds one labelled line per non-empty
 * field in a fixed order, with coordinates passed through MathTools.convertToSexagesimal first.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.WeiXin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.net.bean.FireData;

/**
 * 微信分享：把火情的文字信息发到微信会话。应用 id 在 R.string.wx_app_id。
 */
public class WeiXinShare {

    public static void shareHotSpot(Context context, FireData fireData) {
        String appId = context.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToastSafe(context, "您还没有安装微信");
            return;
        }
        String text = buildText(fireData);
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        message.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each share its own transaction id.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends to a chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static String buildText(FireData fireData) {
        StringBuilder sb = new StringBuilder("【火情信息】");
        appendLine(sb, "监测类型：", fireData.getMonitoringType());
        appendLine(sb, "火情类型：", fireData.getFireType());
        appendLine(sb, "时间：", fireData.getDateTime());
        appendLine(sb, "地点：", fireData.getAddress());
        appendLine(sb, "经度：", MathTools.convertToSexagesimal(fireData.getLongitude()));
        appendLine(sb, "纬度：", MathTools.convertToSexagesimal(fireData.getLatitude()));
        appendLine(sb, "报情：", fireData.getFireReport());
        appendLine(sb, "看护人：", fireData.getWatchKeeper());
        appendLine(sb, "来源：", fireData.getSource());
        return sb.toString();
    }

    /**
     * Null or empty values are skipped together with their label; with only the address set, the
     * text is "【火情信息】" followed by a single line "地点：" plus the address.
     */
    private static void appendLine(StringBuilder sb, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append('\n').append(label).append(value);
        }
    }
}
