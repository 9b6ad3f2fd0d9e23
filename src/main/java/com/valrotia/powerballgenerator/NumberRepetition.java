/*
 * Immutable pair of a number and its repetition count, with getters that return either the boxed
 * Integer or its String form for display.
 */
package com.valrotia.powerballgenerator;

/**
 * Number-Repetition class
 */
public class NumberRepetition {

    private Integer number;
    private Integer repetition;

    public NumberRepetition(Integer number, Integer repetition) {
        this.number = number;
        this.repetition = repetition;
    }

    public Integer getNumber() {
        return number;
    }

    /**
     * A null number gives the text "null", because String.valueOf takes the Object overload for an
     * Integer.
     */
    public String getNumberToString() {
        return String.valueOf(number);
    }

    public Integer getRepetition() {
        return repetition;
    }

    public String getRepetitionToString() {
        return String.valueOf(repetition);
    }

}
