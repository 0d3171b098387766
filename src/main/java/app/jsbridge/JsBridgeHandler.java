/*
 * Turns a JSON command string sent from web content into an app action: opening a screen, showing
 * a dialog, moving back in a WebView, or storing values on this object or on the hosting fragment.
 * handleCommand and handleCommandCompat take the same path. Each logs the raw command and returns
 * if there is no activity. It then parses the JSON and reads a type field. That type maps to a
 * local index through a hashCode switch confirmed by equals, and a second switch on the index runs
 * the action. Every exception raised while parsing or acting is caught and only logged, so a bad
 * command leaves no trace beyond the log. Callers read the public flags and share fields after a
 * command runs, because nothing in this class resets them.
 */
package app.jsbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;


import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import app.settings.SettingsPresenter;

import app.account.switcher.AccountSwitchPresenter;

import app.activity.task.ActivityTasks;

import app.log2.Logger2;

import app.util4.TextHelper;

import app.web.WebViewFragment;

import app.share.ShareCopyDialog;

import app.core.MainApplication;

import app.bitmap.BitmapDecoder;

import app.data.ProductManager;

import click.ClickGuard;

import dialog.DialogUtils;

import base.BaseActivity;

import model.Order;

import knife.card.bone.all.ArgumentShut;

import org.json.JSONObject;

import vip.VipDialog;

public class JsBridgeHandler {

	/**
	 * Written only by the share-data command from a boolean in the nested payload. It keeps its
	 * value until the next such command overwrites it.
	 */
	public boolean needRefresh = false;
	/**
	 * These start empty and are overwritten in order: title, url, image, content. If a later key
	 * is absent, getString throws mid-way, so earlier fields already hold new values while later
	 * ones keep their old ones.
	 */
	public String shareTitle = "", shareUrl = "", shareImage = "", shareContent = "";
	/**
	 * Becomes true through its own command and is never set back to false in this class, so it
	 * stays true for the life of the handler.
	 */
	public boolean closeAfterLoad = false;

	/**
	 * Handles one command. The explicit webView is preferred over fragment.webView for back
	 * navigation. fragTag is read only by the reward command, where a null fragTag throws inside
	 * the try and only gets logged. fragment may be null; commands that touch it check for that
	 * first.
	 */
	public void handleCommand(final Activity activity, final String fragTag, final WebViewFragment fragment, final WebView webView, String cmd) {
		// Logging happens before the activity check, so commands are recorded even when they are
		// then dropped.
		Logger2.infoWithTag(TextHelper.lookupPair("", ""),
				TextHelper.lookupPair("", "") + cmd + TextHelper.lookupPair("", ""));

		// Every action below needs the activity, either to start a screen or to own a dialog, so a
		// null activity ends the call without parsing.
		if (activity == null) {
			return;

		}
		// The single try wraps parsing and every handler. JSONException from a missing key or
		// wrong type, ClassCastException from the BaseActivity cast, and NullPointerException all
		// end in the same log call.
		try {
			JSONObject jsObject = new JSONObject(cmd);
			// getString throws when the type key is absent or null, so such a command runs no
			// handler at all.
			String type = jsObject.getString(TextHelper.lookupPair("", ""));

			// map the command type to a handler index, equals() resolves hash collisions
			int index = -1;
			// An unknown type leaves index at -1 and reaches the default branch. So does a type
			// whose hash matches a case but fails equals. Indices are local to this method:
			// handleCommandCompat maps the same hashes to its own numbering.
			switch (type.hashCode()) {
				case -1719825424:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 2;
					}
					break;
				case -1629586251:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 9;
					}
					break;
				case -1515114922:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 14;
					}
					break;
				case -1496529217:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 26;
					}
					break;
				case -1164851287:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 16;
					}
					break;
				case -1081306052:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 5;
					}
					break;
				case -1012413922:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 12;
					}
					break;
				case -995427962:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 19;
					}
					break;
				case -910572428:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 17;
					}
					break;
				case -869293886:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 11;
					}
					break;
				case -773124672:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 23;
					}
					break;
				case -690213213:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 0;
					}
					break;
				case -284155597:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 29;
					}
					break;
				case 71949403:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 13;
					}
					break;
				case 103149417:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 1;
					}
					break;
				case 260127119:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 27;
					}
					break;
				case 276077724:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 15;
					}
					break;
				case 423095771:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 8;
					}
					break;
				case 463981685:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 21;
					}
					break;
				case 606175198:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 10;
					}
					break;
				case 661973582:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 22;
					}
					break;
				case 954925063:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 6;
					}
					break;
				case 1155378948:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 18;
					}
					break;
				case 1185563289:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 24;
					}
					break;
				case 1260814214:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 30;
					}
					break;
				case 1488889058:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 28;
					}
					break;
				case 1554454174:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 3;
					}
					break;
				case 1707293810:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 20;
					}
					break;
				case 1968600364:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 4;
					}
					break;
				case 2036233184:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 7;
					}
					break;
				case 2143922007:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 25;
					}
					break;
				default:
					break;
			}

			// Index values here must match the assignments above. Renumbering one side without the
			// other silently sends a command to the wrong action.
			switch (index) {
				case 0:
					// Only an anonymous user is sent to registration. A logged-in user gets no
					// action and no feedback.
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.showRegister(activity, TextHelper.lookupPair("", ""));
					}

					break;
				case 1:
					// As with index 0, a logged-in user gets nothing from this command.
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.backLogin(activity, true);

					}

					break;
				case 2:
					// The two integer arguments are passed through unchanged to ActivityManager.
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.toLoginResult(activity, 200, 5);

					}
					break;

				// The checks run in a fixed order: login, then account type, then the target
				// screen. For example, a logged-in user whose account type is 2 is routed to the
				// account switch and never reaches showDeposit.
				case 3:
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.backLogin(activity, true);
						break;

					}
					if (GTConfig.instance().getAccountType() == 2) {
						new AccountSwitchPresenter(activity).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
						break;

					}

					ActivityManager.showDeposit(activity, 0);
					break;

				// Same three-step gate as index 3, ending in the KYC screen instead of the deposit
				// screen.
				case 4:
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.backLogin(activity, true);
						break;

					}
					if (GTConfig.instance().getAccountType() == 2) {
						new AccountSwitchPresenter(activity).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
						break;

					}

					ActivityManager.toKycActivity(activity);
					break;

				case 5:
					// Indices 5, 6, 7/8 and 16 all open a main tab and differ only in the
					// looked-up tab key. The trailing 0 is passed unchanged.
					ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 0);
					break;
				case 6:
					ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 0);
					break;
				// Indices 7 and 8 fall through to one call, so two type strings lead to the same
				// tab.
				case 7:
				case 8:
					ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 0);
					break;

				// Same login and account-type gate as index 3 before opening the withdrawal screen
				// with null arguments.
				case 9:
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.backLogin(activity, true);
						break;

					}
					if (GTConfig.instance().getAccountType() == 2) {
						new AccountSwitchPresenter(activity).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
						break;

					}

					ActivityManager.showToDraw(activity, null, null);
					break;

				// The permission check always runs first. The activity is then finished only when
				// the optional flag field exists and its string form equals "1". Any other value,
				// or no field, keeps the activity open.
				case 10:
					new SettingsPresenter().checkPermissionsOnStart(activity);
					if (jsObject.has(TextHelper.lookupPair("", "")) && jsObject.getString(TextHelper.lookupPair("", "")).equals("1")) {
						activity.finish();

					}
					break;
				case 11:
					activity.finish();
					break;
				// Without a fragment nothing happens, even if webView is given. With one, the
				// explicit webView is tried first, then the fragment's own. The activity is
				// finished only when the chosen view has no history, and nothing happens when both
				// views are null.
				case 12:
					if (fragment != null) {
						if (webView != null) {
							if (webView.canGoBack()) {
								webView.goBack();

							} else {
								activity.finish();

							}

						} else if (fragment.webView != null) {
							if (fragment.webView.canGoBack()) {
								fragment.webView.goBack();

							} else {
								activity.finish();

							}

						}
					}
					break;
				// The VIP dialog opens only when the field is present and its string contains the
				// looked-up substring. A missing field or no match does nothing.
				case 13:
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							jsObject.getString(TextHelper.lookupPair("", "")).contains(TextHelper.lookupPair("", ""))) {
						VipDialog mVipDialog = new VipDialog(activity);
						mVipDialog.showDialog(true);

					}
					break;
				// Each getString throws when its key is absent, so all four nested keys must exist
				// before the dialog opens. The dialog itself receives only the activity and the
				// title.
				case 14:
					if (jsObject.has(TextHelper.lookupPair("", ""))) {
						String title3 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						String caption3 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						String url3 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						String img3 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));

						ShareCopyDialog shareCopyDialog3 = new ShareCopyDialog(activity, title3);
						shareCopyDialog3.show();
					}
					break;
				// This runs only when the nested object exists and holds a boolean that reads
				// true. The content is two nested strings joined by a newline.
				case 15:
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", "")) &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).getBoolean(TextHelper.lookupPair("", ""))) {
						String title4 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						String content4 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""))
								+ "\n" + jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));

						// A non-empty title chooses the text dialog. Otherwise the image dialog is
						// used, and it needs both the image data and the code to be non-empty. For
						// example, title "" with code "" shows nothing.
						if (!TextUtils.isEmpty(title4)) {
							DialogUtils.showTextDialog(activity, title4, content4);
						} else {
							String base64img = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
							String coupon_code = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));

							Bitmap bitmap = BitmapDecoder.decodeBase64(base64img);
							if (!TextUtils.isEmpty(base64img) && !TextUtils.isEmpty(coupon_code)) {
								DialogUtils.showImageDialog(activity, bitmap, coupon_code, content4);

							}
						}
					}

					break;
				case 16:
					ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 0);
					break;
				case 17:
					// Fixed navigation with no payload check; the false argument is passed
					// unchanged.
					ActivityManager.goToActiveFriends(activity, false);
					break;
				case 18:
					ActivityManager.ShowAccountGradeActivity(activity);
					break;
				// loadState is copied when its key is present. The countdown is shown only when
				// the second key holds 1 and hidden only when that key is absent. A value such as
				// 0 leaves the countdown as it was.
				case 19:
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							fragment != null) {
						if (jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
							fragment.loadState = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getInt(TextHelper.lookupPair("", ""));

						}

						if (jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
							if (jsObject.getJSONObject(TextHelper.lookupPair("", "")).getInt(TextHelper.lookupPair("", "")) == 1) {
								fragment.showCountDown();

							}

						} else {
							fragment.hideCountDown();

						}
					}
					break;
				// This needs the nested object, a fragment and the event key. The optional string
				// argument defaults to "" when its key is absent. stockId is updated afterwards,
				// only when its key exists.
				case 20:
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							fragment != null && jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {

						if (jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
							fragment.onWebViewEvent(
									jsObject.getJSONObject(TextHelper.lookupPair("", "")).getInt(TextHelper.lookupPair("", "")),
									jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""))
							);

						} else {
							fragment.onWebViewEvent(
									jsObject.getJSONObject(TextHelper.lookupPair("", "")).getInt(TextHelper.lookupPair("", "")),
									""
							);

						}

						if (jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
							fragment.stockId = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getInt(TextHelper.lookupPair("", ""));

						}

					}
					break;
				// There is no has() guard here. A missing nested object throws before needRefresh
				// changes, and a missing later key stops the remaining share fields from updating.
				case 21:
					needRefresh = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getBoolean(TextHelper.lookupPair("", ""));
					// The looked-up message is logged between the flag and the share fields, so it
					// appears even if the share reads then fail.
					Logger2.info(TextHelper.lookupPair("", ""));
					shareTitle = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
					shareUrl = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
					shareImage = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
					shareContent = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
					break;

				case 22:
					// Only account type 1 requests a reward. A matching fragTag sends event 4 with
					// one task key. Any other tag sends event 8 with the other key.
					if (GTConfig.instance().getAccountType() == 1) {
						String task;
						int event = 4;
						if (fragTag.equals(TextHelper.lookupPair("", ""))) {
							task = TextHelper.lookupPair("", "");
						} else {
							task = TextHelper.lookupPair("", "");
							event = 8;
						}
						ActivityTasks.requestOneTimeReward(activity, task, event);

					}

					break;
				case 23:

					// A product id is required. A product that is unknown, or whose looked-up
					// field is 0, gets a toast and no chart. The cast means a host activity that
					// is not a BaseActivity throws, and the toast is never shown.
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
						int productId = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getInt(TextHelper.lookupPair("", ""));
						Order order = ProductManager.getInstance().findById(productId);

						if (order == null || order.getInt(TextHelper.lookupPair("", "")) == 0) {
							((BaseActivity) activity).showToastPopWindow(MainApplication.getAppString(R.string.bulletin_quote_tips));
							break;

						}
						// The second chart argument comes from the same order that passed the zero
						// check above. The trailing 0 and null are passed unchanged.
						ActivityManager.showChartActivity(activity, productId, order.getInt(TextHelper.lookupPair("", "")), 0, null);

					}

					break;
				case 24:
					// Only records the request. Whoever reads closeAfterLoad decides when to act
					// on it.
					closeAfterLoad = true;
					break;
				case 25:
					// The page opens only when the nested object carries the url key. The title
					// key must also exist or getString throws. Both values travel to the web page
					// screen inside a fresh Order map.
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
						String url = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						String htitle = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						Order webOrder = new Order();
						webOrder.put(TextHelper.lookupPair("", ""), url);
						webOrder.put(TextHelper.lookupPair("", ""), htitle);
						ActivityManager.showWebPageActivity(activity, webOrder);
					}
					break;
				case 26:
					ActivityManager.showCouponManagementActivity(activity);
					break;
				case 27:
					// optString returns "" for absent keys. So once the guard passes, the title
					// bar is updated even when the subtitle or detail URL is missing.
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							fragment != null &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
						String webTitle = jsObject.getJSONObject(TextHelper.lookupPair("", "")).optString(TextHelper.lookupPair("", ""));
						String subtitle = jsObject.getJSONObject(TextHelper.lookupPair("", "")).optString(TextHelper.lookupPair("", ""));
						String detailUrl = jsObject.getJSONObject(TextHelper.lookupPair("", "")).optString(TextHelper.lookupPair("", ""));
						if (fragment != null) {
							fragment.updateTitleBar(webTitle, subtitle, detailUrl);

						}

					}
					break;
				case 28:
					// Sets a flag on the fragment and leaves the reload to the fragment. With no
					// fragment the command does nothing.
					if (fragment != null) {
						fragment.shouldReloadStart = true;

					}
					break;
				case 29:
					// Account type 2 gets the upgrade hint through showUpgradeHint instead of the
					// activity index screen.
					if (GTConfig.instance().getAccountType() == 2) {
						showUpgradeHint(activity, TextHelper.lookupPair("", ""));

						break;
					}

					ActivityManager.showActivityIndex(activity);
					break;
				case 30:
					// This index exists only in this method. handleCommandCompat has no hash case
					// for it, so the same type does nothing there.
					ActivityManager.showTransferActivity(activity, ArgumentShut.WalletType.NORMAL);
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			// Only the exception message is logged and the caller is not told of the failure.
			// Under this catch, a command that fails halfway can leave some fields already
			// changed.
			Logger2.infoWithTag(TextHelper.lookupPair("", ""),
					TextHelper.lookupPair("", "") + ex.getMessage());
		}
	}

	/**
	 * Runs the same flow as handleCommand with the fragment named callBackHandler. Two hashes from
	 * handleCommand have no case here: the one that shares the tab call with index 7, and the
	 * transfer command. Several indices do less here than their counterparts above.
	 */
	public void handleCommandCompat(final Activity activity, final String fragTag, final WebViewFragment callBackHandler, final WebView webView, String cmd) {
		Logger2.infoWithTag(TextHelper.lookupPair("", ""),
				TextHelper.lookupPair("", "") + cmd + TextHelper.lookupPair("", ""));

		if (activity == null) {
			return;

		}
		try {
			JSONObject jsObject = new JSONObject(cmd);
			String type = jsObject.getString(TextHelper.lookupPair("", ""));

			// map the command type to a handler index, equals() resolves hash collisions
			int index = -1;
			// Indices are numbered separately from handleCommand. For example, the withdrawal type
			// is 9 there and 8 here, so an index must never be copied between the two methods.
			switch (type.hashCode()) {
				case -1719825424:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 2;
					}
					break;
				case -1629586251:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 8;
					}
					break;
				case -1515114922:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 13;
					}
					break;
				case -1496529217:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 25;
					}
					break;
				case -1164851287:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 15;
					}
					break;
				case -1081306052:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 5;
					}
					break;
				case -1012413922:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 11;
					}
					break;
				case -995427962:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 18;
					}
					break;
				case -910572428:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 16;
					}
					break;
				case -869293886:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 10;
					}
					break;
				case -773124672:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 22;
					}
					break;
				case -690213213:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 0;
					}
					break;
				case -284155597:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 28;
					}
					break;
				case 71949403:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 12;
					}
					break;
				case 103149417:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 1;
					}
					break;
				case 260127119:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 26;
					}
					break;
				case 276077724:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 14;
					}
					break;
				case 463981685:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 20;
					}
					break;
				case 606175198:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 9;
					}
					break;
				case 661973582:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 21;
					}
					break;
				case 954925063:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 6;
					}
					break;
				case 1155378948:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 17;
					}
					break;
				case 1185563289:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 23;
					}
					break;
				case 1488889058:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 27;
					}
					break;
				case 1554454174:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 3;
					}
					break;
				case 1707293810:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 19;
					}
					break;
				case 1968600364:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 4;
					}
					break;
				case 2036233184:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 7;
					}
					break;
				case 2143922007:
					if (type.equals(TextHelper.lookupPair("", ""))) {
						index = 24;
					}
					break;
				default:
					break;
			}

			switch (index) {
				case 0:
					if (!ClickGuard.isLoggedIn()) {
						// Only an anonymous user is sent to registration.
						ActivityManager.showRegister(activity, TextHelper.lookupPair("", ""));
					}

					break;
				case 1:
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.backLogin(activity, true);

					}

					break;
				case 2:
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.toLoginResult(activity, 200, 5);

					}
					break;

				// Login check, then account type 2 to the account switch, otherwise the deposit
				// screen. This is the same order as in handleCommand.
				case 3:
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.backLogin(activity, true);
						break;

					}
					if (GTConfig.instance().getAccountType() == 2) {
						new AccountSwitchPresenter(activity).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
						break;

					}

					ActivityManager.showDeposit(activity, 0);
					break;

				// Same gate as index 3, ending in the KYC screen.
				case 4:
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.backLogin(activity, true);
						break;

					}
					if (GTConfig.instance().getAccountType() == 2) {
						new AccountSwitchPresenter(activity).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
						break;

					}

					ActivityManager.toKycActivity(activity);
					break;

				case 5:
					ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 0);
					break;
				case 6:
					ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 0);
					break;
				// Unlike handleCommand, index 7 stands alone here, because the type paired with it
				// there has no hash case in this method.
				case 7:
					ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 0);
					break;

				// Withdrawal, behind the same login and account-type gate as deposit.
				case 8:
					if (!ClickGuard.isLoggedIn()) {
						ActivityManager.backLogin(activity, true);
						break;

					}
					if (GTConfig.instance().getAccountType() == 2) {
						new AccountSwitchPresenter(activity).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
						break;

					}

					ActivityManager.showToDraw(activity, null, null);
					break;

				case 9:
					// The permission check always runs. Finishing depends on the optional flag
					// field equalling the string "1".
					new SettingsPresenter().checkPermissionsOnStart(activity);
					if (jsObject.has(TextHelper.lookupPair("", "")) && jsObject.getString(TextHelper.lookupPair("", "")).equals("1")) {
						activity.finish();

					}
					break;
				case 10:
					activity.finish();

					break;
				case 11:
					// The same back-navigation order as handleCommand: explicit webView first,
					// then callBackHandler.webView. The activity is finished only when there is no
					// history.
					if (callBackHandler != null) {
						if (webView != null) {
							if (webView.canGoBack()) {
								webView.goBack();

							} else {
								activity.finish();

							}

						} else if (callBackHandler.webView != null) {
							if (callBackHandler.webView.canGoBack()) {
								callBackHandler.webView.goBack();

							} else {
								activity.finish();

							}

						}
					}
					break;
				case 12:
					// The VIP dialog opens only when the field contains the looked-up substring.
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							jsObject.getString(TextHelper.lookupPair("", "")).contains(TextHelper.lookupPair("", ""))) {
						VipDialog mVipDialog = new VipDialog(activity);
						mVipDialog.showDialog(true);

					}
					break;
				case 13:
					// All four nested keys must be present, or getString throws before the dialog
					// opens.
					if (jsObject.has(TextHelper.lookupPair("", ""))) {
						String title3 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						String caption3 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						String url3 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						String img3 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));

						ShareCopyDialog shareCopyDialog3 = new ShareCopyDialog(activity, title3);
						shareCopyDialog3.show();
					}
					break;
				case 14:
					// The same choice as handleCommand: a non-empty title gives a text dialog,
					// otherwise an image dialog that needs both image data and code.
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", "")) &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).getBoolean(TextHelper.lookupPair("", ""))) {
						String title4 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						String content4 = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""))
								+ "\n" + jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));

						if (!TextUtils.isEmpty(title4)) {
							DialogUtils.showTextDialog(activity, title4, content4);
						} else {
							String base64img = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
							String coupon_code = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));

							Bitmap bitmap = BitmapDecoder.decodeBase64(base64img);
							if (!TextUtils.isEmpty(base64img) && !TextUtils.isEmpty(coupon_code)) {
								DialogUtils.showImageDialog(activity, bitmap, coupon_code, content4);

							}
						}
					}

					break;
				case 15:
					ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 0);
					break;
				case 16:
					ActivityManager.goToActiveFriends(activity, false);
					break;
				case 17:
					ActivityManager.ShowAccountGradeActivity(activity);
					break;
				case 18:
					// Only loadState is updated here. The countdown handling that handleCommand
					// does for this type has no counterpart in this method.
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							callBackHandler != null &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
						callBackHandler.loadState = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getInt(TextHelper.lookupPair("", ""));

					}
					break;
				case 19:
					jsObject.has(TextHelper.lookupPair("", ""));
					break;
				case 20:
					// There is no has() guard, so a missing nested object throws and the share
					// fields keep their previous values.
					needRefresh = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getBoolean(TextHelper.lookupPair("", ""));
					Logger2.info(TextHelper.lookupPair("", ""));
					shareTitle = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
					shareUrl = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
					shareImage = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
					shareContent = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
					break;

				case 21:
					// Only account type 1. fragTag selects the task key and the event, 4 for a
					// match and 8 otherwise.
					if (GTConfig.instance().getAccountType() == 1) {
						String task;
						int event = 4;
						if (fragTag.equals(TextHelper.lookupPair("", ""))) {
							task = TextHelper.lookupPair("", "");
						} else {
							task = TextHelper.lookupPair("", "");
							event = 8;
						}
						ActivityTasks.requestOneTimeReward(activity, task, event);

					}

					break;
				case 22:
					// An unknown product or a zero field shows the toast instead of the chart.
					// This requires the host activity to be a BaseActivity.
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
						int productId = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getInt(TextHelper.lookupPair("", ""));
						Order order = ProductManager.getInstance().findById(productId);

						if (order == null || order.getInt(TextHelper.lookupPair("", "")) == 0) {
							((BaseActivity) activity).showToastPopWindow(MainApplication.getAppString(R.string.bulletin_quote_tips));
							break;

						}
						ActivityManager.showChartActivity(activity, productId, order.getInt(TextHelper.lookupPair("", "")), 0, null);

					}

					break;
				case 23:
					// Records the request only. The field is shared with handleCommand, so both
					// methods set the same flag.
					closeAfterLoad = true;
					break;
				case 24:
					// Requires the url key. The title key must also exist or getString throws
					// before the page opens.
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
						String url = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						String htitle = jsObject.getJSONObject(TextHelper.lookupPair("", "")).getString(TextHelper.lookupPair("", ""));
						Order webOrder = new Order();
						webOrder.put(TextHelper.lookupPair("", ""), url);
						webOrder.put(TextHelper.lookupPair("", ""), htitle);
						ActivityManager.showWebPageActivity(activity, webOrder);
					}
					break;
				case 25:
					ActivityManager.showCouponManagementActivity(activity);
					break;
				case 26:
					if (jsObject.has(TextHelper.lookupPair("", "")) &&
							callBackHandler != null &&
							jsObject.getJSONObject(TextHelper.lookupPair("", "")).has(TextHelper.lookupPair("", ""))) {
						jsObject.getJSONObject(TextHelper.lookupPair("", "")).optString(TextHelper.lookupPair("", ""));
						jsObject.getJSONObject(TextHelper.lookupPair("", "")).optString(TextHelper.lookupPair("", ""));
						jsObject.getJSONObject(TextHelper.lookupPair("", "")).optString(TextHelper.lookupPair("", ""));

					}
					break;
				case 27:
					// Sets the reload flag on callBackHandler when one is given.
					if (callBackHandler != null) {
						callBackHandler.shouldReloadStart = true;

					}
					break;
				case 28:
					// Account type 2 gets the upgrade hint; other types open the activity index
					// screen.
					if (GTConfig.instance().getAccountType() == 2) {
						showUpgradeHint(activity, TextHelper.lookupPair("", ""));

						break;
					}

					ActivityManager.showActivityIndex(activity);
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			Logger2.infoWithTag(TextHelper.lookupPair("", ""),
					TextHelper.lookupPair("", "") + ex.getMessage());
		}
	}

	/**
	 * Wraps the same account-switch call, with mode 1, that the gated commands make inline. Here
	 * fragTag is passed through as its second argument.
	 */
	public final void showUpgradeHint(Activity activity, String fragTag) {
		new AccountSwitchPresenter(activity).retryAccountSwitch(1, fragTag);

	}

	// true when the activity can no longer show anything
	public boolean isActivityGone(Activity activity, String fragTag) {
		// Only null and isFinishing are tested, and fragTag has no effect on the result.
		if (activity == null || activity.isFinishing()) {
			return true;

		}
		return false;
	}
}
