/*
 * One play of five primary numbers and one secondary number, plus a validity flag. The numbers are
 * fixed when the play is built and have no setters, so setValid is the only way to change a play
 * after construction.
 */
package com.valrotia.powerballgenerator;

public class Play {

    /**
     * Starts true; only setValid can clear it, and the constructor does no range or duplicate
     * checks on the numbers.
     */
    private boolean valid = true;

    private int primary_1;
    private int primary_2;
    private int primary_3;
    private int primary_4;
    private int primary_5;
    private int secondary_1;

    /**
     * Package-private, so only classes in this package can create plays; arguments are stored in
     * the order given, with the sixth as the secondary number.
     */
    Play(int primary_1, int primary_2, int primary_3,
         int primary_4, int primary_5, int secondary_1) {
        this.primary_1 = primary_1;
        this.primary_2 = primary_2;
        this.primary_3 = primary_3;
        this.primary_4 = primary_4;
        this.primary_5 = primary_5;
        this.secondary_1 = secondary_1;
    }

    // Setter
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    // Getters

    public boolean isValid() {
        return valid;
    }

    public int getPrimary_1() {
        return primary_1;
    }

    public int getPrimary_2() {
        return primary_2;
    }

    public int getPrimary_3() {
        return primary_3;
    }

    public int getPrimary_4() {
        return primary_4;
    }

    public int getPrimary_5() {
        return primary_5;
    }

    public int getSecondary_1() {
        return secondary_1;
    }

}
