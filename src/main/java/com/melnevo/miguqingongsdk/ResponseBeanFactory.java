/*
 * Builds ResponseBeans from a parsed BaseBean by copying resCode into isSuccess and resMsg into
 * message.
 */
package com.melnevo.miguqingongsdk;

import com.melnevo.miguqingongsdk.base.bean.BaseBean;

public class ResponseBeanFactory {
  
  public static <T> ResponseBean<T> createResponseBean(BaseBean baseBean,T result) {
    if (baseBean != null)
      return new ResponseBean<T>(baseBean.resCode,
          baseBean.resMsg,result);
    else
      return null;
  }
  
  public static <T> ResponseBean<T> createResponseBean(BaseBean baseBean) {
    if (baseBean != null)
      return new ResponseBean<T>(baseBean.resCode,
          baseBean.resMsg,null);
    else
      return null;
  }

  /**
   * Unlike createResponseBean, this never returns null. A null baseVo gives a Fail bean with an
   * empty message and no result.
   */
  public static <T> ResponseBean<T> getResponseBean(BaseBean baseVo,T result)  {
    ResponseBean<T> responseBean = new ResponseBean<T>(ResponseBean.Fail, "",null);
    if (baseVo != null) {
      responseBean.isSuccess = baseVo.resCode;
      responseBean.message = baseVo.resMsg;
      responseBean.result = result;
    }
    return responseBean;
  }
  
}
