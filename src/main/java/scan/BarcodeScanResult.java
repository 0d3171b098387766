/*
 * Holds a scan outcome built by BarcodeScanContract.parseResult, in final fields. CONTENTS is the
 * extra key the capture screen's result Intent uses for the scanned text.
 */
package scan;

import android.content.Intent;

/**
 * 扫码的结果：扫到的内容（没有扫到时为 null）与返回的 Intent
 */
public class BarcodeScanResult {

    public static final String CONTENTS = "scan_contents";

    public final String contents;
    public final Intent resultIntent;

    public BarcodeScanResult(String contents, Intent resultIntent) {
        this.contents = contents;
        this.resultIntent = resultIntent;
    }

    public String getContents() {
        return contents;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }
}
