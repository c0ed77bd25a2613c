package com.melvenia.polychrome.common.widget;

/**   
  * @ClassName: DialogTypeEnum 
  * @Description: 提示框类型枚举属性
 */
public enum DialogTypeEnum {
	/**
	 * @Description: 基本提示框
	 */
    TIP, 
    /**
	 * @Description: 带确认提示框
	 */
    CONFIRM,
    /**
	 * @Description: 加载中提示框
	 */
  	LOADING;
}
