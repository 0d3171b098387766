/*
 * Static navigation hub for the app: each method builds an Intent for one screen, attaches extras
 * under keys returned by TextHelper.lookupPair, and starts it, many with startActivityForResult
 * and fixed request codes that callers' onActivityResult must match. The deposit, withdraw,
 * transfer and KYC entries read PitchLoader's static fields. When PitchLoader is not ready they
 * first call PitchLoader.loadData under a loading indicator and route only from its onData
 * callback, ending on a screen or on a CommonDialog whose buttons pick the next step. Notification
 * taps and the return-to-login paths share flags on the GTConfig singleton. The login paths finish
 * their work on the UI thread 200 ms later through a Timer.
 */
package com.base.common;

import all.decide.liberal.rely.SoulDailyActivity;
import all.decide.lunch.venture.WellQuestionActivity;
import all.frequency.colonial.know.DirectReliefActivity;
import all.frequency.distinguish.grain.DrawNoneActivity;
import all.frequency.growth.athlete.SheetPassionActivity;
import all.ought.commission.may.MoveConnectionActivity;
import all.ought.consumption.destroy.WorkingLawnActivity;
import all.ought.consumption.emerge.IgnoreInterest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import card.context.vast.layer.EvolutionCertainActivity;
import card.far.apart.honey.InjuryCommonActivity;
import card.far.developing.calculate.RealityValueActivity;
import card.far.english.AbsenceWayActivity;
import card.seat.desperate.reflect.HeartDesertActivity;
import card.seat.recipe.bunch.IsraeliSelectionActivity;
import card.significantly.literally.lots.BringBallActivity;
import card.significantly.split.sure.MurderEasilyActivity;
import card.universal.dust.MixPlanActivity;
import card.universal.strange.assist.WorryBaseballActivity;

import channel.aware.lab.background.CurrentGalleryActivity;
import channel.detail.where.job.LegitimateTo;
import channel.hall.obviously.grave.LieReasonableActivity;
import channel.hall.pose.sensitive.SurfacePlateActivity;
import channel.hit.discipline.engage.FuelShouldActivity;
import channel.hit.yesterday.glove.PcAthleticActivity;
import channel.recognize.cheek.basis.TrueBoomActivity;
import channel.sure.retire.although.StatusExpansionActivity;

import client.context.hide.SurelyWhisperActivity;
import client.context.tank.MyRubActivity;
import client.intention.tank.annual.LocateStareActivity;
import client.intention.tank.annual.StylePlanningActivity;
import client.intention.tank.impressive.BreakfastApplyActivity;
import client.intention.tank.solve.EvaluateDominantActivity;
import client.shoot.church.fourth.TapeBattleActivity;
import client.shoot.loss.era.RubFillActivity;
import client.shoot.our.course.FlowTunnelActivity;
import client.shoot.our.course.NecessaryBuckActivity;
import client.shoot.tall.procedure.ClearlyMeetingActivity;
import client.shoot.weight.wealthy.HolyNeitherActivity;
import client.shoot.where.downtown.EveryoneSitActivity;

import com.base.act.ComWelcomeActivity;
import com.libs.base.AppActivities;
import com.libs.base.PermissionUtil;

import depth.certainly.apply.danger.FactoryAccessActivity;
import depth.certainly.employ.SeriesSitActivity;
import depth.certainly.slow.tone.BesidesTaxActivity;
import depth.defendant.sexual.range.ArrivalTestActivity;
import depth.traffic.critic.ready.NightDepthActivity;
import depth.traffic.imply.wide.PretendPregnancyActivity;

import despite.suit.SurveyClassroomActivity;
import despite.suit.intelligence.IncludePineActivity;
import despite.tale.candidate.dispute.RemainingAfricanActivity;
import despite.tale.history.genetic.ForestApprovalActivity;
import despite.tale.later.cognitive.WeddingAttitudeActivity;
import despite.tale.push.SkinWhileActivity;
import despite.tale.soviet.hip.BaseReflectActivity;
import despite.tale.soviet.hip.SortOnceActivity;

import hyh.ph.bn.R;

import app.settings.SettingsPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import knife.card.bone.all.ArgumentShut;
import knife.card.bone.apparent.ObservationReduceActivity;
import knife.charity.entry.TinySucceedActivity;
import knife.charity.retire.charity.DemandFatActivity;
import knife.charity.stranger.rain.GuardFurthermoreActivity;
import knife.fade.storage.bike.InitiallyMythActivity;
import knife.gentleman.favor.half.EducationCraftActivity;
import knife.gentleman.joint.resident.PrivacyMilitaryActivity;
import knife.protein.court.quickly.ClearlyThemActivity;

import large.achieve.trouble.increasingly.SettingWhoseActivity;
import large.associate.climate.hate.FoodLoseActivity;
import large.concentrate.client.party.InstanceStatementActivity;
import large.concentrate.recognize.ban.ThousandLeaveActivity;
import large.imply.range.camera.PermanentFunActivity;
import large.junior.reservation.wife.LotsEthnicActivity;
import large.junior.vast.offense.OnionIncreasinglyActivity;
import large.life.SocialAudienceActivity;
import large.put.extensive.cognitive.HearExperimentActivity;
import large.sexual.trend.identify.PostApprovalActivity;
import large.sexual.weight.fail.IncreasePossibleActivity;

import love.sufficient.ever.FaceStudentActivity;
import love.sufficient.suffer.LostFreezeActivity;
import love.sufficient.suffer.RecentlyPlantActivity;
import love.sufficient.unusual.EvidenceVisionActivity;
import love.sufficient.wisdom.ParticipationAnnualActivity;

import org.json.JSONObject;

import recording.contribution.classroom.watch.HotEmphasizeActivity;
import recording.contribution.force.birth.FormerVariousActivity;
import recording.contribution.nowhere.accuse.AdmissionPublisherActivity;
import recording.degree.arise.GirlVaryActivity;
import recording.oil.respond.signal.TensionObserveActivity;
import recording.oil.slow.controversy.GrainAttitudeActivity;
import recording.reservation.little.PlayThreatenActivity;
import recording.reservation.sanction.IncomeEnemyActivity;
import recording.satellite.range.HorrorMostlyActivity;
import recording.transportation.deliver.those.EarlyChief;

import account.ConfigCenter;
import app.account.PitchLoader;
import app.account2.AccountApi;
import app.callback3.ResponseCallback;
import app.core.MainApplication;
import app.data.ProductManager;
import app.dialog4.ConfirmDialog;
import app.log2.Logger2;
import app.permission.PermissionDialog;
import app.stats.LogBuffer;
import app.util4.TextHelper;
import orders.OrderList;
import dialog2.AppDialog;
import base.BaseActivity;
import model.Order;
import listener.DialogClickListener;
import dialog.LoadingDialog;
import json.JsonUtils;
import trade.TradeService;
import session.AccountManager;
import presenter.BaseActivityPresenter;
import request.CodeCallback;

/**
 * activity 管理, 关联页面跳转
 */
public class ActivityManager {
    /**
     * Log tag, built through TextHelper.lookupPair like every extra key and message string in this
     * class. Only showSettingActivity logs under it; the other methods pass their own looked-up
     * tags to Logger2.
     */
    public static String TAG = TextHelper.lookupPair("", "");

    /**
     * Handles a tapped notification in one of two ways, chosen by whether AppActivities reports a
     * current activity. With a current activity the payload is routed in-app. Without one, the
     * app's own launcher entry is started with the payload attached as extras. The whole body is
     * inside a try, so any failure ends as a log line rather than a crash.
     */
    public static void NotificOpen(Context context, String content, JSONObject object) {
        try {
            // The flag is set before any routing, so it stays set even when a later step throws
            // and the outer catch only logs.
            GTConfig.instance().hasNotify = true;
            // A non-null activity means there is a screen to navigate from. Null sends control to
            // the launch-intent branch, which uses the context argument instead.
            Activity activity = AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                Order defines = new Order();
                // The notification JSON is copied into an Order so its fields can be read with
                // getString and the same object can be handed on to the web page screen.
                JsonUtils.fillFromJson(defines, object);
                // One looked-up field of the payload is compared with a looked-up marker value. A
                // match takes the start-up permission path; any other value is handled as a page
                // to open.
                if (defines.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))) {
                    // Stores 0 in GTConfig under a looked-up key, then runs SettingsPresenter's
                    // start-up permission check against the current activity rather than the
                    // context argument.
                    GTConfig.instance().saveMyMessage(TextHelper.lookupPair("", ""), 0);
                    new SettingsPresenter().checkPermissionsOnStart(activity);
                } else {
                    // The value read under one looked-up key is written back into the same Order
                    // under a second looked-up key, next to the system_message_details title,
                    // before the Order goes to showWebPageActivity.
                    String url = defines.getString(TextHelper.lookupPair("", ""));
                    defines.putString(TextHelper.lookupPair("", ""), url);
                    defines.putString(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.system_message_details));
                    // showWebPageActivity opens TinySucceedActivity for request code 107 and
                    // writes isShowTitle true into this same Order first.
                    showWebPageActivity(activity, defines);
                    // If the current screen is itself a TinySucceedActivity, it is finished after
                    // the new page has been started, so the older web page does not remain
                    // underneath the new one.
                    if (activity instanceof TinySucceedActivity) {
                        activity.finish();
                    }
                }
            } else {
                try {
                    Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    // getLaunchIntentForPackage can return null. The setFlags call below would
                    // then throw, and the inner catch turns that into the not_installed toast.
                    Intent launchIntent = context.getPackageManager()
                            .getLaunchIntentForPackage(MainApplication.getApp().getPackageName());
                    // FLAG_ACTIVITY_NEW_TASK is required because the context here is not
                    // necessarily an activity. RESET_TASK_IF_NEEDED lets Android bring an existing
                    // task forward in the state the launcher would show it.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // The integer 15 is passed unchanged under a looked-up key; its handling is up
                    // to the screen that reads it.
                    launchIntent.putExtra(TextHelper.lookupPair("", ""), 15);
                    // The source extra gets one of two looked-up values depending on whether
                    // ConfigCenter's switch value is non-zero. The showMainTab family makes the
                    // same choice when its source matches the looked-up marker.
                    if (ConfigCenter.getInstance().getSwitchValue() != 0) {
                        launchIntent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    } else {
                        launchIntent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    }
                    // The raw content string and the JSON payload, serialized with toString,
                    // travel as two more extras, so the started screen receives the whole
                    // notification.
                    launchIntent.putExtra(TextHelper.lookupPair("", ""), content);
                    launchIntent.putExtra(TextHelper.lookupPair("", ""), object.toString());
                    context.startActivity(launchIntent);
                } catch (Exception e) {
                    // Only a BaseActivity context can show the toast. For any other context a
                    // failed launch leaves no visible trace.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showToastPopWindow(MainApplication.getAppString(R.string.not_installed));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the outer body ends here, including ones from filling the Order or
            // from navigation. Only its message is logged.
            Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + e.getMessage());
        }
    }

    /**
     * Plain launch of StylePlanningActivity from any Context, with no extras and no result
     * expected.
     */
    public static void ShowAccountGradeActivity(Context context) {
        context.startActivity(new Intent(context, StylePlanningActivity.class));
    }

    /**
     * Shorthand for the three-argument backLogin with index 0, so DirectReliefActivity receives 0
     * as its index extra.
     */
    public static void backLogin(Activity activity, boolean isMainFinish) {
        backLogin(activity, isMainFinish, 0);
    }

    /**
     * Final step of the deposit flow once PitchLoader's static state is available. It reports an
     * account event, then routes on PitchLoader.pitchTop. context must be an Activity because
     * every route casts it. isFinish decides whether that activity is finished, either right after
     * a direct route or after the user accepts the dialog.
     */
    private static void dealDepositKyc(Context context, double moneyAmount, boolean isFinish, String url, ArgumentShut.WalletType walletType) {
        AccountApi accountApi = new AccountApi(context);
        // Event 1 covers NORMAL and NONE wallets. For other wallet types the url selects event 22
        // or 27, and a url matching neither looked-up value reports nothing.
        if (walletType == ArgumentShut.WalletType.NORMAL || walletType == ArgumentShut.WalletType.NONE) {
            accountApi.reportAccountEvent(1);
        } else if (url.equals(TextHelper.lookupPair("", ""))) {
            accountApi.reportAccountEvent(22);
        } else if (url.equals(TextHelper.lookupPair("", ""))) {
            accountApi.reportAccountEvent(27);
        }
        // pitchTop 1 skips any dialog and opens the user-info edit screen in mode 0 with request
        // code 10.
        if (PitchLoader.pitchTop == 1) {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
            gotoUserInfoEditActivity((Activity) context, 0, 10);
            if (isFinish && context != null) {
                ((Activity) context).finish();
            }
        } else if (PitchLoader.pitchTop == 2) {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
            // A url equal to the looked-up value opens the web deposit page built by
            // showDepositPage. Every other url, including the empty one the shorthand overloads
            // pass, opens the native ThousandLeaveActivity with the wallet type.
            if (url.equals(TextHelper.lookupPair("", ""))) {
                showDepositPage(context, moneyAmount, url);
            } else {
                showDepositActivity((Activity) context, walletType);
            }
            if (isFinish && context != null) {
                ((Activity) context).finish();
            }
        } else {
            // Any other pitchTop value, for example 0 or 3, reaches this dialog. The value is
            // appended to the log line so the branch taken can be read afterwards.
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + PitchLoader.pitchTop, false, true);
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
            builder.setIconMipmap(R.mipmap.theme_dialog_comfirm);
            builder.setTitle(MainApplication.getAppString(R.string.dialog_title_tips1));
            // Only NORMAL wallets get the first message. NONE and all other wallet types share
            // dialog_kyc_tips2.
            if (walletType == ArgumentShut.WalletType.NORMAL) {
                builder.setMessage(MainApplication.getAppString(R.string.dialog_kyc_tips1));
            } else {
                builder.setMessage(MainApplication.getAppString(R.string.dialog_kyc_tips2));
            }
            builder.setFirstButton(MainApplication.getAppString(R.string.dialog_kyc_title_btn1));
            builder.setSecondButton(MainApplication.getAppString(R.string.dialog_kyc_title_btn2));
            final CommonDialog dialog = builder.build(context);
            // The first button opens user-info edit in mode 1, unlike the mode 0 of the direct
            // pitchTop 1 route, and then applies isFinish. The second button only dismisses,
            // leaving the caller open whatever isFinish says.
            dialog.setOnButtonClickListener(new DialogClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    if (buttonId == R.id.tv_dialog_btn1) {
                        dialog.dismiss();
                        gotoUserInfoEditActivity((Activity) context, 1, 10);
                        if (isFinish && context != null) {
                            ((Activity) context).finish();
                        }
                    } else if (buttonId == R.id.tv_dialog_btn2) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Withdrawal routing once PitchLoader data is present. It reports an event, then walks
     * pitchTop, pitchExtra, pitchMiddle, pitchBottom and GTConfig.mHasDeposit. The result is
     * either the withdraw index screen or a dialog pointing at the missing step. tv_confirm and
     * pb_confirm are the caller's button and spinner, restored by hideBtnLoading, which does
     * nothing when either is null.
     */
    private static void getKycInfoToDraw(final Activity activity, TextView tv_confirm, ProgressBar pb_confirm, ArgumentShut.WalletType walletType, String url) {
        // Records pitchTop, pitchMiddle, pitchBottom and mHasDeposit before routing. pitchExtra
        // and isLoadingAccountStatu also steer the branches below but are not part of this log
        // line.
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + PitchLoader.pitchTop + TextHelper.lookupPair("", "") + PitchLoader.pitchMiddle + TextHelper.lookupPair("", "") + PitchLoader.pitchBottom + TextHelper.lookupPair("", "") + GTConfig.instance().mHasDeposit, false, true);
        AccountApi accountApi = new AccountApi(activity);
        // Same event scheme as dealDepositKyc with other numbers: 5 for NORMAL or NONE, otherwise
        // 23 or 26 chosen by url, and nothing when the url matches neither looked-up value.
        if (walletType == ArgumentShut.WalletType.NORMAL || walletType == ArgumentShut.WalletType.NONE) {
            accountApi.reportAccountEvent(5);
        } else if (url.equals(TextHelper.lookupPair("", ""))) {
            accountApi.reportAccountEvent(23);
        } else if (url.equals(TextHelper.lookupPair("", ""))) {
            accountApi.reportAccountEvent(26);
        }
        // Inside pitchTop 2, a pitchExtra other than 2 hides every later check and only offers the
        // email step.
        if (PitchLoader.pitchTop == 2) {
            if (PitchLoader.pitchExtra != 2) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
                builder.setIconRes(LegitimateTo.icon_dialog_confirm);
                builder.setTitle(MainApplication.getAppString(R.string.dialog_title_tips1));
                builder.setMessage(MainApplication.getAppString(R.string.kyc_userinfo_email_tips2));
                builder.setHighlight(MainApplication.getAppString(R.string.kyc_userinfo_email_tips2_highlight));
                builder.setFirstButton(MainApplication.getAppString(R.string.kyc_userinfo_btn3));
                final CommonDialog dialog = builder.build(activity);
                dialog.setOnButtonClickListener(new DialogClickListener() {
                    @Override
                    public void onButtonClick(int buttonId) {
                        // The button is restored on any click, before the button id is checked, so
                        // dismissing by either path re-enables it.
                        hideBtnLoading(tv_confirm, pb_confirm);
                        if (buttonId == R.id.tv_dialog_btn1) {
                            dialog.dismiss();
                            // The email screen gets an empty string as its email extra and request
                            // code 10, the same code the other KYC steps use.
                            gotoUserEmailActivity(activity, "", 10);
                        }
                    }
                });
                dialog.show();
            } else {
                // Both pitchMiddle and pitchBottom must equal 2 to reach the deposit check. Any
                // other combination falls to the dialog further down, which picks the first screen
                // still to complete.
                if (PitchLoader.pitchMiddle == 2 && PitchLoader.pitchBottom == 2) {
                    // Without a recorded deposit the withdraw screen is not opened. The user is
                    // offered a deposit, or shown an error when isLoadingAccountStatu is false.
                    if (!GTConfig.instance().mHasDeposit) {
                        if (!GTConfig.instance().isLoadingAccountStatu) {
                            // The error text is the dialog_kyc_tips_loading string plus a
                            // looked-up suffix, the same text the catch in showToDraw shows.
                            AppDialog.showNetworkErrorDialog((BaseActivity) activity, MainApplication.getAppString(R.string.dialog_kyc_tips_loading) + TextHelper.lookupPair("", ""));
                        } else {
                            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
                            builder.setIconRes(LegitimateTo.icon_dialog_confirm);
                            builder.setMessage(MainApplication.getAppString(R.string.dialog_kyc2_tips1));
                            builder.setFirstButton(MainApplication.getAppString(R.string.dialog_kyc2_title_btn1));
                            builder.setSecondButton(MainApplication.getAppString(R.string.dialog_kyc2_title_btn3));
                            builder.setHighlight(MainApplication.getAppString(R.string.dialog_kyc2_tips1_content));
                            final CommonDialog dialog = builder.build(activity);
                            dialog.setOnButtonClickListener(new DialogClickListener() {
                                @Override
                                public void onButtonClick(int buttonId) {
                                    hideBtnLoading(tv_confirm, pb_confirm);
                                    if (buttonId == R.id.tv_dialog_btn1) {
                                        dialog.dismiss();
                                        // showDeposit(activity, 0) restarts the deposit flow with
                                        // amount 0, so showDepositPage, if reached, builds its url
                                        // without an amount.
                                        showDeposit(activity, 0);
                                    } else if (buttonId == R.id.tv_dialog_btn2) {
                                        dialog.dismiss();
                                        // The second button runs the start-up permission check
                                        // from SettingsPresenter on this activity instead of
                                        // depositing.
                                        new SettingsPresenter().checkPermissionsOnStart(activity);
                                    }
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        // With a deposit on record the withdraw index screen opens with an empty
                        // token, and the button is restored right away since no dialog follows.
                        showDepoIndexDrawActivity(activity, "");
                        hideBtnLoading(tv_confirm, pb_confirm);
                    }
                } else {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
                    builder.setIconMipmap(R.mipmap.theme_dialog_comfirm);
                    builder.setTitle(MainApplication.getAppString(R.string.dialog_title_tips1));
                    builder.setMessage(MainApplication.getAppString(R.string.dialog_kyc2_tips2));
                    builder.setFirstButton(MainApplication.getAppString(R.string.dialog_kyc2_title_btn2));
                    final CommonDialog dialog = builder.build(activity);
                    dialog.setOnButtonClickListener(new DialogClickListener() {
                        @Override
                        public void onButtonClick(int buttonId) {
                            hideBtnLoading(tv_confirm, pb_confirm);
                            if (buttonId == R.id.tv_dialog_btn1) {
                                dialog.dismiss();
                                // Picks the first step to complete. pitchMiddle 0 or 3 opens card
                                // info and 1 opens user-info edit. Otherwise a pitchBottom other
                                // than 2 opens back info. Example: pitchMiddle 2 with pitchBottom
                                // 1 reaches gotoUserBackInfoActivity, while pitchMiddle 4 with
                                // pitchBottom 2 matches no branch and the click only closes the
                                // dialog.
                                if (PitchLoader.pitchMiddle == 0 || PitchLoader.pitchMiddle == 3) {
                                    gotoCardInfoActivity(activity, 10);
                                } else if (PitchLoader.pitchMiddle == 1) {
                                    gotoUserInfoEditActivity(activity, 0, 10);
                                } else if (PitchLoader.pitchBottom != 2) {
                                    gotoUserBackInfoActivity(activity, 0);
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            }
        } else if (PitchLoader.pitchTop == 1) {
            // pitchTop 1 opens user-info edit in mode 0 directly, the same route dealDepositKyc
            // takes for that value.
            gotoUserInfoEditActivity(activity, 0, 10);
        } else {
            // All other pitchTop values show this dialog. Its text depends on NORMAL versus other
            // wallet types; accepting opens user-info edit in mode 1 and the second button only
            // dismisses.
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
            builder.setIconMipmap(R.mipmap.theme_dialog_comfirm);
            builder.setTitle(MainApplication.getAppString(R.string.dialog_title_tips1));
            if (walletType == ArgumentShut.WalletType.NORMAL) {
                builder.setMessage(MainApplication.getAppString(R.string.dialog_kyc_tips1_draw));
            } else {
                builder.setMessage(MainApplication.getAppString(R.string.dialog_kyc_tips1_draw2));
            }
            builder.setFirstButton(MainApplication.getAppString(R.string.dialog_kyc_title_btn1));
            builder.setSecondButton(MainApplication.getAppString(R.string.dialog_kyc_title_btn2));
            final CommonDialog dialog = builder.build(activity);
            dialog.setOnButtonClickListener(new DialogClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    hideBtnLoading(tv_confirm, pb_confirm);
                    if (buttonId == R.id.tv_dialog_btn1) {
                        dialog.dismiss();
                        gotoUserInfoEditActivity(activity, 1, 10);
                    } else if (buttonId == R.id.tv_dialog_btn2) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Transfer counterpart of dealDepositKyc. It reports event 21 for every wallet type, then
     * routes on pitchTop with the same 1, 2 and other-value split. Unlike the deposit route it
     * never finishes the calling activity.
     */
    private static void getKycInfoToTransfer(final Activity activity, ArgumentShut.WalletType walletType, String url) {
        AccountApi api = new AccountApi(activity);
        api.reportAccountEvent(21);
        if (PitchLoader.pitchTop == 1) {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
            gotoUserInfoEditActivity(activity, 0, 10);
        } else if (PitchLoader.pitchTop == 2) {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
            // A url equal to the looked-up value opens the transfer screen with request code 215.
            // Any other url, including an empty one, opens the wallet screen with request code
            // 212.
            if (url.equals(TextHelper.lookupPair("", ""))) {
                showTransferActivity(activity, walletType);
            } else {
                showWalletActivity(activity, walletType);
            }
        } else {
            // pitchTop is appended to the log before the dialog, as in dealDepositKyc, so the
            // value that led here is recorded.
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + PitchLoader.pitchTop, false, true);
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
            builder.setIconMipmap(R.mipmap.theme_dialog_comfirm);
            builder.setTitle(MainApplication.getAppString(R.string.dialog_title_tips1));
            builder.setMessage(MainApplication.getAppString(R.string.dialog_kyc_tips1_transfer));
            builder.setFirstButton(MainApplication.getAppString(R.string.dialog_kyc_title_btn1));
            builder.setSecondButton(MainApplication.getAppString(R.string.dialog_kyc_title_btn2));
            final CommonDialog dialog = builder.build(activity);
            dialog.setOnButtonClickListener(new DialogClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    if (buttonId == R.id.tv_dialog_btn1) {
                        dialog.dismiss();
                        gotoUserInfoEditActivity(activity, 1, 10);
                    } else if (buttonId == R.id.tv_dialog_btn2) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Opens the invite web page. With needRequest true it waits for AccountApi.fetchInviteState
     * and opens the page only from onSuccess, ignoring the returned code. On failure the loading
     * dialog is hidden and nothing else happens. With needRequest false the same Order is built at
     * once.
     */
    public static void goToActiveFriends(final Activity activity, boolean needRequest) {
        if (needRequest) {
            LoadingDialog.showLoading(activity);
            new AccountApi(activity).fetchInviteState(new CodeCallback() {
                @Override
                public void onSuccess(int code) {
                    LoadingDialog.hideLoading();
                    Order defines = new Order();
                    // JSONObject.optString returns an empty string for a missing key, so an absent
                    // or empty config entry falls back to the invite_url string resource.
                    String configUrl = ConfigCenter.getInstance().configJson.optString(TextHelper.lookupPair("", ""));
                    String url = TextUtils.isEmpty(configUrl) ? MainApplication.getAppString(R.string.invite_url) : configUrl;
                    defines.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    defines.putString(TextHelper.lookupPair("", ""), url);
                    // A boolean true goes under a looked-up key. showWebPageActivity then adds
                    // isShowTitle true to the same Order before attaching it.
                    defines.putBoolean(TextHelper.lookupPair("", ""), Boolean.TRUE);
                    showWebPageActivity(activity, defines);
                }

                @Override
                public void onFailure(int code, String message) {
                    LoadingDialog.hideLoading();
                }
            });
        } else {
            // Same Order contents as the onSuccess callback above, so a change to the invite page
            // extras has to be made in both places.
            Order defines = new Order();
            String configUrl = ConfigCenter.getInstance().configJson.optString(TextHelper.lookupPair("", ""));
            String url = TextUtils.isEmpty(configUrl) ? MainApplication.getAppString(R.string.invite_url) : configUrl;
            defines.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            defines.putString(TextHelper.lookupPair("", ""), url);
            defines.putBoolean(TextHelper.lookupPair("", ""), Boolean.TRUE);
            showWebPageActivity(activity, defines);
        }
    }

    public static void gotoBulletinListActivity(Activity activity) {
        // Plain launch of SocialAudienceActivity with no extras and no result.
        activity.startActivity(new Intent(activity, SocialAudienceActivity.class));
    }

    public static void gotoCalculatorActivity(Activity activity, Order order) {
        // PostApprovalActivity opens, with the order as its extra, only when ProductManager
        // reports a looked-up feature flag. Otherwise a ConfirmDialog with an empty title shows a
        // message read from ConfigCenter's asset config.
        if (ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""))) {
            Intent intent = new Intent(activity, PostApprovalActivity.class);
            intent.putExtra(TextHelper.lookupPair("", ""), order);
            activity.startActivity(intent);
        } else {
            ConfirmDialog.createWithMessage(
                    activity,
                    "",
                    ConfigCenter.getInstance()
                            .getAssetConfig()
                            .optString(TextHelper.lookupPair("", ""))).show();
        }
    }

    public static void gotoCardInfoActivity(Activity activity, int resultCode) {
        // The parameter named resultCode is passed as startActivityForResult's request code, so
        // the caller's onActivityResult sees it as requestCode. The KYC routes in this class pass
        // 10.
        activity.startActivityForResult(new Intent(activity, GirlVaryActivity.class), resultCode);
    }

    public static void gotoFloatAddActivity(Activity activity) {
        // Request code 120 is also used by showCouponDetails, so a caller that launches both must
        // tell their results apart by something other than the code.
        activity.startActivityForResult(new Intent(activity, PrivacyMilitaryActivity.class), 120);
    }

    public static void gotoFloatSettingActivity(Context context) {
        // Works from any Context; no extras and no result.
        context.startActivity(new Intent(context, FormerVariousActivity.class));
    }

    public static void gotoKycInfoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TrueBoomActivity.class));
    }

    /**
     * Sends Modifytype, from and the three password strings as separate top-level extras to
     * EvaluateDominantActivity, with request code 102.
     */
    public static void gotoModifyResultActivity(BaseActivity activity, String oldPw, String newPw, String againPw, int Modifytype, int from) {
        Intent intent = new Intent(activity, EvaluateDominantActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), Modifytype);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        intent.putExtra(TextHelper.lookupPair("", ""), oldPw);
        intent.putExtra(TextHelper.lookupPair("", ""), newPw);
        intent.putExtra(TextHelper.lookupPair("", ""), againPw);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * type and value go as two string extras; request code 100, shared with several other launches
     * here.
     */
    public static void gotoNewListActivity(String type, String value, BaseActivity activity) {
        Intent intent = new Intent(activity, MyRubActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        intent.putExtra(TextHelper.lookupPair("", ""), value);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Starts ClearlyThemActivity for result and then finishes the caller in the same call, so the
     * caller is gone once the new screen is shown.
     */
    public static void gotoOnKeyCloseActivity(BaseActivity activity, int Modifytype, int from) {
        Intent intent = new Intent(activity, ClearlyThemActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), Modifytype);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        activity.startActivityForResult(intent, 102);
        activity.finish();
    }

    /**
     * Unlike its neighbours, this launch nests Modifytype and from inside a Bundle stored under a
     * single extra. The receiver must read that Bundle rather than top-level int extras.
     */
    public static void gotoOnKeyModifyActivity(BaseActivity activity, int Modifytype, int from) {
        Intent intent = new Intent(activity, NightDepthActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TextHelper.lookupPair("", ""), Modifytype);
        bundle.putInt(TextHelper.lookupPair("", ""), from);
        intent.putExtra(TextHelper.lookupPair("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Adds level as a third int extra next to Modifytype and from; request code 102.
     */
    public static void gotoOnKeyPositionActivity(BaseActivity activity, int Modifytype, int from, int level) {
        Intent intent = new Intent(activity, WorkingLawnActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), Modifytype);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        intent.putExtra(TextHelper.lookupPair("", ""), level);
        activity.startActivityForResult(intent, 102);
    }

    public static void gotoPendingDetailActivity(BaseActivity activity, int from) {
        // Only the from value is passed; request code 102, the code most order and position
        // screens here share.
        Intent intent = new Intent(activity, FuelShouldActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        activity.startActivityForResult(intent, 102);
    }

    public static void gotoPositionDetailActivity(BaseActivity activity, int from) {
        // Same shape as gotoPendingDetailActivity but targets GrainAttitudeActivity; from is the
        // only extra and the request code is 102.
        Intent intent = new Intent(activity, GrainAttitudeActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        activity.startActivityForResult(intent, 102);
    }

    public static void gotoPushManagerActivity(Activity activity) {
        // Plain launch of NecessaryBuckActivity with no extras.
        Intent intent = new Intent(activity, NecessaryBuckActivity.class);
        activity.startActivity(intent);
    }

    public static void gotoUserBackInfoActivity(Activity activity, int resultCode) {
        // resultCode is used as the request code. getKycInfoToDraw passes 0, which still returns a
        // result, since only negative codes suppress it.
        activity.startActivityForResult(new Intent(activity, StatusExpansionActivity.class), resultCode);
    }


    public static void gotoUserEmailActivity(Activity activity, String email, int resultCode) {
        // The email string is passed even when empty, which is how getKycInfoToDraw calls it.
        Intent intent = new Intent(activity, WorryBaseballActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), email);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void gotoUserInfoActivity(Activity activity, int resultCode) {
        // resultCode is used as the request code of the launch.
        activity.startActivityForResult(new Intent(activity, DrawNoneActivity.class), resultCode);
    }

    public static void gotoUserInfoEditActivity(Activity activity, int mode, int resultCode) {
        // mode is the only extra. The KYC routes use 0 when pitchTop is 1. They use 1 after the
        // user accepts a prompt, or when toKycActivity finds pitchTop 0 or 3.
        Intent intent = new Intent(activity, TapeBattleActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), mode);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void gotoWarnActivity(Activity activity, boolean isBuy, int priceType, int optType, Object optBy) {
        // Feature-gated like gotoCalculatorActivity. optBy is cast to Parcelable, so a
        // non-Parcelable argument throws ClassCastException. The extras class loader is set to the
        // activity's loader so that object can be unmarshalled from this intent's extras. Request
        // code 11.
        if (ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""))) {
            Intent intent = new Intent(activity, BesidesTaxActivity.class);
            intent.putExtra(TextHelper.lookupPair("", ""), optType);
            intent.putExtra(TextHelper.lookupPair("", ""), isBuy);
            intent.putExtra(TextHelper.lookupPair("", ""), priceType);
            intent.setExtrasClassLoader(activity.getClassLoader());
            intent.putExtra(TextHelper.lookupPair("", ""), (Parcelable) optBy);
            activity.startActivityForResult(intent, 11);
        } else {
            ConfirmDialog.createWithMessage(
                    activity,
                    "",
                    ConfigCenter.getInstance()
                            .getAssetConfig()
                            .optString(TextHelper.lookupPair("", ""))).show();
        }
    }

    public static void gotoWarnListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WeddingAttitudeActivity.class));
    }

    public static void hideBtnLoading(final TextView tv_confirm, ProgressBar pb_confirm) {
        // Restores the button: text VISIBLE, spinner INVISIBLE so it keeps its layout space and
        // the row does not shift. Nothing changes unless both views are non-null.
        if (tv_confirm != null && pb_confirm != null) {
            tv_confirm.setVisibility(View.VISIBLE);
            pb_confirm.setVisibility(View.INVISIBLE);
        }
    }

    public static void showAboutActivity(Activity activity) {
        // Plain launch of MurderEasilyActivity.
        activity.startActivity(new Intent(activity, MurderEasilyActivity.class));
    }

    public static void showAccountCancelActivity(Activity activity) {
        // Plain launch of HolyNeitherActivity.
        activity.startActivity(new Intent(activity, HolyNeitherActivity.class));
    }

    public static void showActivityExchange(Activity activity, String title, String content) {
        // title and content go as string extras; request code 310, the same as showActivityIndex.
        Intent intent = new Intent(activity, SurfacePlateActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), title);
        intent.putExtra(TextHelper.lookupPair("", ""), content);
        activity.startActivityForResult(intent, 310);
    }

    public static void showActivityIndex(Activity activity) {
        // No extras; request code 310, shared with showActivityExchange.
        activity.startActivityForResult(new Intent(activity, PretendPregnancyActivity.class), 310);
    }


    public static void showAnalysisDetailActivity(Activity activity, int sn) {
        // sn is the only extra; request code 101, the code the chart and indicator screens also
        // use.
        Intent intent = new Intent(activity, EvolutionCertainActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), sn);
        activity.startActivityForResult(intent, 101);
    }

    public static void showBtnLoading(TextView tv_confirm, ProgressBar pb_confirm) {
        // Reverse of hideBtnLoading under the same null rule. showToDraw calls it before loading;
        // onData, onResult and its catch all restore the button.
        if (tv_confirm != null && pb_confirm != null) {
            tv_confirm.setVisibility(View.INVISIBLE);
            pb_confirm.setVisibility(View.VISIBLE);
        }
    }

    public static void showChartActivity(Activity activity, int sn, int from, int type, OrderList order) {
        // Sets AccountManager.openFrom to 1 before launching, as all four chart launches here do.
        // FLAG_ACTIVITY_CLEAR_TOP finishes every screen above an existing IncomeEnemyActivity in
        // the task; without SINGLE_TOP, that instance is itself recreated with this intent.
        AccountManager.getInstance().openFrom = 1;
        Intent intent = new Intent(activity, IncomeEnemyActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), sn);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        intent.putExtra(TextHelper.lookupPair("", ""), order);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 101);
    }

    public static void showChartActivity2(Activity activity, int sn, int from, int type, OrderList orderList) {
        AccountManager.getInstance().openFrom = 1;
        Intent intent = new Intent(activity, IncomeEnemyActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), sn);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        intent.putExtra(TextHelper.lookupPair("", ""), orderList);
        // CLEAR_TOP together with SINGLE_TOP lets an existing IncomeEnemyActivity receive this
        // intent through onNewIntent instead of being recreated. sn is logged after the launch
        // call.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 101);
        Logger2.infoWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + sn);
    }

    public static void showChartSetActivity(Activity activity, String type) {
        // type as a string extra; request code 101.
        Intent intent = new Intent(activity, PcAthleticActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        activity.startActivityForResult(intent, 101);
    }

    public static void showChatDetailActivity(Activity activity, Order defines) {
        // The whole Order goes as one extra; request code 313, shared with
        // showCommunityDetailActivity.
        Intent intent = new Intent(activity, MixPlanActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), defines);
        activity.startActivityForResult(intent, 313);
    }

    public static void showCloseOrderActivity(Activity activity, Order postionData, int type) {
        Intent intent = new Intent(activity, ForestApprovalActivity.class);
        // setFlags leaves REORDER_TO_FRONT as the only flag, so an existing ForestApprovalActivity
        // is moved to the front instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        // Two ints are read from the Order under looked-up keys and placed, together with type, in
        // one Bundle attached under a single extra; request code 102.
        bundle.putInt(TextHelper.lookupPair("", ""), postionData.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), postionData.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), type);
        intent.putExtra(TextHelper.lookupPair("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    public static void showCommunityDetailActivity(Activity activity, String postId) {
        Intent intent = new Intent(activity, IncludePineActivity.class);
        // postId as a string extra; request code 313, like showChatDetailActivity.
        intent.putExtra(TextHelper.lookupPair("", ""), postId);
        activity.startActivityForResult(intent, 313);
    }

    public static void showCommunityQuestionActivity(Activity activity, int cmd, String grade) {
        Intent intent = new Intent(activity, LocateStareActivity.class);
        // cmd and grade go as two extras; request code 312, used only here.
        intent.putExtra(TextHelper.lookupPair("", ""), cmd);
        intent.putExtra(TextHelper.lookupPair("", ""), grade);
        activity.startActivityForResult(intent, 312);
    }

    public static void showCouponDetails(Activity activity, int couponType, int couponStatus) {
        // couponType and couponStatus as int extras; request code 120, like gotoFloatAddActivity.
        Intent intent = new Intent(activity, DemandFatActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), couponType);
        intent.putExtra(TextHelper.lookupPair("", ""), couponStatus);
        activity.startActivityForResult(intent, 120);
    }

    public static void showCouponManagementActivity(Activity activity) {
        // Plain launch of GuardFurthermoreActivity.
        activity.startActivity(new Intent(activity, GuardFurthermoreActivity.class));
    }


    public static void showDepoDrawActivity(Activity activity, String token) {
        // token as a string extra; request code 212, the code shared by most deposit and withdraw
        // screens here.
        Intent intent = new Intent(activity, LieReasonableActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), token);
        activity.startActivityForResult(intent, 212);
    }

    public static void showDepoIndexDrawActivity(Activity activity, String token) {
        // Same token extra as showDepoDrawActivity but started without a result, so the caller
        // receives no onActivityResult for it.
        Intent intent = new Intent(activity, EducationCraftActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), token);
        activity.startActivity(intent);
    }

    public static void showDepoListActivity(Activity activity, String token) {
        // token as a string extra, started without a result.
        Intent intent = new Intent(activity, AbsenceWayActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), token);
        activity.startActivity(intent);
    }


    public static void showDepoUtDrawActivity(Activity activity, String token) {
        // token as a string extra; request code 212.
        Intent intent = new Intent(activity, BreakfastApplyActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), token);
        activity.startActivityForResult(intent, 212);
    }

    public static void showDeposit(Context context, double moneyAmount) {
        // Shorthand with wallet NONE, an empty url and hideCurrentActivity false, so the calling
        // screen stays open after routing.
        showDeposit(context, moneyAmount, true, false, "", ArgumentShut.WalletType.NONE);
    }

    private static void showDepositActivity(Activity activity, ArgumentShut.WalletType walletType) {
        // walletType as an extra; request code 212. Reached only from dealDepositKyc when pitchTop
        // is 2 and the url does not match.
        Intent intent = new Intent(activity, ThousandLeaveActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), walletType);
        activity.startActivityForResult(intent, 212);
    }

    public static void showDepositCryptoActivity(Activity activity, String token) {
        // token as a string extra; request code 212.
        Intent intent = new Intent(activity, IsraeliSelectionActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), token);
        activity.startActivityForResult(intent, 212);
    }

    public static void showDepositEgpayError(Activity activity, String currency, String moneyAmount) {
        // moneyAmount and currency as string extras, started without a result.
        Intent intent = new Intent(activity, InitiallyMythActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), moneyAmount);
        intent.putExtra(TextHelper.lookupPair("", ""), currency);
        activity.startActivity(intent);
    }

    /**
     * Builds the web deposit Order from the deposit_url resource plus two looked-up pieces, adding
     * the amount only when it is non-zero. The url argument is stored under a separate key. The
     * page opens with isShowTitle and isH5Pay both true. context is cast to Activity.
     */
    private static void showDepositPage(Context context, double moneyAmount, String url) {
        Order defines = new Order();
        String url1;
        // Exact comparison with 0, so 0.0 from showDeposit(activity, 0) drops the amount. A
        // non-zero double is appended in Double's text form, for example 50 becomes 50.0 and 12.5
        // stays 12.5.
        if (moneyAmount == 0) {
            url1 = MainApplication.getAppString(R.string.deposit_url) + TextHelper.lookupPair("", "") + TextHelper.lookupPair("", "");
            defines.putString(TextHelper.lookupPair("", ""), url1);
        } else {
            url1 = MainApplication.getAppString(R.string.deposit_url) + TextHelper.lookupPair("", "") + TextHelper.lookupPair("", "") + moneyAmount;
            defines.putString(TextHelper.lookupPair("", ""), url1);
        }
        defines.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        defines.putBoolean(TextHelper.lookupPair("", ""), Boolean.TRUE);
        defines.putString(TextHelper.lookupPair("", ""), url);
        showWebPageActivity((Activity) context, defines, true, true);
    }

    public static void showDepositResult(Activity activity, EarlyChief.Data data, String currency, String moneyAmount) {
        // The EarlyChief.Data object plus currency and moneyAmount go as extras; request code 212.
        Intent intent = new Intent(activity, ClearlyMeetingActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), data);
        intent.putExtra(TextHelper.lookupPair("", ""), currency);
        intent.putExtra(TextHelper.lookupPair("", ""), moneyAmount);
        activity.startActivityForResult(intent, 212);
    }

    public static void showDesActivity(Activity activity, String depotitName, String depositId) {
        // depotitName and depositId as string extras, without a result.
        Intent intent = new Intent(activity, LostFreezeActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), depotitName);
        intent.putExtra(TextHelper.lookupPair("", ""), depositId);
        activity.startActivity(intent);
    }

    public static void showDrawUtAddressAddActivity(Activity activity, String depositId, Order defines, String type) {
        // The Order, depositId and type go as extras; request code 212.
        Intent intent = new Intent(activity, InjuryCommonActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), defines);
        intent.putExtra(TextHelper.lookupPair("", ""), depositId);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        activity.startActivityForResult(intent, 212);
    }

    public static void showDrawUtAddressListActivity(Activity activity, String depositId, String type) {
        // depositId and type as extras; request code 212.
        Intent intent = new Intent(activity, ArrivalTestActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), depositId);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        activity.startActivityForResult(intent, 212);
    }

    public static void showEditOptionalActivity(Activity activity, String url) {
        // url as a string extra, without a result.
        Intent intent = new Intent(activity, RubFillActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), url);
        activity.startActivity(intent);
    }

    public static void showEgpayPage(Context context, EarlyChief.Data deposit, String currency, String moneyAmount) throws UnsupportedEncodingException {
        Order defines = new Order();
        // The payment url comes from String.format with a looked-up pattern and four arguments:
        // pay url, order number, and the user name and email. The last two are URL-encoded with a
        // looked-up charset name. URLEncoder turns spaces into plus signs, and throws
        // UnsupportedEncodingException for an unknown charset, which this method passes on to its
        // caller.
        String url = String.format(TextHelper.lookupPair("",
                ""), deposit.getPayUrl(), deposit.getOrderNo(), URLEncoder.encode(deposit.getUserName(), TextHelper.lookupPair("", "")), URLEncoder.encode(deposit.getUserEmail(), TextHelper.lookupPair("", "")));
        defines.putString(TextHelper.lookupPair("", ""), url);
        // The complete url, encoded user fields included, is written to LogBuffer before the page
        // opens.
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + url, false, true);
        defines.putBoolean(TextHelper.lookupPair("", ""), Boolean.TRUE);
        defines.putString(TextHelper.lookupPair("", ""), moneyAmount);
        defines.putString(TextHelper.lookupPair("", ""), currency);
        // context is cast to Activity. The page opens with isShowTitle true and isH5Pay false, the
        // opposite isH5Pay of showDepositPage.
        showEgpayWebPageActivity((Activity) context, deposit, defines, true, false);
    }

    /**
     * Like showWebPageActivity but targets BringBallActivity and also carries the EarlyChief.Data
     * object as its own extra. Both flags are written into the caller's Order before it is
     * attached. Request code 107, the same as the web page screen.
     */
    public static void showEgpayWebPageActivity(Activity activity, EarlyChief.Data depositPay, Order defines, boolean isShowTitle, boolean isH5Pay) {
        Intent intent = new Intent(activity, BringBallActivity.class);
        defines.putBoolean(TextHelper.lookupPair("", ""), isShowTitle);
        defines.putBoolean(TextHelper.lookupPair("", ""), isH5Pay);
        intent.putExtra(TextHelper.lookupPair("", ""), defines);
        intent.putExtra(TextHelper.lookupPair("", ""), depositPay);
        activity.startActivityForResult(intent, 107);
    }

    public static void showEventCenterActivity(Context context) {
        // Plain launch of PermanentFunActivity from any Context.
        context.startActivity(new Intent(context, PermanentFunActivity.class));
    }

    public static void showForgetPwd(Activity activity, boolean isShowEmail) {
        // isShowEmail as a boolean extra, without a result.
        Intent intent = new Intent(activity, SheetPassionActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), isShowEmail);
        activity.startActivity(intent);
    }

    /**
     * isBind is both sent to FaceStudentActivity as an extra and used to decide whether the caller
     * is finished after the launch; with false the caller stays.
     */
    public static void showHelpActivity(final Activity activity, boolean isBind, String message, String account) {
        Intent intent = new Intent();
        intent.setClass(activity, FaceStudentActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), isBind);
        intent.putExtra(TextHelper.lookupPair("", ""), message);
        intent.putExtra(TextHelper.lookupPair("", ""), account);
        activity.startActivity(intent);

        if (isBind)
            activity.finish();
    }


    public static void showHomeEventDetailActivity(Activity activity, Order defines) {
        // The Order as a single extra, without a result.
        Intent intent = new Intent(activity, SettingWhoseActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), defines);
        activity.startActivity(intent);
    }

    public static void showHomeMoreActivity(Activity activity) {
        // Request code 0 is still a valid non-negative code, so the caller's onActivityResult is
        // called with requestCode 0.
        activity.startActivityForResult(new Intent(activity, EvidenceVisionActivity.class), 0);
    }

    public static void showIndicatorSelectActivity(Activity activity) {
        // No extras; request code 101.
        activity.startActivityForResult(new Intent(activity, WellQuestionActivity.class), 101);
    }

    public static void showMainTaSign(Activity activity, String source, int tabId) {
        // Does nothing when activity is null or already finishing. FLAG_ACTIVITY_CLEAR_TOP drops
        // every screen above an existing RecentlyPlantActivity.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, RecentlyPlantActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(TextHelper.lookupPair("", ""), tabId);
            // source must be non-null because equals is called on it. A source equal to the
            // looked-up marker is replaced by one of two looked-up values chosen by ConfigCenter's
            // switch; any other source passes through unchanged.
            if (source.equals(TextHelper.lookupPair("", ""))) {
                if (ConfigCenter.getInstance().getSwitchValue() != 0) {
                    intent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                } else {
                    intent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
            } else {
                intent.putExtra(TextHelper.lookupPair("", ""), source);
            }
            activity.startActivity(intent);
        }
    }

    public static void showMainTab(Activity activity, String source, int tabId) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, RecentlyPlantActivity.class);
            // Same as showMainTaSign except the only flag is FLAG_ACTIVITY_BROUGHT_TO_FRONT;
            // CLEAR_TOP is not set, so screens above an existing instance are left in place.
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtra(TextHelper.lookupPair("", ""), tabId);
            if (source.equals(TextHelper.lookupPair("", ""))) {
                if (ConfigCenter.getInstance().getSwitchValue() != 0) {
                    intent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                } else {
                    intent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
            } else {
                intent.putExtra(TextHelper.lookupPair("", ""), source);
            }
            activity.startActivity(intent);
        }
    }

    public static void showMainTabTop(Activity activity, String source, int tabId) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, RecentlyPlantActivity.class);
            // setFlags followed by addFlags yields CLEAR_TOP plus SINGLE_TOP. Screens above are
            // cleared, and an existing instance receives the intent in onNewIntent instead of
            // being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(TextHelper.lookupPair("", ""), tabId);
            if (source.equals(TextHelper.lookupPair("", ""))) {
                if (ConfigCenter.getInstance().getSwitchValue() != 0) {
                    intent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                } else {
                    intent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
            } else {
                intent.putExtra(TextHelper.lookupPair("", ""), source);
            }
            activity.startActivity(intent);
        }
    }

    public static void showModifyActivity(Activity activity, String defaultName) {

        // defaultName as a string extra, without a result.
        Intent intent = new Intent(activity, TensionObserveActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), defaultName);
        activity.startActivity(intent);
    }

    public static void showMyDeviceActivity(Activity activity) {
        // Plain launch of SurelyWhisperActivity.
        activity.startActivity(new Intent(activity, SurelyWhisperActivity.class));
    }

    public static void showNetworkActivity(Activity activity) {
        // Plain launch of EveryoneSitActivity.
        activity.startActivity(new Intent(activity, EveryoneSitActivity.class));
    }

    public static void showNewsDetailActivity(Activity activity, String sn, Order defines, String from) {
        // sn, the Order and from go as extras; request code 100.
        Intent intent = new Intent(activity, ObservationReduceActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), sn);
        intent.putExtra(TextHelper.lookupPair("", ""), defines);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        activity.startActivityForResult(intent, 100);
    }

    public static void showOrderActivity(Activity activity, Order defines, int from, int type) {
        Intent intent = new Intent(activity, SkinWhileActivity.class);
        // type, two ints from the Order, from and a false boolean are packed into one Bundle.
        // showOrderDialogActivity sends the same layout with true to LotsEthnicActivity. Request
        // code 102.
        Bundle bundle = new Bundle();
        bundle.putInt(TextHelper.lookupPair("", ""), type);
        bundle.putInt(TextHelper.lookupPair("", ""), defines.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), defines.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), from);
        bundle.putBoolean(TextHelper.lookupPair("", ""), false);
        intent.putExtra(TextHelper.lookupPair("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    public static void showOrderDetails(Context context, IgnoreInterest.DataBeanX.DataBean bean) {
        // Works from any Context; the bean goes as one extra and no result is expected.
        Intent intent = new Intent(context, AdmissionPublisherActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), bean);
        context.startActivity(intent);
    }

    public static void showOrderDialogActivity(Activity activity, Order defines, int from, int type) {
        // Same Bundle layout as showOrderActivity, but the boolean is true and the target is
        // LotsEthnicActivity; request code 102.
        Intent intent = new Intent(activity, LotsEthnicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TextHelper.lookupPair("", ""), type);
        bundle.putInt(TextHelper.lookupPair("", ""), defines.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), defines.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), from);
        bundle.putBoolean(TextHelper.lookupPair("", ""), true);
        intent.putExtra(TextHelper.lookupPair("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    public static void showOrderModifyActivity(Activity activity, Order defines, int type) {
        Intent intent = new Intent(activity, BaseReflectActivity.class);
        // REORDER_TO_FRONT as in showCloseOrderActivity. Two Order ints and type are packed in one
        // Bundle; request code 102.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putInt(TextHelper.lookupPair("", ""), defines.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), defines.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), type);
        intent.putExtra(TextHelper.lookupPair("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    public static void showPendingOrderModifyActivity(Activity activity, Order defines) {
        Intent intent = new Intent(activity, SeriesSitActivity.class);
        // Carries only the two Order ints, no type; REORDER_TO_FRONT and request code 102.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putInt(TextHelper.lookupPair("", ""), defines.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), defines.getInt(TextHelper.lookupPair("", "")));
        intent.putExtra(TextHelper.lookupPair("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    public static void showPrivacyActivity(Activity activity, String typeName, String strategy, int privilegeType) {
        // typeName, strategy and privilegeType as extras, without a result.
        Intent intent = new Intent(activity, FoodLoseActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), typeName);
        intent.putExtra(TextHelper.lookupPair("", ""), strategy);
        intent.putExtra(TextHelper.lookupPair("", ""), privilegeType);
        activity.startActivity(intent);
    }

    public static void showProductSelectActivity(Activity activity, String type, int selectedSn, int productSn) {
        // type, selectedSn and productSn are packed in one Bundle under a single extra; request
        // code 103, used by no other launch in this class.
        Intent intent = new Intent(activity, SurveyClassroomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TextHelper.lookupPair("", ""), type);
        bundle.putInt(TextHelper.lookupPair("", ""), selectedSn);
        bundle.putInt(TextHelper.lookupPair("", ""), productSn);
        intent.putExtra(TextHelper.lookupPair("", ""), bundle);
        activity.startActivityForResult(intent, 103);
    }

    public static void showProfitAreaActivity(Context context) {
        // Plain launch of HotEmphasizeActivity from any Context.
        context.startActivity(new Intent(context, HotEmphasizeActivity.class));
    }

    public static void showPropertyActivity(Activity activity, int showType, int DiscoveryType, String ActivityGroupSn, String ActivitySn) {
        // showType, DiscoveryType and the two group and activity strings go as four extras;
        // request code 101.
        Intent intent = new Intent(activity, RealityValueActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), showType);
        intent.putExtra(TextHelper.lookupPair("", ""), DiscoveryType);
        intent.putExtra(TextHelper.lookupPair("", ""), ActivityGroupSn);
        intent.putExtra(TextHelper.lookupPair("", ""), ActivitySn);
        activity.startActivityForResult(intent, 101);
    }

    public static void showQuoteSelfAddActivity(Activity activity) {
        // No extras; request code 100.
        activity.startActivityForResult(new Intent(activity, ParticipationAnnualActivity.class), 100);
    }

    public static void showRegister(Activity activity, String langId) {
        // langId as a string extra, without a result.
        Intent intent = new Intent(activity, InstanceStatementActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), langId);
        activity.startActivity(intent);
    }

    public static void showRiskAssessment(Context context) {
        // Plain launch of SortOnceActivity from any Context.
        context.startActivity(new Intent(context, SortOnceActivity.class));
    }

    public static void showRiskAssessmentGuide(Activity activity, boolean hasAnswers) {
        // hasAnswers as a boolean extra, without a result.
        Intent intent = new Intent(activity, MoveConnectionActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), hasAnswers);
        activity.startActivity(intent);
    }

    public static void showRiskResult(Context context, int riskLevel) {
        // riskLevel as an int extra; works from any Context.
        Intent intent = new Intent(context, RemainingAfricanActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), riskLevel);
        context.startActivity(intent);
    }

    public static void showSearchActivity(Context context) {
        // Plain launch of CurrentGalleryActivity from any Context.
        context.startActivity(new Intent(context, CurrentGalleryActivity.class));
    }

    /**
     * Opens FlowTunnelActivity for request code 100 once a looked-up permission has been checked.
     * The PermissionUtil lives on whichever BaseActivity AppActivities reports as current, not on
     * the activity argument. It is created there on first use, so later calls reuse it. If the
     * current activity is null or not a BaseActivity, the cast or dereference throws and the catch
     * only logs.
     */
    public static void showSettingActivity(final Activity activity, final String title, final String content, final String optBt) {
        try {
            if(null == ((BaseActivity) AppActivities.getSingleton().currentActivity()).mAccessStoragePermission)
                ((BaseActivity) AppActivities.getSingleton().currentActivity()).mAccessStoragePermission = new PermissionUtil();

            final PermissionUtil permissionUtil = ((BaseActivity) AppActivities.getSingleton().currentActivity()).mAccessStoragePermission;

            // With the permission already held, the screen opens at once with title, content and
            // optBt as extras.
            boolean isSetStorage = permissionUtil.hasPermission(activity, TextHelper.lookupPair("", ""));
            if (isSetStorage) {
                Intent intent = new Intent(activity, FlowTunnelActivity.class);
                intent.putExtra(TextHelper.lookupPair("", ""), title);
                intent.putExtra(TextHelper.lookupPair("", ""), content);
                intent.putExtra(TextHelper.lookupPair("", ""), optBt);
                activity.startActivityForResult(intent, 100);
            } else {
                // PermissionUtil is asked for the permission with request code 2. onGranted
                // re-enters this method, which then finds the permission held and opens the
                // screen.
                permissionUtil.requestPermission(activity, TextHelper.lookupPair("", ""), 2, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        showSettingActivity(activity, title, content, optBt);
                    }

                    @Override
                    public void onDenied() {
                        // When checkRefuse returns false, a PermissionDialog is shown. When it
                        // returns true, the screen opens without any dialog.
                        if (!permissionUtil.checkRefuse(activity, TextHelper.lookupPair("", ""))) {
                            new PermissionDialog(activity, TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.userhelp_start_tip1), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), new DialogClickListener() {
                                @Override
                                public void onButtonClick(int buttonId) {
                                    // The agree button starts an intent whose action and URI
                                    // scheme are both looked up, with this app's package name as
                                    // the URI's scheme-specific part, and FlowTunnelActivity is
                                    // not opened on that path. Any other button opens it anyway.
                                    if (buttonId == R.id.tv_agree) {
                                        Intent intent = new Intent(TextHelper.lookupPair("", ""));
                                        Uri uri = Uri.fromParts(TextHelper.lookupPair("", ""), activity.getPackageName(), null);
                                        intent.setData(uri);
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(activity, FlowTunnelActivity.class);
                                        intent.putExtra(TextHelper.lookupPair("", ""), title);
                                        intent.putExtra(TextHelper.lookupPair("", ""), content);
                                        intent.putExtra(TextHelper.lookupPair("", ""), optBt);
                                        activity.startActivityForResult(intent, 100);
                                    }
                                }
                            }).show();
                        } else {
                            Intent intent = new Intent(activity, FlowTunnelActivity.class);
                            intent.putExtra(TextHelper.lookupPair("", ""), title);
                            intent.putExtra(TextHelper.lookupPair("", ""), content);
                            intent.putExtra(TextHelper.lookupPair("", ""), optBt);
                            activity.startActivityForResult(intent, 100);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger2.infoWithTag(TAG, TextHelper.lookupPair("", "") + e.getMessage());
        }
    }

    public static void showToDraw(final Activity activity, final TextView tv_confirm, final ProgressBar pb_confirm) {
        // Shorthand with wallet NONE and an empty url, so getKycInfoToDraw reports event 5 for it.
        showToDraw(activity, tv_confirm, pb_confirm, ArgumentShut.WalletType.NONE, "");
    }

    public static void showToTransfer(Activity activity, String url) {
        // Shorthand with wallet NORMAL. The url still chooses between the transfer and wallet
        // screens in getKycInfoToTransfer.
        showToTransfer(activity, ArgumentShut.WalletType.NORMAL, url);
    }

    private static void showToast(final Activity activity, String message) {
        // Errors appear as a network-error dialog, and only for a BaseActivity. An argument typed
        // as Activity selects this overload over the Context one, so the KYC error callbacks below
        // land here.
        if (activity instanceof BaseActivity) {
            AppDialog.showNetworkErrorDialog((BaseActivity) activity, message);
        }
    }

    public static void showTransferActivity(Activity activity, ArgumentShut.WalletType walletType) {
        // walletType as an extra; request code 215, used only by this launch.
        Intent intent = new Intent(activity, PlayThreatenActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), walletType);
        activity.startActivityForResult(intent, 215);
    }

    public static void showTransferDeActivity(Activity activity) {
        // Plain launch of FactoryAccessActivity.
        activity.startActivity(new Intent(activity, FactoryAccessActivity.class));
    }

    public static void showTransferSettingActivity(Activity activity) {
        // Plain launch of IncreasePossibleActivity.
        activity.startActivity(new Intent(activity, IncreasePossibleActivity.class));
    }

    public static void showUtListActivity(Activity activity, int type) {
        // type as an int extra, without a result.
        Intent intent = new Intent(activity, HeartDesertActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        activity.startActivity(intent);
    }

    public static void showWalletActivity(Activity activity, ArgumentShut.WalletType walletType) {
        // walletType as an extra; request code 212, reached from getKycInfoToTransfer when the url
        // does not match.
        Intent intent = new Intent(activity, OnionIncreasinglyActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), walletType);
        activity.startActivityForResult(intent, 212);
    }

    public static void showWebActivity(Activity activity, String url) {
        // Opens HorrorMostlyActivity with a url extra and no result. This is a different target
        // from the TinySucceedActivity that showWebPageActivity uses.
        Intent intent = new Intent(activity, HorrorMostlyActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), url);
        activity.startActivity(intent);
    }

    public static void showWebPageActivity(Activity activity, Order defines) {
        // Defaults isShowTitle to true.
        showWebPageActivity(activity, defines, true);
    }

    public static void showWelcomeActivity(Activity activity) {
        // Starts the welcome screen and finishes the caller, so pressing back does not return to
        // it.
        Intent intent = new Intent(activity, ComWelcomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void toHistoryActivity(Activity activity, int type) {
        // type as an int extra, without a result.
        Intent intent = new Intent(activity, SoulDailyActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        activity.startActivity(intent);
    }

    /**
     * Opens the KYC info screen directly when PitchLoader is ready with at least one flag set.
     * Otherwise it loads first under a loading dialog and then routes on pitchTop. The log line
     * records pitchReady and the three pitch values that the decision and routing read.
     */
    public static void toKycActivity(final Activity activity) {
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + PitchLoader.pitchReady + TextHelper.lookupPair("", "") + PitchLoader.pitchTop + TextHelper.lookupPair("", "") + PitchLoader.pitchMiddle + TextHelper.lookupPair("", "") + PitchLoader.pitchBottom, false, true);

        if (PitchLoader.pitchReady && PitchLoader.totalFlags() >= 1) {
            gotoKycInfoActivity(activity);
        } else {
            // A new PitchLoader is built with GTConfig's current real name each time a load is
            // needed. The routing in onData reads PitchLoader's static fields, not the data
            // argument.
            BaseActivityPresenter mKycPresenter = new PitchLoader(activity, GTConfig.instance().mCurRealName);
            LoadingDialog.showLoading(activity);
            mKycPresenter.loadData(new ResponseCallback() {
                @Override
                public void onData(Object data) {
                    LoadingDialog.hideLoading();
                    // pitchTop 1 opens user-info edit in mode 0, pitchTop 0 or 3 opens it in mode
                    // 1, and any other value, for example 2, opens the KYC info screen.
                    if (PitchLoader.pitchTop == 1) {
                        gotoUserInfoEditActivity(activity, 0, 10);
                    } else if (PitchLoader.pitchTop == 3 || PitchLoader.pitchTop == 0) {
                        gotoUserInfoEditActivity(activity, 1, 10);
                    } else {
                        gotoKycInfoActivity(activity);
                    }
                }

                @Override
                public void onResult(int errCode, String errMsg) {
                    // On error the message is logged, the loading dialog closed, and errMsg shown
                    // through the Activity overload of showToast.
                    LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + errMsg, false, true);
                    LoadingDialog.hideLoading();
                    showToast(activity, errMsg);
                }
            });
        }
    }

    /**
     * Runs only while GTConfig.hasShowMain is true, and clears the flag before doing anything
     * else, so a second call returns at once until the flag is set true again. It shows a loading
     * dialog and moves TradeService to state 1 when the last account type is non-zero. The rest is
     * handed to LoginResultTask after 200 ms.
     */
    public static void toLoginResult(final Activity activity, int messageId, final int status) {
        Logger2.debugWithTag("", TextHelper.lookupPair("", ""));
        if (!GTConfig.instance().hasShowMain) {
            return;
        }
        GTConfig.instance().hasShowMain = false;
        LoadingDialog.showLoading(activity);
        if (GTConfig.instance().mLastAccountType != 0) {
            TradeService.getInstance().updateState(1);
        }

        Timer timer = new Timer();
        // LoginResultTask receives status before messageId, the reverse of this method's parameter
        // order.
        timer.schedule(new LoginResultTask(activity, status, messageId), 200);
    }

    public static void toLossDetailActivity(Activity activity, String type, String currency, String total, String from) {
        // type, currency, total and from go as four string extras, without a result.
        Intent intent = new Intent(activity, HearExperimentActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        intent.putExtra(TextHelper.lookupPair("", ""), currency);
        intent.putExtra(TextHelper.lookupPair("", ""), total);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        activity.startActivity(intent);
    }

    /**
     * Same hasShowMain guard and preparation as toLoginResult. After 200 ms it opens
     * DirectReliefActivity with index and CLEAR_TOP, then hides the loading dialog. With
     * isMainFinish true, AppActivities pops every tracked activity except the one named by
     * DirectReliefActivity's simple class name.
     */
    public static void backLogin(final Activity activity, final boolean isMainFinish, final int index) {
        Logger2.debugWithTag("", TextHelper.lookupPair("", ""));
        if (!GTConfig.instance().hasShowMain) {
            return;
        }
        GTConfig.instance().hasShowMain = false;
        LoadingDialog.showLoading(activity);
        if (GTConfig.instance().mLastAccountType != 0) {
            TradeService.getInstance().updateState(1);
        }
        Timer timer = new Timer();
        // A TimerTask runs on the Timer's own background thread, so the dialog and navigation work
        // is posted back to the UI thread with runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            LoadingDialog.hideLoading();
                            Intent intent = new Intent(activity, DirectReliefActivity.class);
                            intent.putExtra(TextHelper.lookupPair("", ""), index);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            if (isMainFinish) {
                                AppActivities.getSingleton().popAllActivityExceptOne(DirectReliefActivity.class.getSimpleName());
                            }
                        }
                    }
                });
            }
        }, 200);
    }

    /**
     * Shorthand with a url and wallet NONE; hideCurrentActivity is false, so the caller stays
     * open.
     */
    public static void showDeposit(Context context, double moneyAmount, String url) {
        showDeposit(context, moneyAmount, true, false, url, ArgumentShut.WalletType.NONE);
    }

    /**
     * Entry to the withdraw flow. Deposit and transfer accept any flag total of one or more; this
     * method goes straight to getKycInfoToDraw only when totalFlags() is exactly 4. A total of 1,
     * 2 or 3 therefore reloads first. While loading, the caller's button shows its spinner.
     */
    public static void showToDraw(final Activity activity, final TextView tv_confirm, final ProgressBar pb_confirm, final ArgumentShut.WalletType walletType, final String url) {
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + PitchLoader.pitchReady + TextHelper.lookupPair("", "") + PitchLoader.pitchTop + TextHelper.lookupPair("", "") + PitchLoader.pitchMiddle + TextHelper.lookupPair("", "") + PitchLoader.pitchBottom, false, true);
        try {
            final AccountApi accountApi = new AccountApi(activity);

            if (PitchLoader.pitchReady && PitchLoader.totalFlags() == 4) {
                accountApi.reportAccountEvent(5);
                getKycInfoToDraw(activity, tv_confirm, pb_confirm, walletType, url);
            } else {
                LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
                showBtnLoading(tv_confirm, pb_confirm);
                // The same PitchLoader construction as the other entries, but the loading state is
                // shown on the caller's button rather than in a LoadingDialog.
                BaseActivityPresenter mKycPresenter = new PitchLoader(activity, GTConfig.instance().mCurRealName);
                mKycPresenter.loadData(new ResponseCallback() {

                    @Override
                    public void onData(Object data) {
                        hideBtnLoading(tv_confirm, pb_confirm);
                        accountApi.reportAccountEvent(5);

                        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
                        getKycInfoToDraw(activity, tv_confirm, pb_confirm, walletType, url);
                    }

                    @Override
                    public void onResult(int errCode, String message) {
                        hideBtnLoading(tv_confirm, pb_confirm);
                        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + message, false, true);
                        // The error text is prefixed with the me_top_withdraw string and shown
                        // through the Activity overload of showToast.
                        showToast(activity, MainApplication.getAppString(R.string.me_top_withdraw) + message);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown before the load callback, for example while building AccountApi or
            // PitchLoader, end here. The button is restored and an error dialog shown, which casts
            // activity to BaseActivity.
            hideBtnLoading(tv_confirm, pb_confirm);
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + e.getMessage(), false, true);
            AppDialog.showNetworkErrorDialog((BaseActivity) activity, MainApplication.getAppString(R.string.dialog_kyc_tips_loading) + TextHelper.lookupPair("", ""));
        }
    }

    /**
     * Transfer entry. It calls getKycInfoToTransfer directly when PitchLoader is ready with at
     * least one flag; otherwise it calls it from onData after a load under a LoadingDialog. Errors
     * are prefixed with me_top_deposit, the same prefix the deposit flow uses.
     */
    public static void showToTransfer(Activity activity, final ArgumentShut.WalletType walletType, final String url) {
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + PitchLoader.pitchReady + TextHelper.lookupPair("", "") + PitchLoader.pitchTop + TextHelper.lookupPair("", "") + PitchLoader.pitchMiddle + TextHelper.lookupPair("", "") + PitchLoader.pitchBottom, false, true);
        final AccountApi accountApi = new AccountApi(activity);

        if (PitchLoader.pitchReady && PitchLoader.totalFlags() >= 1) {
            getKycInfoToTransfer(activity, walletType, url);
        } else {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
            BaseActivityPresenter mKycPresenter = new PitchLoader(activity, GTConfig.instance().mCurRealName);
            LoadingDialog.showLoading(activity);
            mKycPresenter.loadData(new ResponseCallback() {

                @Override
                public void onData(Object data) {
                    LoadingDialog.hideLoading();
                    LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
                    getKycInfoToTransfer(activity, walletType, url);
                }

                @Override
                public void onResult(int errCode, String message) {
                    LoadingDialog.hideLoading();
                    LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + message, false, true);
                    showToast(activity, MainApplication.getAppString(R.string.me_top_deposit) + message);
                }
            });
        }
    }

    /**
     * isShowTitle is written into the caller's Order itself, so reusing that Order later carries
     * the last value set. Request code 107.
     */
    public static void showWebPageActivity(Activity activity, Order defines, boolean isShowTitle) {
        Intent intent = new Intent(activity, TinySucceedActivity.class);
        defines.putBoolean(TextHelper.lookupPair("", ""), isShowTitle);
        intent.putExtra(TextHelper.lookupPair("", ""), defines);
        activity.startActivityForResult(intent, 107);
    }

    public static void showDeposit(Context context, ArgumentShut.WalletType walletType, String url) {
        // Amount 0 with a wallet type and url; hideCurrentActivity is false, so the caller stays
        // open.
        showDeposit(context, 0, true, false, url, walletType);
    }

    private static void showToast(final Context context, String message) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showToastPopWindow(message);
        }
    }

    /**
     * Main deposit entry. With PitchLoader ready and at least one flag set it goes straight to
     * dealDepositKyc; otherwise it loads under a LoadingDialog and calls dealDepositKyc from
     * onData. hideCurrentActivity is what dealDepositKyc receives as isFinish. context must be an
     * Activity on the load path because it is cast.
     */
    public static void showDeposit(final Context context, final double moneyAmount, final boolean isFinish, final boolean hideCurrentActivity, final String url, final ArgumentShut.WalletType walletType) {
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + PitchLoader.pitchReady + TextHelper.lookupPair("", "") + PitchLoader.pitchTop + TextHelper.lookupPair("", "") + PitchLoader.pitchMiddle + TextHelper.lookupPair("", "") + PitchLoader.pitchBottom, false, true);
        if (PitchLoader.pitchReady && PitchLoader.totalFlags() >= 1) {
            dealDepositKyc(context, moneyAmount, hideCurrentActivity, url, walletType);
        } else {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
            final Activity activity = (Activity) context;
            final BaseActivityPresenter mKycPresenter = new PitchLoader(activity, GTConfig.instance().mCurRealName);
            LoadingDialog.showLoading(activity);
            mKycPresenter.loadData(new ResponseCallback() {
                @Override
                public void onData(Object data) {
                    LoadingDialog.hideLoading();
                    LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
                    dealDepositKyc(context, moneyAmount, hideCurrentActivity, url, walletType);
                }

                @Override
                public void onResult(int errCode, String message) {
                    LoadingDialog.hideLoading();
                    LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + message, false, true);
                    // The error message is prefixed with me_top_deposit and shown through the
                    // Activity overload of showToast, since activity is typed Activity.
                    showToast(activity, MainApplication.getAppString(R.string.me_top_deposit) + message);
                }
            });
        }
    }

    /**
     * Four-argument form used by showDepositPage. It sets both isShowTitle and isH5Pay in the
     * caller's Order before attaching it; request code 107.
     */
    public static void showWebPageActivity(Activity activity, Order order, boolean isShowTitle, boolean isH5Pay) {
        Intent intent = new Intent(activity, TinySucceedActivity.class);
        order.putBoolean(TextHelper.lookupPair("", ""), isShowTitle);
        order.putBoolean(TextHelper.lookupPair("", ""), isH5Pay);
        intent.putExtra(TextHelper.lookupPair("", ""), order);
        activity.startActivityForResult(intent, 107);
    }

    public static void showChartActivity(Activity activity, int sn, int from, int type, int level) {
        // Chart launch carrying level instead of an OrderList. No launch flags are added, unlike
        // the other chart variants.
        AccountManager.getInstance().openFrom = 1;
        Intent intent = new Intent(activity, IncomeEnemyActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), sn);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        intent.putExtra(TextHelper.lookupPair("", ""), level);
        activity.startActivityForResult(intent, 101);
    }

    public static void showOrderDialogActivity(Activity activity, Order defines, String defaultName, int from, int type) {
        // Same Bundle as the four-argument showOrderDialogActivity, plus defaultName as a string
        // entry.
        Intent intent = new Intent(activity, LotsEthnicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TextHelper.lookupPair("", ""), type);
        bundle.putInt(TextHelper.lookupPair("", ""), defines.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), defines.getInt(TextHelper.lookupPair("", "")));
        bundle.putInt(TextHelper.lookupPair("", ""), from);
        bundle.putString(TextHelper.lookupPair("", ""), defaultName);
        bundle.putBoolean(TextHelper.lookupPair("", ""), true);
        intent.putExtra(TextHelper.lookupPair("", ""), bundle);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * No null or finishing check and no launch flags, unlike the other showMainTab forms. The
     * bundle's extras are copied first, so the source extra written afterwards overrides any
     * bundle entry under the same key. A null source throws on equals.
     */
    public static void showMainTab(Activity activity, String source, Bundle bundle) {
        Intent intent = new Intent(activity, RecentlyPlantActivity.class);
        intent.putExtras(bundle);
        if (source.equals(TextHelper.lookupPair("", ""))) {
            if (ConfigCenter.getInstance().getSwitchValue() != 0) {
                intent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            } else {
                intent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            }
        } else {
            intent.putExtra(TextHelper.lookupPair("", ""), source);
        }
        activity.startActivity(intent);
    }

    public static void showChartActivity(Activity activity, int sn, int from, int type, String groupSn, int pageNum, boolean fromeNotice) {
        // Chart launch with pageNum, groupSn and the fromeNotice boolean in addition to sn, from
        // and type; CLEAR_TOP only.
        AccountManager.getInstance().openFrom = 1;
        Intent intent = new Intent(activity, IncomeEnemyActivity.class);
        intent.putExtra(TextHelper.lookupPair("", ""), sn);
        intent.putExtra(TextHelper.lookupPair("", ""), from);
        intent.putExtra(TextHelper.lookupPair("", ""), type);
        intent.putExtra(TextHelper.lookupPair("", ""), pageNum);
        intent.putExtra(TextHelper.lookupPair("", ""), groupSn);
        intent.putExtra(TextHelper.lookupPair("", ""), fromeNotice);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 101);
    }

    public static void showDeposit2(Context context, double moneyAmount, boolean isFinish) {
        // isFinish goes into showDeposit's hideCurrentActivity position and false into its
        // isFinish position. Here isFinish therefore decides whether dealDepositKyc finishes the
        // caller: showDeposit2(ctx, 10, true) finishes it after routing.
        showDeposit(context, moneyAmount, false, isFinish, "", ArgumentShut.WalletType.NONE);
    }
}
