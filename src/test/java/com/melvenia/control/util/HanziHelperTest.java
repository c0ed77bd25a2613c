package com.melvenia.control.util;

import static org.junit.Assert.assertEquals;

import com.melvenia.control.bean.ContactInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** 联系人按姓名拼音排序：汉字转无声调小写拼音，其他字符原样 */
public class HanziHelperTest {

    @Test
    public void wordsBecomeTonelessPinyin() {
        assertEquals("zhangsan", HanziHelper.words2Pinyin("张三"));
        assertEquals("lü", HanziHelper.words2Pinyin("吕"));
        assertEquals("Tomwang", HanziHelper.words2Pinyin("Tom王"));
    }

    @Test
    public void contactsSortByPinyinIgnoringCase() {
        List<ContactInfo> contacts = new ArrayList<ContactInfo>();
        for (String name : new String[] { "张三", "Bob", "李四", "阿明", "王五" }) {
            ContactInfo info = new ContactInfo();
            info.contactname = name;
            info.setNamePinyin(name);
            contacts.add(info);
        }
        Collections.sort(contacts);

        List<String> names = new ArrayList<String>();
        for (ContactInfo info : contacts) {
            names.add(info.contactname);
        }
        assertEquals(Arrays.asList("阿明", "Bob", "李四", "王五", "张三"), names);
    }
}
