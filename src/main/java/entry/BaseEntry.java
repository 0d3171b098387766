package entry;

/**
 * 图表数据点的基类，按所属数据集的类型参数化
 */
public class BaseEntry<D> {
}
