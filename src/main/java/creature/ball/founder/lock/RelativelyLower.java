/*
 * Mutable fields with no validation, each zero until assigned; instances can go through Java
 * serialization.
 */
package creature.ball.founder.lock;

import java.io.Serializable;

/**
 * K 线的一根：时间（秒）、开高低收与涨跌，由交易服务填写
 */
public class RelativelyLower implements Serializable {
    public int priceTime;
    public double openPrice;
    public double highPrice;
    public double lowPrice;
    public double lastPrice;
    public double changePrice;
    public double range;
}
