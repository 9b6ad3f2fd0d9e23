/*
 * Fetches the draw feed on a background thread, turns each JSON object into a Result, and hands
 * the list or a failure back to the listener on the main thread. doInBackground does the network
 * read and the parsing, and it returns null on any failure. AsyncTask runs onPostExecute after it,
 * and that is the only place the listener is called, so exactly one of the listener's two methods
 * fires per run.
 */
package com.valrotia.http;

import android.os.AsyncTask;

import com.valrotia.powerballgenerator.Constants;
import com.valrotia.powerballgenerator.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the draws from Constants.RESULTS_URL off the main thread. The feed is a JSON array of
 * {"id", "date", "numbers": [five main numbers], "extra"}.
 */
public class HTTPGetResults extends AsyncTask<Void, Void, ArrayList<Result>> {

    /**
     * Called once, from onPostExecute. It is never null-checked, so the caller must pass a
     * listener.
     */
    private final HTTPGetResultsInterface listener;

    public HTTPGetResults(HTTPGetResultsInterface listener) {
        this.listener = listener;
    }

    // null when the connection fails, the answer is not 200 or the body can't be read
    @Override
    protected ArrayList<Result> doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Constants.RESULTS_URL).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Only 200 counts as success. A redirect or any other code ends the run as a failure
            // without the body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which stops the loop; each chunk is
                // appended in order.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The whole body is decoded as UTF-8 before parsing. A body that is not a JSON array
            // throws and lands in the catch below.
            JSONArray draws = new JSONArray(body.toString("UTF-8"));
            ArrayList<Result> results = new ArrayList<>();
            for (int i = 0; i < draws.length(); i++) {
                JSONObject draw = draws.getJSONObject(i);
                JSONArray numbers = draw.getJSONArray("numbers");
                // Only the first five entries of numbers are read. Fewer than five, or a missing
                // key, throws and fails the whole download instead of skipping that draw.
                results.add(new Result(draw.getInt("id"), draw.getString("date"), numbers.getInt(0),
                        numbers.getInt(1), numbers.getInt(2), numbers.getInt(3), numbers.getInt(4),
                        draw.getInt("extra")));
            }
            return results;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure. connection is still null only when URL creation or
            // openConnection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Result> results) {
        if (results == null) {
            listener.onGetResultsFailed();
        } else {
            // The count passed first is always the list's own size, so an empty feed is still a
            // success, with 0.
            listener.onGetResults(results.size(), results);
        }
    }

}
