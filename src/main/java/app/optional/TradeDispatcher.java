/*
 * Connects chart data held in ChartDataManager with requests sent through TradeService. It builds
 * indicator requests from AccountManager settings and merges their results into the two shared
 * IndicatorData objects. It places orders and sends data requests, locking on the singleton for
 * both. New candles and ticks are fed into ChartDataManager, and indicator lines are updated only
 * when the request's K-line type still matches the current one.
 */
package app.optional;

import session.AccountManager;
import chartdata.ChartDataManager;
import app.log2.Logger2;
import app.order.OrderRecord;
import trade.TradeService;
import app.util4.TextHelper;

import creature.ball.founder.lock.RelativelyLower;
import creature.literally.construct.expectation.TickData;
import creature.where.nowhere.data.IndicatorRequest;

import follow.western.downtown.layer.IndicatorData;

public class TradeDispatcher{
    public static TradeDispatcher instance;
    /**
     * Lazily created without locking. placeOrder and sendOrder lock on this instance, so it must
     * exist before they are called.
     */
    public static TradeDispatcher getInstance(){
        if(instance == null){
            instance = new TradeDispatcher();
        }
        return instance;
    }

    public boolean initialized = false;
    /**
     * Creates whichever shared indicator objects are missing. A null request then only leaves them
     * in place, merging nothing.
     */
    public void updateIndicators(IndicatorRequest expert){
        if(ChartDataManager.getInstance().superIndicator == null){
            ChartDataManager.getInstance().superIndicator = new IndicatorData();
        }

        if(ChartDataManager.getInstance().secondIndicator == null){
            ChartDataManager.getInstance().secondIndicator = new IndicatorData();
        }

        if(expert != null && expert.superIndic != null){
            ChartDataManager.getInstance().superIndicator.merge(expert.superIndic);
        }

        if(expert != null && expert.secondIndic != null){
            ChartDataManager.getInstance().secondIndicator.merge(expert.secondIndic);
        }
    }

    /**
     * Fills a request from the arguments plus the current indicator names and K-line type, sends
     * it, and returns it so the caller can pass it to applyIndicator later.
     */
    public final IndicatorRequest buildExpert(int uCodeID, int nNum, int uStartTime, int uFromHead){
        IndicatorRequest expert = new IndicatorRequest();//准备技术指标参数
        expert.superIndic = new IndicatorData();
        expert.secondIndic = new IndicatorData();
        expert.superName =  AccountManager.getInstance().getSuperIndicatorName();
        expert.secondName =AccountManager.getInstance().getSecondIndicatorName();
        expert.uCodeID = uCodeID;
        expert.nNum = nNum;
        expert.uStartTime = uStartTime;
        expert.uFromHead = uFromHead;
        expert.uKLineType = AccountManager.getInstance().getKLineConfig().getKLineType();
        TradeService.getInstance().requestIndicator(expert);
        return expert;
    }

    /**
     * Builds an OrderRecord with fixed status and offset, logs its direction and code, and submits
     * it while holding the singleton's lock.
     */
    public void placeOrder(int price, int lot, int direction, int code){
        synchronized (instance) {
            OrderRecord myPendingOrder = new OrderRecord();
            myPendingOrder.lot = lot;
            myPendingOrder.price = price;
            myPendingOrder.code = code;
            myPendingOrder.direction = direction;
            myPendingOrder.status = 0;
            myPendingOrder.offset = -400;

            Logger2.error(TextHelper.lookupPair("", "") + myPendingOrder.direction+ TextHelper.lookupPair("", "") + code);
            TradeService.getInstance().submitOrder(myPendingOrder);
        }
    }

    public void sendOrder(int year, int kind, int startTime, int fromHead) {
        synchronized (instance) {
            // kind comes first and year second in the call; the remaining positions are fixed
            // values.
            TradeService.getInstance().sendRequest(kind, year, 0, startTime, 0, 1, fromHead, 0, 1);
        }
    }

    public final void applyIndicator(boolean isAdd, IndicatorRequest expert){
        // Results for a K-line type other than the current one are dropped, so a type switch
        // during a request does not change the chart.
        if (expert.uKLineType != AccountManager.getInstance().getKLineConfig().getKLineType()){
            return;
        }
        ChartDataManager.getInstance().superIndicator.updateLines(isAdd, expert.superIndic);
        ChartDataManager.getInstance().secondIndicator.updateLines(isAdd, expert.secondIndic);
    }

    public int processLower(RelativelyLower candlestick, IndicatorRequest expert) {
        if (candlestick == null) {
            return 0;
        }

        RelativelyLower latest = ChartDataManager.getInstance().getLatest();
        if (latest == null) {
            return 0;
        }
        // A candle older than the latest is ignored. One with the same time replaces the last
        // candle and refreshes the lines without adding one. Only a newer candle is appended and
        // returns 1. With the latest at 100, a candle at 100 replaces, 40 is ignored and 160 is
        // added.
        if(candlestick != null && !(latest.priceTime < candlestick.priceTime)) {
            if(latest.priceTime == candlestick.priceTime) {
                ChartDataManager.getInstance().replaceLastCandle(candlestick);
                applyIndicator(false, expert);
            }
            return 0;
        }
        ChartDataManager.getInstance().addCandle(candlestick);
        applyIndicator(true, expert);
        return 1;
    }

    public int processPayment(TickData context) {
        // The gap since lastTickTime is divided by 60 and truncated. A gap of 59 gives 0 and
        // updates the current tick. A gap of 120 gives 2, adds a tick and moves the base time. A
        // negative gap also updates.
        int minutesFromBase = (int)((context.mTime - ChartDataManager.getInstance().lastTickTime)/60);
        if(minutesFromBase > 0){
            ChartDataManager.getInstance().addTick(context);
            ChartDataManager.getInstance().lastTickTime = context.mTime;
        }
        else{
            ChartDataManager.getInstance().updateTick(context);
        }
        return 0;
    }

    public IndicatorRequest createExpert(int uCodeID, int nNum, int uStartTime, int uFromHead){
        return buildExpert(uCodeID, nNum, uStartTime, uFromHead);
    }
}
