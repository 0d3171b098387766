/*
 * Loads per-account level settings and publishes them through static fields that any code in the
 * process can read. When the account type is 1, the constructor creates an AccountApi and
 * registers a listener whose onCode callback starts requestPitch. requestPitch runs fetchConfig2,
 * parses the JSON reply into a PitchResponse, maps four level strings to small integers and a 0/1
 * flag each, posts a bus event and forwards the raw text to the callback. A reply is applied only
 * when the account name given at construction equals GTConfig's current real name. The loading
 * field keeps requests from overlapping.
 */
package app.account;

import android.app.Activity;

import com.base.common.GTConfig;
import com.google.gson.Gson;

import account.AccountListener;
import app.account2.AccountApi;
import bus.MessageBus;
import app.stats.LogBuffer;
import pitch.PitchResponse;
import presenter.BaseActivityPresenter;
import account.ResultCallback;
import app.util4.TextHelper;

public class PitchLoader extends BaseActivityPresenter {

    public Gson gson = new Gson();
    /**
     * Set to true only after a matching reply has been fully applied; nothing here sets it back to
     * false.
     */
    public static boolean pitchReady = false;

    /**
     * Each level holds a parseLevel or parseSimpleLevel result: 0 to 3 for a recognised string, or
     * -1 for anything else.
     */
    public static int pitchTop;
    public static int pitchMiddle;
    public static int pitchBottom;
    public static int pitchExtra;
    public static String pitchText = "";

    /**
     * Each flag is 1 when its matching level equals 2 and 0 otherwise, rewritten on every applied
     * reply.
     */
    public static int topFlag = 0;
    public static int bottomFlag = 0;
    public static int middleFlag = 0;
    public static int extraFlag = 0;

    /**
     * Counts how many of the four levels equal 2, so the range is 0 to 4; for example top 2,
     * middle 0, bottom 2 and extra 1 give 2.
     */
    public static int totalFlags() { return topFlag + bottomFlag + middleFlag + extraFlag; }


    /**
     * True while a fetchConfig2 request is in flight; both the success and the failure callback
     * clear it.
     */
    public boolean loading = false;
    /**
     * Captured at construction and compared with GTConfig's current real name, so replies that
     * arrive after the account changes are dropped.
     */
    public String accountName = "";
    public AccountApi request;


    /**
     * For any account type other than 1 the body is skipped and request stays null; requestPitch
     * checks the same type before it uses request.
     */
    public PitchLoader(Activity activity, String actorName) {
        if (GTConfig.instance().getAccountType() == 1) {
            this.activity = activity;
            accountName = actorName;
            this.request = new AccountApi(this.activity);
            // onMessage only logs and passes the code on, while onCode starts a fetch whatever
            // code it receives.
            this.request.loadWithListener(new AccountListener() {
                @Override
                public void onMessage(int resultCode, String message) {
                    LogBuffer.getInstance().appendLog(TextHelper.lookupPair("","") + actorName +TextHelper.lookupPair("","") +
                            GTConfig.instance().mCurRealName +
                            TextHelper.lookupPair("","") + message, false, true);
                    if (PitchLoader.this.callback != null) {
                        PitchLoader.this.callback.onResult(resultCode, message);
                    }
                }

                @Override
                public void onCode(int code) {
                    PitchLoader.this.requestPitch();
                }
            });
        }
    }

    /**
     * The first matching key wins, giving 2, 0, 1 or 3; an unknown value gives -1, and so does
     * null, because equals is called on the key rather than on the value.
     */
    public static int parseLevel(String value) {
        if (TextHelper.lookupPair("","").equals(value)) {
            return 2;
        }
        if (TextHelper.lookupPair("","").equals(value)) {
            return 0;
        }
        if (TextHelper.lookupPair("","").equals(value)) {
            return 1;
        }
        if (TextHelper.lookupPair("","").equals(value)) {
            return 3;
        }
        return -1;
    }

    /**
     * Same as parseLevel but with only three recognised strings, so the result is never 3.
     */
    public static int parseSimpleLevel(String value) {
        if (TextHelper.lookupPair("","").equals(value)) {
            return 2;
        }
        if (TextHelper.lookupPair("","").equals(value)) {
            return 0;
        }
        if (TextHelper.lookupPair("","").equals(value)) {
            return 1;
        }
        return -1;
    }

    public void requestPitch() {
        // This log line is written on every call, including calls that the type or loading checks
        // then skip.
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("","") + GTConfig.instance().getAccountType() + TextHelper.lookupPair("","") + GTConfig.instance().mCurRealName, false, true);

        if (GTConfig.instance().getAccountType() == 1) {
            // A second call while a request is outstanding is ignored rather than queued.
            if (!this.loading) {
                this.loading = true;

                this.request.fetchConfig2(new ResultCallback() {

                    @Override
                    public void onSuccess(Object t) {
                        try {
                            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("","") + accountName +TextHelper.lookupPair("","") +
                                    GTConfig.instance().mCurRealName +
                                    TextHelper.lookupPair("","") + t.toString(), false, true);
                            // On a name mismatch the reply is discarded without a callback, but
                            // loading is still cleared below.
                            if (accountName.equals(GTConfig.instance().mCurRealName)) {
                                // Malformed JSON or a missing data object throws here, and the
                                // catch block handles it.
                                PitchResponse data = PitchLoader.this.gson.fromJson(t.toString(), PitchResponse.class);
                                pitchTop = parseLevel(data.getData().getTopLevel());
                                pitchMiddle = parseLevel(data.getData().getMiddleLevel());
                                pitchBottom = parseLevel(data.getData().getBottomLevel());
                                pitchExtra = parseSimpleLevel(data.getData().getExtraLevel());
                                pitchText = data.getData().getText();
                                // Example: levels 2, 1, 2, 0 for top, middle, bottom and extra
                                // give flags 1, 0, 1, 0, so totalFlags returns 2.
                                if (pitchTop == 2) {
                                    topFlag=1;
                                }
                                else {
                                    topFlag=0;
                                }
                                if (pitchMiddle == 2) {
                                    middleFlag=1;
                                }
                                else {
                                    middleFlag=0;
                                }
                                if (pitchBottom == 2) {
                                    bottomFlag =1;
                                }
                                else {
                                    bottomFlag =0;
                                }
                                if (pitchExtra == 2) {
                                    extraFlag =1;
                                }
                                else {
                                    extraFlag =0;
                                }
                                // Posted only after every static field has been written, so a
                                // receiver that reads them sees the new values.
                                MessageBus.getInstance().postSticky(TextHelper.lookupPair("","") , 2);
                                if (PitchLoader.this.callback != null) {
                                    PitchLoader.this.callback.onData(t.toString());
                                }
                                // Set last; if parsing or the callback throws, control jumps to
                                // the catch and pitchReady keeps its earlier value.
                                pitchReady = true;
                            }


                        } catch (Exception ex) {
                            // Any failure while the reply is applied is reported as result code 0
                            // with an empty message.
                            if (PitchLoader.this.callback != null) {
                                PitchLoader.this.callback.onResult(0, "");
                            }
                            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("","") + accountName +TextHelper.lookupPair("","") +
                                            GTConfig.instance().mCurRealName +
                                    TextHelper.lookupPair("","") + ex.getMessage(), false, true);
                        }

                        // Outside the try, so loading is cleared on success, on a name mismatch
                        // and after an exception.
                        PitchLoader.this.loading = false;

                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("","") + accountName +TextHelper.lookupPair("","") +
                                GTConfig.instance().mCurRealName +
                                TextHelper.lookupPair("","") + message, false, true);

                        // Cleared before the callback runs, so the callback can start a new
                        // request at once.
                        PitchLoader.this.loading = false;
                        if (PitchLoader.this.callback != null) {
                            PitchLoader.this.callback.onResult(0, message);
                        }
                    }

                });
            }
        }

   }

}
