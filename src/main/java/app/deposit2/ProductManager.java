package app.deposit2;

/**
 * 产品数据 {@link app.data.ProductManager} 的另一个名字
 */
public class ProductManager extends app.data.ProductManager {
}
