/*
 * Stores in ProviderState whether ProviderHelper reports the application context as enabled. init
 * must run first: isEnabled and getStoredValue both throw a RuntimeException until
 * ProviderState.initialized is set.
 */
package app.store;

import android.content.Context;

import app.provider.ProviderHelper;
import app.provider.ProviderState;
import app.util4.TextHelper;

public class ContextStore {
    public static void init(Context context) {
        ProviderState.enabled = ProviderHelper.Holder.INSTANCE.isEnabled(context.getApplicationContext());
        ProviderState.initialized = true;
    }

    public static boolean isEnabled() {
        if (!ProviderState.initialized)
            throw new RuntimeException(TextHelper.lookupPair("",""));
        return ProviderState.enabled;

    }

    public static String getStoredValue(Context context) {
        if (!ProviderState.initialized)
            throw new RuntimeException(TextHelper.lookupPair("",""));
        return ProviderHelper.Holder.INSTANCE.getValue(context.getApplicationContext(), TextHelper.lookupPair("",""));
    }
}
