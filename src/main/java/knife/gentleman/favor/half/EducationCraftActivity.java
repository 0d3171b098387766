package knife.gentleman.favor.half;

/**
 * 出入金入口页，同 {@link DepoDrawIndexActivity}
 */
public class EducationCraftActivity extends DepoDrawIndexActivity {
}
