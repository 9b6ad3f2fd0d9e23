/*
 * Immutable holder for one draw as it comes from the feed or the database: an id, the date text,
 * and six numbers with the extra number last.
 */
package com.valrotia.powerballgenerator;

/**
 * One past draw: five main numbers and the extra number.
 */
public class Result {

    private final int resultId;
    private final String resultDate;
    /**
     * Indexes 0 to 4 hold the main numbers and index 5 the extra number; each getter numberN reads
     * index N-1.
     */
    private final Integer[] numbers;

    public Result(int resultId, String resultDate, Integer number1, Integer number2, Integer number3,
                  Integer number4, Integer number5, Integer number6) {
        this.resultId = resultId;
        this.resultDate = resultDate;
        this.numbers = new Integer[]{number1, number2, number3, number4, number5, number6};
    }

    public int getResultId() {
        return resultId;
    }

    public String getResultDate() {
        return resultDate;
    }

    public Integer getResultNumber1() {
        return numbers[0];
    }

    public Integer getResultNumber2() {
        return numbers[1];
    }

    public Integer getResultNumber3() {
        return numbers[2];
    }

    public Integer getResultNumber4() {
        return numbers[3];
    }

    public Integer getResultNumber5() {
        return numbers[4];
    }

    // The extra number
    public Integer getResultNumber6() {
        return numbers[5];
    }

}
