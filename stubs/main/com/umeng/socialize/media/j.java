// Stand-in for Umeng social share's media object made from a URL (obfuscated name j).
package com.umeng.socialize.media;

public class j {
    final String url;

    public j(String url) {
        this.url = url;
    }
}
