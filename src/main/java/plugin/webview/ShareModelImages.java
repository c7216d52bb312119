/*
 * Keeps the share-poster background templates available: two remote template images are downloaded
 * ahead of time and cached on disk, and a bundled drawable is the fallback. loadModelImages reads
 * each template URL from the ini section "shareModelImage". downloadImage skips a template whose
 * cached copy is current, otherwise lets Glide fetch it asynchronously. The Glide callback hands
 * the bitmap to saveBitmap, which writes a JPEG and then records the URL and file path in
 * AppPreferences under the template key. getModelImage later maps a JS share entrance to a
 * template key and reads that record back, so it only finds a downloaded image once the callback
 * has completed.
 */
package plugin.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.SharePicInfo;
import com.netease.ldzww.utils.ExtendIniManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享的模板图片
 * 图片下载保存到磁盘，needsDownload方法判断是否需要重新下载
 * getModelImage方法根据传递的key，从对应的地方加载到图片。key在js中为分享的entrance参数
 */
public class ShareModelImages {

    /**
     * 分享模板
     */
    private static volatile ShareModelImages instance = null;
    /**
     * 通用分享模板image
     */
    private static final String KEY_COMMOM_MODEL_IMAGE = "commonModelImage-Android";
    /**
     * 分享模板（邀请）image
     */
    private static final String KEY_INVITE_MODEL_IMAGE = "inviteModelImage-Android";

    /**
     * js
     * 房间分享
     */
    private static final String SHARE_ROOM = "share_room";
    /**
     * js
     */
    private static final String SHARE_GAME_SUCCESS = "share_game_success";
    private static final String SHARE_RECORD_SUCCESS = "share_record_success";
    private static final String SHARE_RECORD_FAIL = "share_record_fail";
    /**
     * js
     * 邀请分享
     */
    private static final String SHARE_INVITE = "share_invite";

    private ShareModelImages() {}

    public static ShareModelImages getInstance(){
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ShareModelImages.class) {
                if (instance == null) {
                    instance = new ShareModelImages();
                }
            }
        }
        return instance;
    }

    /**
     * 提前下载需要的模板
     */
    public void loadModelImages(){
        // The ini key equals the template key, so the preference record, the cache file name and
        // the config lookup all share one string per template.
        downloadImage(KEY_COMMOM_MODEL_IMAGE,
                ExtendIniManager.getInstance().getValue("shareModelImage", KEY_COMMOM_MODEL_IMAGE));
        downloadImage(KEY_INVITE_MODEL_IMAGE,
                ExtendIniManager.getInstance().getValue("shareModelImage", KEY_INVITE_MODEL_IMAGE));
    }

    private void downloadImage(final String key, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Without this check every call to loadModelImages would fetch and rewrite both files
        // again.
        if (!needsDownload(key, url)) {
            return;
        }

        // Runs later on Glide's callback, so downloadImage returns before anything is saved; a
        // failed load never calls onResourceReady, which leaves no new record.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                saveBitmap(key, bitmap, url);
            }
        };
        Context context = AppServices.getInstance().getContext();
        Glide.with(context).load(url).asBitmap().into(target);
    }

    /**
     * Returns true when there is no record, when the configured URL differs from the recorded one,
     * or when the recorded file is gone; for example, a new URL in the ini triggers a download
     * even though an old file still exists.
     */
    private boolean needsDownload(String key, String url) {
        SharePicInfo sharePicInfo = AppPreferences.getInstance().getSharePicInfo(key);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (sharePicInfo == null) {
            return true;
        }
        if (!url.equals(sharePicInfo.getUrl())) {
            return true;
        }
        File file = new File(sharePicInfo.getPath());
        return !file.exists();
    }

    /**
     * Writes to cacheDir/share_mode_cache/<key>.jpg at JPEG quality 100, replacing any earlier
     * file for that key.
     */
    private void saveBitmap(String key, Bitmap bitmap, String url) {
        // app cache 目录下的子目录
        File parentFile = new File(AppServices.getInstance().getContext().getCacheDir() +"/share_mode_cache");
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            File file = new File(parentFile, key+".jpg");
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            if (bitmap == null) {
                return;
            }
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The record is only updated when compress succeeds, so after a failed write the
            // stored URL still points at the previous state.
            if (result) {
                saveSharePicInfo(key, url, file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void saveSharePicInfo(String key, String url, String path) {
        SharePicInfo sharePicInfo = new SharePicInfo();
        sharePicInfo.setUrl(url);
        sharePicInfo.setPath(path);
        AppPreferences.getInstance().saveSharePicInfo(key, sharePicInfo);
    }


    /**
     * Prefers the downloaded template, but only while the ini still configures a URL for the key;
     * if the cached file cannot be decoded it falls through to the bundled drawable.
     */
    public  Bitmap getModelImage(String key) {
        // 获取对应的key的值，新的key要在ini中配置
        key = mapModelKey(key);

        if (hasModelImage(key)) {
            // 从存储的地方获取对应的缓存值
            SharePicInfo sharePicInfo = AppPreferences.getInstance().getSharePicInfo(key);
            Bitmap bitmap = BitmapFactory.decodeFile(sharePicInfo.getPath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        // 没有缓存时使用本地模板
        switch (key) {
            // 使用通用模板
            case KEY_COMMOM_MODEL_IMAGE:
                Context context = AppServices.getInstance().getContext();
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.share_bg_1);
            // 使用邀请模板
            case KEY_INVITE_MODEL_IMAGE:
                context = AppServices.getInstance().getContext();
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.share_bg_2);
            default:
                return null;
        }
    }

    /**
     * js entrance
     *      share_room  || share_game_success || share_record_success || share_record_fail || share_invite
     * entrance
     * @param key 分享的entrance, 这里把js key mapping 来
     * @return 通用模板|分享模板
     */
    private String mapModelKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String modeKey = "";
        switch (key) {
            case SHARE_ROOM:
            case SHARE_GAME_SUCCESS:
            case SHARE_RECORD_SUCCESS:
            case SHARE_RECORD_FAIL:
                modeKey = KEY_COMMOM_MODEL_IMAGE;
                break;
            case SHARE_INVITE:
                modeKey = KEY_INVITE_MODEL_IMAGE;
                break;
        }
        return modeKey;
    }

    /**
     * Requires a loaded ini, a URL configured for the key and an existing preference record; it
     * does not check that the recorded URL matches the configured one.
     */
    private boolean hasModelImage(String key) {
        if (ExtendIniManager.getInstance().isEmpty() || TextUtils.isEmpty(key)) {
            return false;
        }
        if (TextUtils.isEmpty(ExtendIniManager.getInstance().getValue("shareModelImage", key))) {
            return false;
        }
        SharePicInfo sharePicInfo = AppPreferences.getInstance().getSharePicInfo(key);
        return sharePicInfo != null;
    }

}
