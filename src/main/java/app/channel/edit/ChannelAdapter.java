/*
 * Shows two groups of Order items in one RecyclerView grid: a header, the user's own channels, a
 * second header, then the remaining channels. Outside edit mode a tap reports the item through
 * ItemClickListener. In edit mode a tap moves the item to the other group, and pressing then
 * moving an own item starts an ItemTouchHelper drag. Each move first changes the two shared lists
 * and notifies the adapter, while a bitmap snapshot of the tapped cell is animated on the
 * RecyclerView's parent toward the cell's computed landing spot. All position arithmetic assumes
 * this layout, so list changes made elsewhere need a matching notify call.
 */
package app.channel.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.core.MainApplication;
import app.image2.ImageLoader;
import model.Order;
import app.select.ItemSelectionHolder;
import app.touch.ItemMoveAdapter;
import app.util4.TextHelper;
import channel.detail.where.job.LegitimateTo;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.util.List;

/**
 * onItemMove is the ItemMoveAdapter hook; it receives adapter positions, not list indexes.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveAdapter {

    public LayoutInflater inflater;
    /**
     * Held by reference: moves and resetChannels change these lists in place, so whoever passed
     * them in sees the same changes.
     */
    public List<Order> myChannels;
    public List<Order> otherChannels;
    public Context context;
    public ItemTouchHelper touchHelper;
    public ItemClickListener clickListener;
    /**
     * True while edit mode is on; the click and touch listeners and binding read it to choose
     * between reporting a tap and moving an item.
     */
    public boolean editing;
    /**
     * Time of the last ACTION_DOWN on an own item in edit mode; reset to 0 on up or cancel.
     */
    public long touchDownTime;

    /**
     * Keeps both lists as given; the inflater is built once from the same context.
     */
    public ChannelAdapter(Context context, ItemTouchHelper touchHelper, List<Order> orders, List<Order> otherOrders) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.touchHelper = touchHelper;
        this.myChannels = orders;
        this.otherChannels = otherOrders;
    }

    /**
     * Both positions count the first header, so each is reduced by one to index myChannels; e.g. a
     * drag from position 2 to 3 moves index 1 to index 2. The arithmetic holds only for positions
     * inside the own section.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // 去掉频道设置这个头
        Order order = myChannels.get(fromPosition - 1);
        myChannels.remove(fromPosition - 1);
        myChannels.add(toPosition - 1, order);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Created on the thread that builds the adapter; used only to post the delayed move
     * notification.
     */
    public Handler handler = new Handler();

    /**
     * Copies the cell's current drawing into a bitmap and wraps it in an ImageView of the cell's
     * size. It is added to parent at the cell's on-screen x, and at its on-screen y measured from
     * the RecyclerView's top, so the overlay covers the cell. Destroying the old cache first makes
     * the snapshot show the cell as it looks now.
     */
    public final ImageView createDragImage(ViewGroup parent, RecyclerView parentView, View targetView) {
        targetView.destroyDrawingCache();
        targetView.setDrawingCacheEnabled(true);
        ImageView animation = new ImageView(parentView.getContext());
        Bitmap btm = Bitmap.createBitmap(targetView.getDrawingCache());
        animation.setImageBitmap(btm);
        targetView.setDrawingCacheEnabled(false);

        int[] locationTarget = new int[2];
        targetView.getLocationOnScreen(locationTarget);
        int[] locationRv = new int[2];
        parentView.getLocationOnScreen(locationRv);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(btm.getWidth(), btm.getHeight());
        params.setMargins(locationTarget[0], locationTarget[1] - locationRv[1], 0, 0);
        parent.addView(animation, params);
        return animation;
    }

    @Override
    public int getItemCount() {
        // Two headers plus both lists; e.g. 3 own and 4 other items give 9 positions.
        return (myChannels.size() + otherChannels.size() + 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the first header at position 0, type 1 the own items at 1..size, type 2 the
        // second header at size + 1, and type 3 every later position. With 3 own items the types
        // run 0, 1-3, 4, then other items from 5 on.
        if (position == 0) {
            return 0;
        }
        if (position == myChannels.size() + 1) {
            return 2;
        } else if (position > 0 && position < myChannels.size() + 1) {
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        // Each item type gets its own layout and holder; listeners are attached once per holder
        // and read the holder's adapter position at event time.
        switch (viewType) {
            case 1:

                view = inflater.inflate(R.layout.item_my, parent, false);
                final MyChannelViewHolder holder1 = new MyChannelViewHolder(view);

                holder1.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read at click time because drags and moves change the position after
                        // binding.
                        final int position = holder1.getAdapterPosition();
                        if (editing) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                            // Last position of the other section; this item will be appended right
                            // after it.
                            View targetView = layoutManager.findViewByPosition(myChannels.size() +
                                    2 + otherChannels.size() - 1);
                            View srcView = recyclerView.getLayoutManager().findViewByPosition(position);

                            // 当目标view已经被回收，则不执行动画操作
                            if (recyclerView.indexOfChild(targetView) < 0) {
                                dispatchMoveMyToOther(ChannelAdapter.this, holder1);
                            } else {
                                int targetViewLeft = targetView.getLeft();
                                int targetViewTop = targetView.getTop();

                                int n = ((GridLayoutManager) layoutManager).getSpanCount();
                                // Works out where the appended cell will appear. If the other
                                // section's last row is full, e.g. 8 items with 4 spans, the new
                                // cell starts the next row at the left; otherwise it sits to the
                                // right of the current last cell.
                                if (otherChannels.size() % n == 0) {
                                    targetViewLeft = 0;
                                    targetViewTop += targetView.getHeight();
                                } else {
                                    targetViewLeft += targetView.getWidth();
                                }

                                // myChannels.size() - 1 is the own count after this removal. When
                                // it divides evenly by the span count, e.g. 5 own items with 4
                                // spans, the own section loses a row and everything below moves up
                                // one row, so the landing spot moves up too.
                                if ((myChannels.size() - 1) % n == 0) {
                                    targetViewTop -= targetView.getHeight();
                                }

                                // The data change and notification happen first; the overlay then
                                // animates from the tapped cell's old place.
                                dispatchMoveMyToOther(ChannelAdapter.this, holder1);
                                dispatchAnimateDragImage(ChannelAdapter.this, recyclerView, srcView, targetViewLeft, targetViewTop);
                            }
                        } else {
                            // Position minus the first header gives the list index.
                            clickListener.onItemClick(view, myChannels.get(position - 1));
                        }
                    }
                });
                // Returns false so the click listener still gets the events. In edit mode a move
                // arriving more than 100 ms after the press starts a drag, while a quick tap stays
                // a click.
                holder1.clickLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (editing) {
                            switch (MotionEventCompat.getActionMasked(event)) {
                                case MotionEvent.ACTION_DOWN:
                                    touchDownTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if (System.currentTimeMillis() - touchDownTime > 100) {
                                        touchHelper.startDrag(holder1);
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    touchDownTime = 0;
                                    break;
                            }
                        }
                        return false;
                    }
                });
                return holder1;
            case 3:

                view = inflater.inflate(R.layout.item_my_edit, parent, false);
                final AddChannelViewHolder holder2 = new AddChannelViewHolder(view);
                holder2.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!editing) {
                            // Skips the own items and both headers; e.g. with 3 own items,
                            // position 5 is index 0.
                            clickListener.onItemClick(view, otherChannels.get(holder2.getAdapterPosition()
                                    - myChannels.size() - 2));
                        } else {
                            // The own section is capped at 7 items. At the cap only a toast is
                            // shown, when the context is a BaseActivity, and nothing moves.
                            if (myChannels.size() >= 7) {
                                if(context instanceof BaseActivity) {
                                    BaseActivity activity = (BaseActivity) context;
                                    if (activity != null)
                                        activity.showToastPopWindow(MainApplication.getAppString(R.string.home_more_fun));
                                }
                                return;
                            }
                            RecyclerView recyclerView = (RecyclerView) parent;
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            int srcPos = holder2.getAdapterPosition();
                            View srcView = layoutManager.findViewByPosition(srcPos);

                            // Position myChannels.size() is the current last own cell; the added
                            // item lands just after it.
                            View targetView = layoutManager.findViewByPosition(myChannels.size() - 1 + 1);
                            if (recyclerView.indexOfChild(targetView) < 0) {
                                dispatchMoveOtherToMy(ChannelAdapter.this, holder2);
                            } else {
                                int targetViewLeft = targetView.getLeft();
                                int targetViewTop = targetView.getTop();

                                // Position right after the last own cell, which is currently the
                                // second header.
                                int nextVisiblePosition = myChannels.size() - 1 + 2;
                                GridLayoutManager gr = ((GridLayoutManager) layoutManager);
                                int n = gr.getSpanCount();
                                // True when the own count divides by the span count, i.e. the last
                                // own row is full. The item then starts a new row where the view
                                // at nextVisiblePosition now sits.
                                if ((nextVisiblePosition - 1) % n == 0) {
                                    //如果next不可见，说明越界了，moveDataToAdd了，因此next指向的是OTHER头，而不是下一个ADD
                                    View nextView = layoutManager.findViewByPosition(nextVisiblePosition);
                                    targetViewLeft = nextView.getLeft();
                                    targetViewTop = nextView.getTop();
                                } else {
                                    // Otherwise the item lands to the right of the last own cell.
                                    targetViewLeft += targetView.getWidth();
                                    int lastVisiblePosition = gr.findLastVisibleItemPosition();
                                    // Checks whether the list is scrolled to its end and the last
                                    // other item starts a row by itself, its index count - 1 -
                                    // size - 2 dividing by n. In that case taking one other item
                                    // away removes that row and shifts the visible content, so the
                                    // landing top is corrected for the shift.
                                    if (lastVisiblePosition == getItemCount() - 1) {
                                        if ((getItemCount() - 1 - myChannels.size() - 2) % n == 0) {
                                            // With position 0 still attached, only a partly hidden
                                            // first item changes the top; otherwise one row height
                                            // is added.
                                            if (gr.findFirstVisibleItemPosition() == 0) {
                                                if (gr.findFirstCompletelyVisibleItemPosition() != 0) {
                                                    // 第一项未完全显示时，按其被遮挡的高度修正
                                                    targetViewTop += -recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop();
                                                }
                                            } else {
                                                targetViewTop += targetView.getHeight();
                                            }

                                        }
                                    } else {
                                        System.out.println(TextHelper.lookupPair("", ""));
                                    }
                                }
                                // The two other conditions exclude a tapped cell that starts a row
                                // and a full last own row. In the remaining case the move
                                // notification waits out the 360 ms animation.
                                if (srcPos == gr.findLastVisibleItemPosition() && (srcPos - myChannels.size() - 2) % n != 0 &&
                                        (nextVisiblePosition - 1) % n != 0) {// 点击的是最后一个可见项时延迟刷新列表
                                    dispatchMoveOtherToMyDelayed(ChannelAdapter.this, holder2);
                                } else {
                                    dispatchMoveOtherToMy(ChannelAdapter.this, holder2);
                                }
                                dispatchAnimateDragImage(ChannelAdapter.this, recyclerView, srcView, targetViewLeft, targetViewTop);
                            }
                        }
                    }
                });
                return holder2;
            case 0:
                view = inflater.inflate(R.layout.item_my_channel_header, parent, false);
                return new ChannelHeaderViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_other_channel_header, parent, false);
                return new SimpleHeaderViewHolder(view);
            default:
                break;
        }
        return null;

    }

    /**
     * Holder for the second header, which has no views to bind.
     */
    private class SimpleHeaderViewHolder extends RecyclerView.ViewHolder {

        public SimpleHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Moves from the view's own place by the given absolute pixel offsets over 360 ms, the same
     * delay moveOtherToMyDelayed waits. fillAfter keeps the overlay at the end point until it is
     * removed.
     */
    public final TranslateAnimation createTranslateAnimation(float toXValue, float toYValue) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, toXValue,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, toYValue);
        translateAnimation.setDuration(360);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    public final void animateDragImage(RecyclerView recyclerView, View targetView, float toXValue, float toYValue) {
        // The overlay lives in the RecyclerView's parent, so it is not a list child and the list
        // neither lays it out nor recycles it.
        final ViewGroup parent = (ViewGroup) recyclerView.getParent();
        final ImageView animation = createDragImage(parent, recyclerView, targetView);

        // Offsets are the landing spot minus the cell's current left and top in the RecyclerView;
        // e.g. moving from (0,120) to (270,0) gives (270,-120).
        TranslateAnimation translateAnimation = createTranslateAnimation(toXValue - targetView.getLeft(), toYValue - targetView.getTop());

        final View finalGoalView1 = targetView;
        // The real cell is hidden while the overlay moves, so the item does not appear twice.
        targetView.setVisibility(View.INVISIBLE);
        animation.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation1) {
                //可能已经被回收了
                parent.removeView(animation);
                // Restored only if still INVISIBLE, so a visibility set elsewhere in the meantime
                // is kept.
                if (finalGoalView1.getVisibility() == View.INVISIBLE) {
                    finalGoalView1.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * After moveOtherToMyData has appended the item, myChannels.size() is the new last own
     * position. E.g. with 3 own items, position 6 moves to position 4 and the second header shifts
     * to 5.
     */
    public final void moveOtherToMy(AddChannelViewHolder holder) {
        int position = moveOtherToMyData(holder);
        // -1 means the position lies past the other list and nothing changed.
        if (position == -1) return;

        notifyItemMoved(position, myChannels.size() - 1 + 1);
    }

    /**
     * The lists change at once, but the notification is posted 360 ms later, after the animation.
     * The source position is captured now, while the target position is read from myChannels when
     * the runnable runs.
     */
    public final void moveOtherToMyDelayed(AddChannelViewHolder holder) {
        final int position = moveOtherToMyData(holder);
        if (position == -1) return;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemMoved(position, myChannels.size() - 1 + 1);
            }
        }, 360);
    }

    /**
     * 将其他频道中的数据移入我的频道，返回原位置，越界时返回 -1
     */
    public final int moveOtherToMyData(AddChannelViewHolder holder) {
        // The index is the position minus the own count minus the two headers; the item is
        // appended to the end of myChannels.
        int position = holder.getAdapterPosition();
        int number = position - myChannels.size() - 2;
        if (number > otherChannels.size() - 1) {
            return -1;
        }
        Order order = otherChannels.get(number);
        otherChannels.remove(number);
        myChannels.add(order);
        return position;
    }

    public final void moveMyToOther(MyChannelViewHolder holder) {
        // The index is the position minus the first header. The item is appended to otherChannels
        // and moved to the new last position: with 4 own and 3 other items, tapping position 2
        // leaves 3 own and 4 other and moves the item to 3 + 1 + 1 + 4 - 1 = 8, the last of 9
        // positions.
        int position = holder.getAdapterPosition();
        int number = position - 1;
        // Returns without change when the position lies past the own list.
        if (number > myChannels.size() - 1) {
            return;
        }
        Order order = myChannels.get(number);
        myChannels.remove(number);
        otherChannels.add(otherChannels.size(), order);
        notifyItemMoved(position, (myChannels.size() + 1) + 1 + otherChannels.size() - 1);
    }

    /**
     * Replaces the contents of the held lists in place and keeps the same list objects; a null
     * field is left as is. No notification is sent here, so the caller has to refresh the view.
     */
    public void resetChannels(List<Order> my, List<Order> other) {
        if (myChannels != null) {
            myChannels.clear();
            myChannels.addAll(my);
        }
        if (otherChannels != null) {
            otherChannels.clear();
            otherChannels.addAll(other);
        }
    }

    /**
     * Rebinds every item, which shows the edit icons and the header hint; disableEditMode does the
     * same and hides them.
     */
    public void enableEditMode(RecyclerView parent) {
        editing = true;
        notifyDataSetChanged();
    }

    public void disableEditMode(RecyclerView parent) {
        editing = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Own items use index position - 1.
        if (holder instanceof MyChannelViewHolder) {
            MyChannelViewHolder holder1 = (MyChannelViewHolder) holder;
            // Own items always get the edit drawable here; other items get the add drawable.
            holder1.editIcon.setImageResource(R.mipmap.ic_channel_edit);
            // A field of the Order, read by a key from TextHelper.lookupPair, decides how the cell
            // is filled. One value takes its title and icon from GTConfig state instead of from
            // the Order.
            String data = myChannels.get(position - 1).getString(TextHelper.lookupPair("", ""));

            if(data.equals(TextHelper.lookupPair("", ""))) {
                // Account type 2 takes the first title and icon. Otherwise a per-phone flag,
                // defaulting to true, chooses between the other two, and only the false case shows
                // a tip.
                if (GTConfig.instance().getAccountType() == 2) {
                    holder1.titleView.setText(MainApplication.getAppString(R.string.main_trade_real_title));
                    holder1.iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.theme_home_more_real));
                    holder1.newTipsView.setVisibility(View.INVISIBLE);
                } else if (!GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("", ""), true)) {
                    holder1.titleView.setText(MainApplication.getAppString(R.string.main_trade_demo_title_1));
                    holder1.iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.theme_home_more_demo));
                    holder1.newTipsView.setText(MainApplication.getAppString(R.string.me_tip_demo_title));
                    holder1.newTipsView.setVisibility(View.VISIBLE);
                } else {
                    holder1.titleView.setText(MainApplication.getAppString(R.string.main_trade_demo_title));
                    holder1.iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.theme_home_more_real));
                    holder1.newTipsView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Two other values each show their own tip text, and any other value hides the
                // tip. The title and icon name then come from further Order fields.
                if (data.equals(TextHelper.lookupPair("", ""))) {
                    holder1.newTipsView.setText(MainApplication.getAppString(R.string.system_activity_new_title));
                    holder1.newTipsView.setVisibility(View.VISIBLE);
                } else if (data.equals(TextHelper.lookupPair("", ""))) {
                    holder1.newTipsView.setText(MainApplication.getAppString(R.string.system_activity_recomm));
                    holder1.newTipsView.setVisibility(View.VISIBLE);
                } else {
                    holder1.newTipsView.setVisibility(View.INVISIBLE);
                }
                holder1.titleView.setText(myChannels.get(position - 1).getString(TextHelper.lookupPair("", "")));
                String imgName = myChannels.get(position - 1).getString(TextHelper.lookupPair("", ""));
                holder1.iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), imgName));
            }
            // The edit icon shows only in edit mode; INVISIBLE keeps its space, so cells keep
            // their size.
            if (editing) {
                holder1.editIcon.setVisibility(View.VISIBLE);
            } else {
                holder1.editIcon.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof AddChannelViewHolder) {
            AddChannelViewHolder holder2 = (AddChannelViewHolder) holder;
            holder2.editIcon.setImageResource(R.mipmap.ic_channel_add);
            // Other items use index position - own count - 2 and are filled by the same rules as
            // own items.
            String data = otherChannels.get(position - myChannels.size() - 2).getString(TextHelper.lookupPair("", ""));
            if(data.equals(TextHelper.lookupPair("", ""))) {
                if (GTConfig.instance().getAccountType() == 2) {
                    holder2.titleView.setText(MainApplication.getAppString(R.string.main_trade_real_title));
                    holder2.iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.theme_home_more_real));
                    holder2.newTipsView.setVisibility(View.INVISIBLE);
                } else if (!GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("", ""), true)) {
                    holder2.titleView.setText(MainApplication.getAppString(R.string.main_trade_demo_title_1));
                    holder2.iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.theme_home_more_demo));
                    holder2.newTipsView.setText(MainApplication.getAppString(R.string.me_tip_demo_title));
                    holder2.newTipsView.setVisibility(View.VISIBLE);
                } else {
                    holder2.titleView.setText(MainApplication.getAppString(R.string.main_trade_demo_title));
                    holder2.iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.theme_home_more_real));
                    holder2.newTipsView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (data.equals(TextHelper.lookupPair("", ""))) {
                    holder2.newTipsView.setText(MainApplication.getAppString(R.string.system_activity_new_title));
                    holder2.newTipsView.setVisibility(View.VISIBLE);
                } else if (data.equals(TextHelper.lookupPair("", ""))) {
                    holder2.newTipsView.setText(MainApplication.getAppString(R.string.system_activity_recomm));
                    holder2.newTipsView.setVisibility(View.VISIBLE);
                } else {
                    holder2.newTipsView.setVisibility(View.INVISIBLE);
                }
                holder2.titleView.setText(otherChannels.get(position - myChannels.size() - 2).getString(TextHelper.lookupPair("", "")));
                String imgName = otherChannels.get(position - myChannels.size() - 2).getString(TextHelper.lookupPair("", ""));
                holder2.iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), imgName));
            }
            if (editing) {
                holder2.editIcon.setVisibility(View.VISIBLE);
            } else {
                holder2.editIcon.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof ChannelHeaderViewHolder) {
            ChannelHeaderViewHolder holder3 = (ChannelHeaderViewHolder) holder;
            // GONE rather than INVISIBLE, so the hint takes no space outside edit mode.
            holder3.hintView.setVisibility(editing ? View.VISIBLE : View.GONE);
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the tapped cell and its Order; called only when not in edit mode.
     */
    public interface ItemClickListener {
        public void onItemClick(View v, Order order);
    }

    /**
     * Static forwarders used by the click listeners; each calls the matching instance method on
     * the given adapter.
     */
    public static void dispatchMoveMyToOther(ChannelAdapter adapter, MyChannelViewHolder holder) {
        adapter.moveMyToOther(holder);
    }

    public static void dispatchAnimateDragImage(ChannelAdapter adapter, RecyclerView recyclerView, View targetView, float
            toXValue, float toYValue) {
        adapter.animateDragImage(recyclerView, targetView, toXValue, toYValue);
    }

    public static void dispatchMoveOtherToMyDelayed(ChannelAdapter adapter, AddChannelViewHolder holder) {
        adapter.moveOtherToMyDelayed(holder);
    }

    public static void dispatchMoveOtherToMy(ChannelAdapter adapter, AddChannelViewHolder holder) {
        adapter.moveOtherToMy(holder);
    }

    /**
     * Holder for own items; as an ItemSelectionHolder it gets the select and clear callbacks
     * around a drag.
     */
    public class MyChannelViewHolder extends RecyclerView.ViewHolder implements ItemSelectionHolder {
        public RelativeLayout clickLayout;
        public TextView titleView;
        public ImageView iconView;
        public ImageView editIcon;
        public TextView newTipsView;

        public MyChannelViewHolder(View itemView) {
            super(itemView);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.rl_click);
            titleView = (TextView) itemView.findViewById(R.id.tv);
            iconView = (ImageView) itemView.findViewById(R.id.iv_img);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
            newTipsView= (TextView) itemView.findViewById(R.id.item_new_tips);
        }

        /**
         * Item被选中时修改背景色
         */
        @Override
        public void onItemSelected() {
            titleView.setBackgroundResource(R.drawable.bg_channel_p);
        }

        /**
         * 拖拽结束后复原背景色
         */
        @Override
        public void onItemClear() {
            titleView.setBackgroundResource(R.drawable.bg_channel);
        }
    }

    /**
     * Holder for other items; it binds the same view ids as the own-item holder, from a different
     * layout.
     */
    public class AddChannelViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout clickLayout;
        public TextView titleView;
        public ImageView iconView;
        public ImageView editIcon;
        public TextView newTipsView;

        public AddChannelViewHolder(View itemView) {
            super(itemView);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.rl_click);
            titleView = (TextView) itemView.findViewById(R.id.tv);
            iconView = (ImageView) itemView.findViewById(R.id.iv_img);
            editIcon = (ImageView) itemView.findViewById(R.id.img_edit);
            newTipsView= (TextView) itemView.findViewById(R.id.item_new_tips);
        }
    }

    /**
     * Holder for the first header; binding changes only its hint view.
     */
    public class ChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView hintView;

        public ChannelHeaderViewHolder(View itemView) {
            super(itemView);
            hintView = (TextView) itemView.findViewById(R.id.tv_hint);
        }
    }
}
