package com.cynedex.game.analytics;

/**
 * interface which provides functionality for sending information about categories records to server
 * */
public interface AnalyticsSendable
{
	/**
	 * send records of category to server
	 * @param  category - name of category
	 * @param  figName - name of the figure guessed
	 * @param  attemptsCount - attempts count in category
	 * @param  recordValue - record value
	 * @param  completed - completion state
     * */
	public void sendCategoryRecord(String category, String figName, int attemptsCount, boolean completed, int recordValue);

	/**
	 * send reviews of category to server
	 * @param  category - hash of category
	 * @param  like
	 * @param  hardness
    */
	public void sendCategoryReview(String category, int like, int hardness);
	

	/**
	 * send request to get reviews of category to server
	 * @param  category - hash of category
	 * */
	public void requestCategoryReviewSended(String category);
	

	/**
	 * send basic info about current account to server
	 * @param  age - age of player
	 * @param  isMale - flag is true if player is male
	 * */
	public void sendCurrentAccountInfo(int age,boolean isMale);

	
	/**
	 * send request to get info about current account if it is exists
	 * */
	public void requestCurrentAccountExist();
}
