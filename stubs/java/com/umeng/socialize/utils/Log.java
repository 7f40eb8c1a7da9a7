// Stands in for the Umeng social SDK's log switch (com.umeng.socialize.utils.Log). This is a
// plain stand-in, not the share service: the flag is kept but nothing reads it.
package com.umeng.socialize.utils;

public class Log {

    /** The SDK's debug-log switch. */
    public static boolean LOG = false;

    private Log() {
    }
}
