package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

/**
 * Stand-in for the WeChat open SDK's "send a message to WeChat" request and its response. A
 * request goes to a chat (scene 0) or to the moments timeline (scene 1) and carries text, a web
 * page link or a file, with a title, a description and an optional thumbnail.
 */
public class SendMessageToWX {

    public static final int SCENE_SESSION = 0;
    public static final int SCENE_TIMELINE = 1;

    public static class Req extends BaseReq {
        public int scene;
        public String title;
        public String description;
        public String text;
        public String webpageUrl;
        public String filePath;
        public Bitmap thumb;
    }

    public static class Resp extends BaseResp {
    }
}
