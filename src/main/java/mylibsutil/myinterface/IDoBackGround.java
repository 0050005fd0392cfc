package mylibsutil.myinterface;

/**
 * The callbacks of one AsyncTaskLoader run, started through UtilLib.doBackGround.
 */
public interface IDoBackGround {
    /** Runs off the main thread; the argument tells whether the task was cancelled already. */
    void onDoBackGround(boolean isCancelled);

    /** Runs on the main thread after onDoBackGround, unless the task was cancelled. */
    void onCompleted();
}
