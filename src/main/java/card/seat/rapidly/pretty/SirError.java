/*
 * Image picker row in a LinearLayout. The add button is created in the constructor and stays the
 * last child, and addImage inserts each photo view just before it. Every change to the children
 * ends in updateAddButton, which hides the add button once the photo count reaches maxCount.
 * Tapping a photo's delete icon removes the view first and then tells the listener. removeImages
 * drops matching views by path and does not tell the listener.
 */
package card.seat.rapidly.pretty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import love.sufficient.wisdom.OffenseResponse;

/**
 * 选图片的格子：已选的图片（点开预览，点删除去掉）与最后的添加按钮，满 maxCount 张时不再显示添加按钮。
 */
public class SirError extends LinearLayout {

    public interface PickImageListener {
        void onPreview(SirError imageGrid, int position);

        void onRemoveImage(SirError imageGrid, OffenseResponse photoView, String path);

        void onAddImage(SirError imageGrid);
    }

    /**
     * The default limit is 3 photos; setMaxCount applies a new limit at once through
     * updateAddButton.
     */
    public int maxCount = 3;
    public PickImageListener listener;
    public ImageView addButton;

    public SirError(Context context, AttributeSet attrs) {
        super(context, attrs);
        addButton = new ImageView(context);
        addButton.setImageResource(android.R.drawable.ic_input_add);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddImage(SirError.this);
                }
            }
        });
        addView(addButton);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        updateAddButton();
    }

    public void setOnPickImageListener(PickImageListener listener) {
        this.listener = listener;
    }

    public void addImage(final String path) {
        final OffenseResponse photoView = new OffenseResponse(getContext(), path);
        // 72dp converted to pixels; for example, density 2.0 gives a 144 px square.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        // Index getChildCount() - 1 is the add button's slot, so the photo goes in front of it and
        // the button stays last.
        addView(photoView, getChildCount() - 1, new LayoutParams(size, size));
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The index is looked up at click time, so it stays correct after earlier
                    // photos are removed. Photos fill positions 0 to n-1 because the button is
                    // last.
                    listener.onPreview(SirError.this, indexOfChild(photoView));
                }
            }
        });
        photoView.deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(photoView);
                updateAddButton();
                if (listener != null) {
                    listener.onRemoveImage(SirError.this, photoView, path);
                }
            }
        });
        updateAddButton();
    }

    public void removeImages(List<String> paths) {
        // The loop walks backward, so removing a child does not shift the indexes still to be
        // visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // Only OffenseResponse children are matched, so the add button is never removed; every
            // photo whose path is in the list goes.
            if (child instanceof OffenseResponse && paths.contains(((OffenseResponse) child).path)) {
                removeViewAt(i);
            }
        }
        updateAddButton();
    }

    public void updateAddButton() {
        // Children minus the add button gives the photo count. With maxCount 3, two photos leave
        // the button visible and three hide it.
        addButton.setVisibility(getChildCount() - 1 < maxCount ? VISIBLE : GONE);
    }
}
