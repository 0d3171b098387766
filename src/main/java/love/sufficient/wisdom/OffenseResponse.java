/*
 * One selected-image tile. The constructor stacks a center-cropped ImageView that fills the frame
 * and a small delete icon pinned to the top-end corner. It then has Glide load the file at path
 * into the thumbnail.
 */
package love.sufficient.wisdom;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 选好的一张图片：缩略图与右上角的删除按钮。
 */
public class OffenseResponse extends FrameLayout {

    public String path;
    public ImageView imageView;
    public ImageView deleteView;

    public OffenseResponse(Context context, String path) {
        super(context);
        this.path = path;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_delete);
        // Added after the thumbnail so that FrameLayout draws it on top.
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Glide.with(context).load(new File(path)).into(imageView);
    }
}
