/*
 * Stand-in for react-native-fetch-blob com.RNFetchBlob (not served by the registry here):
 * its file response body, only what the app uses.
 */
package com.RNFetchBlob.Response;

import okhttp3.ResponseBody;

public abstract class RNFetchBlobFileResp extends ResponseBody {
}
