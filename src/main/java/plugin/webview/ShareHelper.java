/*
 * Builds Weibo SDK share messages and sends them through a WbShareHandler, either as a webpage
 * with optional text and image or as a single image. shareWebpageMessage assembles a
 * WeiboMultiMessage from the private create methods, and scaleThumbnail shrinks the webpage
 * thumbnail. Each static method first asks the $ledeIncementalChange hook whether to take over,
 * passing null as the instance along with the method's integer key and arguments. When the hook
 * agrees, accessDispatch runs instead and the local body is skipped.
 */
package plugin.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

public class ShareHelper {
    // Hot-patch hook: when set, calls may be redirected to a patched implementation
    static LedeIncementalChange $ledeIncementalChange;

    public ShareHelper() {
    }

    public static void shareWebpageMessage(WbShareHandler shareHandler, Bitmap thumbnail, String title,
                                           String description, String actionUrl, String defaultText) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2091485905,
                new Object[]{shareHandler, thumbnail, title, description, actionUrl, defaultText})) {
            $ledeIncementalChange.accessDispatch(null, 2091485905, shareHandler, thumbnail, title, description,
                    actionUrl, defaultText);
        } else {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // The webpage object gets a null title. title reaches the message only through the
            // text object, which is built only when description is non-empty, while actionUrl goes
            // into both objects.
            weiboMessage.mediaObject = createWebpageObject(thumbnail, (String) null, description, actionUrl, defaultText);
            if (!TextUtils.isEmpty(description)) {
                TextObject object = createTextObject(description, title, actionUrl);
                weiboMessage.textObject = object;
            }

            // Attaches the full-size bitmap as the image object, in addition to the scaled copy
            // used as the webpage thumbnail.
            if (thumbnail != null) {
                ImageObject imageObject = createImageObject(thumbnail);
                weiboMessage.imageObject = imageObject;
            }

            shareHandler.shareMessage(weiboMessage, false);
        }

    }

    private static TextObject createTextObject(String text, String title, String actionUrl) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1672543275, new Object[]{text, title, actionUrl})) {
            return (TextObject) $ledeIncementalChange.accessDispatch(null, -1672543275, text, title, actionUrl);
        } else {
            TextObject textObject = new TextObject();
            textObject.text = text;
            textObject.title = title;
            textObject.actionUrl = actionUrl;
            return textObject;
        }
    }

    private static WebpageObject createWebpageObject(Bitmap thumbnail, String title, String description, String actionUrl, String defaultText) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1578170905,
                new Object[]{thumbnail, title, description, actionUrl, defaultText})) {
            return (WebpageObject) $ledeIncementalChange.accessDispatch(null, -1578170905, thumbnail, title,
                    description, actionUrl, defaultText);
        } else {
            WebpageObject mediaObject = new WebpageObject();
            // A new GUID from the SDK's Utility identifies each webpage object, so each share of
            // the same page carries a different identifier.
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = title;
            mediaObject.description = description;
            if (thumbnail != null) {
                mediaObject.setThumbImage(scaleThumbnail(thumbnail));
            }
            mediaObject.actionUrl = actionUrl;
            mediaObject.defaultText = defaultText;
            return mediaObject;
        }
    }

    public static void shareImage(WbShareHandler shareHandler, Bitmap bitmap) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1132162818, new Object[]{shareHandler, bitmap})) {
            $ledeIncementalChange.accessDispatch(null, 1132162818, shareHandler, bitmap);
        } else {
            // Sends only an image object, with no text or webpage.
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = createImageObject(bitmap);
            weiboMessage.imageObject = imageObject;
            shareHandler.shareMessage(weiboMessage, false);
        }

    }

    private static ImageObject createImageObject(Bitmap bitmap) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -320510433, new Object[]{bitmap})) {
            return (ImageObject) $ledeIncementalChange.accessDispatch(null, -320510433, bitmap);
        } else {
            // The bitmap is passed as is, without the scaling applied to webpage thumbnails.
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            return imageObject;
        }
    }

    // Scales the bitmap to a height of 150 px, keeping its aspect ratio
    private static Bitmap scaleThumbnail(Bitmap bitmap) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 640891604, new Object[]{bitmap})) {
            return (Bitmap) $ledeIncementalChange.accessDispatch(null, 640891604, bitmap);
        } else {
            // For example, a 700x400 bitmap gives 1.75 * 150 = 262.5, which the int cast truncates
            // to 262, so the thumbnail is 262x150.
            int thumbnailSize = 150;
            int width1 = (int) ((float) bitmap.getWidth() / bitmap.getHeight() * thumbnailSize);
            return Bitmap.createScaledBitmap(bitmap, width1, thumbnailSize, true);
        }
    }
}
