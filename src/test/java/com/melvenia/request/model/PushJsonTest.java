package com.melvenia.request.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvenia.help.JsonUtil;

import org.junit.Test;

/** Push 与签名接口的 JSON 经 JsonUtil 的 mapper 读入：结果码、主题列表、附加字段 */
public class PushJsonTest {

    @Test
    public void subscribeAnswerReadsTopicsAndSuccess() throws Exception {
        PushSubscribe subscribe = JsonUtil.getMapper().readValue(
                "{\"res_code\":0,\"res_msg\":\"\",\"server\":\"x\","
                        + "\"topic_list\":[{\"topic\":\"caiyin/all\",\"topic_type\":1},{\"topic\":\"caiyin/139\",\"topic_type\":2}]}",
                PushSubscribe.class);

        assertTrue(subscribe.isSuccess());
        assertEquals(2, subscribe.topicList.size());
        assertEquals("caiyin/139", subscribe.topicList.get(1).topic);
        assertEquals(2, subscribe.topicList.get(1).topicType);
    }

    @Test
    public void failedAnswerIsNotSuccess() throws Exception {
        TimeBean bean = JsonUtil.getMapper().readValue("{\"res_code\":1,\"res_msg\":\"签名错误\"}", TimeBean.class);

        assertFalse(bean.isSuccess());
        assertEquals("签名错误", bean.resMsg);
    }

    @Test
    public void connectParamFlagsAndPushMessageMap() throws Exception {
        PushConnectParam param = JsonUtil.getMapper().readValue(
                "{\"res_code\":0,\"push_address\":\"tcp://127.0.0.1:1883\",\"keep_alive\":60,\"need_connect\":1,\"need_subscribe\":0}",
                PushConnectParam.class);
        assertTrue(param.isNeedConnect());
        assertFalse(param.isNeedSubscribe());

        PushInfoItem item = JsonUtil.getMapper().readValue(
                "{\"info_id\":\"7\",\"title\":\"新彩印\",\"handle_type\":1,\"wap_url\":\"http://127.0.0.1/\","
                        + "\"unique_map\":{\"push_type\":\"2\",\"topic_id\":\"201\"}}",
                PushInfoItem.class);
        assertEquals(1, item.handleType);
        assertEquals("201", item.uniqueMap.get("topic_id"));
    }
}
