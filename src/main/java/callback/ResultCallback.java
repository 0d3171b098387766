/*
 * Callback for a bare numeric code or a code with message; cancel and result hooks default to
 * no-ops.
 */
package callback;

import app.util2.Measure;

import chart.style.ChartStyle;

public interface ResultCallback {

    void onCode(int code);

    void onMessage(int code, String message);

     default void onCancel() {
     }
     default void onResult(Measure modeInfo, int volumeGap, ChartStyle styleConfig) {
     }
}
