/*
 * A ScrollView whose scrollTo calls can be switched off by setCanScroll(false) and switched back
 * on later. While switched off, each scrollTo request is silently dropped.
 */
package com.melvenia.polychrome.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView  extends ScrollView{
     private boolean canScroll = true;

     public CustomScrollView(Context context) {  
          super(context);  
     }  

     public CustomScrollView(Context context, AttributeSet attrs) {  
          super(context, attrs);  
     }  

     @Override  
     public void scrollTo(int x, int y) {  
          if (canScroll) {  
               super.scrollTo(x, y);  
          }  
     }  
   
     public void setCanScroll(boolean canScroll) {  
          this.canScroll = canScroll;  
     }  
}
