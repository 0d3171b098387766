/*
 * Activity that sets RESULT_CANCELED and finishes in onCreate, so a caller waiting for a result
 * always receives a cancellation.
 */
package depth.certainly.alone.mystery;

import android.app.Activity;
import android.os.Bundle;

/**
 * 扫码界面。相机取景与条码识别没有重建：打开后即以取消返回，调用方按没有扫到处理。
 */
public class TrainCharacterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
