/*
 * Receives server responses through two `onServerResponse` overrides of `ModestStrip` and
 * dispatches on the command id. Each handled case updates shared stores such as `ProductManager`,
 * `RecordCache`, `AccountManager` or `TradeService`, then publishes the result on `MessageBus`,
 * sticky or not, mostly as a `Bundle` built by `bundleRxBus`. Requests are tagged through
 * `addSeqList` before their 7000 or 7001 response arrives, and those responses pick their route by
 * looking the sequence number up in `seqList`. Work that touches the screen is posted to the
 * current activity with `runOnUiThread`. A connectivity receiver is attached by `subscribe` and
 * detached by `unsubscribe`, with both calls using the application object.
 */
package obletra.girdler;

import session.AccountManager;

import app.dialog2.BaseActionDialog;

import all.frequency.colonial.know.DirectReliefActivity;
import all.frequency.growth.athlete.SheetPassionActivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.core.MainApplication;

import base.BaseActivity;

import bus.MessageBus;

import channel.sure.dealer.ModestStrip;

import chartdata.ChartDataManager;

import client.shoot.weight.wealthy.HolyNeitherActivity;

import com.base.common.GTConfig;
import com.libs.base.AppActivities;
import com.networkbench.agent.impl.NBSAppAgent;

import account.ConfigCenter;
import account.RemoteConfigManager;

import app.dialog4.ConfirmDialog;

import creature.ball.founder.lock.RelativelyLower;
import creature.literally.construct.expectation.PaymentIt;
import creature.where.nowhere.data.IndicatorRequest;

import app.optional.TradeDispatcher;

import app.config4.BuildFlags;

import follow.sad.discourse.expand.ResistanceRequest;

import fresh.bone.previously.understand.HeritageTenReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import json.JsonUtils;

import dialog.LoadingDialog;

import app.log2.Logger2;

import model.Order;

import app.network.NetworkUtils;

import old.mexican.record.powder.BoardShe;

import org.json.JSONArray;
import org.json.JSONObject;

import qc.PopupHelper;

import app.data.ProductManager;

import recording.oil.respond.signal.TensionObserveActivity;

import records.RecordCache;

import session.SessionManager;

import app.stats.LogBuffer;

import app.storage.config.JsonConfigStore;

import app.util4.TextHelper;

import trade.TradeService;

/**
 * Subclass of `ModestStrip` whose two response callbacks it overrides; the shared object comes
 * from `instance()`, and its mutable fields are public, so other code can read or replace them
 * directly.
 */
public class TermCrash extends ModestStrip{

    /**
     * Kick-out dialog text, written in case 1000 just before a UI runnable is posted. The runnable
     * reads the field when it runs, not when it is posted, so a later write in between changes the
     * text shown.
     */
    public String mContent = "";
    /**
     * Tag table for pending requests: the key is the first argument to `addSeqList`, and responses
     * 7000 and 7001 look it up by `"" + seqNum`. Callers must therefore pass the sequence number
     * in string form as the key. Only one path of case 7000 removes entries.
     */
    public HashMap<String, String> seqList = new HashMap<String, String>();
    /**
     * Holds the lazily created shared object; since the field is public and static, code outside
     * `instance()` can also assign it.
     */
    public static TermCrash instance;

    public HeritageTenReceiver mReceiver = new HeritageTenReceiver();

    public static int mainNum;

    public static int curSeq = 100;

    /**
     * Creates the object on the first call and returns the stored one on every later call.
     */
    public static TermCrash instance() {
        if (instance == null) {
            instance = new TermCrash();
        }
        return instance;
    }

    /**
     * Called only from case 9002. It schedules `setConfigPresenter` on the activity that is
     * current at scheduling time, after a random delay, so many clients do not fire at the same
     * moment.
     */
    private void UploadConfigFile() {
        // Assumes the current activity is a `BaseActivity`; any other type makes the cast throw
        // `ClassCastException` before the null check runs.
        final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // random delay of up to one minute
                    int time = new Random().nextInt(1000 * 60);
                    // A `Handler` built with no arguments binds to the calling thread's `Looper`.
                    // It is created inside `runOnUiThread`, so it posts to the main thread. For
                    // example, a draw of 45000 runs the call 45 seconds later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainApplication.getApp().setConfigPresenter(activity, true, null);
                        }
                    }, time);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Packs sequence number, error code and message under three looked-up keys in a new `Bundle`.
     * Most cases in the string callback publish through this shape, so subscribers can read the
     * same three keys whatever the command.
     */
    private synchronized Bundle bundleRxBus(int seqNum, int errCode, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
        bundle.putInt(TextHelper.lookupPair("", ""), errCode);
        bundle.putString(TextHelper.lookupPair("", ""), msg);
        return bundle;
    }

    /**
     * Logs, then stores the tag. A second call with the same key overwrites the earlier tag, so
     * only the latest request tagged with that key is routed.
     */
    public void addSeqList(String cmd, String seq) {
        Logger2.debug(TextHelper.lookupPair("", "") + cmd + TextHelper.lookupPair("", "") + seq);
        seqList.put(cmd, seq);
    }

    /**
     * Forwards a notice bundle and a type to the current activity's own `getNoticWran` on the UI
     * thread. Case 9001 passes type 1 and case 40004 passes type 2. If no activity is present or
     * it is finishing, the call does nothing, and exceptions from the activity are only logged.
     */
    public void getNoticWran(final Bundle bundle, final int type) {
        final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.getNoticWran(activity, bundle, type);
                } catch (Exception e) {
                    Logger2.info(TextHelper.lookupPair("", "") + e.getMessage());
                }
            }
        });
    }


    /**
     * Handles responses that carry an object payload; only 10005, 10002 and 10001 are acted on and
     * every other id is ignored. Each handled case always puts `seqNum` and `errCode` and posts a
     * non-sticky bundle. Without a `ResistanceRequest` payload those two values are all that is
     * sent.
     */
    @Override
    public void onServerResponse(int commandId, int seqNum, Object data, int errCode, int subCommandId) {
        Bundle bundle;
        switch (commandId) {
            case 10005:
                bundle = new Bundle();
                Logger2.info(TextHelper.lookupPair("", "") + commandId + TextHelper.lookupPair("", "") + errCode
                        + TextHelper.lookupPair("", "") + subCommandId);
                // For 10005 the request fields are only logged; the posted bundle still carries
                // just the sequence number and error code.
                if (data instanceof ResistanceRequest) {
                    ResistanceRequest req = (ResistanceRequest) data;
                    Logger2.info(TextHelper.lookupPair("", "") + commandId + TextHelper.lookupPair("", "") + req.uiCodeID
                            + TextHelper.lookupPair("", "") + req.uiInterval + TextHelper.lookupPair("", "") + req.uiParam
                            + TextHelper.lookupPair("", "") + req.uiStartTime + TextHelper.lookupPair("", "") + req.nShNum
                            + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + subCommandId);

                } else {
                    Logger2.info(TextHelper.lookupPair("", "") + commandId + TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);
                }
                bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
                bundle.putInt(TextHelper.lookupPair("", ""), errCode);

                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundle);
                break;
            case 10002:
                bundle = new Bundle();
                // Fills a raw list from `TradeService` using the request's code id and start time,
                // then ships both the request and the list as serializable extras.
                if (data instanceof ResistanceRequest) {
                    ResistanceRequest req = (ResistanceRequest) data;
                    ArrayList list = new ArrayList<>();
                    TradeService.getInstance().fetchRecords(req.uiCodeID, req.uiStartTime, list);
                    Logger2.info(TextHelper.lookupPair("", "") + list.size());
                    bundle.putSerializable(TextHelper.lookupPair("", ""), req);
                    bundle.putSerializable(TextHelper.lookupPair("", ""), list);
                } else {
                    Logger2.info(TextHelper.lookupPair("", "") + commandId + TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);
                }

                bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
                bundle.putInt(TextHelper.lookupPair("", ""), errCode);

                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundle);
                break;
            case 10001:
                bundle = new Bundle();
                // For 10001 the candle query always runs. The derived indicator and account boards
                // are filled only when the gate below lets them through.
                if (data instanceof ResistanceRequest) {
                    ResistanceRequest req = (ResistanceRequest) data;
                    BoardShe balance = new BoardShe();
                    BoardShe position = new BoardShe();

                    Logger2.info(TextHelper.lookupPair("", "") + commandId + TextHelper.lookupPair("", "") + req.uiCodeID
                            + TextHelper.lookupPair("", "") + req.uiInterval + TextHelper.lookupPair("", "") + req.uiParam
                            + TextHelper.lookupPair("", "") + req.uiStartTime + TextHelper.lookupPair("", "") + req.nShNum
                            + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + subCommandId);

                    // Filled in place by `queryRecords`; its size drives the indicator request
                    // below.
                    ArrayList candles = new ArrayList<>();
                    TradeService.getInstance().queryRecords(req.uiCodeID, req.uiInterval, req.uiParam, req.uiStartTime, req.nShNum, candles);
                    // skipped when nothing was requested, or when a failed request was an append
                    if (req.nShNum != 0 && !(errCode != 0 && req.uiAppend != 0)) {
                        Logger2.info(TextHelper.lookupPair("", "") + candles.size());
                        // With no candles no indicator request is built, so the bundle then lacks
                        // that key. The two boards also stay as freshly constructed `BoardShe`
                        // objects.
                        if (candles.size() > 0) {
                            // The count is passed negated: for 50 candles this calls
                            // `createExpert(codeID, -50, startTime, 1)`.
                            IndicatorRequest expert = TradeDispatcher.getInstance().createExpert(req.uiCodeID, -candles.size(), req.uiStartTime, 1);
                            // `balance` is filled from the primary id and then reset before
                            // `position` is filled from the secondary id. Moving the reset changes
                            // what subscribers receive in `balance`.
                            TradeService.getInstance().fillBoard(SessionManager.getInstance().getPrimaryId(), balance, 0);
                            balance.reset();
                            TradeService.getInstance().fillBoard(SessionManager.getInstance().getSecondaryId(), position, 0);

                            bundle.putSerializable(TextHelper.lookupPair("", ""), expert);
                        }
                    }

                    // These four extras are put whenever the payload is a `ResistanceRequest`,
                    // even when the gate above skipped the fill.
                    bundle.putSerializable(TextHelper.lookupPair("", ""), req);
                    bundle.putSerializable(TextHelper.lookupPair("", ""), balance);
                    bundle.putSerializable(TextHelper.lookupPair("", ""), position);
                    bundle.putSerializable(TextHelper.lookupPair("", ""), candles);
                } else {
                    Logger2.info(TextHelper.lookupPair("", "") + commandId + TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);
                }

                bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
                bundle.putInt(TextHelper.lookupPair("", ""), errCode);

                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Removing a key that is absent leaves the map unchanged.
     */
    public void removeSeqList(String cmd) {
        seqList.remove(cmd);
    }

    /**
     * Handles responses whose body is a string, usually JSON. Most cases follow one pattern: log,
     * apply `msg` to a store when `JsonUtils.isValid` accepts it, then post either a `bundleRxBus`
     * bundle or a specific object. Unknown ids fall to the `default` branch and do nothing.
     */
    @Override
    public void onServerResponse(int commandId, int seqNum, int errCode, int subCommandId, String msg) {
        // Scratch values shared by several cases; they start as null on each call, so a case that
        // never assigns them posts null.
        Order targetProd = null;
        ArrayList<Integer> positions = null;
        Object payload = null;
        Bundle bundle;

        switch (commandId) {
            // Category load: the store receives the raw message first, and only then is the array
            // scanned for flags. A parse failure later in the scan cannot undo the load.
            case 5001:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", ""));
                if (msg != null && JsonUtils.isValid(msg)) {

                    ProductManager.getInstance().loadCategory(seqNum, msg);

                    try {
                        JSONArray jsonArray = new JSONArray(msg);
                        if (jsonArray.length() > 0) {

                            for (int k = 0; k < jsonArray.length(); k++) {

                                JSONObject object = jsonArray.optJSONObject(k);
                                // A null element from `optJSONObject` makes this throw. The empty
                                // catch then ends the scan, so later elements are not checked.
                                int flag = object.getInt(TextHelper.lookupPair("", ""));
                                if (flag != 0) {

                                    // Marks the category by its sequence number on the first
                                    // non-zero flag and stops. For example, with seqNum 14 and
                                    // flags [0, 3], this sets `"14"` on the second element.
                                    ProductManager.getInstance().putFlag("" + seqNum, true);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Only sequence number 14 ever publishes here, and only when the looked-up flag is
                // already set. Other category responses update the store silently.
                if (seqNum == 14 && ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""))) {
                    MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                }

                break;
            // Product list: the flag for this sequence number and a looked-up flag both end up
            // true whether or not `msg` was valid. `refreshOrder` runs before the sticky post, so
            // subscribers see the refreshed state.
            case 5005:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", ""));

                if (JsonUtils.isValid(msg)) {
                    ProductManager.getInstance().loadProducts(msg);
                }
                if (!ProductManager.getInstance().isFlagged("" + seqNum)) {
                    ProductManager.getInstance().putFlag("" + seqNum, true);
                }
                ProductManager.getInstance().putFlag(TextHelper.lookupPair("", ""), true);

                ProductManager.getInstance().refreshOrder();

                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // Single-product upsert taken from the first array element. Nothing is posted when
            // `msg` fails validation; when it passes but the array is empty or parsing throws, a
            // null payload is posted.
            case 5002:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + msg);
                if (JsonUtils.isValid(msg)) {

                    try {
                        JSONArray jsonArray = new JSONArray(msg);
                        if (jsonArray.length() > 0) {

                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // The id passed to the store is read with `optInt`, which yields 0
                            // when the field is missing instead of throwing.
                            payload = ProductManager.getInstance().upsertProduct(jsonObject.optInt(TextHelper.lookupPair("", "")), jsonObject);
                        }
                    } catch (Exception ex) {

                    }
                    MessageBus.getInstance().post(TextHelper.lookupPair("", ""), payload);
                }
                break;
            // Update of an existing product: the posted payload is `copy()` of the stored product
            // when one was found, and null otherwise.
            case 5006:
                if (JsonUtils.isValid(msg)) {
                    try {
                        JSONArray jsonArray = new JSONArray(msg);
                        if (jsonArray.length() > 0) {
                            JSONObject jmsg = jsonArray.getJSONObject(0);
                            targetProd = ProductManager.getInstance().updateExisting(jmsg.optInt(TextHelper.lookupPair("", "")), jmsg);
                            if (targetProd != null) {
                                payload = targetProd.copy();
                            }
                        }
                    } catch (Exception je) {

                    }
                }
                // Unlike 5002, this post happens even when `msg` failed validation, so subscribers
                // must accept a null payload.
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), payload);
                break;
            // Both ids refresh the current product and re-post it as sticky. The post happens even
            // when `msg` is invalid, and then carries the unchanged object.
            case 6002:
            case 6003:
                if (JsonUtils.isValid(msg)) {
                    ProductManager.getInstance().updateCurrent(msg);
                }

                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), ProductManager.getInstance().currentProduct);
                break;
            // Order response, routed by the tag stored for this sequence number. When the tag
            // matches the first key, the bundle is posted with error code 0 and the tag stays in
            // `seqList`. Every other tag parses or recovers an `Order` and then consumes the tag.
            case 7000:
                Logger2.info(TextHelper.lookupPair("", "") + commandId + TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode
                        + TextHelper.lookupPair("", "") + seqList.get("" + seqNum) + TextHelper.lookupPair("", "") + msg);

                if (TextHelper.lookupPair("", "").equals(seqList.get("" + seqNum))) {
                    MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, 0, msg));
                } else {
                    if (JsonUtils.isValid(msg)) {
                        try {
                            JSONObject jmsg = new JSONObject(msg);
                            // The order is only created after the `JSONObject` parses. A parse
                            // failure leaves `targetProd` null and sends control to the fallback
                            // below; a failure inside `fillOrder` keeps a partly filled order for
                            // `isValid` to judge.
                            targetProd = new Order();
                            JsonUtils.fillOrder(targetProd, jmsg);
                        } catch (Exception ex) {

                        }
                        payload = targetProd;
                    }
                    // fall back to the cached order when the message holds no valid one
                    if (payload == null || !targetProd.isValid()) {
                        // Each branch compares the tag with a looked-up key and picks the cart,
                        // update or history cache. The error code is used as the lookup id. With
                        // no matching tag, or a lookup that returns null, `payload` stays null.
                        if (TextHelper.lookupPair("", "").equals(seqList.get("" + seqNum))) {
                            targetProd = ProductManager.getInstance().findCartById(errCode);
                            payload = targetProd;
                        } else if (TextHelper.lookupPair("", "").equals(seqList.get("" + seqNum))) {
                            targetProd = ProductManager.getInstance().findUpdateById(errCode);
                            payload = targetProd;
                        } else if (TextHelper.lookupPair("", "").equals(seqList.get("" + seqNum))) {
                            targetProd = ProductManager.getInstance().findHistoryById(errCode);
                            payload = targetProd;
                        } else if (TextHelper.lookupPair("", "").equals(seqList.get("" + seqNum))) {
                            targetProd = ProductManager.getInstance().findCartById(errCode);
                            payload = targetProd;
                        } else if (TextHelper.lookupPair("", "").equals(seqList.get("" + seqNum))) {
                            targetProd = ProductManager.getInstance().findUpdateById(errCode);
                            payload = targetProd;
                        } else {
                            Logger2.debug(TextHelper.lookupPair("", "") + seqList.get("" + seqNum));
                        }
                    }
                    // Defaults to an empty `Order`, so subscribers always get a non-null
                    // parcelable. `prepare()` runs on both the copied and the empty one.
                    Order result = new Order();
                    if (payload != null) {
                        result = targetProd.copy();
                    } else {
                        Logger2.debug(TextHelper.lookupPair("", ""));
                    }
                    result.prepare();
                    // The tag is consumed only on this path; the error-code-0 path above leaves it
                    // in place.
                    removeSeqList("" + seqNum);

                    bundle = new Bundle();
                    bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
                    bundle.putInt(TextHelper.lookupPair("", ""), errCode);
                    bundle.putParcelable(TextHelper.lookupPair("", ""), result);
                    MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundle);
                }
                break;
            // Order action response. The first chain may publish a sticky bundle for three tags.
            // The second block then runs independently, so one tag can cause both a sticky and a
            // non-sticky post.
            case 7001:
                Logger2.info(TextHelper.lookupPair("", "") + commandId + TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode
                        + TextHelper.lookupPair("", "") + seqList.get("" + seqNum) + TextHelper.lookupPair("", "") + subCommandId
                        + TextHelper.lookupPair("", "") + msg);

                if (TextHelper.lookupPair("", "").equals(seqList.get("" + seqNum))) {
                    MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                } else if (TextHelper.lookupPair("", "").equals(seqList.get("" + seqNum))) {
                    MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                } else if (TextHelper.lookupPair("", "").equals(seqList.get("" + seqNum))) {
                    MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                }

                // For a tagged sequence number, a tag equal to the first key posts the plain
                // bundle. A tag that is neither of the other two keys also posts it. Only a tag
                // equal to one of those two gets the bundle that also carries `subCommandId`.
                if (seqList.containsKey("" + seqNum)) {
                    if (seqList.get("" + seqNum).equals(TextHelper.lookupPair("", ""))) {
                        MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                    } else if (!seqList.get("" + seqNum).equals(TextHelper.lookupPair("", ""))
                            && !seqList.get("" + seqNum).equals(TextHelper.lookupPair("", ""))
                            ) {
                        MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                    } else {
                        bundle = new Bundle();
                        bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
                        bundle.putInt(TextHelper.lookupPair("", ""), errCode);
                        bundle.putInt(TextHelper.lookupPair("", ""), subCommandId);
                        MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundle);
                    }
                } else if (errCode == 39) {
                    // Reached only for untagged responses with error code 39; the failure dialog
                    // is shown only while the current activity is resumed and not finishing.
                    final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    Logger2.info(TextHelper.lookupPair("", "") + activity.isMainThread());

                    if (!activity.isFinishing() && activity.isResumed) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    activity.showOrderFailDialog();
                                } catch (Exception e) {
                                    Logger2.info(TextHelper.lookupPair("", "") + e.getMessage());
                                }

                            }
                        });
                    }
                }
                break;
            // Login result: a sequence number of 0 clears the selection, posts true and marks the
            // account logged in. Any other value posts false, marks it logged out, and
            // additionally posts the full response bundle.
            case 8000:
                Logger2.debug(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);
                if (seqNum == 0) {
                    ProductManager.getInstance().clearSelected();
                    MessageBus.getInstance().post(TextHelper.lookupPair("", ""), true);
                    AccountManager.getInstance().setLoggedIn(true);
                } else {
                    MessageBus.getInstance().post(TextHelper.lookupPair("", ""), false);
                    AccountManager.getInstance().setLoggedIn(false);


                    MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                }
                break;
            // Online state follows the same zero/non-zero rule as 8000 but posts no bundle.
            // Because nothing follows the switch, the `return` below has the same effect as
            // `break`.
            case 8001:
                Logger2.debug(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);
                if (seqNum == 0) {
                    MessageBus.getInstance().post(TextHelper.lookupPair("", ""), true);
                    AccountManager.getInstance().setOnline(true);
                } else {
                    MessageBus.getInstance().post(TextHelper.lookupPair("", ""), false);
                    AccountManager.getInstance().setOnline(false);
                }
                GTConfig.instance().getAccountType();
                return;
            case 10003:
                Logger2.info(TextHelper.lookupPair("", "") + commandId + TextHelper.lookupPair("", "") + seqNum);
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 10004:
                Logger2.info(commandId + TextHelper.lookupPair("", "") + msg + TextHelper.lookupPair("", "") + seqNum
                        + TextHelper.lookupPair("", "") + errCode);
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // Session status. Sequence number 6 is handled as a forced logout and never reaches
            // the generic post at the end of this case. Other sequence numbers only trigger the
            // error-code-34 check before that post.
            case 1000:
                Logger2.log(TextHelper.lookupPair("", ""), commandId + TextHelper.lookupPair("", "") + errCode
                        + TextHelper.lookupPair("", "") + subCommandId + msg);
                if (seqNum == 6) {
                    AccountManager.getInstance().setLoggedIn(false);
                    AccountManager.getInstance().setOnline(false);

                    final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    // Early exits leave the logged-out flags set but show nothing: for example,
                    // error 1004 while a `TensionObserveActivity` is current returns here.
                    if (errCode == 1004 && (activity instanceof TensionObserveActivity || activity instanceof SheetPassionActivity)) {
                        return;
                    }
                    // An empty `mCurRealName`, which is only set in case 40006, also suppresses
                    // the 1002 dialog.
                    if (errCode == 1002 && (activity instanceof HolyNeitherActivity || TextUtils.isEmpty(GTConfig.instance().mCurRealName))) {

                        return;
                    }
                    // The dialog text is looked up in the asset config by the error code as a
                    // string, for example key `"1002"`.
                    mContent = ConfigCenter.getInstance().getAssetConfig().optString(errCode + "");
                    GTConfig.instance().mHasKickOut = true;
                    // The kick-out flag is already set at this point. If the activity is null or
                    // finishing, nothing is shown or posted and the flag stays true.
                    if (activity != null && !activity.isFinishing() && !(activity instanceof DirectReliefActivity)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loading dialog, action dialog and popup are each closed only
                                // while their owner is alive, so the kick-out dialog is not left
                                // underneath them.
                                if (LoadingDialog.getCurrent() != null && LoadingDialog.getCurrent().getOwnerActivity() != null && !LoadingDialog.getCurrent().getOwnerActivity().isFinishing()) {
                                    LoadingDialog.getCurrent().dismiss();
                                }
                                if (BaseActionDialog.getCurrent() != null && BaseActionDialog.getCurrent().getOwnerActivity() != null && !BaseActionDialog.getCurrent().getOwnerActivity().isFinishing()) {
                                    BaseActionDialog.getCurrent().dismiss();
                                }

                                if (PopupHelper.getInstance() != null && PopupHelper.getInstance().activity != null && !PopupHelper.getInstance().activity.isFinishing()) {
                                    PopupHelper.getInstance().dismissPopup();
                                }

                                ConfirmDialog.showKickOutDialog(activity, mContent);
                                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), true);
                            }
                        });
                        // Leaves the switch, so the generic bundle at the end of this case is not
                        // posted for this path.
                        break;
                    }
                    // On the login-type screen no dialog is shown. Instead the flag is cleared and
                    // the bundle is posted with error code 1100 in place of the received one.
                    if (activity != null && activity instanceof DirectReliefActivity) {
                        GTConfig.instance().mHasKickOut = false;
                        MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, 1100, msg));
                    }
                    return;
                }
                // Error 34 outside the sequence-number-6 path kicks out without closing open
                // dialogs. Unlike that path, it then continues to the generic post below.
                if (errCode == 34) {
                    final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    if (activity != null && !(activity instanceof DirectReliefActivity)) {
                        GTConfig.instance().mHasKickOut = true;
                        AccountManager.getInstance().setLoggedIn(false);
                        AccountManager.getInstance().setOnline(false);

                        mContent = ConfigCenter.getInstance().getAssetConfig().optString(errCode + "");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ConfirmDialog.showKickOutDialog(activity, mContent);
                            }
                        });
                    }
                }
                Logger2.info(TextHelper.lookupPair("", ""));
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 1100:
                Logger2.debug(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // Full cart load: an invalid message clears the product list instead of keeping stale
            // entries. The looked-up flag is set in both cases. The same load-or-clear, flag,
            // sticky-post pattern repeats in 2006, 3001, 3004 and 4001.
            case 2001:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", ""));

                if (JsonUtils.isValid(msg)) {
                    ProductManager.getInstance().loadCart(msg);
                } else {

                    ProductManager.getInstance().products.clear();
                }
                ProductManager.getInstance().putFlag(TextHelper.lookupPair("", ""), true);
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 2002:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + msg);
                if (JsonUtils.isValid(msg)) {
                    ProductManager.getInstance().addProduct(msg);
                }
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 2003:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + msg);
                if (JsonUtils.isValid(msg)) {
                    ProductManager.getInstance().applyCartUpdate(msg);
                }
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 2004:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + msg);
                // Here the sequence number is the product id passed to the store, not a request
                // counter; 4004 and 4006 use it the same way.
                ProductManager.getInstance().removeProduct(seqNum);
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // Incremental category update: `positions` stays null when `msg` is invalid. The
            // bundle then carries a null list under that key, which `Bundle` accepts.
            case 2005:
                if (JsonUtils.isValid(msg)) {
                    positions = ProductManager.getInstance().applyCategoryUpdates(seqNum, msg);
                    payload = positions;
                }
                bundle = new Bundle();
                bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
                bundle.putInt(TextHelper.lookupPair("", ""), errCode);
                bundle.putIntegerArrayList(TextHelper.lookupPair("", ""), positions);
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundle);
                break;
            case 2006:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + msg);
                if (JsonUtils.isValid(msg)) {
                    RecordCache.getInstance().loadRecords(msg);
                } else {
                    RecordCache.getInstance().records.clear();
                }
                ProductManager.getInstance().putFlag(TextHelper.lookupPair("", ""), true);
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // Same shape as 2005, but the positions come from `RecordCache`.
            case 2007:
                if (JsonUtils.isValid(msg)) {
                    positions = RecordCache.getInstance().parseRecords(seqNum, msg);
                    payload = positions;
                }
                bundle = new Bundle();
                bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
                bundle.putInt(TextHelper.lookupPair("", ""), errCode);
                bundle.putIntegerArrayList(TextHelper.lookupPair("", ""), positions);
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundle);
                break;
            case 3001:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", ""));
                if (JsonUtils.isValid(msg)) {

                    ProductManager.getInstance().loadHistory(msg);
                } else {
                    ProductManager.getInstance().historyProducts.clear();
                }
                ProductManager.getInstance().putFlag(TextHelper.lookupPair("", ""), true);
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // New order event: the order is added to the latest list, and for some status values a
            // tip is shown on the UI thread. The sticky bundle is posted even when parsing failed.
            case 3003:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + msg);
                if (JsonUtils.isValid(msg)) {
                    try {
                        JSONObject msgx = new JSONObject(msg);
                        final Order order = new Order();
                        JsonUtils.fillOrder(order, msgx);
                        ProductManager.getInstance().addLatest(order);

                        Logger2.info(TextHelper.lookupPair("", "") + order.getInt(TextHelper.lookupPair("", "")));
                        // The field is re-read for each comparison. A value of 16 shows the tip; a
                        // value of 8, or any value not listed, does not.
                        if (order.getInt(TextHelper.lookupPair("", "")) == 2
                                || order.getInt(TextHelper.lookupPair("", "")) == 4
                                || order.getInt(TextHelper.lookupPair("", "")) == 16
                                || order.getInt(TextHelper.lookupPair("", "")) == 32
                                || order.getInt(TextHelper.lookupPair("", "")) == 64
                                || order.getInt(TextHelper.lookupPair("", "")) == 160) {

                            // `order` is final so the runnable can capture it; the tip is skipped
                            // when no live activity is current.
                            final BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                            if (activity != null && !activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.showOrderTips(activity, order);
                                    }
                                });
                            }
                        }
                    } catch (Exception je) {

                    }
                }
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 3004:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", ""));
                if (JsonUtils.isValid(msg)) {
                    ProductManager.getInstance().loadLatest(msg);
                } else {
                    ProductManager.getInstance().latestProducts.clear();
                }
                ProductManager.getInstance().putFlag(TextHelper.lookupPair("", ""), true);
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // A valid message produces two sticky posts: the added `Order` under one key, then the
            // usual bundle under another.
            case 3005:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + msg);

                if (JsonUtils.isValid(msg)) {
                    Order added = ProductManager.getInstance().addHistory(msg);
                    MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), added);
                }
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 4001:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", ""));
                if (JsonUtils.isValid(msg)) {
                    ProductManager.getInstance().loadUpdates(msg);
                } else {
                    ProductManager.getInstance().updateProducts.clear();
                }
                ProductManager.getInstance().putFlag(TextHelper.lookupPair("", ""), true);
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 4002:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + msg);
                if (JsonUtils.isValid(msg)) {

                    ProductManager.getInstance().applyUpdates(msg);
                }

                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 4003:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + msg);
                if (JsonUtils.isValid(msg)) {

                    ProductManager.getInstance().applyUpdate(msg);
                }

                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 4004:
            case 4006:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", ""));
                ProductManager.getInstance().removeUpdates(seqNum);
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            case 4005:
                if (JsonUtils.isValid(msg)) {
                    ProductManager.getInstance().updateLatest(msg);
                }
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // Status is updated only when the error code is 0, and nothing is posted either way.
            case 8005:
                if (errCode == 0) {
                    AccountManager.getInstance().updateStatus(seqNum);
                }
                break;
            // Braces give each of these cases its own scope, so names like `balance` and `expert`
            // can repeat. The board fill order matches 10001: fill, reset, then the secondary
            // fill.
            case 12000: {
                BoardShe balance = new BoardShe();
                BoardShe position = new BoardShe();
                TradeService.getInstance().fillBoard(SessionManager.getInstance().getPrimaryId(), balance, 0);
                balance.reset();
                TradeService.getInstance().fillBoard(SessionManager.getInstance().getSecondaryId(), position, 0);
                // The count is negated as in 10001, but taken from `ChartDataManager.count` with 0
                // for the last two arguments.
                IndicatorRequest expert = TradeDispatcher.getInstance().createExpert(seqNum, -ChartDataManager.getInstance().count, 0, 0);

                Logger2.info(TextHelper.lookupPair("", "") + commandId + TextHelper.lookupPair("", "") + seqNum);
                bundle = new Bundle();
                bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
                bundle.putInt(TextHelper.lookupPair("", ""), errCode);
                bundle.putString(TextHelper.lookupPair("", ""), msg);
                bundle.putSerializable(TextHelper.lookupPair("", ""), balance);
                bundle.putSerializable(TextHelper.lookupPair("", ""), position);
                bundle.putSerializable(TextHelper.lookupPair("", ""), expert);
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundle);
                break;
            }
            case 12001: {
                RelativelyLower lower = new RelativelyLower();
                // Fills the object from the sequence number and the current session token; the
                // indicator span uses the visible count, negated.
                TradeService.getInstance().fillLower(seqNum, SessionManager.getInstance().getSession().getToken(), 0, lower);
                IndicatorRequest expert = TradeDispatcher.getInstance().createExpert(seqNum, -ChartDataManager.getInstance().getVisibleCount(), 0, 0);

                bundle = new Bundle();
                bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
                bundle.putInt(TextHelper.lookupPair("", ""), errCode);
                bundle.putSerializable(TextHelper.lookupPair("", ""), lower);
                bundle.putSerializable(TextHelper.lookupPair("", ""), expert);
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundle);
                break;
            }
            case 12002: {
                PaymentIt it = new PaymentIt();
                TradeService.getInstance().fillPayment(seqNum, it);

                bundle = new Bundle();
                bundle.putInt(TextHelper.lookupPair("", ""), seqNum);
                bundle.putInt(TextHelper.lookupPair("", ""), errCode);
                bundle.putSerializable(TextHelper.lookupPair("", ""), it);
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundle);
                break;
            }
            // Enables by sequence number, then posts the plain bundle.
            case 13000:
                Logger2.info(TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode + TextHelper.lookupPair("", "") + msg);
                ProductManager.getInstance().setEnabled(seqNum);
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // Remote config push: the response is logged and appended to `LogBuffer`. Error code 1
            // with valid JSON applies it with the flag true and posts nothing. Any other response
            // is only forwarded on the bus. For example, error 0 posts and error 1 does not.
            case 20014:
                Logger2.info(TextHelper.lookupPair("", "") + msg + TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);
                LogBuffer.getInstance().append(TextHelper.lookupPair("", "") + msg + TextHelper.lookupPair("", "") + seqNum
                        + TextHelper.lookupPair("", "") + errCode, false, true);
                if (errCode == 1 && JsonUtils.isValid(msg)) {
                    RemoteConfigManager.getInstance().applyRemoteConfig(seqNum + "", msg, true);
                    break;
                }
                MessageBus.getInstance().post(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // Like 20014, but the config is applied with the flag false and this case never posts
            // on the bus.
            case 20015:
                Logger2.info(TextHelper.lookupPair("", "") + msg + TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);
                LogBuffer.getInstance().append(TextHelper.lookupPair("", "") + msg + TextHelper.lookupPair("", "") + seqNum
                        + TextHelper.lookupPair("", "") + errCode, false, true);
                if (!TextUtils.isEmpty(msg) && JsonUtils.isValid(msg)) {
                    RemoteConfigManager.getInstance().applyRemoteConfig(seqNum + "", msg, false);
                }
                break;
            case 20016:
                Logger2.info(TextHelper.lookupPair("", "") + msg + TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);

                break;
            // Notices from 9001 and 40004 are both shown through `getNoticWran`, distinguished
            // only by the type argument.
            case 9001:
                getNoticWran(bundleRxBus(seqNum, errCode, msg), 1);
                break;
            case 40004:
                getNoticWran(bundleRxBus(seqNum, errCode, msg), 2);
                break;
            case 9002:
                Logger2.info(commandId + TextHelper.lookupPair("", "") + msg + TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);
                // The delayed upload is scheduled only when the sequence number equals this
                // build's platform id and log upload is enabled.
                if (seqNum == BuildFlags.getPlatformId() && ConfigCenter.getInstance().isLogUploadEnabled()) {
                    UploadConfigFile();
                }
                break;
            case 9003:
                // The null check must come first so `length()` cannot throw; a one-character
                // message is never written.
                if (msg != null && msg.length() > 1 && JsonUtils.isValid(msg)) {
                    JsonConfigStore.writeStored(ConfigCenter.getInstance().timeAssetPath, msg);
                }
                break;
            case 9004:
                Logger2.info(commandId + TextHelper.lookupPair("", "") + msg + TextHelper.lookupPair("", "") + seqNum + TextHelper.lookupPair("", "") + errCode);
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // These ids share one sticky post; 40004 is absent because it is routed to
            // `getNoticWran` above.
            case 40000:
            case 40001:
            case 40002:
            case 40003:
            case 40005:
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), bundleRxBus(seqNum, errCode, msg));
                break;
            // Account info is pulled from `TradeService` instead of the message. The real name is
            // refreshed only when the account type is 1. Otherwise the earlier `mCurRealName` is
            // still passed to `NBSAppAgent` and the log. Case 1000 reads the same field for its
            // 1002 check.
            case 40006: {
                String accountInfo = TradeService.getInstance().getAccountInfo();
                if (JsonUtils.isValid(accountInfo)) {
                    ProductManager.getInstance().updateCurrent(accountInfo);
                }
                int accountType = GTConfig.instance().getAccountType();
                if (accountType == 1) {
                    GTConfig.instance().mCurRealName = ProductManager.getInstance().currentProduct
                            .getString(TextHelper.lookupPair("", ""));
                    MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), Boolean.TRUE);
                }
                Logger2.info(TextHelper.lookupPair("", "") + GTConfig.instance().mCurRealName);
                NBSAppAgent.setUserIdentifier(GTConfig.instance().mCurRealName);
                LogBuffer.getInstance().append(TextHelper.lookupPair("", "")
                        + GTConfig.instance().getAccountType()
                        + TextHelper.lookupPair("", "")
                        + GTConfig.instance().mCurRealName, false, true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Registers the connectivity listener on the application object. Each change is posted as
     * sticky before the activity check, so subscribers hear it even when no activity is current.
     */
    public void subscribe() {
        mReceiver.register(MainApplication.getApp(), new HeritageTenReceiver.NetworkStateListener() {
            @Override
            public void onConnectivityChanged(boolean isAvailable) {
                MessageBus.getInstance().postSticky(TextHelper.lookupPair("", ""), isAvailable);
                Activity activity = AppActivities.getSingleton().currentActivity();
                if (activity == null) {
                    return;
                }

                // Loss of network marks the account offline and reports network type 0 to
                // `TradeService`; regaining it reports the type measured from the current
                // activity.
                if (!isAvailable) {
                    AccountManager.getInstance().setOffline(true);
                    AccountManager.getInstance().networkOnline = false;
                    TradeService.getInstance().setNetworkState(0, false);
                    Logger2.debug(TextHelper.lookupPair("", ""));

                } else {
                    Logger2.debug(TextHelper.lookupPair("", ""));
                    AccountManager.getInstance().networkOnline = true;


                    int netState = NetworkUtils.getNetworkType(activity);
                    TradeService.getInstance().setNetworkState(netState, true);
                    // refresh only once the main screen has been shown, not on the login screen
                    if (!(activity instanceof DirectReliefActivity) && GTConfig.instance().hasShowMain) {
                        AccountManager.getInstance().refreshAccount();
                    }
                }
            }
        });

    }

    /**
     * Detaches the receiver registered by `subscribe`, using the same application object so the
     * two calls match.
     */
    public void unsubscribe() {
        mReceiver.unregister(MainApplication.getApp());
    }
}
