/*
 * A RecyclerView that turns off fling and instead snaps to pages of three items once a horizontal
 * drag ends. setProRecyclerScroll adds a scroll listener. When dragging starts, it records the
 * scroll offset and the first and last visible positions. When scrolling goes idle, it compares
 * the new offset with the recorded one, picks a target position, smooth-scrolls there, converts
 * targetPosition into a page index and passes it to the UltimateDetail through onPageChanged. The
 * fields hold the state shared between these two callbacks.
 */
package client.intention.remain.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import program.cook.sure.district.UltimateDetail;

public class HurtReach extends RecyclerView {
    public boolean dragging = false;//是否正在拖拽
    public int dragOffset = 0;//开始拖拽时的X轴(横坐标)偏移量
    public int scrollOffset = 0;//滑动停止时的X轴(横坐标)偏移量
    public int firstVisible = 0;//第一个可见Item
    public int lastVisible = 0;//最后一个可见的Item
    public int itemCount = 0;//RecyclerView 的 Item总数
    public int pageIndex = 0;//分页的当前页
    public int visibleSpan = 0;//可见Item的跨度
    public int targetPosition = 0;//滚动停止的Item位置
    public UltimateDetail pageListener;
    public HurtReach(Context context) {
        super(context);
    }

    public HurtReach(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HurtReach(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false without calling super drops the fling velocity, so movement stops when the
     * finger lifts and the listener's snapping decides where the list lands.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }

    public void setProRecyclerScroll(UltimateDetail pageListener) {
        // The layout manager must already be set and must be a LinearLayoutManager when this is
        // called; otherwise the cast fails or later calls hit null.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        this.pageListener = pageListener;
        this.addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖拽开始滑动时的回调
                    dragging = true;
                    dragOffset = recyclerView.computeHorizontalScrollOffset();//判断是否有滑动
                    firstVisible = layoutManager.findFirstVisibleItemPosition();//拖拽开始时RecyclerView第一个Item的位置
                    lastVisible = layoutManager.findLastVisibleItemPosition();//拖拽开始时RecyclerView最后一个Item的位置
                    // For example, first 3 and last 5 give a span of 0; each extra visible item
                    // raises it by one.
                    visibleSpan = lastVisible - firstVisible - 2;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止完成回调
                    scrollOffset = recyclerView.computeHorizontalScrollOffset();
                    if (dragging) {
                        if (scrollOffset == 0) {//拖拽到第一个Item
                            recyclerView.smoothScrollToPosition(0);
                            targetPosition = 0;
                        } else {
                            // The offset is back where the drag began. The list then either runs
                            // to the end, when the next page would pass itemCount, or keeps the
                            // first item seen at drag start.
                            if (scrollOffset == dragOffset) {//说明有滑动，但是又回到了开始滑动的地方
                                if (lastVisible + 3- visibleSpan > itemCount) {//拖拽到最后一个Item(流畅滑动至最后一个Item)
                                    recyclerView.smoothScrollToPosition(itemCount - 1);
                                    targetPosition = itemCount - 2 - 1;
                                } else {//目标位置为上次拖拽的第一个Item
                                    targetPosition = firstVisible;
                                }
                            } else if (scrollOffset > dragOffset) {//向右拖拽(或者上拖拽)没拖拽到头
                                // The next page's start, shifted by visibleSpan. For example, last
                                // 5 with span 0 gives 8.
                                int target =lastVisible + 3 - visibleSpan;
                                int interval = scrollOffset - dragOffset;//计算滑动的距离
                                if (target > itemCount) {//超出总长度，目标设为最后一个Item
                                    target = itemCount - 1;
                                    firstVisible = itemCount;
                                }
                                // A move of more than 100 px counts as turning the page; a shorter
                                // one snaps back to where the drag began.
                                if (interval > 100) {//快速滑动至下一页开头首个Item
                                    recyclerView.smoothScrollToPosition(target);
                                    targetPosition = target - 2;
                                } else {//流畅(慢速)滑动至首个(firstItem)或第二个Item
                                    recyclerView.smoothScrollToPosition(firstVisible);
                                    targetPosition = firstVisible ;
                                }
                            } else if (scrollOffset < dragOffset) {//向左拖拽(或者下拉拖拽)
                                // The previous page's start. For example, first 3 with span 0
                                // gives 0; a negative result is clamped to the first page.
                                int target = firstVisible - 3 + visibleSpan;
                                int interval = dragOffset - scrollOffset;//计算滑动的距离
                                if (target < 0) {//第一页上拖拽直接显示第一页
                                    lastVisible = 0;
                                    target = 0;
                                }
                                if (interval > 100) {//快速滑动目标Item
                                    recyclerView.smoothScrollToPosition(target);
                                    targetPosition = target ;
                                } else {//流畅(慢速)滑动至尾个(lastItem)或倒数第二个
                                    recyclerView.smoothScrollToPosition(lastVisible);
                                    // Clamped at 0 below so that the page math never sees a
                                    // negative position.
                                    targetPosition = lastVisible - 2;
                                    if (targetPosition < 0) targetPosition = 0;
                                }
                            }
                        }
                    }
                    //设置新的页数 下标
                    if (targetPosition % 3 != 0) {
                        // Positions that are not a multiple of three round up to the next page.
                        // For example, 4 gives 4/3 + 1 = 2, while 6 goes to the else branch and
                        // also gives 2.
                        pageIndex = targetPosition / 3 + 1;
                    } else {
                        pageIndex = targetPosition / 3;
                    }
                    // Runs on every idle state, including the idle that follows the listener's own
                    // smoothScrollToPosition when dragging is false. In that case it reports the
                    // page of the last target again.
                    HurtReach.this.pageListener.onPageChanged(pageIndex);
                    // Cleared so the next idle that was not started by a drag leaves
                    // targetPosition unchanged.
                    dragging = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //页面滚动的时候回调，dx,dy分别是x轴y轴滑动的数值
            }
        });
    }


}
