package recording.oil.impression.hit;

/**
 * 记录查询请求，同 {@link ConvictionFlavor}。
 */
public class RecordRequest extends ConvictionFlavor {
}
