/*
 * RecyclerView subclass with no added behavior and only the XML constructor, so it is created from
 * layouts.
 */
package camp.birth.motion;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 任务列表
 */
public class TaskRecyclerView extends RecyclerView {

    public TaskRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
