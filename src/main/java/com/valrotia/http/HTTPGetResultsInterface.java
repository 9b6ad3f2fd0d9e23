/*
 * Callback pair for the results download; onPostExecute calls exactly one of them, on the main
 * thread.
 */
package com.valrotia.http;

import com.valrotia.powerballgenerator.Result;

import java.util.ArrayList;

/**
 * Receives the outcome of HTTPGetResults on the main thread.
 */
public interface HTTPGetResultsInterface {

    void onGetResults(int resultsInt, ArrayList<Result> loadedNumberData);

    void onGetResultsFailed();

}
