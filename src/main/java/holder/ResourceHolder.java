/*
 * Single-method contract: implementers free whatever they hold when release is called.
 */
package holder;

/**
 * 页面持有、关闭时要释放的资源
 */
public interface ResourceHolder {
    void release();
}
