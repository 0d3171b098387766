package recording.our.thin;

/**
 * 接口回复的公共部分，同 {@link ClearlyVisitor}
 */
public class BaseResponse extends ClearlyVisitor {
}
