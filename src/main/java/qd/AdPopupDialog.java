/*
 * Shows a full-screen, frameless dialog with an advertising image, a view button and two ways to
 * close it. The constructor inflates and binds the layout at once, and onStart stretches the
 * window and gives it a translucent dark background. loadAd registers a show listener that loads
 * the image with Glide each time the dialog is shown. Clicks on the view button go to the
 * DialogClickListener, if one is set, before the dialog closes.
 */
package qd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import hyh.ph.bn.R;
import listener.DialogClickListener;
import account.ConfigCenter;
import app.util4.TextHelper;

public class AdPopupDialog extends Dialog {
    public FragmentActivity host;
    public DialogClickListener clickListener;
    public ImageView adImage;
    public TextView viewButton;

    public AdPopupDialog(Activity context) {
        super(context, R.style.dialog_loading_bar_no_frame);
        // The cast means the context must be a FragmentActivity, which Glide later uses as the
        // owner of the image load.
        this.host = (FragmentActivity) context;
        initLayout();
    }

    public final void bindViews(View contentView) {

        contentView.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adImage = contentView.findViewById(R.id.ads_imageview);

        viewButton = contentView.findViewById(R.id.btn_view1);
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read once into a local so the null check and the call use the
                // same value. It receives the clicked view's id.
                DialogClickListener dialogClickListener = clickListener;
                if (dialogClickListener != null) {
                    dialogClickListener.onClick(v.getId());
                }
                dismiss();
            }
        });
    }

    public final void initLayout() {
        View contentView;
        LayoutInflater li;
        li = getLayoutInflater();
        // If no inflater is returned nothing is inflated or bound, so adImage and viewButton stay
        // null.
        if (li != null) {
            contentView = li.inflate(R.layout.dialog_depo_first_image, null, false);
            bindViews(contentView);

            addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onStart() {
        getWindow().setBackgroundDrawable(new ColorDrawable(
                0x4D000000
        ));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setClickListener(DialogClickListener viewClickListener) {
        this.clickListener = viewClickListener;
    }

    public void setButtonClickListener(DialogClickListener viewClickListener) {
        setClickListener(viewClickListener);
    }

    public void refreshContent() {
        loadAd();
    }

    public void loadAd() {
        // A dialog keeps one show listener, so each call replaces the previous one. Call this
        // before show for the image to load on that show.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                String imageUrl = ConfigCenter.getInstance().config.optString(
                        TextHelper.lookupPair("", "")
                );

                // The same drawable serves as placeholder while loading and as fallback when the
                // URL fails to load.
                Glide.with(host).load(imageUrl).placeholder(R.mipmap.edf_default_adpopup).
                        error(R.mipmap.edf_default_adpopup).into(adImage);
            }
        });
    }
}
