/*
 * Keeps a running star total that can be added to, reduced or set directly; subclasses decide how
 * elements are stored and counted.
 */
package com.cynedex.game.tools.data;

public abstract class AbstractSavedFigsData {

	private int starCount = 0;

	public void addStars(int stars){
		starCount += stars;
	}

	public void removeStars(int stars){
		starCount -= stars;

		// The total never goes below zero, so 3 stars minus 5 gives 0, not -2.
		if(starCount < 0){
			starCount = 0;
		}
	}

	public void setStars(int stars){
		starCount = stars;
	}

	public int getStarCount(){
		return starCount;
	}

	public abstract void addElement(int element);

	public abstract int getCount();
	
}
