package creature.ball.founder.lock;

/**
 * 十字光标所在的一根 K 线，同 {@link RelativelyLower}
 */
public class CandleEntry extends RelativelyLower {
}
