package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls.
 */
public class ImageMessage extends MessageContent {

    public Uri thumbUri;
    public Uri localUri;
    public Uri remoteUri;

    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumbUri = thumbUri;
        message.localUri = localUri;
        return message;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }
}
