// Stand-in for Umeng social share's web-page media object (obfuscated name s): a title, c(String) = description,
// a(UMImage) = thumbnail.
package com.umeng.socialize.media;

public class s {
    final String title;
    String description;
    UMImage thumb;

    public s(String title) {
        this.title = title;
    }

    public void c(String description) {
        this.description = description;
    }

    public void a(UMImage thumb) {
        this.thumb = thumb;
    }
}
