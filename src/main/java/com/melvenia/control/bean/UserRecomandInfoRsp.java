/*
 * Binds a UserRecomandInfoRsp response whose media list is read from the MediaInfos child.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("UserRecomandInfoRsp")
public class UserRecomandInfoRsp extends BaseBean {

    @XStreamAlias("MediaInfos")
    public MediaList mediaInfos;

}
