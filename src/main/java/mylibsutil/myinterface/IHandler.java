/*
 * A piece of work that UtilLib posts to the main thread, either at once or after a delay.
 */
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
