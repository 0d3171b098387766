/*
 * Finds a theme attribute by name in this package and resolves it through the current theme,
 * following references; an unknown name or an unresolved attribute yields 0.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * 按名字取当前主题属性指向的资源 id，没有时为 0
 */
public class AttrResolver {

    public static int resolve(Context context, String attrName) {
        int attr = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && context.getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId;
        }
        return 0;
    }
}
