package com.cynedex.game.analytics;

/**
 * interface which receives info about accounts which have had been sent
 * */
public interface AccountReceivedListener
{
	/**
	 * @param  accountName - name of account which is queried
	 * @param  isExists flag is true if account exists
	 * */
	public void accountReceived(String accountName, boolean isExists);
}
