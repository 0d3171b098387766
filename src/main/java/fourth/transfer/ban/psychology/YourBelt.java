/*
 * Compound loading indicator that inflates a progress layout into itself and keeps references to
 * its progress bar and message text. At construction it can take a message from the
 * LoadingProgress XML attribute.
 */
package fourth.transfer.ban.psychology;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hyh.ph.bn.R;

public class YourBelt extends RelativeLayout{
    public View loadingView;
    public Context context;
    public ProgressBar progressBar;
    public TextView messageView;

    public YourBelt(Context context) {
        super(context);
        init(context, null);
    }

    public YourBelt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YourBelt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors; attrs is null only from the code-only constructor, so no
     * XML message is read then.
     */
    public void init(Context context, AttributeSet attrs){
        this.context = context;

        // With attachToRoot true, inflate returns the root, so loadingView is this widget itself
        // and setViewVisibility hides or shows the whole widget.
        loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, this, true);
        progressBar = (ProgressBar) loadingView.findViewById(R.id.loading_progress);
        messageView = (TextView) loadingView.findViewById(R.id.loading_message);

        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingProgress);
            String loadingMsg = typedArray.getString(R.styleable.LoadingProgress_text_message);
            setLoadingMessage(loadingMsg);
        }

    }

    public void setViewVisibility(int visibility){
        loadingView.setVisibility(visibility);
    }

    public void setLoadingMessage(String loadingMsg){
        // Null or empty text leaves the current message and its visibility untouched; only
        // non-empty text replaces the message and makes it visible.
        if(loadingMsg != null && !TextUtils.isEmpty(loadingMsg)){
            messageView.setText(loadingMsg);
            messageView.setVisibility(View.VISIBLE);
        }
    }

}
