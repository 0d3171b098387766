/*
 * Stacks a list of notice TextViews in a FrameLayout, shows one at a time and, when there are two
 * or more, cycles through them on a main-thread Handler. setNoticeList and setNoticeList2 stop any
 * pending flip, rebuild the children, show index 0 and restart flipping. FlipTask hides the
 * current view, advances currentPos with wraparound, shows the next one, tells the position
 * listener and reposts itself every noticeDuration milliseconds. The enter and exit animations
 * slide vertically or horizontally depending on direction, and they fade. Clicks report whichever
 * view is currently showing, together with its index.
 */
package client.intention.remain;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import hyh.ph.bn.R;
import app.util4.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class BrilliantPerfect extends FrameLayout implements View.OnClickListener {
    public final long animDuration = 500;
    /**
     * Default gap between flips, in milliseconds (5 seconds).
     */
    public final long defaultDuration = 5000;
    /**
     * Opaque black in ARGB form, used when the layout gives no text color.
     */
    public final int defaultColor = 0xff000000;
    public List<TextView> noticeViews;
    /**
     * Index in noticeViews of the visible view; every list rebuild resets it to 0, and FlipTask
     * wraps it back to 0 after the last view.
     */
    public int currentPos;
    public FlipTask flipTask;
    public long noticeDuration = defaultDuration;
    public int textColor = defaultColor;
    public float textSize;
    public AnimationSet enterAnimation;
    public AnimationSet exitAnimation;
    /**
     * True while a FlipTask is posted; startFlipping and stopFlipping check it so only one chain
     * of delayed callbacks runs at a time.
     */
    public boolean scheduled;
    /**
     * Bound to the main looper so FlipTask changes views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public PosChangeListener posChangeListener;
    public ItemClickListener itemClickListener;
    /**
     * 0 slides notices vertically; any other value slides them horizontally.
     */
    public int direction = 0;
    /**
     * Reused by onMeasure to get the height of one line at textSize.
     */
    public TextPaint measurePaint;

    /**
     * Created lazily by the first create call and then shared by every notice view.
     */
    public FrameLayout.LayoutParams layoutParams;

    /**
     * Builds the enter animation. For direction 0 the view moves from one parent height below to
     * its own place; otherwise it moves from one parent width to the right. In both cases it fades
     * from 0 to 1 at the same time. AnimationSet(false) lets each child keep its own interpolator,
     * and the fixed 500 ms can be changed later through setAnimationDuration.
     */
    public final void buildEnterAnimation() {
        enterAnimation = new AnimationSet(false);
        TranslateAnimation inAnimation;
        if (direction == 0) {
            inAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        }
        AlphaAnimation alphaInAnimation = new AlphaAnimation(0.0f, 1.0f);
        enterAnimation.addAnimation(inAnimation);
        enterAnimation.addAnimation(alphaInAnimation);
        enterAnimation.setDuration(500);
    }

    /**
     * Mirrors the enter animation. The view moves from its own place to one parent height above
     * (-1.0), or one parent width to the left, while it fades from 1 to 0.
     */
    public final void buildExitAnimation() {
        exitAnimation = new AnimationSet(false);
        TranslateAnimation outAnimation;
        if (direction == 0) {
            outAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
        } else {
            outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        }
        AlphaAnimation alphaOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        exitAnimation.addAnimation(outAnimation);
        exitAnimation.addAnimation(alphaOutAnimation);
        exitAnimation.setDuration(500);
    }

    /**
     * Called after each flip with the new currentPos; it is not called for the initial position 0.
     */
    public interface PosChangeListener {
        void onPosChange(int pos);
    }

    public interface ItemClickListener {
        void onItemClick(TextView textView, int pos);
    }

    public BrilliantPerfect(Context context) {
        this(context, null);
    }

    /**
     * Reads the color, size and direction attributes. textSize falls back to its own value, which
     * is still 0 here, so the size only counts when the attribute is set.
     */
    public BrilliantPerfect(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextNoticeView);
        textColor = typedArray.getColor(R.styleable.TextNoticeView_noticeTextColor, defaultColor);
        textSize = typedArray.getDimension(R.styleable.TextNoticeView_noticeTextSize, textSize);
        direction = typedArray.getInt(R.styleable.TextNoticeView_noticeDirection, 0);
        typedArray.recycle();
        // The animations are built after direction is read, because their axis depends on it.
        buildExitAnimation();
        buildEnterAnimation();
        measurePaint = new TextPaint();
        noticeViews = new ArrayList<>();
    }

    /**
     * 创建新的 TextView
     */
    @SuppressWarnings("deprecation")
    public final TextView createHighlightView(String szMsg) {
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(layoutParams);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.color_c));
        // Starts hidden; setNoticeList or FlipTask makes it visible when it becomes the current
        // notice.
        textView.setVisibility(GONE);

        SpannableString spanText = new SpannableString(szMsg);
        // iMIndex is found by searching for one of two markers and serves as the end of the title
        // span and the anchor of the content span. The message must hold its markers in order;
        // otherwise the span bounds are invalid and setSpan throws.
        int iMIndex;
        if (szMsg.contains(TextHelper.lookupPair("", ""))) {
            iMIndex = szMsg.indexOf(TextHelper.lookupPair("", ""));
        } else {
            iMIndex = szMsg.indexOf(TextHelper.lookupPair("", ""));
        }
        // The title range runs from one character after its opening marker up to iMIndex and is
        // colored and made bold.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor(TextHelper.lookupPair("", ""))),
                szMsg.indexOf(TextHelper.lookupPair("", "")) + 1, iMIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//标题
        spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), szMsg.indexOf(TextHelper.lookupPair("", "")) + 1, iMIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The content range starts three characters after iMIndex and ends at the next marker; it
        // gets the same color and bold treatment.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor(TextHelper.lookupPair("", ""))),
                iMIndex + 3, szMsg.indexOf(TextHelper.lookupPair("", "")), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//内容
        spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), iMIndex + 3, szMsg.indexOf(TextHelper.lookupPair("", "")), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
        // A size of 0 or less keeps the TextView's default size.
        if (textSize > 0) {
            textView.setTextSize(textSize);
        }
        return textView;
    }

    /**
     * 创建新的 TextView
     */
    @SuppressWarnings("deprecation")
    public final TextView createMultiLineView(String szMsg, int maxLines) {
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(layoutParams);
        textView.setMaxLines(maxLines);
        // Adds textSize as extra spacing between lines and scales the line height by 1.02.
        textView.setLineSpacing(this.textSize, 1.02f);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setVisibility(GONE);

        // Despite its name, color holds the index where the highlighted tail starts. The marker is
        // removed at the replace call, so this index points at the first character after it in the
        // stripped text. A marker at index 0 leaves the value at 0, so no span is added in that
        // case, the same as when there is no marker.
        int color = 0;
        if(szMsg.contains(TextHelper.lookupPair("", ""))){
            color = szMsg.indexOf(TextHelper.lookupPair("", ""));
        }
        szMsg = szMsg.replace(TextHelper.lookupPair("", ""), "");
        SpannableString spanText = new SpannableString(szMsg);
        if (color != 0) {
            // Colors everything from the marker position to the end of the text.
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(TextHelper.lookupPair("", ""))), color, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanText);
        if (textSize > 0) {
            textView.setTextSize(textSize);
        }
        return textView;
    }

    /**
     * Builds a single bold, ellipsized line that shows only the item's title.
     */
    public final TextView createBoldView(state.ItemStateHelper item) {
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(layoutParams);
        textView.setLineSpacing(this.textSize, 1.02f);
        textView.setLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setVisibility(GONE);

        textView.setText(item.getTitle());
        if (textSize > 0) {
            textView.setTextSize(textSize);
        }
        return textView;
    }

    /**
     * Stop flipping the notices.
     */
    public void stopFlipping() {
        // Does nothing when no task is posted, so it can be called repeatedly.
        if (!scheduled) {
            return;
        }
        if (flipTask != null) {
            handler.removeCallbacks(flipTask);
        }
        scheduled = false;
    }

    /**
     * Start flipping the notices.
     */
    public void startFlipping() {
        // With fewer than two views there is nothing to flip, so no task is posted. An existing
        // task is reused, and any stray posting of it is removed first.
        if (!scheduled && noticeViews.size() > 1) {
            if (flipTask == null) {
                flipTask = new FlipTask();
            } else {
                handler.removeCallbacks(flipTask);
            }
            handler.postDelayed(flipTask, noticeDuration);
            scheduled = true;
        }
    }

    public class FlipTask implements Runnable {
        @Override
        public void run() {
            // Hiding the view and starting its exit animation happen together. Wraparound example
            // with 3 views: currentPos 2 becomes 3, which is at least 3, so it resets to 0.
            TextView hideView = noticeViews.get(currentPos);
            hideView.setVisibility(View.GONE); // 设置不可见
            if (exitAnimation != null) {
                hideView.startAnimation(exitAnimation);
            }
            if (++currentPos >= noticeViews.size()) currentPos = 0;
            TextView displayView = noticeViews.get(currentPos);
            displayView.setVisibility(View.VISIBLE);
            if (null != posChangeListener) {
                posChangeListener.onPosChange(currentPos);
            }
            if (null != enterAnimation) {
                displayView.startAnimation(enterAnimation);
            }
            // The task reposts itself, so the chain keeps running until stopFlipping removes it.
            handler.postDelayed(this, noticeDuration);
        }
    }

    @Override
    public void onClick(View view) {
        // Reports the view currently showing; nothing happens with no listener or an empty list.
        if (null != itemClickListener && null != noticeViews && noticeViews.size() > 0) {
            itemClickListener.onItemClick(noticeViews.get(currentPos), currentPos);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = 0;
        // When the height is not fixed and a text size is known, the wanted height is one line
        // from the font metrics (bottom minus top). For example, top -30 and bottom 8 give 38 px.
        // resolveSize then clamps this to any AT_MOST limit; otherwise the wanted height stays 0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && textSize > 0.0f) {
            measurePaint.setTextSize(textSize);
            Paint.FontMetrics fontMetrics = measurePaint.getFontMetrics();
            heightSize = (int) (fontMetrics.bottom - fontMetrics.top);
        }
        int width = resolveSize(widthMeasureSpec, widthMeasureSpec);
        int height = resolveSize(heightSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setAnimationDuration(long durationMillis) {
        // Values of 0 or less are ignored. The change applies to whichever sets are current,
        // including sets passed in through the setters.
        if (durationMillis > 0) {
            if(enterAnimation != null){
                enterAnimation.setDuration(durationMillis);
            }
            if(exitAnimation != null){
                exitAnimation.setDuration(durationMillis);
            }
        }
    }

    /**
     * Passing null turns off the enter animation, because FlipTask checks for null before starting
     * it.
     */
    public void setEnterAnimation(AnimationSet enterAnimation) {
        this.enterAnimation = enterAnimation;
    }

    public void setExitAnimation(AnimationSet exitAnimation) {
        this.exitAnimation = exitAnimation;
    }

    /**
     * 每条notice的显示的时间间隔
     */
    public void setNoticeDuration(long durationMillis) {
        // Values of 0 or less are ignored; a new value takes effect at the next posting.
        if (durationMillis > 0) {
            noticeDuration = durationMillis;
        }
    }

    public void setOnPosChangeListener(PosChangeListener listener) {
        this.posChangeListener = listener;
    }

    /**
     * A null or empty list returns early and leaves the current views and flipping untouched.
     * Otherwise the given color and size replace the fields the create methods read. Flipping
     * stops before the views are removed so that a pending FlipTask never indexes the list while
     * it is being rebuilt.
     */
    public void setNoticeList(List<String> noticeList, int textColor, float textSize, int maxLines, boolean isHighlightView) {
        if (null == noticeList || noticeList.size() == 0) {
            return;
        }
        this.textColor = textColor;
        this.textSize = textSize;
        stopFlipping();
        removeAllViews();
        if (null == noticeViews) {
            noticeViews = new ArrayList<>();
        }
        noticeViews.clear();
        for (int i = 0; i < noticeList.size(); i++) {
            TextView textView;
            if (isHighlightView) {
                textView = createHighlightView(noticeList.get(i));
            } else {
                textView = createMultiLineView(noticeList.get(i), maxLines);
            }
            noticeViews.add(textView);
            addView(textView);
        }
        currentPos = 0;
        // Only the first notice starts visible; the other notices stay GONE until FlipTask reaches
        // them.
        noticeViews.get(0).setVisibility(VISIBLE);
        if (noticeList.size() > 1) {
            startFlipping();
        }
    }

    /**
     * Same rebuild flow as setNoticeList, but each item becomes a bold single-line title view.
     */
    public void setNoticeList2(List<state.ItemStateHelper> list, int textColor, float textSize) {
        if (null == list || list.size() == 0) {
            return;
        }
        this.textColor = textColor;
        this.textSize = textSize;
        stopFlipping();
        removeAllViews();
        if (null == noticeViews) {
            noticeViews = new ArrayList<>();
        }
        noticeViews.clear();
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = createBoldView(list.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMovementMethod(LinkMovementMethod.getInstance());//不设置无法实现TextView点击后跳转功能
            // getColor(int) on Resources is deprecated but still returns the transparent color
            // here.
            textView.setHighlightColor(this.getResources().getColor(android.R.color.transparent));//去掉背景色
            noticeViews.add(textView);
            addView(textView);
        }
        currentPos = 0;
        noticeViews.get(0).setVisibility(VISIBLE);
        if (list.size() > 1) {
            startFlipping();
        }
    }

    /**
     * An index outside the list is ignored silently, and only the text of the existing view is
     * replaced.
     */
    public void setTextViewTitle(int index, state.ItemStateHelper itemStateHelper) {
        if (index < 0 || index >= noticeViews.size())
            return;
        TextView textView = noticeViews.get(index);
        if (textView == null)
            return;
        textView.setText(itemStateHelper.getTitle());
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        // Makes this view its own click listener so taps reach onClick, which forwards them to
        // itemClickListener.
        this.setOnClickListener(this);
        this.itemClickListener = itemClickListener;
    }

}
