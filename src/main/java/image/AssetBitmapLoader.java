package image;

import app.image2.ImageLoader;

/**
 * 读取 assets 中图片 {@link ImageLoader} 的另一个入口。
 */
public class AssetBitmapLoader extends ImageLoader {
}
