/*
 * Wraps the WeChat open SDK for this app: one lazily created helper owns an IWXAPI registered with
 * the configured app id. Callers can check whether WeChat is installed and whether it reports an
 * API level at or above the timeline threshold, then share either an image or a webpage link, to
 * the timeline or to a chat session. Both share methods build a WXMediaMessage whose thumbnail
 * comes from compressThumb, which scales the bitmap down until it fits the byte limit or uses a
 * bundled image when no usable bitmap is given.
 */
package plugin.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信社交分享功能
 * 用来做对微信app的简单调用和判断
 */
public class WeChatShareHelper {

    /**
     * 支持时间线分享的最低微信API版本
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
    /**
     * 缩略图高度
     */
    private static final int THUMB_SIZE = 150;
    /**
     * 缩略图最大字节数
     */
    private static final int THUMB_LENGTH_LIMIT = 32768;

    /**
     * WeChatShareHelper
     */
    private static WeChatShareHelper instance = null;
    /**
     * IWXAPI
     */
    private IWXAPI api;

    /**
     * 从appid初始化
     */
    private WeChatShareHelper(Context context) {
        // registerApp must run before any request is sent, so the constructor does it right after
        // creating the API object.
        api = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId, true);
        api.registerApp(AppConfig.wechatAppId);
    }

    /**
     * 懒加载单例创建
     *
     * @return WeChatShareHelper
     */
    public static WeChatShareHelper getInstance() {
        // The lock is taken on every call, so concurrent first calls still create a single
        // instance.
        synchronized (WeChatShareHelper.class) {
            if (instance == null) {
                instance = new WeChatShareHelper(AppServices.getInstance().getContext());
            }
        }
        return instance;
    }

    /**
     * 判断手机上是否安装微信 app
     *
     * @return true 安装 false 没有安装
     */
    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * 判断微信是否支持时间线
     *
     * @return true 支持 false 不支持
     */
    public boolean isTimelineSupported() {
        return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
    }

    /**
     * 分享图片
     *
     * @param bitmap     图片内容
     * @param isTimeline 是不是时间线分享 true 时间线分享 false 社交分享
     */
    public void shareImage(Bitmap bitmap, boolean isTimeline) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        // The full bitmap goes into the image object, and a separately shrunk JPEG copy becomes
        // the preview shown in the chat.
        message.thumbData = compressThumb(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享网页
     *
     * @param url        分享网页的链接
     * @param title      分享的标题
     * @param desc       分享的内容描述
     * @param bigBmp     分享网页中的图片
     * @param isTimeline 是不是时间线分享
     */
    public void shareWebpage(String url, String title, String desc, Bitmap bigBmp, boolean isTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // 微信app 宽度150压缩图片
        Bitmap thumbBmp = bigBmp == null ? null : Bitmap.createScaledBitmap(bigBmp, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = compressThumb(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 构造一个网页的传递标志
     *
     * @param type 传递的类型
     * @return transaction
     */
    private String buildTransaction(final String type) {
        // Appending the current millisecond time gives each request its own identifier, prefixed
        // by the share type.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 生成缩略图bmp
     *
     * @param bmp 缩略图
     * @return byte[]
     */
    private static byte[] compressThumb(Bitmap bmp) {
        byte[] result = null;
        if (bmp != null && !bmp.isRecycled()) {
            float w = bmp.getWidth(), h = bmp.getHeight();

            try {
                // Scales to a height of 150 while keeping the aspect ratio; a 300x200 bitmap
                // becomes 225x150.
                int bitmapWidth = (int) (w / h * THUMB_SIZE);
                float i = 1;
                Bitmap resizeBmp = Bitmap.createScaledBitmap(bmp, bitmapWidth, THUMB_SIZE, true);

                // 逐步缩小直到不超过缩略图大小限制
                while (resizeBmp.getRowBytes() * resizeBmp.getHeight() > THUMB_LENGTH_LIMIT) {
                    i -= 0.1F;
                    resizeBmp = Bitmap.createScaledBitmap(resizeBmp, (int) (bitmapWidth * i), (int) (THUMB_SIZE * i), true);
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resizeBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                result = baos.toByteArray();
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {}
        } else {
            // A null or recycled bitmap is replaced by the bundled share image, which then goes
            // through the same scaling.
            result = compressThumb(BitmapFactory.decodeResource(AppServices.getInstance().getContext().getResources(),
                    R.drawable.share_image));
        }
        return result;
    }
}
