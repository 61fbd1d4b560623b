/*
 * Draws integers with given probabilities by building a cumulative distribution and finding where
 * a uniform draw falls in it.
 */
package com.cynedex.game.screens.controllers;

// класс для моделирования дискретной случайной величины
public class DiscreteRandomValue {

    private final int []values;
    private final double []distributionFunction;

    public DiscreteRandomValue(int []values_, double []probabilities){
        values = values_;
        distributionFunction = new double[values_.length];

        distributionFunction[0] = probabilities[0];
        for(int i = 1; i < values.length; i++){
            distributionFunction[i] = distributionFunction[i-1] + probabilities[i];
        }
    }

    public int getNext(){
        double r = Math.random();

        // With probabilities {0.7, 0.3} the table is {0.7, 1.0}, so r = 0.5 gives values[0] and r
        // = 0.85 gives values[1].
        for(int i = 0; i < values.length; i++){
            if(r <= distributionFunction[i]){
                return values[i];
            }
        }

        return values[values.length-1];
    }
}
