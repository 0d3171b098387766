/*
 * Collects two card images, index 0 for the front and 1 for the back, and uploads them before
 * handing the server results to a listener. Tapping a side records currentSide and targetImage,
 * and PermissionHelper shows a picker. onActivityResult then turns the gallery (3) or camera (4)
 * result into a Uri, and showPicture displays it and marks that side ready. Submitting compresses
 * and uploads each side on its own worker task through uploader. Each success stores the parsed
 * server value in uploadedPaths and calls submitIfReady, which builds ShoulderShade items once
 * both values exist and passes them to resultCallback. Callers are expected to set the uploader
 * and the listener before submit.
 */
package channel.aware.restore.forest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.LoginListener;
import account.ResultCallback;

import androidx.annotation.NonNull;

import app.account2.AccountApi;

import channel.detail.where.job.LegitimateTo;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import app.core.MainApplication;

import depth.translate.lift.employer.ShoulderShade;

import base.BaseFragment;

import click.ClickGuard;

import hyh.ph.bn.R;

import app.image.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import app.image2.ImageLoader;

import app.network.NetworkUtils;

import permission.PermissionHelper;

import recording.hide.tap.EarIndication;

import task.TaskExecutor;

import app.util4.TextHelper;

/**
 * [证件照上传页]
 */
public class SocalledDemocracy extends BaseFragment  implements View.OnClickListener {

    public AccountApi uploader;


    public LoginListener resultCallback;


    public ImageView cardImage;


    public ImageView cardBackImage;


    public ImageView textUpload1;


    public ImageView textUpload2;


    public ImageView textUpload3;


    public ImageView textUpload4;


    public TextView submitButton;


    public ProgressBar submitProgress;


    /**
     * Created in initPictureHelper; clicks and permission results check it for null before use.
     */
    public PermissionHelper pictureHelper;

    public RelativeLayout cardImageContainer, cardBackContainer;

    public View cardImageAlpha, cardBackAlpha;

    /**
     * Set once a picture is shown for a side and not reset in this class; both must be true for
     * updateSubmitState to enable the button.
     */
    public boolean frontReady = false;
    public boolean backReady = false;

    public Gson gson = new Gson();
    /**
     * Holds the local paths of the compressed files, index 0 front and 1 back, written just before
     * each upload starts.
     */
    public String[] filePaths = new String[2];
    /**
     * Holds the server values parsed from the upload responses; an empty slot means that side
     * still has to be uploaded.
     */
    public String[] uploadedPaths = new String[2];
    /**
     * Either 0 or 1; it decides which slot and which view the next picked image fills.
     */
    public int currentSide = 0;

    public Uri frontUri = null;
    public Uri backUri = null;

    public boolean isSubmitting = false;
    /**
     * The picker result carries no side, so this view, chosen at click time, receives the next
     * picked image.
     */
    public ImageView targetImage;

    @Override
    public void initViews() {
        submitButton = (TextView) rootView.findViewById(R.id.sign_in_button);
        submitProgress = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        cardImage = (ImageView) rootView.findViewById(R.id.card_image_view);
        cardImageAlpha = rootView.findViewById(R.id.card_image_alpha_1);
        cardImageContainer = (RelativeLayout) rootView.findViewById(R.id.ll_card_image_view);
        cardBackImage = (ImageView) rootView.findViewById(R.id.card_back_image_view);
        cardBackAlpha = rootView.findViewById(R.id.card_back_image_alpha_2);
        cardBackContainer = (RelativeLayout) rootView.findViewById(R.id.ll_card_back_image_view);
        submitButton.setOnClickListener(this);
        cardImageContainer.setOnClickListener(this);
        cardBackContainer.setOnClickListener(this);
        textUpload1 = (ImageView) rootView.findViewById(R.id.text_upload1);
        textUpload2 = (ImageView) rootView.findViewById(R.id.text_upload2);
        textUpload3 = (ImageView) rootView.findViewById(R.id.text_upload3);
        textUpload4 = (ImageView) rootView.findViewById(R.id.text_upload4);
        textUpload1.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.dep_kyc_upload1));
        textUpload2.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.dep_kyc_upload2));
        textUpload3.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.dep_kyc_upload3));
        textUpload4.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.dep_kyc_upload4));
        cardImage.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.ul_kyc_card1));
        cardBackImage.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.ul_kyc_card2));
        // No side is ready yet, so the button starts disabled.
        updateSubmitState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_card1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the screen unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // picked from gallery
            case 3:
                try {
                    Uri tempUri;
                    // An intent with data supplies the Uri directly. Otherwise the helper's image
                    // path is tried, then its capture path; if neither file exists, capturePath is
                    // cleared and nothing is shown.
                    if (data != null) {
                        tempUri = data.getData();
                    } else {
                        String selImagePath = pictureHelper.getImagePath(data);
                        if (TextUtils.isEmpty(selImagePath) || !new File(selImagePath).exists()) {
                            if (!TextUtils.isEmpty(pictureHelper.capturePath)
                                    && new File(pictureHelper.capturePath).exists())
                                selImagePath = pictureHelper.capturePath;
                            else {
                                pictureHelper.capturePath = null;
                                break;
                            }
                        }
                        File tempFile = new File(selImagePath);
                        tempUri = Uri.fromFile(tempFile);
                    }
                    // A Uri containing the looked-up text is refused with a toast instead of being
                    // shown.
                    if (tempUri.toString().contains(TextHelper.lookupPair("", ""))) {
                        showToast(MainApplication.getAppString(R.string.kyc_userinfo_backinfo_tips2));
                        break;
                    } else {
                        showPicture(tempUri);
                    }
                } catch (Exception e) {
                }

                break;
            // taken with the camera
            case 4:
                try {
                    Uri uri;
                    // On Android 10 (Q) and later the camera result comes from the helper's
                    // captureUri. Earlier versions resolve a file path the same way as the gallery
                    // branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (pictureHelper.captureUri != null) {
                            uri = pictureHelper.captureUri;
                        } else {
                            break;
                        }
                    } else {
                        String selImagePath = pictureHelper.getImagePath(data);
                        if (TextUtils.isEmpty(selImagePath) || !new File(selImagePath).exists()) {
                            if (!TextUtils.isEmpty(pictureHelper.capturePath)
                                    && new File(pictureHelper.capturePath).exists())
                                selImagePath = pictureHelper.capturePath;
                            else {
                                pictureHelper.capturePath = null;
                                break;
                            }
                        }
                        File tempFile = new File(selImagePath);
                        uri = Uri.fromFile(tempFile);
                    }
                    showPicture(uri);

                } catch (Exception e) {
                }

                break;
        }
    }

    public void setResultCallback(LoginListener resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Same effect as setResultCallback.
     */
    public void setOnNextListener(LoginListener resultCallback) {
        setResultCallback(resultCallback);
    }

    @Override
    public void onClick(View v) {
        // With no network, every click, including taps on a side, only shows a toast; rapid
        // repeats are dropped next.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showToast(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();

        if (id == R.id.sign_in_button) {// 提交
            submitUploads();
        } else if (id == R.id.ll_card_image_view) {
            // Choosing the front sets slot 0 and the front image view before the picker opens.
            targetImage = cardImage;
            currentSide = 0;
            if (pictureHelper != null) pictureHelper.showPicker();

        } else if (id == R.id.ll_card_back_image_view) {
            targetImage = cardBackImage;
            currentSide = 1;
            if (pictureHelper != null) pictureHelper.showPicker();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pictureHelper != null) {
            // Forwards permission results so the helper can go on with the pending pick.
            pictureHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void initPictureHelper() {
        pictureHelper = new PermissionHelper(this.getActivity(), this);
    }

    public ArrayList<ShoulderShade> buildUploadItems() {
        ArrayList<ShoulderShade> items = new ArrayList<>();
        // One item is built per side. It gets the compressed file's name, the server value as its
        // path, and a type looked up by index; both filePaths entries must already be set.
        for (int i = 0; i < filePaths.length; i++) {
            String path = filePaths[i];
            File tagFile = new File(path);
            String selImagePath = uploadedPaths[i];
            ShoulderShade item = new ShoulderShade();
            item.fileName = tagFile.getName();
            item.filePath = selImagePath;
            if (i == 0) {
                item.fileType = TextHelper.lookupPair("", "");
            } else if (i == 1) {
                item.fileType = TextHelper.lookupPair("", "");
            }
            items.add(item);
        }
        return items;
    }

    public void resetSubmitButton() {
        if (submitButton != null) {
            // Does nothing before initViews has found the button; otherwise it ends the loading
            // state and restores the label.
            isSubmitting = false;
            submitButton.setClickable(true);
            submitProgress.setVisibility(View.INVISIBLE);
            submitButton.setText(MainApplication.getAppString(R.string.btn_submit));
        }
    }

    public void setUploader(AccountApi uploader) {
        this.uploader = uploader;
    }

    public void updateSubmitState() {
        // The button is enabled only when both sides have a picture.
        if (frontReady && backReady) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    public void showLoading() {
        isSubmitting = true;
        submitButton.setClickable(false);
        submitProgress.setVisibility(View.VISIBLE);
        submitButton.setText("");
    }

    public final void submitIfReady() {
        // Each upload success calls this; it goes on only when both slots are filled. The first
        // upload to finish returns here, and the second delivers the items.
        if (!TextUtils.isEmpty(uploadedPaths[0]) && !TextUtils.isEmpty(uploadedPaths[1])) {
            resetSubmitButton();
            ArrayList<ShoulderShade> items = buildUploadItems();
            if (resultCallback != null) {
                resultCallback.onFilesUploaded(items);
            } else {
                // With no listener set, only a toast is shown.
                showToast(TextHelper.lookupPair("", ""));
            }
        }
    }

    public final void showPicture(Uri bitmap) {
        if (bitmap == null || targetImage == null) {
            return;
        }
        Glide.with(getActivity()).load(bitmap).into(targetImage);
        // A new picture empties its side's server slot, so the next submit uploads it again.
        uploadedPaths[currentSide] = null;
        if (currentSide == 0) {
            frontUri = bitmap;
            frontReady = true;
            cardImageAlpha.setVisibility(View.VISIBLE);
        } else if (currentSide == 1) {
            backUri = bitmap;
            backReady = true;
            cardBackAlpha.setVisibility(View.VISIBLE);
        }
        updateSubmitState();
    }

    public final void submitUploads() {
        // Both sides need a picked picture before anything is submitted.
        if (frontUri == null || backUri == null) {
            return;
        }
        // If either slot is empty, both sides are compressed and uploaded again on two parallel
        // tasks. They may finish in either order, since each writes only its own slot.
        if (TextUtils.isEmpty(uploadedPaths[0]) || TextUtils.isEmpty(uploadedPaths[1])) {
            showLoading();
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    File tagFile = ImageUtils.compressToFile(getActivity(),
                            frontUri);
                    if (uploader != null && tagFile != null) {
                        filePaths[0] = tagFile.getAbsolutePath();
                        uploader.verifyLogin(getActivity(), filePaths[0], new ResultCallback() {
                            @Override
                            public void onSuccess(Object bean) {
                                try {
                                    // The response text is parsed with Gson and its data field
                                    // fills slot 0; a parse error is caught and leaves the slot
                                    // empty.
                                    EarIndication tempFileInfo = gson.fromJson(bean.toString(), EarIndication.class);
                                    uploadedPaths[0] = tempFileInfo.data;
                                    submitIfReady();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                // Shows the server message and restores the button; the other
                                // side's upload may still finish.
                                showToast(errorMsg);
                                resetSubmitButton();
                            }
                        });
                    }
                }
            });
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    File tagFile2 = ImageUtils.compressToFile(getActivity(),
                            backUri);
                    if (uploader != null && tagFile2 != null) {
                        filePaths[1] = tagFile2.getAbsolutePath();
                        uploader.verifyLogin(getActivity(), filePaths[1], new ResultCallback() {
                            @Override
                            public void onSuccess(Object bean) {
                                try {
                                    EarIndication tempFileInfo = gson.fromJson(bean.toString(), EarIndication.class);
                                    // Fills slot 1 for the back image, then checks whether both
                                    // are present.
                                    uploadedPaths[1] = tempFileInfo.data;

                                    submitIfReady();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                showToast(errorMsg);
                                resetSubmitButton();
                            }
                        });
                    }
                }
            });
        } else {
            // both sides already uploaded
            showLoading();
            // Both sides already hold server values, so the items are delivered without uploading;
            // submitIfReady restores the button right after showLoading.
            submitIfReady();
        }
    }

}
