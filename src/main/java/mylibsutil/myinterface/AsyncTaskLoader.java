package mylibsutil.myinterface;

import android.os.AsyncTask;

/** Runs an IDoBackGround: its work on a worker thread, then onCompleted on the main thread. */
public class AsyncTaskLoader extends AsyncTask<Void, Void, Void> {
    private final IDoBackGround doBackGround;

    public AsyncTaskLoader(IDoBackGround doBackGround) {
        this.doBackGround = doBackGround;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The flag is a snapshot taken as the work starts. A later cancel does not change the
        // value already passed.
        doBackGround.onDoBackGround(isCancelled());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        doBackGround.onCompleted();
    }
}
