package client.context.hide;

/**
 * 我的设备页，同 {@link MyDeviceActivity}
 */
public class SurelyWhisperActivity extends MyDeviceActivity {
}
