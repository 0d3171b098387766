/*
 * Lets the user pick two images, front and back, preview them, then compress and upload both and
 * hand the uploaded URLs to a listener. Tapping a container records the side and opens
 * PermissionHelper's picker. onActivityResult turns the result into a Uri, and showSideImage
 * stores it and enables submit once both sides are chosen. submitImages compresses and uploads
 * each side on its own TaskExecutor task. Each upload success fills its uploadedUrls slot and
 * calls submitIfReady, which fires only when both slots are filled. Index 0 means front and 1
 * means back in every array; uploadType, uploader and the listener are set from outside before
 * submitting.
 */
package love.sufficient.suffer;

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

import androidx.annotation.NonNull;

import channel.detail.where.job.LegitimateTo;

import client.shoot.IntellectualNervous;

import com.bumptech.glide.Glide;

import clicks.ClickThrottle;

import app.session.AccountSession;

import hyh.ph.bn.R;

import app.core.MainApplication;

import java.io.File;
import java.util.ArrayList;

import app.image.ImageUtils;

import app.network.NetworkUtils;

import app.image2.ImageLoader;

import app.log2.Logger2;

import app.account2.AccountApi;

import recording.hide.tap.EarIndication;

import account.ResultCallback;

import permission.PermissionHelper;

import base.BaseFragment;

import app.chart.callback.IndexedConsumer;

import app.util4.TextHelper;

import task.TaskExecutor;

public class DoubleJoin extends BaseFragment implements View.OnClickListener {
    public TextView submitButton;
    public ProgressBar progressBar;

    public ImageView frontImageView;
    public View frontAlphaView;//图片背景阴影
    public RelativeLayout frontContainer;
    public ImageView backImageView;
    public View backAlphaView;
    public RelativeLayout backContainer;

    /**
     * These flags are set by showSideImage and cleared by resetState; updateSubmitState enables
     * the button only when both are true.
     */
    public boolean frontSelected = false;
    public boolean backSelected = false;

    /**
     * Goes into each fileType string and is also passed to the submit listener.
     */
    public int uploadType = 0;
    public AccountApi uploader;
    public IndexedConsumer<ArrayList<IntellectualNervous>> submitListener;
    public String[] localFilePaths = new String[2]; // 本地路径
    public String[] uploadedUrls = new String[2]; // 上传成功后的URL

    public PermissionHelper mPermissionCamera;

    /**
     * These record which side a picker result belongs to, and onClick sets them before opening the
     * picker.
     */
    public ImageView currentImageView;
    public int currentSide = 0;
    /**
     * Sources for compression; submitImages does nothing until both are set.
     */
    public Uri frontUri = null;
    public Uri backUri = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_backinfo1;
    }

    @Override
    public void initLayoutView() {
        submitButton = rootView.findViewById(R.id.sign_in_button);
        progressBar = rootView.findViewById(R.id.sign_in_progress);

        frontImageView = rootView.findViewById(R.id.backinfo_image_view);
        frontAlphaView = rootView.findViewById(R.id.backinfo_image_alpha_1);
        frontContainer = rootView.findViewById(R.id.ll_backinfo_image_view);

        backImageView = rootView.findViewById(R.id.backinfo_back_image_view);
        backAlphaView = rootView.findViewById(R.id.backinfo_back_image_alpha_2);
        backContainer = rootView.findViewById(R.id.ll_backinfo_back_image_view);

        // Placeholder images shown until a side is picked; resetState restores them.
        frontImageView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.ul_kyc_backinfo1));
        backImageView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.ul_kyc_backinfo2));

        submitButton.setOnClickListener(this);
        frontContainer.setOnClickListener(this);
        backContainer.setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        mPermissionCamera = new PermissionHelper(getActivity(), this);
        // Neither side is selected yet, so this leaves the submit button disabled.
        updateSubmitState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current selection unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri selectedImageUri = null;
        switch (requestCode) {
            // Takes the Uri from the result Intent when one is returned. Otherwise it falls back
            // to the helper's path and then to cameraPath, and stops if neither file exists.
            case 3:
                try {
                    if (data != null) {
                        selectedImageUri = data.getData();
                    } else {
                        String imagePath = mPermissionCamera.getPath(data);
                        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                            imagePath = mPermissionCamera.cameraPath;
                            if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                                mPermissionCamera.cameraPath = null;
                                return;
                            }
                        }
                        selectedImageUri = Uri.fromFile(new File(imagePath));
                    }
                    // A Uri containing the marker string is rejected with a tip, and that side
                    // keeps its previous state.
                    if (selectedImageUri.toString().contains(TextHelper.lookupPair("", ""))) {
                        showToast(MainApplication.getAppString(R.string.kyc_userinfo_backinfo_tips2));
                        return;
                    }
                    showSideImage(selectedImageUri);
                } catch (Exception e) {

                }
                break;
            case 4:
                try {
                    // On Android 10 and later, the Uri stored by the helper is used. If it is
                    // null, selectedImageUri stays null and showSideImage returns early.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (mPermissionCamera.cameraUri != null) {
                            selectedImageUri = mPermissionCamera.cameraUri;
                        }
                    } else {
                        String imagePath = mPermissionCamera.getPath(data);
                        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                            imagePath = mPermissionCamera.cameraPath;
                            if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                                mPermissionCamera.cameraPath = null;
                                return;
                            }
                        }
                        selectedImageUri = Uri.fromFile(new File(imagePath));
                    }
                    showSideImage(selectedImageUri);
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The network check comes first, so even picking an image needs a connection.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showToast(MainApplication.getAppString(R.string.no_network_error2));
            return;
        }
        // Rapid repeat taps are dropped.
        if (ClickThrottle.isThrottled()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.sign_in_button) {
            try {
                // Any exception from submitImages is swallowed, so a failure leaves the loading
                // state as it was.
                submitImages();
            } catch (Exception e) {
            }
        } else if (id == R.id.ll_backinfo_image_view) {
            currentImageView = frontImageView;
            currentSide = 0;
            // mPermissionCamera is created in initViewData; the null check covers taps before
            // that.
            if (mPermissionCamera != null)
                mPermissionCamera.openPicker();
        } else if (id == R.id.ll_backinfo_back_image_view) {
            currentImageView = backImageView;
            currentSide = 1;
            if (mPermissionCamera != null)
                mPermissionCamera.openPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionCamera != null)
            mPermissionCamera.onPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * 构建请求文件列表
     * 将上传成功的图片文件信息封装成列表
     */
    public ArrayList<IntellectualNervous> buildRequestFiles() {
        // Builds one entry per slot, pairing the compressed file's name with that slot's uploaded
        // URL. The fileType wraps uploadType between two lookup strings, so uploadType 2 gives
        // prefix + "2" + suffix. It runs only from submitIfReady, after both uploads succeeded, so
        // both local paths are set.
        ArrayList<IntellectualNervous> requestFiles = new ArrayList<>();
        for (int i = 0; i < localFilePaths.length; i++) {
            File file = new File(localFilePaths[i]);
            IntellectualNervous info = new IntellectualNervous();
            info.fileName = file.getName();
            info.filePath = uploadedUrls[i];
            // 根据图片类型设置文件类型
            if (i == 0) {
                info.fileType = TextHelper.lookupPair("", "") + uploadType + TextHelper.lookupPair("", "");
            } else if (i == 1) {
                info.fileType = TextHelper.lookupPair("", "") + uploadType + TextHelper.lookupPair("", "");
            }
            requestFiles.add(info);
        }
        return requestFiles;
    }

    /**
     * 重置上传状态
     * 清空已选择的图片并恢复默认显示
     */
    public void resetState() {
        // Restores placeholders, hides both shading views, and clears local paths and uploaded
        // URLs.
        frontSelected = false;
        backSelected = false;
        frontImageView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.ul_kyc_backinfo1));
        backImageView.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.ul_kyc_backinfo2));
        frontAlphaView.setVisibility(View.GONE);
        backAlphaView.setVisibility(View.GONE);
        localFilePaths[0] = null;
        localFilePaths[1] = null;
        uploadedUrls[0] = null;
        uploadedUrls[1] = null;
    }

    /**
     * 设置上传类型
     */
    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * 设置提交按钮监听器
     * 用于处理图片提交成功后的回调
     */
    public void setSubmitListener(IndexedConsumer<ArrayList<IntellectualNervous>> listener) {
        this.submitListener = listener;
    }

    /**
     * 设置上传管理器
     * 用于处理图片的上传操作
     */
    public void setUploader(AccountApi uploader) {
        this.uploader = uploader;
    }

    /**
     * 显示加载状态
     * 使提交按钮不可点击并显示加载指示器
     */
    public void showLoading() {
        submitButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        // The text is emptied so only the progress indicator shows while work is running.
        submitButton.setText("");
    }

    /**
     * 隐藏加载状态
     * 恢复提交按钮的可点击状态和文字显示
     */
    public void hideLoading() {
        // Skips the work when the views are not bound yet.
        if (submitButton != null) {
            submitButton.setClickable(true);
            progressBar.setVisibility(View.INVISIBLE);
            submitButton.setText(MainApplication.getAppString(R.string.btn_next));
        }
    }

    /**
     * 更新提交按钮状态
     * 根据图片选择情况更新按钮的可点击状态和背景
     */
    public void updateSubmitState() {
        // The button becomes clickable only when both sides have a picked image.
        if (frontSelected && backSelected) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    /**
     * 提交图片
     * 压缩图片并上传到服务器，成功后回调结果
     */
    public final void submitImages() {
        // Both Uris must be present; the disabled button is a second guard against this.
        if (frontUri == null || backUri == null) {
            return;
        }
        // 先检查是否已经上传成功，避免重复压缩上传
        if (!TextUtils.isEmpty(uploadedUrls[0]) && !TextUtils.isEmpty(uploadedUrls[1])) {
            // 两张图都已上传成功，直接提交
            showLoading();
            // The URLs are kept from a previous run, so no compression or upload is repeated.
            submitIfReady();
            return;
        }
        // Logs the local paths left by a previous run; on the first submit both are null.
        Logger2.debugWithTag(logTag, TextHelper.lookupPair("", "") + localFilePaths[0]);
        Logger2.debugWithTag(logTag, TextHelper.lookupPair("", "") + localFilePaths[1]);
        // 异步压缩图片并上传到服务器
        showLoading();
        // Front and back run as separate tasks, so their compression and upload can overlap. The
        // upload that succeeds second is the one whose submitIfReady call reaches the listener.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 压缩正面图片
                File frontFile = ImageUtils.compressToFile(DoubleJoin.this.getActivity(), frontUri);
                if (uploader != null && frontFile != null) {
                    localFilePaths[0] = frontFile.getAbsolutePath();
                    // 上传正面图片
                    uploader.verifyLogin(DoubleJoin.this.getActivity(), localFilePaths[0], new ResultCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            try {
                                String body = object.toString();
                                EarIndication response = AccountSession.gson.fromJson(body, EarIndication.class);
                                uploadedUrls[0] = response.data;
                                submitIfReady();
                            } catch (Exception e) {

                            }
                        }
                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            // A failure on one side ends loading. The other side may still succeed
                            // and keep its URL, but a later submit redoes both, because the
                            // shortcut needs both URLs.
                            hideLoading();
                            showToast(errorMsg);
                        }
                    });
                } else {
                    // 压缩失败或没有上传管理器：结束加载状态
                    submitButton.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }
            }
        });
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 压缩反面图片
                File backFile = ImageUtils.compressToFile(DoubleJoin.this.getActivity(), backUri);
                if (uploader != null && backFile != null) {
                    localFilePaths[1] = backFile.getAbsolutePath();
                    // 上传反面图片
                    uploader.verifyLogin(DoubleJoin.this.getActivity(), localFilePaths[1], new ResultCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            try {
                                String body = object.toString();
                                EarIndication response = AccountSession.gson.fromJson(body, EarIndication.class);
                                uploadedUrls[1] = response.data;
                                submitIfReady();
                            } catch (Exception e) {

                            }
                        }
                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            hideLoading();
                            showToast(errorMsg);
                        }
                    });
                } else {
                    // 压缩失败或没有上传管理器：结束加载状态
                    submitButton.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }
            }
        });

    }

    public final void submitIfReady() {
        // 只有当两张图片都上传成功后才执行回调
        if (TextUtils.isEmpty(uploadedUrls[0]) || TextUtils.isEmpty(uploadedUrls[1])) {
            return;
        }
        hideLoading();
        // 构建请求文件数据
        ArrayList<IntellectualNervous> requestFiles = buildRequestFiles();
        // 如果有回调监听器，执行回调处理
        if (submitListener != null) {
            // Passes the built file list together with uploadType.
            submitListener.accept(requestFiles, uploadType);
        } else {
            // Without a listener, only a toast is shown.
            showToast(TextHelper.lookupPair("", ""));
        }
    }

    public final void showSideImage(Uri imageUri) {
        // Ignores a missing Uri, or a result that arrives before any side was tapped.
        if (imageUri == null || currentImageView == null) {
            return;
        }
        // 加载图片到当前选中的ImageView
        Glide.with(getActivity()).load(imageUri).into(currentImageView);
        // 重新上传新图
        uploadedUrls[currentSide] = null;
        if (currentSide == 0) {
            frontUri = imageUri;
            frontSelected = true;
            frontAlphaView.setVisibility(View.VISIBLE);
        } else if (currentSide == 1) {
            backUri = imageUri;
            backSelected = true;
            backAlphaView.setVisibility(View.VISIBLE);
        }
        updateSubmitState();
    }
}
