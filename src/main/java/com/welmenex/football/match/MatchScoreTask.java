/*
 * Fetches a short text reply over HTTP on a background thread and hands it, on the UI thread, to a
 * MatchResultListener. doInBackground calls download, and onPostExecute passes download's string
 * result, or null on failure, to deliverResult. The mode given at construction decides how the
 * reply is read: mode 0 treats it as an accept or reject flag, and any other mode as a
 * dot-separated score.
 */
package com.welmenex.football.match;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MatchScoreTask extends AsyncTask<Void, Void, String> {
    private final static String TAG = MatchScoreTask.class.getSimpleName();
    private String query;
    private MatchResultListener listener;
    private int mode;

    public MatchScoreTask(String query, int mode, MatchResultListener listener) {
        this.query = query;
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Returns the response body as a string only for a 200 status. A non-200 status, a protocol
     * error or any other exception is logged or printed and leaves the result null.
     */
    protected String download(Void... params) {
        String result = null;
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // The query is appended verbatim to the fixed endpoint, with no separator or encoding
            // added here.
            HttpGet httpget = new HttpGet("http://livescore.example/fifa.php" + query);
            HttpResponse response = httpclient.execute(httpget);
            StatusLine statusLine = response.getStatusLine();

            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The whole entity is buffered in memory before it is turned into a string.
                response.getEntity().writeTo(out);
                out.close();
                result = out.toString();

            } else {
                // The content stream is closed to release the connection before the status is
                // turned into an IOException, which the catch below logs.
                response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            }
        } catch (ClientProtocolException e) {
            Log.e(TAG, "ClientProtocolException while loading poll " + query +
                    ": " + e.toString());
        } catch (IOException e) {
            Log.e(TAG, "IOException while loading poll " + query +
                    ": " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null and empty replies both end in onError, so a listener gets exactly one callback per
     * finished task.
     */
    protected void deliverResult(String result) {
        if (result == null) {
            listener.onError();
        } else {
            if (result.length() < 1) {
                listener.onError();
            } else {
                // In mode 0 only the exact reply "1" counts as accepted; any other non-empty text,
                // such as "0" or "1\n", is reported as rejected.
                if (mode == 0) {
                    if (result.equals("1")) {
                        listener.onAccepted();
                    } else {
                        listener.onRejected();
                    }
                } else {
                    // The dot is escaped because split takes a regular expression. For "2.1.67"
                    // this gives home 2, away 1, minute 67. A reply with fewer than three parts
                    // leaves all three at 0 and still reports a 0-0 score at minute 0.
                    String[] res = result.split("\\.");
                    int home = 0;
                    int away = 0;
                    int minute = 0;
                    try {
                        if (res.length >= 3) {
                            home = Integer.valueOf(res[0]);
                            away = Integer.valueOf(res[1]);
                            minute = Integer.valueOf(res[2]);
                        }
                    } catch (Exception e) {
                        listener.onError();
                        return;
                    }

                    if (listener != null) {
                        listener.onScoreReceived(home, away, minute);
                    }
                }
            }
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs on the worker thread, so the network call stays off the UI thread.
        return download(params);
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread, so listener callbacks may touch views.
        deliverResult(result);
    }
}
