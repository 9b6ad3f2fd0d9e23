/*
 * Immutable holder for one result as five strings: id, total, primary numbers, secondary number
 * and time. Fields are final and set once by the constructor, with no parsing or checks, so each
 * getter returns exactly the text the caller passed in.
 */
package com.valrotia.powerballgenerator;

/**
 * Each value is kept as text; any numeric use needs parsing by the caller.
 */
public class NumberResult {

    private final String resultId;
    private final String total;
    private final String primary;
    private final String secondary;
    private final String resultTime;

    public NumberResult(String resultId, String total, String primary, String secondary, String resultTime) {
        this.resultId = resultId;
        this.total = total;
        this.primary = primary;
        this.secondary = secondary;
        this.resultTime = resultTime;
    }

    // Getters
    public String getResultId() {
        return resultId;
    }

    public String getTotal() {
        return total;
    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getResultTime() {
        return resultTime;
    }

}
