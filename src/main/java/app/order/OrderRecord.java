/*
 * A mutable holder of six int fields, each defaulting to zero.
 */
package app.order;

/**
 * 交给交易服务的一笔挂单
 */
public class OrderRecord {
    public int code;
    public int price;
    public int lot;
    public int direction;
    public int status;
    public int offset;
}
