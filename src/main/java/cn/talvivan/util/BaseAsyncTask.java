/*
 * Routes AsyncTask's background and post-execute steps through two overridable hooks,
 * computeInBackground and onPostResult; by default the background step yields null.
 */
package cn.talvivan.util;

import android.os.AsyncTask;

public class BaseAsyncTask extends AsyncTask<Integer, Void, String> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... integers) {
        return computeInBackground(integers);
    }

    @Override
    protected void onPostExecute(String result) {
        onPostResult(result);
    }

    protected String computeInBackground(Integer... integers) {
        return null;
    }

    protected void onPostResult(String result) {
        super.onPostExecute(result);
    }
}
