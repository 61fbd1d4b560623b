/*
 * rand draws from a range shortened by the number of removed values. It then maps the draw onto
 * the remaining values by shifting it past each removed value, in sorted order.
 */
package com.fensatec.categoryloaderlib.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class RandomGenerator { //Генератор, исключающий определенные заданные значения
    private Array<Integer> removedValues = new Array();
    private int sampleSize = 0;

    public RandomGenerator() {
    }

    public RandomGenerator(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void removeValueFromSample(int removedValue) {
        this.removedValues.add(removedValue);
        // The sorted order lets rand do its shifting in a single ascending pass.
        this.removedValues.sort();
    }

    public int rand() {
        // Example: with sampleSize 5 and removed {1, 3}, the draws 0, 1, 2 map to 0, 2, 4.
        int random = MathUtils.random(this.sampleSize - 1 - this.removedValues.size);

        // shift the value past every removed value that is not above it
        for(int i = 0; i < this.removedValues.size; ++i) {
            if (random < this.removedValues.get(i)) {
                return random;
            }

            ++random;
        }

        return random;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }
}
