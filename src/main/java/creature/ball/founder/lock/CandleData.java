package creature.ball.founder.lock;

/**
 * K 线的一根 {@link RelativelyLower}
 */
public class CandleData extends RelativelyLower {
}
