// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): a small stand-in, not the library.
package cn.finalteam.rxgalleryfinal.bean;

/**
 * A picked image, by the path of its file.
 */
public class MediaBean {
    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
