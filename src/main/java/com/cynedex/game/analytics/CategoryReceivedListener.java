/*
 * Callback carrying a queried category's name and whether it exists.
 */
package com.cynedex.game.analytics;

public interface CategoryReceivedListener
{
	public void categoryReceived(String categoryName, boolean isExist);
}
