/*
 * Initializes the SDK, then starts an asynchronous token fetch whose result is kept in a static
 * field that getToken returns, so readers may see the empty value until the callback runs.
 */
package app.config2;

import android.app.Application;

import device2.InitCallback;
import device.SdkInitializer;
import device.TokenProvider;

public class AppConfig {
    /**
     * Stays at its initial value until onResult assigns it; an onError call leaves it unchanged.
     */
    public static String token = "";

    public static void init(Application application) {
        SdkInitializer.init(application);

        TokenProvider.fetch(application, new InitCallback() {
            @Override
            public void onResult(String value) {
                token = value;
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    public static String getToken() {
        return token;
    }

}
