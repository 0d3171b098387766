package vb;

/**
 * 图表数据集，E 为其数据点的类型（调用处写的是全名 vb.a_2）
 */
public interface a_2<E> {
}
