/*
 * Plain keyword-and-time record with no XStream mapping; toString prints both fields.
 */
package com.melvenia.control.bean;

public class SearchHistory
{
   public String keyword;
   public long time;
   
    @Override
    public String toString()
    {
        return "SearchHistory [keyword=" + keyword + ", time=" + time + "]";
    }
}
