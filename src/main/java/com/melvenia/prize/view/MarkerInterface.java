/*
 * Empty interface with no members; types implement it only as a tag.
 */
package com.melvenia.prize.view;

public interface MarkerInterface {

}
