/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An image message's content: the local path it was created from and, once sent, the three
 * images (origin, thumb, large) a receiver can show. Here all three are the sent file itself,
 * with the file's pixel size.
 */
public class V2TIMImageElem extends V2TIMElem {

    /**
     * Lacks the SDK image's size, UUID and downloadImage members.
     */
    public static class V2TIMImage {
        public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
        public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
        public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

        private final int type;
        private final String url;
        private final int width;
        private final int height;

        V2TIMImage(int type, String url, int width, int height) {
            this.type = type;
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
    }

    /** Fills the image list from the local file, as an upload would. */
    void uploaded() {
        if (!imageList.isEmpty() || path == null) {
            return;
        }
        // A file: URI of the local path, where the SDK gives a server download address.
        String url = new File(path).toURI().toString();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = Math.max(bounds.outWidth, 0);
        int height = Math.max(bounds.outHeight, 0);
        imageList.add(new V2TIMImage(V2TIMImage.V2TIM_IMAGE_TYPE_ORIGIN, url, width, height));
        imageList.add(new V2TIMImage(V2TIMImage.V2TIM_IMAGE_TYPE_THUMB, url, width, height));
        imageList.add(new V2TIMImage(V2TIMImage.V2TIM_IMAGE_TYPE_LARGE, url, width, height));
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }
}
