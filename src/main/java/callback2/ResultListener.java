package callback2;

/**
 * 日期选择框选定结果的监听。
 */
public interface ResultListener {
}
