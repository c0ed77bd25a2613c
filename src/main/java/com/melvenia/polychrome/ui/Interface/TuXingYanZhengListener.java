/*
 * A single callback that hands back the answer input field and its image view.
 */
package com.melvenia.polychrome.ui.Interface;

import android.widget.EditText;
import android.widget.ImageView;

public interface TuXingYanZhengListener {
	
	/**返回图形验证码输入的答案以及图片控件*/
	public void getAnswer(EditText answerView,ImageView rotateView);
	

}
