/*
 * Serializable progress record for one category: images guessed, best star total and whether the
 * category was bought.
 */
package com.cynedex.game.tools.data;

import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;

import java.io.Serializable;

public class CategorySavedData implements Serializable{

	private int guessedImages = 0;
	private int obtainedStars = 0;
	private boolean isBought = false;
	
	public int getGuessedImages() {
		return guessedImages;
	}
	public void setGuessedImages(int guessedImages) {
		this.guessedImages = guessedImages;
	}
	public int getObtainedStars() {
		return obtainedStars;
	}
	public void setObtainedStars(int obtainedStars) {
		this.obtainedStars = obtainedStars;
	}
	
	public int getAverStars(PFCategoryInfo categoryInfo){
		// Integer division of stored stars by the category's figure count, so 7 stars over 3
		// figures gives 2; a figure count of zero throws ArithmeticException.
		return this.obtainedStars / categoryInfo.getFigCount();
	}

	public boolean isBought() {
		return isBought;
	}
	public void setBought(boolean isBought) {
		this.isBought = isBought;
	}
	
	
}
