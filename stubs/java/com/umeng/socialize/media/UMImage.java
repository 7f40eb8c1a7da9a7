// Stands in for the Umeng social SDK's UMImage share media. This is a plain stand-in, not the
// share service: the image is neither loaded nor uploaded.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    /** An image given by URL; nothing is fetched. */
    public UMImage(Context context, String imageUrl) {
    }

    /** An image given as a bitmap; nothing is kept. */
    public UMImage(Context context, Bitmap bitmap) {
    }
}
