package love.sufficient.unusual;

/**
 * 首页更多功能页，同 {@link HomeMoreActivity}
 */
public class EvidenceVisionActivity extends HomeMoreActivity {
}
