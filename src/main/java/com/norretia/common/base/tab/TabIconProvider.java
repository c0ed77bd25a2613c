/*
 * Supplies per-position icon drawable ids for tabs; 0 means none.
 */
package com.norretia.common.base.tab;

public interface TabIconProvider {

    int getLeftIconRes(int position);

    int getRightIconRes(int position);

    int getTopIconRes(int position);

    int getBottomIconRes(int position);
}
