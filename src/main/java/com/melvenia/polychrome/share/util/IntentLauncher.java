package com.melvenia.polychrome.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiyinSettingResource;

import java.io.Serializable;
import java.util.List;

/**
 * Opens the detail, setting-success and share screens with the extras each of them reads.
 */
public class IntentLauncher {

    public static void openImageDetail(Context context, List<CRSProfile> profiles, int position, boolean isDiy) {
        openImageDetailFrom(context, profiles, position, isDiy, 0);
    }

    public static void openImageDetailFrom(Context context, List<CRSProfile> profiles, int position, boolean isDiy, int from) {
        Intent intent = screen(context, "ImageDetailActivity");
        intent.putExtra("list", (Serializable) profiles);
        intent.putExtra("current_position", position);
        intent.putExtra("isdiy", isDiy);
        intent.putExtra("from", from);
        start(context, intent);
    }

    /**
     * The detail screen loads the video by contentId; the callers' path of the video (or its
     * poster) is not needed there.
     */
    public static void openVideoDetail(Context context, String contentId, String sourceType, String imagePath, boolean isDiy) {
        openVideoDetailFrom(context, contentId, sourceType, imagePath, isDiy, 0);
    }

    public static void openVideoDetailFrom(Context context, String contentId, String sourceType, String imagePath, boolean isDiy,
            int from) {
        Intent intent = screen(context, "VideoDetailActivity");
        intent.putExtra("contentId", contentId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("isDiy", isDiy);
        intent.putExtra("from", from);
        start(context, intent);
    }

    public static void openTextDetail(Context context, String contentId, boolean isDiy, boolean isCopy) {
        openTextDetailFrom(context, contentId, isDiy, isCopy, 0);
    }

    public static void openTextDetailFrom(Context context, String contentId, boolean isDiy, boolean isCopy, int from) {
        Intent intent = screen(context, "TextDetailActivity");
        intent.putExtra("caiYinId", contentId);
        intent.putExtra("isDiyText", isDiy);
        intent.putExtra("isCopy", isCopy);
        intent.putExtra("from", from);
        start(context, intent);
    }

    /**
     * From an activity the detail opens for a result under requestCode.
     */
    public static void openDynamicDetail(Context context, CaiyinSettingResource resource, boolean fromMyDynamic, int requestCode) {
        Intent intent = screen(context, "DynamicDetailActivity");
        intent.putExtra("caiyinSettingResource", resource);
        intent.putExtra("isFromMyDynamic", fromMyDynamic);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent);
        }
    }

    public static void openSettingSuccess(Context context, String content, int from) {
        Intent intent = screen(context, "SettingSuccessActivity");
        intent.putExtra("content", content);
        intent.putExtra("from", from);
        start(context, intent);
    }

    public static void openImageSettingSuccess(Context context, CRSProfile profile, String imagePath, String content, int from) {
        Intent intent = screen(context, "SettingSuccessActivity");
        intent.putExtra("isImage", true);
        intent.putExtra("crsProfile", profile);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("content", content);
        intent.putExtra("from", from);
        start(context, intent);
    }

    public static void openVideoSettingSuccess(Context context, CRSProfile profile, String imagePath, String content, int from) {
        Intent intent = screen(context, "SettingSuccessActivity");
        intent.putExtra("isVideo", true);
        intent.putExtra("crsProfile", profile);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("content", content);
        intent.putExtra("from", from);
        start(context, intent);
    }

    /**
     * Share type 3 is Tencent on the share screen.
     */
    public static void openShareTencent(Context context, String fileLocalPath, String content) {
        Intent intent = screen(context, "ShareContentActivity");
        intent.putExtra("share_to_type", 3);
        intent.putExtra("fileLocalPath", fileLocalPath);
        intent.putExtra("content", content);
        start(context, intent);
    }

    /**
     * By name: the screens themselves open details through this class.
     */
    private static Intent screen(Context context, String activityName) {
        return new Intent().setClassName(context, "com.melvenia.polychrome.ui." + activityName);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
