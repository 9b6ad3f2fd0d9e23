/*
 * Produces a Play of five main numbers and one extra number using the same three methods as the
 * generator screen, but without any display or retry. The random and predict methods mark the Play
 * invalid when two main numbers are equal instead of redrawing, so callers must check its valid
 * flag and ask again. The compare method's disjoint ranges cannot produce a repeat. Each call uses
 * the shared Random field and fresh local lists.
 */
package com.valrotia.powerballgenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class Generators {

    private Random rand = new Random();


    // Random method
    public Play randomNumbers() {
        ArrayList<Integer> randomNumbers = new ArrayList<>();
        ArrayList<Integer> randomExtraNumbers = new ArrayList<>();
        int[] t = new int[5];

        // Main numbers are 1 to 69 and the extra is 1 to 26, all drawn independently, so repeats
        // are possible.
        randomNumbers.add(rand.nextInt(69)+1);
        randomNumbers.add(rand.nextInt(69)+1);
        randomNumbers.add(rand.nextInt(69)+1);
        randomNumbers.add(rand.nextInt(69)+1);
        randomNumbers.add(rand.nextInt(69)+1);
        Collections.sort(randomNumbers);

        randomExtraNumbers.add(rand.nextInt(26)+1);
        Collections.sort(randomExtraNumbers);

        // t is a sorted copy in which equal values sit next to each other for the neighbour check
        // below.
        t[0] = randomNumbers.get(0);
        t[1] = randomNumbers.get(1);
        t[2] = randomNumbers.get(2);
        t[3] = randomNumbers.get(3);
        t[4] = randomNumbers.get(4);
        Arrays.sort(t);

        Play play =  new Play(
                randomNumbers.get(0),
                randomNumbers.get(1),
                randomNumbers.get(2),
                randomNumbers.get(3),
                randomNumbers.get(4),
                randomExtraNumbers.get(0)
        );

        // This only ever sets valid to false; for 5, 9, 9, 40, 66 the match comes at a = 2.
        for (int a = 1; a < t.length; a++) {
            if(t[a] == t[a-1]) {
                play.setValid(false);
            }
        }
        return play;
    }




    // Compared method
    public Play compareNumbers() {
        ArrayList<Integer> randomNumbers = new ArrayList<>();
        ArrayList<Integer> randomExtraNumbers = new ArrayList<>();
        // The disjoint increasing ranges 1-12, 14-23, 25-42, 44-55 and 57-68 give distinct numbers
        // already in order, so no sort or check is needed; the extra is 1 to 25.
        randomNumbers.add(rand.nextInt(12)+1);
        randomNumbers.add(rand.nextInt(10)+14);
        randomNumbers.add(rand.nextInt(18)+25);
        randomNumbers.add(rand.nextInt(12)+44);
        randomNumbers.add(rand.nextInt(12)+57);
        randomExtraNumbers.add(rand.nextInt(25)+1);
        return new Play(
                randomNumbers.get(0),
                randomNumbers.get(1),
                randomNumbers.get(2),
                randomNumbers.get(3),
                randomNumbers.get(4),
                randomExtraNumbers.get(0)
        );
    }


    // Predict method
    public Play predict(ArrayList<Result> resultArrayList) {
        ArrayList<Integer> randomNumbers = new ArrayList<>();
        ArrayList<Integer> randomExtraNumbers = new ArrayList<>();
        int[] t = new int[5];
        // resultArrayList must be non-empty, since nextInt(0) throws IllegalArgumentException;
        // each position comes from an independently chosen past result, and getResultNumber6
        // supplies the extra.
        Integer pickedNumber1 = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber1();
        t[0] = pickedNumber1;
        Integer pickedNumber2 = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber2();
        t[1] = pickedNumber2;
        Integer pickedNumber3 = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber3();
        t[2] = pickedNumber3;
        Integer pickedNumber4 = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber4();
        t[3] = pickedNumber4;
        Integer pickedNumber5 = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber5();
        t[4] = pickedNumber5;
        Integer pickedExtraNumber = resultArrayList.get(rand.nextInt(resultArrayList.size())).getResultNumber6();



        randomNumbers.add(pickedNumber1);
        randomNumbers.add(pickedNumber2);
        randomNumbers.add(pickedNumber3);
        randomNumbers.add(pickedNumber4);
        randomNumbers.add(pickedNumber5);
        Collections.sort(randomNumbers);

        randomExtraNumbers.add(pickedExtraNumber);
        Collections.sort(randomExtraNumbers);

        Play play = new Play(
                randomNumbers.get(0),
                randomNumbers.get(1),
                randomNumbers.get(2),
                randomNumbers.get(3),
                randomNumbers.get(4),
                randomExtraNumbers.get(0)
        );

        // Duplicates are flagged after the Play is built, whose main numbers are the sorted list.
        Arrays.sort(t);
        for (int a = 1; a < t.length; a++) {
            if(t[a] == t[a-1]) {
                play.setValid(false);
            }
        }
        return play;
    }

}
