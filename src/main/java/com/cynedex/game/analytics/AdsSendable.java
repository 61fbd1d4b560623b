package com.cynedex.game.analytics;

import java.util.Date;

/**
 * interface which provides functionality for sending information about ads to server
 * */
public interface AdsSendable
{
	/**
	 * send date and ads count for current day to server
     * @param  date of ad show
	 * @param  count - total ads daily count
	 * */
	public void sendAdsDate(final Date date, int count);

	/**
	 * send request to get date and ads count for present time from server
	 * */
	public void requestAdsDate();
}
