package platform;

import app.config4.BuildFlags;

/**
 * 平台信息，同 {@link BuildFlags}
 */
public class PlatformInfo extends BuildFlags {
}
