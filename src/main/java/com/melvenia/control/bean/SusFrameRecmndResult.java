/*
 * Binds a SusFrameRecmndResult response as four nested recommendation lists, each under its own
 * child element, on top of the fields of BaseBean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SusFrameRecmndResult")
public class SusFrameRecmndResult extends BaseBean {

    @XStreamAlias("recmndFzTxtList")
    public FzTopicTxtList recmndFzTxtList;

    @XStreamAlias("recmndStatusLableList")
    public RecmndStatusLableList recmndStatusLableList;

    @XStreamAlias("recmndTxtList")
    public ContentList recmndTxtList;

    @XStreamAlias("recmndContentList")
    public RecmndContentList recmndContentList;
}
