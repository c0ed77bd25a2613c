package com.melvenia.control.util.mobile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** 号码校验：去分隔符、去前缀、去分机号后按手机/固话规则判断 */
public class ValidationPhoneTest {

    private final ValidationPhone validation = new ValidationPhone();

    @Test
    public void mobileNumbersAreNormalised() {
        assertEquals(Arrays.asList("true", "13812345678"), validation.validation("138 1234 5678"));
        assertEquals(Arrays.asList("true", "13812345678"), validation.validation("+86 138-1234-5678"));
        assertEquals(Arrays.asList("true", "13812345678"), validation.validation("1795113812345678"));
        // 12 位且以 01 开头：去掉多余的 0
        assertEquals(Arrays.asList("true", "13812345678"), validation.validation("013812345678"));
    }

    @Test
    public void landlinesKeepTheirAreaCode() {
        assertEquals(Arrays.asList("true", "01082345678"), validation.validation("(010)8234-5678"));
        assertEquals(Arrays.asList("true", "075582345678"), validation.validation("0755-82345678"));
    }

    @Test
    public void extensionIsCutOffOnlyWhenValid() {
        assertEquals(Arrays.asList("true", "13812345678"), validation.validation("13812345678p123"));
        assertEquals(Collections.singletonList("false"), validation.validation("13812345678p1"));
    }

    @Test
    public void hyphenBeforeAnExtensionSeparatesIt() {
        assertEquals(Arrays.asList("true", "01082345678"), validation.validation("010-82345678-123"));
        // 号码中间的连字符仍只是分隔符
        assertEquals(Arrays.asList("true", "075582345678"), validation.validation("+86 0755 8234-5678"));
    }

    @Test
    public void otherNumbersAreRejected() {
        assertEquals(Collections.singletonList("false"), validation.validation("10086"));
        assertEquals(Collections.singletonList("false"), validation.validation("12812345678"));
        assertEquals(Collections.singletonList("false"), validation.validation("112812345678"));
    }
}
