/*
 * Checks what Platform sends when no channel is installed and when a channel subclass overrides
 * its protected hooks. Each test runs a call with System.out redirected, keeps only the printed
 * msg= lines and parses each line's 'key':'value' pairs into a map. From those maps it checks the
 * routing keys action, className and methodName and the payload. setInstance swaps the static
 * channel and debug turns on extra print messages, so restore resets both after every test.
 */
package com.cytabex.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;

public class PlatformTest {

  @After
  public void restore() {
	// Both settings are static: a leftover Cancelling channel or debug mode would change what the
	// next test sees.
	Platform.setInstance(null);
	Platform.debug(false);
  }

  private static String capture(Runnable call) {
	PrintStream out = System.out;
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	// The original stream is restored in finally, so a call that throws does not leave later
	// output captured.
	System.setOut(new PrintStream(bytes, true));
	try {
	  call.run();
	} finally {
	  System.setOut(out);
	}
	return bytes.toString();
  }

  /**
   * Neither key nor value may contain a quote. An escaped quote in a value cuts the match short,
   * which is why the escaping test below checks raw text instead.
   */
  private static final Pattern PAIR = Pattern.compile("'([^']*)':'([^']*)'");

  /** The 'key':'value' pairs of each msg= line that UnityMessage printed, in order. */
  private static List<Map<String, String>> sent(Runnable call) {
	List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
	// Lines that do not begin with msg= are skipped, and a key that repeats on one line keeps its
	// last value.
	for (String line : capture(call).split("\n")) {
	  if (!line.startsWith("msg="))
		continue;
	  Map<String, String> pairs = new HashMap<String, String>();
	  Matcher m = PAIR.matcher(line);
	  while (m.find())
		pairs.put(m.group(1), m.group(2));
	  messages.add(pairs);
	}
	return messages;
  }

  private static Map<String, String> only(Runnable call) {
	List<Map<String, String>> messages = sent(call);
	// A call that also sends a debug print message fails here, because it yields two messages.
	assertEquals(1, messages.size());
	return messages.get(0);
  }

  private static void assertRouted(String action, String methodName, Map<String, String> m) {
	assertEquals(action, m.get("action"));
	assertEquals("PlatformListener", m.get("className"));
	assertEquals(methodName, m.get("methodName"));
  }

  @Test
  public void payAndPayOnceReportFailureWithTheOrder() {
	// pay and payOnce must give the same failure: the order and the first argument are echoed
	// back, and payType is 0 whether the third argument is 0 or 1.
	for (Map<String, String> m : Arrays.asList(only(() -> Platform.getInstance().pay(7, "A100", 0)),
		only(() -> Platform.getInstance().payOnce(7, "A100", 1)))) {
	  assertRouted("pay", "payNotify", m);
	  assertEquals("false", m.get("b"));
	  assertEquals("A100", m.get("order"));
	  assertEquals("7", m.get("iapType"));
	  assertEquals("0", m.get("payType"));
	}
  }

  @Test
  public void checkOrderReportsAnEmptyFailure() {
	Map<String, String> m = only(() -> Platform.getInstance().CheckOrder());
	assertRouted("checkOrder", "checkNotify", m);
	assertEquals("false", m.get("b"));
	assertEquals("0", m.get("iapType"));
	assertEquals("0", m.get("payType"));
	assertEquals("", m.get("order"));
  }

  @Test
  public void rewardKeyAndAdvertisementReportFailure() {
	Map<String, String> reward = only(() -> Platform.getInstance().inputRewardKey());
	assertRouted("inputRewardKey", "inputRewardNotify", reward);
	Map<String, String> ad = only(() -> Platform.getInstance().advertisement());
	assertRouted("advertisement", "inputADNotify", ad);
	for (Map<String, String> m : Arrays.asList(reward, ad)) {
	  // Both report failure as arg0 "false" with arg1 "0".
	  assertEquals("false", m.get("arg0"));
	  assertEquals("0", m.get("arg1"));
	}
  }

  /** A channel whose dialogs the player cancels. */
  private static class Cancelling extends Platform {
	@Override
	protected void channelExit(DialogListener listener) {
	  listener.cancel();
	}

	@Override
	protected void share(String msg, String imgURL, DialogListener listener) {
	  listener.cancel();
	}
  }

  @Test
  public void channelExitConfirmsUnlessTheChannelCancels() {
	Map<String, String> m = only(() -> Platform.getInstance().channelExit());
	assertRouted("channelExit", "channelExitNotify", m);
	// The default channel confirms. Cancelling changes only arg1 to "false", and arg0 stays
	// "true".
	assertEquals("true", m.get("arg0"));
	assertEquals("true", m.get("arg1"));
	Platform.setInstance(new Cancelling());
	m = only(() -> Platform.getInstance().channelExit());
	assertRouted("channelExit", "channelExitNotify", m);
	assertEquals("true", m.get("arg0"));
	assertEquals("false", m.get("arg1"));
  }

  @Test
  public void shareCarriesItsTextAndConfirmsUnlessTheChannelCancels() {
	Map<String, String> m = only(() -> Platform.getInstance().share("hello", "http://img/1.png"));
	// The listener's answer becomes the methodName: confirm by default, cancel under Cancelling.
	assertRouted("share", "confirm", m);
	assertEquals("hello", m.get("msg"));
	assertEquals("http://img/1.png", m.get("imgURL"));
	Platform.setInstance(new Cancelling());
	m = only(() -> Platform.getInstance().share("hello", "http://img/1.png"));
	assertRouted("share", "cancel", m);
	assertEquals("hello", m.get("msg"));
  }

  @Test
  public void loginConfirmsWithOnlyTheRoutingKeys() {
	Map<String, String> m = only(() -> Platform.getInstance().login());
	assertRouted("login", "confirm", m);
	// Three entries means the message holds only action, className and methodName.
	assertEquals(3, m.size());
  }

  @Test
  public void anInstalledChannelAnswersThroughItsHook() {
	Platform channel = new Platform() {
	  @Override
	  protected void pay(int iapID, String payID, PaymentListener listener) {
		// Whatever the hook passes to the listener is what gets sent, so the order becomes "CH-A1"
		// and payType becomes 3.
		listener.payNotify(true, "CH-" + payID, iapID, 3);
	  }
	};
	Platform.setInstance(channel);
	assertSame(channel, Platform.getInstance());
	Map<String, String> m = only(() -> Platform.getInstance().pay(2, "A1", 0));
	assertRouted("pay", "payNotify", m);
	assertEquals("true", m.get("b"));
	assertEquals("CH-A1", m.get("order"));
	assertEquals("3", m.get("payType"));
  }

  @Test
  public void printSendsOnlyInDebugAndRemindersComeFirst() {
	// A one-element array lets the lambda hand back the value that print returns.
	final String[] returned = new String[1];
	// With debug off, print sends nothing but still returns its argument.
	assertTrue(sent(() -> returned[0] = Platform.getInstance().print("quiet")).isEmpty());
	assertEquals("quiet", returned[0]);
	Platform.debug(true);
	Map<String, String> m = only(() -> Platform.getInstance().print("loud"));
	assertEquals("print", m.get("action"));
	assertEquals("loud", m.get("str"));
	// In debug mode, pay sends a print message before its own pay message.
	List<Map<String, String>> messages = sent(() -> Platform.getInstance().pay(1, "A", 0));
	assertEquals(2, messages.size());
	assertEquals("print", messages.get(0).get("action"));
	assertEquals("pay", messages.get(1).get("action"));
  }

  @Test
  public void orderIdsAreFreshLowercaseHex() {
	// Ids come from both the instance and PayID. Each must be 32 lowercase hex characters, and two
	// ids from the same source must differ.
	String[] ids = { Platform.getInstance().getOrderID(), Platform.getInstance().getOrderID(),
		PayID.getOrderID(), PayID.getOrderID() };
	for (String id : ids)
	  assertTrue(id, id.matches("[0-9a-f]{32}"));
	assertNotEquals(ids[0], ids[1]);
	assertNotEquals(ids[2], ids[3]);
  }

  @Test
  public void functionCodeFollowsTheLevel() {
	Platform p = Platform.getInstance();
	String[] userdata = {};
	// With empty userdata, levels 1 to 3 give 0, level 4 gives 2, and 0 or 5 give -1.
	for (int level = 1; level <= 3; level++)
	  assertEquals(0, p.getFunctionCode(level, userdata));
	assertEquals(2, p.getFunctionCode(4, userdata));
	assertEquals(-1, p.getFunctionCode(0, userdata));
	assertEquals(-1, p.getFunctionCode(5, userdata));
  }

  @Test
  public void serverTimeIsTheDeviceClock() {
	long before = System.currentTimeMillis();
	long time = Platform.getInstance().getServerTime();
	// The two clock reads bracket the call, so a server time taken from the device clock must fall
	// between them.
	assertTrue(before <= time && time <= System.currentTimeMillis());
  }

  @Test
  public void sendMessageOverwritesRoutingKeysWritesNullAndEscapesQuotes() {
	final HashMap<String, String> result = new HashMap<String, String>();
	// The map's own "action" must be replaced by the routing argument "act".
	result.put("action", "mine");
	result.put("gone", null);
	// Single quote, double quote and backslash each gain a backslash, so the text it's "a\b" is
	// printed as it\'s \"a\\b\".
	result.put("msg", "it's \"a\\b\"");
	String out = capture(() -> UnityMessage.sendMessage("act", "Cls", "meth", result));
	assertTrue(out, out.contains("'action':'act'"));
	// A null value is written out as the text null.
	assertTrue(out, out.contains("'gone':'null'"));
	assertTrue(out, out.contains("'msg':'it\\'s \\\"a\\\\b\\\"'"));
	assertTrue(out, out.contains("'className':'Cls'"));
	assertTrue(out, out.contains("PlatformListener.handleMessage {"));
  }
}
