/*
 * Receives the task from UtilLib.doBackGround just before it is executed, so the caller can keep
 * it.
 */
package mylibsutil.myinterface;

public interface IGetAsyncTaskLoader {
    void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader);
}
