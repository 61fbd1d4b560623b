/*
 * Draws uniform random ints from 0 to sampleSize-1 while skipping values that have been removed.
 */
package com.cynedex.game.tools;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class RandomGenerator {

	private int sampleSize;
	private Array<Integer> removedValues = new Array<Integer>();

	public RandomGenerator() {
		sampleSize = 0;
	}

	public RandomGenerator(int sampleSize) {
		this.sampleSize = sampleSize;
	}

	public void removeValueFromSample(int value) {
		removedValues.add(Integer.valueOf(value));
		// Sorting is needed so that rand can shift past removed values in ascending order.
		removedValues.sort();
	}

	public int rand() {
		// With sampleSize 5 and removed values {1,3}, this draws 0..2. Then 0 stays 0, 1 moves to
		// 2, and 2 moves past 3 to 4, giving {0,2,4}.
		int result = MathUtils.random(sampleSize-1-removedValues.size);
		// shift past every removed value that is not above the current result
		for (int i = 0; i < removedValues.size; i++) {
			if (result < removedValues.get(i).intValue()) {
				break;
			} else {
				result++;
			}

		}
		return result;
	}

	public void setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
	}

}
