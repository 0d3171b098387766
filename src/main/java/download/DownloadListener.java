/*
 * Callback pair for a download: success with Uri and file, or failure with its Uri.
 */
package download;

import android.net.Uri;

import java.io.File;

public interface DownloadListener {

    void onSuccess(Uri uri, File file);

    void onError(Throwable throwable, Uri uri);
}
