package com.melvenia.loginsdk.bean;

import android.text.TextUtils;

import com.hisunflytone.encryptlib.EncryptManager;
import com.melvenia.loginsdk.util.AESUtils;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 图片验证码：img 为Base64编码的图片，code 为加密后的验证码，在本地校验输入
 */
public class ImageVerification extends BaseBean {

    @JsonProperty("img")
    public String img = "";

    @JsonProperty("code")
    public String code = "";

    public boolean isAvailable() {
        return !TextUtils.isEmpty(img) && !TextUtils.isEmpty(code);
    }

    /** 输入与验证码相同（不区分大小写） */
    public boolean verify(String input) {
        String plain = AESUtils.decrypt(EncryptManager.getUserKey(), code);
        return plain != null && input != null && plain.equalsIgnoreCase(input.trim());
    }
}
