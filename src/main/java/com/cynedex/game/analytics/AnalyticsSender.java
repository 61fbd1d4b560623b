package com.cynedex.game.analytics;

/**
 * Wraps an AnalyticsSendable and tracks one pending category request and one pending account
 * request. The listeners store replies, and the update methods are polled to find out when a reply
 * has arrived.
 */
public class AnalyticsSender
{
	/**
	 * interface which provides functionality for sending information about categories records to server
	 * */
	private AnalyticsSendable analyticsSendable;

	private boolean isCatRequested = false;
	private boolean isAccountRequested = false;

	/**
	 * name of game(category / exercise) which is reviewed
	 * */
	private String categoryId = "";

	/**
	 * flag is true if the received category exists
	 * */
	private boolean isCategoryExist = false;

	/**
	 * name of the received account
	 * */
	private String accountId = "";

	/**
	 * flag is true if the received account exists
	 * */
	private boolean isAccountExist = false;

	
	/**
	 * Stores the reply that updateCategoryRequest and isCategoryExist read.
	 */
	private CategoryReceivedListener categoryReceivedListener = new CategoryReceivedListener()
	{
		@Override
		public void categoryReceived(String categoryName, boolean isExist)
		{
			categoryId = categoryName;
			isCategoryExist = isExist;
		}
	};

	private AccountReceivedListener accountReceivedListener = new AccountReceivedListener()
	{
		@Override
		public void accountReceived(String accountName, boolean isExist)
		{
			accountId = accountName;
			isAccountExist = isExist;
		}
	};

	public void sendCategoryRecord(String category, String figName, int attemptsCount, boolean completed, int recordValue)
	{
		analyticsSendable.sendCategoryRecord(category, figName, attemptsCount, completed, recordValue);
	}

	/**
	 * send reviews of category to server
	 * @param  category - hash of category
	 * @param  like -1 disliked, 0 neutral, 1 liked
	 * @param  hardness 0 easy, 1 normal, 2 hard
	 */
	public void sendCategoryReview(String category, int like, int hardness)
	{
		analyticsSendable.sendCategoryReview(category, like, hardness);
	}

	/**
	 * send request to get reviews of category to server
	 * @param  category - hash of category
	 * */
	public void requestExistingCategory(String category)
	{
		// Cleared before the request so that an earlier reply cannot complete this one.
		categoryId = "";
		analyticsSendable.requestCategoryReviewSended(category);
		isCatRequested = true;
	}

	/**
	 * send basic info about current account to server
	 * @param  age - age of player
	 * @param  isMale - flag is true if player is male
	 * */
	public void sendCurrentAccountInfo(int age,boolean isMale)
	{
		analyticsSendable.sendCurrentAccountInfo(age,isMale);
	}

	/**
	 * send request to get info about current account if it is exists
	 * */
	public void requestExistingAccount()
	{
		// Cleared before the request so that an earlier reply cannot complete this one.
		accountId = "";
		analyticsSendable.requestCurrentAccountExist();
		isAccountRequested = true;
	}


	/**
	 * Returns true only once per request, after a non-empty category name has been received, and
	 * then clears the pending flag. An empty name never counts as a reply.
	 */
	public boolean updateCategoryRequest()
	{
		if (isCatRequested && !categoryId.equals(""))
		{
			isCatRequested = false;
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns true only once per request, when accountId is non-empty, and then clears the pending
	 * flag.
	 */
	public boolean updateAccountRequest()
	{
		if (isAccountRequested && !accountId.equals(""))
		{
			isAccountRequested = false;
			return true;
		}
		else
		{
			return false;
		}
	}

	public AnalyticsSendable getAnalyticsSendable()
	{
		return analyticsSendable;
	}

	/**
	 * Must be set before any send or request method is called, since they all call it directly.
	 */
	public void setAnalyticsSendable(AnalyticsSendable analyticsSendable)
	{
		this.analyticsSendable = analyticsSendable;
	}

	public AccountReceivedListener getAccountReceivedListener()
	{
		return accountReceivedListener;
	}

	public void setAccountReceivedListener(AccountReceivedListener accountReceivedListener)
	{
		this.accountReceivedListener = accountReceivedListener;
	}

	public CategoryReceivedListener getCategoryReceivedListener()
	{
		return categoryReceivedListener;
	}

	public void setCategoryReceivedListener(CategoryReceivedListener categoryReceivedListener)
	{
		this.categoryReceivedListener = categoryReceivedListener;
	}

	public boolean isAccountExist()
	{
		return isAccountExist;
	}

	public boolean isCategoryExist()
	{
		return isCategoryExist;
	}
}
