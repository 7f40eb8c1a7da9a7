// Stands in for the Umeng social SDK's ShareAction (share board builder). This is a plain
// stand-in, not the share service: no board is shown, and open() reports an error for the
// first platform in the display list to the first listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms == null ? new SHARE_MEDIA[0] : platforms;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    /** Listeners in the order of the display list's platforms. */
    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners == null ? new UMShareListener[0] : listeners;
        return this;
    }

    /** Reports onError for the first platform to its listener: no client is installed. */
    public void open() {
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        UMShareListener listener = listeners.length > 0 ? listeners[0] : null;
        if (listener != null) {
            listener.onError(platform, new Throwable("no client installed"));
        }
    }
}
