/*
 * Actions a call view asks of its controller: hang up, reposition, close on new SMS, close.
 */
package com.melvenia.polychrome.phone.callview;

/**
 * 接电等相关的接口
 * 
 * 
 */
public interface CallViewPresenter {
	public Boolean hangUpAndScheduleClose();

	public void updatePosition(int x, int y);

	public void setNewSmsFlag(Boolean isNewSms);

	public void onCloseRequested();
}
