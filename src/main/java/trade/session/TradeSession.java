package trade.session;

import obletra.girdler.TermCrash;

/**
 * 交易会话 {@link TermCrash} 的另一个入口：请求序号与序号表是同一份。
 */
public class TradeSession extends TermCrash {
}
