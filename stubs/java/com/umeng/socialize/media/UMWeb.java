// Stand-in for Umeng share's UMWeb (com.umeng.socialize.media), which is not served: a shared web
// page, holding what it is given.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
