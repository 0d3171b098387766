/*
 * ActivityResultContract for scanning. createIntent lets BarcodeScanOptions build the launch
 * Intent, and parseResult turns the returned code and Intent into a BarcodeScanResult.
 */
package scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * 打开扫码界面，返回扫到的内容
 */
public class BarcodeScanContract extends ActivityResultContract<BarcodeScanOptions, BarcodeScanResult> {

    @Override
    public Intent createIntent(Context context, BarcodeScanOptions options) {
        return options.createScanIntent(context);
    }

    @Override
    public BarcodeScanResult parseResult(int resultCode, Intent intent) {
        // Contents are read only for RESULT_OK with a non-null Intent. A cancel gives null
        // contents, while the raw Intent, possibly null, is still kept.
        String contents = resultCode == Activity.RESULT_OK && intent != null
                ? intent.getStringExtra(BarcodeScanResult.CONTENTS) : null;
        return new BarcodeScanResult(contents, intent);
    }
}
