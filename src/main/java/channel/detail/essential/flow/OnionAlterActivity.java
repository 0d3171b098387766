/*
 * Runs a feedback form with a 200-character text field, an optional phone number and up to three
 * images taken from the gallery or the camera, and uploads them as a multipart POST.
 * selectedImages is kept in step with the picker grid by every add and remove path: the intent
 * extra, gallery result 22, camera result 23, preview result 24 and the grid's remove callback.
 * submit checks the network, the content and the submitting flag, and then hands a SubmitTask to a
 * background executor. The task clears the flag, shows a toast through the UI thread and finishes
 * only when the server's JSON status is 200.
 */
package channel.detail.essential.flow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import card.seat.rapidly.pretty.SirError;

import com.libs.base.PermissionUtil;

import base.BaseActivity;

import hyh.ph.bn.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import love.sufficient.wisdom.OffenseResponse;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import recording.reservation.last.HypothesisHitActivity;

import app.core.MainApplication;
import account.RemoteConfigManager;
import app.data.ProductManager;
import ui.photo.PhotoSelectDialog;
import app.image.ImageUtils;
import app.log2.Logger2;
import app.network.NetworkUtils;
import task.TaskExecutor;
import app.util4.TextHelper;
import ui.toast.ToastHelper;

public class OnionAlterActivity extends BaseActivity implements TextWatcher {
    /**
     * Intent extra key; initViewData reads an optional starting image path from it.
     */
    public static final String extraImagePath = TextHelper.lookupPair("", ""); // 图片路径
    public final String logTag = TextHelper.lookupPair("", ""); // 日志
    /**
     * Paths of the chosen images in insertion order, capped at three by the checks in
     * onActivityResult.
     */
    public final ArrayList<String> selectedImages = new ArrayList<>(3); // 已选图片
    /**
     * Set in submit before the task is queued and cleared by SubmitTask once the call returns or
     * throws; while it is true, further taps are ignored.
     */
    public boolean submitting = false; // 提交状态
    public EditText contentEdit; // 输入框
    public SirError imagePicker; // 图片选择器
    public TextView wordCountView; // 字数统计
    public EditText phoneEdit; // 电话号码
    public TextView submitView; // 提交按钮
    /**
     * Set by openCamera only on Android Q and above, where the camera writes to this content Uri
     * and the image is copied to a file on return.
     */
    public Uri cameraUri; // 相机临时文件路径
    /**
     * Below Android Q the camera writes straight to this path; on Q and above it is filled from
     * cameraUri. It is cleared after the image is added.
     */
    public String pendingCameraPath; // 等待中的路径
    public PermissionUtil permissionUtil; // 权限工具

    /**
     * Captures the form values at submit time and runs the blocking HTTP call on an executor
     * thread, off the UI thread.
     */
    public class SubmitTask implements Runnable {
        public final String content; // 反馈内容
        public final String phone; // 号码
        public final List<String> imagePaths; // 图片路径列表

        public SubmitTask(String content, String phone, List<String> imagePaths) {
            this.content = content;
            this.phone = phone;
            this.imagePaths = imagePaths;
        }

        public void run() {
            // 异步提交
            Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            // Skips the upload if the activity is already closing.
            if (isFinishing()) {
                Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                return;
            }

            OkHttpClient client = new OkHttpClient.Builder().build();
            Request.Builder requestBuilder = new Request.Builder();
            // The form carries the content, the phone number and one field of the current product;
            // one file part per image is added below.
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(TextHelper.lookupPair("", ""), content)
                .addFormDataPart(TextHelper.lookupPair("", ""), phone)
                .addFormDataPart(TextHelper.lookupPair("", ""), ProductManager.getInstance().currentProduct.getString(TextHelper.lookupPair("", "")));

            // A null or empty result adds no file parts, and the form is sent with text fields
            // only.
            List<String> compressedImages = compressImages(imagePaths);
            if (compressedImages != null && !compressedImages.isEmpty()) {
                for (String imagePath : compressedImages) {
                    RequestBody imageBody = RequestBody.create(MediaType.parse(TextHelper.lookupPair("","")), new File(imagePath));
                    multipartBodyBuilder.addFormDataPart(TextHelper.lookupPair("", ""),  getFileName(imagePath), imageBody);
                }
            }

            // The endpoint is appended to the base URL chosen by the remote config manager.
            String baseUrl = RemoteConfigManager.getInstance().getSelectedSplashUrl();
            String endpoint = TextHelper.lookupPair("", "");
            String requestUrl = baseUrl + endpoint;
            Logger2.error(TextHelper.lookupPair("", "") + requestUrl);

            RequestBody body = multipartBodyBuilder.build();
            Request request = requestBuilder.url(requestUrl).post(body).build();
            Call call = client.newCall(request);

            try {
                Response response = call.execute();
                Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                // Reset as soon as the call returns, whatever the HTTP status, so the user can try
                // again after a failure.
                submitting = false;

                if (response != null && response.isSuccessful()) {
                    Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    String responseBody = response.body().string();
                    Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + responseBody);

                    if (!TextUtils.isEmpty(responseBody)) {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        int statusCode = jsonObject.optInt(TextHelper.lookupPair("", ""));
                        Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + statusCode);
                        // Success requires both an HTTP success status and a JSON status field
                        // equal to 200; any other case drops through to the error toast.
                        if (statusCode == 200) {
                            showToast(R.string.feedback_submit_success);
                            hideLoading();
                            finish();
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                submitting = false;
                Logger2.errorWithTrace(TextHelper.lookupPair("", ""), e);
            }

            // Reached on a non-success HTTP status, an empty body, a status other than 200 or an
            // exception.
            showToast(R.string.feedback_submit_error);
            hideLoading();
        }
    }

    /**
     * Both buttons close the activity; the positive one first opens the app's permission settings.
     */
    public final void showPermissionDialog() {
        // 权限被拒，引导去设置页
        new AlertDialog.Builder(this)
            .setMessage(TextHelper.lookupPair("", ""))
            .setPositiveButton(TextHelper.lookupPair("", ""), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 启动设置界面
                    PermissionUtil.gotoPermission(OnionAlterActivity.this);
                    finish();
                }
            })
            .setNegativeButton(TextHelper.lookupPair("", ""), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
            .create()
            .show();
    }

    /**
     * Binds the views and wires the submit click to onClick, then submit; the character counter;
     * and the image grid callbacks.
     */
    @Override
    public void initLayoutView() {
        // 初始化界面
        imagePicker = (SirError) findViewById(R.id.piv_add_photo);
        contentEdit = (EditText) findViewById(R.id.et_content);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        wordCountView = (TextView) findViewById(R.id.tv_word_count);
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);

        mTitleBar.setAppTitle(R.string.feedback_title);
        // Matches the 200 shown as the maximum in the counter text below.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        contentEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                int length = editable.toString().length();
                wordCountView.setText(String.format(Locale.getDefault(),
                        TextHelper.lookupPair("", ""),
                        Integer.valueOf(length),
                        Integer.valueOf(200)));
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
        });

        // Same cap of three that onActivityResult enforces on selectedImages.
        imagePicker.setMaxCount(3);
        imagePicker.setOnPickImageListener(new SirError.PickImageListener() {
            // Passes a copy of the list so the preview screen cannot change selectedImages
            // directly; its removals come back through request code 24.
            public void onPreview(SirError imageGrid, int position) {
                // 预览图片
                Intent intent = new Intent(OnionAlterActivity.this, HypothesisHitActivity.class);
                intent.putStringArrayListExtra(TextHelper.lookupPair("",""),
                        new ArrayList<>(selectedImages));
                intent.putExtra(TextHelper.lookupPair("", ""), position);
                startActivityForResult(intent, 24);
            }

            @Override
            public void onRemoveImage(SirError imageGrid, OffenseResponse photoView, String path) {
                // Keeps the list matched to the grid when the user deletes a thumbnail there.
                selectedImages.remove(path);
            }

            @Override
            public void onAddImage(SirError imageGrid) {
                // 显示添加图片方式选择
                showImageSourceDialog();
            }

        });
    }

    @Override
    public int getLayoutView() {
        // 返回布局
        return R.layout.activity_feedback;
    }

    @Override
    public void initViewData() {
        // 初始化数据
        String imagePath = getIntent().getStringExtra(extraImagePath);
        // An image path passed in by the caller is added to both the list and the grid, so it
        // counts toward the limit of three.
        if (!TextUtils.isEmpty(imagePath)) {
            selectedImages.add(imagePath);
            imagePicker.addImage(imagePath);
        }
        // A second watcher on the same field; this one drives the submit button's selected state
        // through onTextChanged.
        contentEdit.addTextChangedListener(this);
    }

    public final void openGallery() {
        // 打开相册
        Intent galleryIntent = ImageUtils.createGalleryIntent();
        // Request code 22 is handled in onActivityResult.
        mContext.startActivityForResult(galleryIntent, 22);
    }

    /**
     * Decodes a down-sampled bitmap from the Uri and writes it as a JPEG at quality 100 to a new
     * temp file; the path is returned even if the file could not be opened, and the error is
     * logged.
     */
    public final String saveUriToFile(Uri uri) {
        // 从 Uri 读取并保存为文件
        Bitmap bitmap = ImageUtils.loadSampledBitmap(this, uri);
        File tempFile = new File(ImageUtils.createTempFilePath());
        try {
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (FileNotFoundException e) {
            Logger2.errorWithTrace(logTag, e);
        }
        return tempFile.getPath();
    }

    /**
     * Called only for files over 102400 bytes, so the computed sample size is at least 1.
     */
    public final String compressImage(File file) {
        // 压缩图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        long fileSize = file.length();
        long maxSize = 102400;
        // The division is done on longs before ceil: 350000 bytes gives 350000 / 102400 = 3, and
        // 150000 bytes gives 1, which is a plain re-encode.
        options.inSampleSize = (int) Math.ceil((double) (fileSize / maxSize));

        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        File compressedFile = new File(ImageUtils.createTempFilePath());

        try {
            FileOutputStream outputStream = new FileOutputStream(compressedFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (FileNotFoundException e) {
            Logger2.errorWithTrace(logTag, e);
        }

        return compressedFile.getPath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理返回结果
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for all three request codes.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 22 && data != null) {
            if (selectedImages.size() >= 3) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }

            // Gallery Uris that contain this marker are refused with a tip instead of being
            // copied.
            if (uri.toString().contains(TextHelper.lookupPair("", ""))) {
                showToastPopWindow(MainApplication.getAppString(R.string.kyc_userinfo_backinfo_tips2));
                return;
            }

            String savedPath = saveUriToFile(uri);
            selectedImages.add(savedPath);
            imagePicker.addImage(savedPath);
        } else if (requestCode == 23) {
            if (selectedImages.size() >= 3) {
                return;
            }
            // On Q and above the picture arrives through cameraUri and is copied to a file here;
            // below Q, pendingCameraPath already holds the file the camera wrote.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (cameraUri != null) {
                    pendingCameraPath = saveUriToFile(cameraUri);
                }
            }
            // Nothing is added if no path was prepared, for example when a Q-or-later capture had
            // no cameraUri.
            if (TextUtils.isEmpty(pendingCameraPath)) {
                return;
            }
            selectedImages.add(pendingCameraPath);
            imagePicker.addImage(pendingCameraPath);
            // Cleared so that a later result cannot add the same file twice.
            pendingCameraPath = null;
        } else if (requestCode == 24 && data != null) {
            // The preview screen returns the paths the user deleted, and they are removed from
            // both the list and the grid.
            ArrayList<String> removedPaths = data.getStringArrayListExtra(TextHelper.lookupPair("", ""));
            if (removedPaths != null && !removedPaths.isEmpty()) {
                selectedImages.removeAll(removedPaths);
                imagePicker.removeImages(removedPaths);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 权限回调处理
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionUtil exists only after checkPermissionAndPick has made a request, so earlier
        // callbacks are not forwarded.
        if (permissionUtil != null) {
            permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View view) {
        submit(view);
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // 输入文本变化，控制提交按钮状态
        if (text.length() > 0) {
            submitView.setSelected(true);
        } else {
            submitView.setSelected(false);
        }
    }

    public final void showImageSourceDialog() {
        // 显示弹窗选择相机或相册
        new PhotoSelectDialog(this)
            .setListener(new PhotoSelectDialog.PhotoSelectListener() {
                public void onTakePhoto(PhotoSelectDialog dialog, View view) {
                    checkPermissionAndPick();
                }

                public void onSelectImg(PhotoSelectDialog dialog, View view) {
                    openGallery();
                }
            })
            .show();
    }

    /**
     * Returns the text after the last occurrence of the separator; it returns an empty string for
     * an empty path, a path without the separator, or a separator only at index 0.
     */
    public final String getFileName(String path) {
        // 获取文件名
        if (!TextUtils.isEmpty(path) && path.contains(TextHelper.lookupPair("", ""))) {
            int lastIndex = path.lastIndexOf(TextHelper.lookupPair("", ""));
            if (lastIndex > 0) {
                return path.substring(lastIndex + 1);
            }
            return "";
        }
        return "";
    }

    /**
     * Returns null for a null or empty list, and it drops entries that are empty or whose file no
     * longer exists.
     */
    public final List<String> compressImages(List<String> imagePaths) {
        // 压缩图片列表
        if (imagePaths == null || imagePaths.isEmpty()) {
            return null;
        }

        List<String> compressedPaths = new ArrayList<>();
        for (String path : imagePaths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            File file = new File(path);
            if (!file.exists()) {
                continue;
            }

            String compressedPath = path;
            // Files of 100 KB or less are uploaded as they are; larger ones are re-encoded into a
            // temp file by compressImage.
            if (file.length() > 102400) { // 100KB
                compressedPath = compressImage(file);
            }

            compressedPaths.add(compressedPath);
        }
        return compressedPaths;
    }

    /**
     * Any failure to build or start the camera intent is swallowed, so the tap simply does
     * nothing.
     */
    public final void openCamera() {
        // 启动系统相机
        try {
            Intent cameraIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cameraUri = ImageUtils.createOutputUri(this, "");
                cameraIntent = ImageUtils.createUriIntent(cameraUri);
            } else {
                pendingCameraPath = ImageUtils.createTempFilePath();
                cameraIntent = ImageUtils.createCameraIntent(this, pendingCameraPath);
            }
            // Request code 23 is handled in onActivityResult.
            startActivityForResult(cameraIntent, 23);
        } catch (Exception e) {
            // 捕获异常，防止崩溃
        }
    }

    /**
     * If the system would show a rationale for either permission, which means it was denied
     * before, the user is sent to settings instead of being asked again.
     */
    public final void checkPermissionAndPick() {
        // 权限申请入口
        boolean showRationaleFirst = ActivityCompat.shouldShowRequestPermissionRationale(
            this, TextHelper.lookupPair("", ""));
        boolean showRationaleSecond = ActivityCompat.shouldShowRequestPermissionRationale(
            this, TextHelper.lookupPair("", ""));

        if (!showRationaleFirst && !showRationaleSecond) {
            if (permissionUtil == null) {
                permissionUtil = new PermissionUtil();
            }
            // Uses request code 5; the result comes back through onRequestPermissionsResult to
            // this PermissionUtil instance.
            permissionUtil.requestPermission(this,
                    TextHelper.lookupPair("", ""),
                    TextHelper.lookupPair("", ""),
                    5,
                    new PermissionUtil.PermissionCallback() {
                        public void onGranted() {
                            openCamera();
                        }

                        // A denial leaves the screen as it is, and no camera is opened.
                        public void onDenied() { }
                    });
        } else {
            showPermissionDialog();
        }
    }

    /**
     * The checks run in order: network, non-empty content, then the submitting flag. The flag is
     * set before the task is queued so that a second tap cannot start a second upload.
     */
    public void submit(View view) {
        // 提交反馈，启动异步任务
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(R.string.feedback_network_error);
            return;
        }

        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.feedback_content_empty);
            return;
        }

        if (submitting) {
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("",
                ""));
            return;
        }
        submitting = true;

        String phone = phoneEdit.getText().toString();
        // Compressing a copy of the list means later grid edits do not change what this submission
        // uploads.
        List<String> imagesCopy = compressImages(new ArrayList<String>(selectedImages));
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));
        TaskExecutor.getExecutor().execute(new SubmitTask(content, phone, imagesCopy));
        showLoading();
    }

    /**
     * Posts to the UI thread so SubmitTask can call it from its worker thread.
     */
    public final void showToast(final int resId) {
        // 主线程显示提示
        runOnUiThread(new Runnable() {
            public void run() {
                new ToastHelper(MainApplication.getApp(), MainApplication.getAppString(resId)).show();
            }
        });
    }
}
