package com.cynedex.game.analytics;

/**
 * interface which provides functionality for sending information about categories records to server
 * */
public interface AnalyticsSendable
{
	/**
	 * send records of category to server
	 * @param  category - name of category
	 * @param  playerId - id of player account
	 * @param  attemptsCount - attempts count in category
	 * @param  recordValue - record value
	 * @param  completed - completion state
     * */
	public void sendCategoryRecord(String category, String playerId, int attemptsCount, boolean completed, int recordValue);

	/**
	 * send reviews of category to server
	 * @param  category - hash of category
	 * @param  is_like
	 * @param  is_complaint
    */
	public void sendCategoryReview(String category, int is_like, int is_complaint);
	

	/**
	 * send request to get reviews of category to server
	 * @param  category - hash of category
	 * */
	public void requestCategoryReviewSended(String category);
	

	/**
	 * send basic info about current account to server
	 * @param  gameId - id of game
	 * @param  isTeacher - flag is true if player is teacher
	 * */
	public void sendCurrentAccountInfo(int gameId,boolean isTeacher);

	
	/**
	 * send request to get info about current account if it is exists
	 * */
	public void requestCurrentAccountExist();
}
