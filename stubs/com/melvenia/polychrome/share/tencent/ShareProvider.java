package com.melvenia.polychrome.share.tencent;

import com.melvenia.polychrome.share.model.AuthToken;
import com.melvenia.polychrome.share.model.MediaMessage;
import com.melvenia.polychrome.share.model.OperationResult2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Weibo / Tencent Weibo open-platform clients the share handlers call (the
 * platforms and their SDKs can't be had here). It plays the platform in memory: it issues the
 * access tokens its authorization hands out, accepts a post only under a token it issued that has
 * not run out, and keeps each accepted post in {@link #posts}.
 */
public abstract class ShareProvider {

    /** Seconds an issued token stays valid. */
    static final long TOKEN_SECONDS = 7 * 24 * 3600;

    /** Every accepted post as "platform|text|file" (file empty for a text post). */
    public static final List<String> posts = new ArrayList<String>();
    private static final Set<String> issuedTokens = new HashSet<String>();

    protected final String appKey;
    protected final String appSecret;
    private AuthToken token;

    protected ShareProvider(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /** The platform's name in {@link #posts}. */
    protected abstract String platform();

    public void setListener(AuthToken token) {
        this.token = token;
    }

    public MediaMessage publishText(String text) {
        return publish(text, null);
    }

    public MediaMessage publishPicture(String text, String filePath) {
        return publish(text, filePath);
    }

    /** An installation package shared as it is, not as a picture; the platform takes it as a file. */
    public MediaMessage publishPictureRaw(String text, String filePath) {
        return publish(text, filePath);
    }

    static synchronized String issueToken() {
        String issued = UUID.randomUUID().toString().replace("-", "");
        issuedTokens.add(issued);
        return issued;
    }

    /** A post without a picture (no path, or an empty one) is a text post. */
    private MediaMessage publish(String text, String filePath) {
        if (filePath != null && filePath.length() == 0) {
            filePath = null;
        }
        synchronized (ShareProvider.class) {
            if (token == null || !token.isSessionValid() || !issuedTokens.contains(token.getToken())) {
                return failure(21327, "授权已过期，请重新授权");
            }
        }
        if (text == null || text.trim().length() == 0) {
            return failure(20008, "分享内容不能为空");
        }
        if (filePath != null && !new File(filePath).isFile()) {
            return failure(20012, "图片文件不存在");
        }
        synchronized (posts) {
            posts.add(platform() + "|" + text + "|" + (filePath == null ? "" : filePath));
        }
        return new MediaMessage(true, text, null);
    }

    private static MediaMessage failure(int code, String message) {
        OperationResult2 error = new OperationResult2();
        error.setCode(code);
        error.setMessage(message);
        return new MediaMessage(false, message, error);
    }
}
