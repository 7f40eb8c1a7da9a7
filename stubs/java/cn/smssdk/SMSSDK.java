// Stands in for the SMS code SDK's SMSSDK (cn.smssdk). This is a plain stand-in, not the SMS
// service: no code is sent, and each request is reported to the registered handlers as an
// error.
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

    private SMSSDK() {
    }

    /** Does nothing. */
    public static void initSDK(Context context, String appKey, String appSecret, boolean warnOnReadContact) {
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            if (handler != null && !handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /** Sends nothing; reports RESULT_ERROR with a Throwable to every registered handler. */
    public static void getVerificationCode(String country, String phone) {
        List<EventHandler> current;
        synchronized (handlers) {
            current = new ArrayList<EventHandler>(handlers);
        }
        for (EventHandler handler : current) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("no SMS service"));
        }
    }
}
