// Stand-in for Umeng share's UMMin (com.umeng.socialize.media), which is not served: a shared
// WeChat mini program, holding what it is given.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {

    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
