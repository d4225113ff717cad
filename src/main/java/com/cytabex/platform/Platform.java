/*
 * Default bridge between a Unity game and a channel's services such as payment, order checks,
 * rewards, ads, sharing, login and exit. Each public final method is a Unity-facing entry point.
 * It passes a listener to a protected overload, and that listener turns the callback's arguments
 * into a string map sent through UnityMessage with className PlatformListener. Subclasses override
 * the protected overloads to do real work and install themselves with setInstance. The protected
 * defaults here answer at once, with either a failure or a confirm. A static debug flag gates the
 * reminder messages the defaults print.
 */
package com.cytabex.platform;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

  /**
   * Shared instance. getInstance creates a plain Platform lazily if setInstance has not installed
   * one, and setInstance replaces whatever is held.
   */
  private static Platform instance;

  public static Platform getInstance() {
	if (instance == null)
	  instance = new Platform();
	return instance;
  }

  public static void setInstance(Platform p) {
	instance = p;
  }

  /**
   * Forwards str to Unity only when debug is on, and returns str unchanged either way so it can
   * wrap an expression.
   */
  public String print(String str) {
	if (Platform.bDebug) {
	  HashMap<String, String> result = new HashMap<String, String>();
	  result.put("str", str);
	  // The same word goes into action, className and methodName, so the message carries print in
	  // all three routing keys plus the text under str.
	  UnityMessage.sendMessage("print", "print", "print", result);
	}
	return str;
  }

  public boolean isPriceEnable(String price) {
	return true;
  }

  /**
   * Purchase entry point. The listener reports keys b, order, iapType and payType, with the ints
   * as decimal text. With the default overload, id 3 yields b=false, iapType=3, payType=0 and
   * order equal to the order argument.
   */
  public final void pay(int id, String order, int promotion) {
	this.pay(id, order, new PaymentListener() {
	  public void payNotify(boolean bSuccess, String orderID, int iapType, int payType) {
		HashMap<String, String> result = new HashMap<String, String>();
		String action = "pay";
		String className = "PlatformListener";
		String methodName = "payNotify";
		result.put("iapType", iapType + "");
		if (bSuccess) {
		  result.put("b", "true");
		} else {
		  result.put("b", "false");
		}
		result.put("order", orderID);
		result.put("payType", payType + "");

		UnityMessage.sendMessage(action, className, methodName, result);
	  }

	});
  }

  /**
   * Sends exactly the same payNotify message as pay, through the same protected overload.
   */
  public final void payOnce(int id, String order, int promotion) {
	this.pay(id, order, new PaymentListener() {
	  public void payNotify(boolean bSuccess, String orderID, int iapType, int payType) {

		HashMap<String, String> result = new HashMap<String, String>();
		String action = "pay";
		String className = "PlatformListener";
		String methodName = "payNotify";
		result.put("iapType", iapType + "");
		if (bSuccess) {
		  result.put("b", "true");
		} else {
		  result.put("b", "false");
		}
		result.put("order", orderID);
		result.put("payType", payType + "");

		UnityMessage.sendMessage(action, className, methodName, result);
	  }

	});
  }

  /**
   * Default with no payment provider: reports failure synchronously, inside the caller's stack,
   * echoing payID and iapID with payType 0.
   */
  protected void pay(int iapID, String payID, PaymentListener listener) {
	if (Platform.bDebug) {
	  this.print("你必须重写Platform的payAndroid方法，才能实现支付功能");
	}

	listener.payNotify(false, payID, iapID, 0);
  }

  /**
   * Result keys are b, iapType, payType and order; the boolean and ints go through String.valueOf.
   */
  public final void CheckOrder() {
	this.checkOrder(new CheckListener() {
	  public void checkNotify(boolean b, int iapType, int payType,
							  String order) {

		HashMap<String, String> result = new HashMap<String, String>();
		String action = "checkOrder";
		String className = "PlatformListener";
		String methodName = "checkNotify";
		result.put("b", String.valueOf(b));
		result.put("iapType", String.valueOf(iapType));
		result.put("payType", String.valueOf(payType));
		result.put("order", order);

		UnityMessage.sendMessage(action, className, methodName, result);
	  }

	});
  }

  protected void checkOrder(CheckListener checkListener) {
	if (Platform.bDebug) {
	  this.print("你必须重写Platform的CheckOrder方法，才能实现查询订单功能");
	}
	// Default answer is no order: failure, zero for both types and an empty order string.
	checkListener.checkNotify(false, 0, 0, "");
  }

  /**
   * Same scheme as PayID.getOrderID: a random UUID with its four hyphens removed, leaving 32 hex
   * characters.
   */
  public String getOrderID() {
	return UUID.randomUUID().toString().replaceAll("-", "");
  }

  public boolean isRewardEnable() {
	return false;
  }

  /**
   * Reward-key entry point; the flag and string come back unchanged as arg0 and arg1 in an
   * inputRewardKey message.
   */
  public final void inputRewardKey() {
	this.inputRewardKey(new RewardListener() {

	  public void inputRewardNotify(boolean arg0, String arg1) {

		HashMap<String, String> result = new HashMap<String, String>();
		String action = "inputRewardKey";
		String className = "PlatformListener";
		String methodName = "inputRewardNotify";
		result.put("arg0", String.valueOf(arg0));
		result.put("arg1", arg1);

		UnityMessage.sendMessage(action, className, methodName, result);

	  }

	});
  }

  protected void inputRewardKey(RewardListener listener) {
	if (Platform.bDebug) {
	  this.print("你必须重写Platform的inputRewardKey(RewardListener listener)方法，才能实现特权码功能");
	}
	// Default reports failure with the string 0.
	listener.inputRewardNotify(false, "0");
  }

  /**
   * Unity receives this under methodName inputADNotify, which differs from the listener's own
   * method name.
   */
  public final void advertisement() {
	this.advertisement(new ADListener() {

	  public void ADNotify(boolean arg0, String arg1) {

		HashMap<String, String> result = new HashMap<String, String>();
		String action = "advertisement";
		String className = "PlatformListener";
		String methodName = "inputADNotify";
		result.put("arg0", String.valueOf(arg0));
		result.put("arg1", arg1);

		UnityMessage.sendMessage(action, className, methodName, result);
	  }

	});
  }

  protected void advertisement(ADListener listener) {
	if (Platform.bDebug) {
	  this.print("你必须重写Platform的advertisement(ADListener listener)方法，才能实现视频广告功能");
	}
	listener.ADNotify(false, "0");
  }

  /**
   * Default records nothing and only emits the debug reminder.
   */
  public void collectUserData(String eventName, String[] arguments) {
	if (Platform.bDebug) {
	  this.print("你必须重写Platform的collectUserData方法，才能实现统计功能");
	}
  }

  /**
   * Falls back to the device clock, in milliseconds since the epoch.
   */
  public long getServerTime() {
	if (Platform.bDebug) {
	  this.print("你必须重写Platform的getServerTime方法，才能获取服务器时间，否则只能获取到手机的系统时间");
	}
	return System.currentTimeMillis();
  }

  public void advertise(int advertiseID) {

  }

  public boolean useWavRepaceOgg() {
	return false;
  }

  public boolean useExitButton() {
	return true;
  }

  public boolean isRankEnable() {
	return false;
  }

  public void updateRank(int rankIndex, int key) {

  }

  public void showRank() {
  }

  public int isAndgameSound() {
	return -1;
  }

  /**
   * Static, so debug(true) turns on the reminders and print forwarding for every instance,
   * including one installed later.
   */
  private static boolean bDebug = false;

  public static void debug(boolean debug) {
	bDebug = debug;
  }

  public boolean isMoreGame() {

	return false;
  }

  public void clickMoreGame() {
	if (Platform.bDebug) {
	  this.print("你必须重写Platform的isMoreGame方法，来开启更多游戏的功能，并且重写clickMoreGame方法，来实现这一功能");
	}

  }

  public boolean isChannelExit() {

	return false;
  }

  /**
   * Both outcomes send channelExitNotify with arg0 true; only arg1 tells them apart, true for
   * confirm and false for cancel.
   */
  public final void channelExit() {
	this.channelExit(new DialogListener() {

	  public void confirm() {
		HashMap<String, String> result = new HashMap<String, String>();
		String action = "channelExit";
		String className = "PlatformListener";
		String methodName = "channelExitNotify";
		result.put("arg0", "true");
		result.put("arg1", "true");

		UnityMessage.sendMessage(action, className, methodName, result);
	  }

	  @Override
	  public void cancel() {
		HashMap<String, String> result = new HashMap<String, String>();
		String action = "channelExit";
		String className = "PlatformListener";
		String methodName = "channelExitNotify";
		result.put("arg0", "true");
		result.put("arg1", "false");

		UnityMessage.sendMessage(action, className, methodName, result);
	  }

	});
  }

  /**
   * Default confirms at once, so Unity gets arg1 true without any dialog.
   */
  protected void channelExit(DialogListener listener) {
	if (Platform.bDebug) {
	  this.print("你必须重写Platform的isChannelExit方法，来开启渠道退出界面的功能，并且重写channelExit(DialogListener listener) 方法，来实现这一功能");
	}
	listener.confirm();
  }

  /**
   * msg and imgURL are final so the anonymous listener can capture them; both outcomes echo them
   * back, with methodName confirm or cancel.
   */
  public final void share(final String msg, final String imgURL) {
	this.share(msg, imgURL, new DialogListener() {

	  public void confirm() {
		HashMap<String, String> result = new HashMap<String, String>();
		String action = "share";
		String className = "PlatformListener";
		String methodName = "confirm";
		result.put("msg", msg);
		result.put("imgURL", imgURL);

		UnityMessage.sendMessage(action, className, methodName, result);
	  }

	  public void cancel() {
		HashMap<String, String> result = new HashMap<String, String>();
		String action = "share";
		String className = "PlatformListener";
		String methodName = "cancel";
		result.put("msg", msg);
		result.put("imgURL", imgURL);

		UnityMessage.sendMessage(action, className, methodName, result);
	  }

	});
  }

  /**
   * Default confirms immediately without sharing anything.
   */
  protected void share(String msg, String imgURL, DialogListener listener) {
	if (Platform.bDebug) {
	  this.print("你必须重写Platform的isShareEnable方法，来开启分享功能，并且重写share方法，才能实现分享功能");
	}
	listener.confirm();
  }

  public boolean isShareEnable() {

	return true;
  }

  /**
   * Login messages carry only the routing keys; the outcome lies in methodName, confirm or cancel.
   */
  public final void login() {
	this.login(new DialogListener() {

	  public void confirm() {
		HashMap<String, String> result = new HashMap<String, String>();
		String action = "login";
		String className = "PlatformListener";
		String methodName = "confirm";

		UnityMessage.sendMessage(action, className, methodName, result);
	  }

	  public void cancel() {
		HashMap<String, String> result = new HashMap<String, String>();
		String action = "login";
		String className = "PlatformListener";
		String methodName = "cancel";

		UnityMessage.sendMessage(action, className, methodName, result);
	  }

	});
  }

  /**
   * Default treats login as succeeded at once.
   */
  protected void login(DialogListener listener) {
	if (Platform.bDebug) {
	  this.print("你必须重写Platform的login方法，才能实现登录功能");
	}
	listener.confirm();
  }

  public void gameexit() {

  }

  // 激活Talking Data Appcpa
  public void activeTalkingDataAppcpa() {
  }

  // 打开网页
  public void kaiwangye(String url) {

  }

  public boolean isKaiwangyeEnable() {

	return false;
  }

  // 返回当前需要显示的内购的项目列表
  public int[][] getPrizeList(String prizeID) {
	// An array with no rows whatever prizeID is, so iterating it does nothing.
	return new int[0][0];
  }

  public void kaipinglun() {
  }

  public void buy360() {
  }

  public void uploadChengjiu(int id, int level) {
  }

  /**
   * Levels 1, 2 and 3 give 0, level 4 gives 2, and any other value, such as 0 or 5, gives -1.
   */
  public int getFunctionCode(int level, String[] userdata) {
	if (level == 1 || level == 2 || level == 3)
	  return 0;
	if (level == 4)
	  return 2;
	return -1;
  }

  public void setNotification() {
  }

  public int isDiamondShow() {
	return -1;
  }

  public int isWxPaying() {

	return 0;
  }

  public int channelId() {
	return 0;
  }
}
