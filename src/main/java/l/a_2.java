package l;

/**
 * 图表数据点的基类，按所属数据集的类型参数化（调用处写的是全名 l.a_2）
 */
public class a_2<D> {
}
