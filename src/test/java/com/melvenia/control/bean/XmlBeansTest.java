package com.melvenia.control.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melvenia.control.bean.faq.QueryMiguCloudFaqListResult;
import com.melvenia.control.request.XmlParser;
import com.melvenia.loginlib.HessianSandboxRunner;
import com.melvenia.standin.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

/** 服务端 XML 读入各结果对象：列表（隐式集合、属性、嵌套）、错误应答、请求报文 */
@RunWith(HessianSandboxRunner.class)
@Config(application = Application.class)
public class XmlBeansTest {

    @Test
    public void listResultWithAttributesParses() {
        String xml = "<CRSProfileList range=\"2\" offset=\"0\">"
                + "<crsProfile><ContentId>10001</ContentId><CRSName>开心一刻</CRSName><Price>250</Price></crsProfile>"
                + "<crsProfile><ContentId>10002</ContentId><CRSName>萌宠来电</CRSName><Price>0</Price></crsProfile>"
                + "</CRSProfileList>";
        CRSProfileList list = (CRSProfileList) XmlParser.fromXml(CRSProfileList.class, xml, new CRSProfileList());

        assertEquals("2", list.range);
        assertEquals(2, list.getCrsProfileList().size());
        assertEquals("10002", list.getCrsProfileList().get(1).getContentId());
        assertEquals("2.5", list.getCrsProfileList().get(0).getPrice());
    }

    @Test
    public void nestedListUnderResultCodeParses() {
        String xml = "<QueryMiguCloudFaqListResult><resultCode>0</resultCode><resultText/>"
                + "<faqColumnList><faqColumnInfo><faqColumnID>401</faqColumnID><faqColumnName>设置</faqColumnName></faqColumnInfo>"
                + "<faqColumnInfo><faqColumnID>402</faqColumnID><faqColumnName>收费</faqColumnName></faqColumnInfo></faqColumnList>"
                + "</QueryMiguCloudFaqListResult>";
        QueryMiguCloudFaqListResult result = (QueryMiguCloudFaqListResult) XmlParser.fromXml(
                QueryMiguCloudFaqListResult.class, xml, new QueryMiguCloudFaqListResult());

        assertEquals("0", result.resultCode);
        assertEquals("收费", result.faqColumnList.faqColumnInfos.get(1).faqColumnName);
    }

    @Test
    public void errorAnswerParsesIntoErrorXMLException() {
        ErrorXMLException error = (ErrorXMLException) XmlParser.fromXml(ErrorXMLException.class,
                "<Error><code>404</code><text>no such path</text></Error>", new ErrorXMLException());

        assertEquals("404", error.getCode());
        assertEquals("no such path", error.getText());
    }

    @Test
    public void relevanceRequestReadsBackTheIds() {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add("10001");
        ids.add("10003");
        String body = ContentIdList.getRelevanceRequest(ids);

        ContentIdList back = (ContentIdList) XmlParser.fromXml(ContentIdList.class, body, new ContentIdList());
        assertEquals(ids, back.contentIdList);
    }

    @Test
    public void standInSearchAnswerParsesIntoItsResult() throws Exception {
        String body = get("/cy/getSearchList?searchContent=" + URLEncoder.encode("山水", "UTF-8")
                + "&type=0&offset=0&range=10");
        GetSearchListResult search = (GetSearchListResult) XmlParser.fromXml(GetSearchListResult.class, body,
                new GetSearchListResult());

        assertEquals("1", search.count);
        assertEquals("10003", search.searchList.searchList.get(0).crsProfile.getContentId());
    }

    @Test
    public void standInErrorAnswerParsesIntoErrorXMLException() throws Exception {
        ErrorXMLException error = (ErrorXMLException) XmlParser.fromXml(ErrorXMLException.class,
                get("/cy/noSuchQuery"), new ErrorXMLException());

        assertEquals("404", error.getCode());
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ContentServer.start() + path)
                .openConnection();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String body = scanner.next();
        scanner.close();
        return body;
    }
}
