/*
 * Gives a ratio of 0.8 only when the list holds more than one item.
 */
package discount;

import app.config.AppConfig;
import base.BaseList;

public class ItemDiscount extends BaseList<AppConfig> {
    
    public float ratio = 0.8f;
    
    /**
     * 元素不超过一个时返回0, 否则返回ratio
     */
    
    public float effectiveRatio() {
        if (items.size() <= 1) return 0;
        
        return ratio;
    }
    
    /**
     * Returns the same value as effectiveRatio.
     */
    public float getWidth() {
        return effectiveRatio();
    }

    public boolean hasMultipleItems() {
        return items.size() > 1;
    }
}
