// Stands in for the SMS code SDK's EventHandler (cn.smssdk). This is a plain stand-in, not the
// SMS service. Subclasses override afterEvent to get results.
package cn.smssdk;

public class EventHandler {

    /**
     * Called after an SMS request. result is SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR; on
     * error data is a Throwable. Does nothing here.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
