package recording.contribution.force.birth;

/**
 * 浮窗设置页 {@link FloatSettingActivity} 的另一个名字
 */
public class FormerVariousActivity extends FloatSettingActivity {
}
