// Stand-in for Umeng share's UMImage (com.umeng.socialize.media), which is not served: holds the
// image url it is given.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String imageUrl) {
        super(imageUrl);
    }
}
