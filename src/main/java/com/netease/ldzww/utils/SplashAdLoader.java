/*
 * Gives the splash screen an ad without waiting on the network: fetchSplashAd returns whatever
 * response was last saved to splashAdvertisement.json and, in the same call, starts an
 * asynchronous request for the current ad list. When that request succeeds, an empty list deletes
 * the saved ad, while a new or changed first ad has its image downloaded through Glide. Once the
 * download finishes, its pixel size is written into the matching ad, and the whole response is
 * saved as JSON. The saved file is the only state shared between calls, so a newly fetched ad is
 * normally shown on a later call, not the current one.
 */
package com.netease.ldzww.utils;

import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.SplashAD;
import com.netease.ldzww.http.request.SplashADRequest;
import com.netease.ldzww.http.response.SplashADResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.FileStorage;
import plugin.webview.JsonParser;
import plugin.webview.ResponseCallback;

public class SplashAdLoader {
    /**
     * Patch hook shared by the static methods; when it is set and isNeedPatch accepts a method's
     * numeric id, that method's work goes to accessDispatch instead of the body below.
     */
    static LedeIncementalChange $ledeIncementalChange;

    public static SplashADResponse fetchSplashAd() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1415890513, new Object[0])) {
            return (SplashADResponse) $ledeIncementalChange.accessDispatch(null, -1415890513, new Object[0]);
        }
        // Read before the request is queued, so the callback compares against exactly the snapshot
        // this call returns.
        final SplashADResponse splashADResponse = loadCachedSplashAd();
        // enqueue runs asynchronously, so this method returns before onSuccess or onFailure is
        // called.
        ApiClient.getInstance().newCall(new SplashADRequest()).enqueue(new ResponseCallback<SplashADResponse>(SplashADResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(SplashADResponse response, Response rawResponse, Call call) {
                if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{response, rawResponse, call})) {
                    handleResponse(response, rawResponse, call);
                } else {
                    $ledeIncementalChange.accessDispatch(this, 82381030, new Object[]{response, rawResponse, call});
                }
            }

            // A failed request changes nothing, and the saved ad stays in place for the next
            // launch.
            @Override
            public void onFailure(Exception e, Call call) {
            }

            public void handleResponse(SplashADResponse model, Response rawResponse, Call call) {
                if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1745072168, new Object[]{model, rawResponse, call})) {
                    // A successful reply with an empty but non-null list means no ad should run,
                    // so the saved file is cleared; a null list fails this test and hasImages
                    // below, so it leaves the cache untouched.
                    if (model.isSuccess() && model.getImgList() != null && model.getImgList().size() == 0) {
                        FileStorage.getInstance().clearSplashAd();
                    } else if (model.isSuccess() && SplashAdLoader.hasImages(model)) {
                        SplashAD latestAd = model.getImgList().get(0);
                        // With no usable cache, every first ad counts as new and goes to the final
                        // else.
                        if (SplashAdLoader.hasImages(splashADResponse)) {
                            SplashAD cachedAd = splashADResponse.getImgList().get(0);
                            // A different id means a different ad. With the same id, a larger
                            // update time still forces a download, for example cached 100 against
                            // latest 200; equal ids and times only re-download when the saved
                            // height is 0.
                            if (!latestAd.getId().equals(cachedAd.getId())) {
                                SplashAdLoader.preloadImage(model, latestAd.getImageURI());
                            } else if (cachedAd.getUpdateTime() < latestAd.getUpdateTime()) {
                                SplashAdLoader.preloadImage(model, latestAd.getImageURI());
                            } else if (cachedAd.getOutHeight() == 0) {
                                // Same ad whose image size is still unknown
                                SplashAdLoader.preloadImage(model, cachedAd.getImageURI());
                            }
                        } else {
                            // Only the first ad in the list is ever compared or preloaded.
                            SplashAdLoader.preloadImage(model, latestAd.getImageURI());
                        }
                    }
                } else {
                    $ledeIncementalChange.accessDispatch(this, 1745072168, new Object[]{model, rawResponse, call});
                }
            }
        });
        // May be null when nothing has been saved yet or the file cannot be read or parsed.
        return splashADResponse;
    }

    /**
     * Returns false for a null response, a null list or an empty list, and true only when there is
     * at least one ad to read at index 0.
     */
    private static boolean hasImages(SplashADResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -123118305, new Object[]{response})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, -123118305, new Object[]{response})).booleanValue();
        }
        if (response == null || response.getImgList() == null || response.getImgList().size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Nothing is written to disk until the image download completes, so a download that never
     * reaches onResourceReady leaves the previous cache in place.
     */
    private static void preloadImage(final SplashADResponse response, final String imageUrl) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(null, 499799595, new Object[]{response, imageUrl})) {
            SimpleTarget<File> downloadFileTarget = new SimpleTarget<File>() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1837150559, new Object[]{resource, glideAnimation})) {
                        onImageDownloaded(resource, glideAnimation);
                    } else {
                        $ledeIncementalChange.accessDispatch(this, 1837150559, new Object[]{resource, glideAnimation});
                    }
                }

                public void onImageDownloaded(File r, GlideAnimation<? super File> glideAnimation) {
                    if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1438909404, new Object[]{r, glideAnimation})) {
                        // Only read the image dimensions, without decoding the bitmap
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(r.getAbsolutePath(), options);
                        // Gives the size only to the first ad whose URI equals the downloaded URL;
                        // the break stops later duplicates from being set.
                        for (SplashAD advertisement : response.getImgList()) {
                            if (advertisement.getImageURI().equals(imageUrl)) {
                                advertisement.setOutHeight(options.outHeight);
                                advertisement.setOutWidth(options.outWidth);
                                break;
                            }
                        }
                        // The whole response is saved even when no URI matched, replacing whatever
                        // file fetchSplashAd read earlier.
                        SplashAdLoader.cacheSplashAd(response);
                        return;
                    }
                    $ledeIncementalChange.accessDispatch(this, -1438909404, new Object[]{r, glideAnimation});
                }
            };
            // Uses the application context from AppServices, and downloadOnly hands back the
            // cached file instead of a decoded image.
            Glide.with(AppServices.getInstance().getContext()).load(imageUrl).downloadOnly(downloadFileTarget);
            return;
        }
        $ledeIncementalChange.accessDispatch(null, 499799595, new Object[]{response, imageUrl});
    }

    /**
     * Returns null instead of throwing in three cases: storage has no context, the file is empty
     * or missing, or the JSON cannot be parsed.
     */
    @Nullable
    private static SplashADResponse loadCachedSplashAd() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -390866892, new Object[0])) {
            return (SplashADResponse) $ledeIncementalChange.accessDispatch(null, -390866892, new Object[0]);
        }
        if (FileStorage.getInstance().isContextNull()) {
            return null;
        }
        String json = FileStorage.getInstance().readFile("splashAdvertisement.json");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any parse exception is printed and treated like an absent cache.
            return JsonParser.getInstance().fromJson(json, SplashADResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void cacheSplashAd(SplashADResponse response) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(null, 404564714, new Object[]{response})) {
            // A null response is skipped, so the existing file is never overwritten with an empty
            // value.
            if (response != null) {
                FileStorage.getInstance().writeFile("splashAdvertisement.json", JsonParser.getInstance().toJson(response));
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(null, 404564714, new Object[]{response});
    }
}
