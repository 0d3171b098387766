/*
 * Same preferences file and methods as PreferenceStore, under another class name.
 */
package prefs;

import android.content.Context;

/**
 * 设置项的读写，同 {@link PreferenceStore}
 */
public class SettingStore extends PreferenceStore {

    public SettingStore(Context context) {
        super(context);
    }
}
