package creature.ball.founder.lock;

/**
 * 行情推送的一笔 K 线数据，同 {@link CandleEntry}
 */
public class QuoteTick extends CandleEntry {
}
