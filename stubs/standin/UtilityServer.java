/*
 * Stand-in for the utility payment server (base R.string.host_url / host_url_https =
 * http://ele.example/resources/ + request name), which can't be had. A small working replacement:
 * users, saved accounts, meters, cable-TV accounts, orders, traffic fines, news and feedback live in
 * memory and every answer is computed from what the app sent. Answers are
 * {"errorCode":"0","errorMessage":...,"content":...} (errorCode "0" = success), field names as the
 * app's parser beans read them; amounts in fen where the app divides by 100 (yfzbye, Fkje, Znj,
 * punishMoney). Also answers GET /uploads/img/<name> with a plain generated PNG.
 * The request names register, getVerifyCode, findPassword and modifyEmail are this stand-in's own
 * (the app's code names none for those screens). Verify codes are printed to stdout.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class UtilityServer implements HttpHandler {

	private static final String MEDIA_SERVER = "http://ele.example";

	/** 已发出的短信验证码（手机号 → 验证码）；静态，测试可用 sentCode 读出短信的内容 */
	private static final Map<String, String> SENT_CODES = new HashMap<String, String>();

	/** 请求名 → 账户类型（get*List / add*Info / del*Info 共用） */
	private static final Map<String, String> ACCOUNT_TYPES = new HashMap<String, String>();
	static {
		String[][] names = { { "AccountOnline", "online" }, { "Account", "ele" }, { "AccountSelfRuling", "self" },
				{ "TVAccount", "tv" }, { "TELAccount", "tel" }, { "CardAccount", "card" } };
		for (String[] n : names) {
			ACCOUNT_TYPES.put("get" + n[0] + "List", n[1]);
			ACCOUNT_TYPES.put("add" + n[0] + "Info", n[1]);
			ACCOUNT_TYPES.put("del" + n[0] + "Info", n[1]);
		}
	}

	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final Random random = new Random();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();

	private int nextUserId = 1;
	private int nextAccountId = 1;
	private int nextOrderId = 1001;
	private int nextSheetNo = 1;
	private int nextEncryptId = 1;

	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	private final Map<String, Meter> meters = new LinkedHashMap<String, Meter>();
	private final Map<String, Tv> tvs = new LinkedHashMap<String, Tv>();
	private final Map<String, Driver> drivers = new LinkedHashMap<String, Driver>();
	private final List<Vehicle> vehicles = new ArrayList<Vehicle>();
	private final List<Fine> fines = new ArrayList<Fine>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> informations = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> feedbacks = new ArrayList<Map<String, Object>>();
	private final Map<Integer, Map<String, Object>> cardMemory = new HashMap<Integer, Map<String, Object>>();
	/** 话费代理账户余额（元） */
	private BigDecimal agentMoney = new BigDecimal("5000.00");

	static class User {
		int id;
		String phone, password, name, card, email, privNumber, privPassword, registerTime, lastLogin, session;
		Map<String, List<Map<String, Object>>> accounts = new HashMap<String, List<Map<String, Object>>>();
	}

	static class Meter {
		String num, name, address, company, min = "10", max = "1000";
		BigDecimal ysje;// 可用余额，元
	}

	static class Tv {
		String userNum, accountNum, name;
		long yfzbye;// 余额，分
	}

	static class Driver {
		String name, zjhm, dabh, status = "正常";
		int score;
	}

	static class Vehicle {
		String hphm, clsbdh, color, status = "正常";
		Driver owner;
	}

	/** decided: 已开具决定书的违法（按驾驶人查询、在线缴款）；否则为机动车自助处理的违法（按车辆查询） */
	static class Fine {
		boolean decided, paid;
		String jdsbh, serialNo, time, address, code, content, org, orgName, judgeTime;
		int score;
		long money, lateFee;// 分
		Driver driver;
		Vehicle vehicle;
	}

	static class Order {
		String id, num, time, merId, chrCode, transId, shopNo, merSign, account = "", accountName = "",
				address = "", company = "", telephone = "", telephoneType = "", driveNumber = "", fxjg = "";
		int type, status, userId;
		BigDecimal amount;
		Fine fine;
	}

	public UtilityServer() {
		seed();
	}

	/** 该手机号最近一次收到的验证码（即短信内容）；没有时为 null */
	public static String sentCode(String telephone) {
		synchronized (SENT_CODES) {
			return SENT_CODES.get(telephone);
		}
	}

	// ------------------------------------------------------------------ HTTP

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			int img = path.indexOf("/uploads/img/");
			if (img >= 0) {
				send(exchange, "image/png", image(path.substring(img + "/uploads/img/".length())));
				return;
			}
			String name = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> params = new HashMap<String, String>();
			parse(uri.getRawQuery(), params);
			boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
			if (post) {
				parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
			}
			Map<String, Object> answer;
			try {
				synchronized (this) {
					answer = answer(name, params, post);
				}
			} catch (Exception e) {
				e.printStackTrace();
				answer = fail("服务器内部错误：" + e);
			}
			send(exchange, "application/json; charset=UTF-8", gson.toJson(answer).getBytes("UTF-8"));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		return bos.toByteArray();
	}

	private static void parse(String raw, Map<String, String> into) throws IOException {
		if (raw == null || raw.length() == 0) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	/** The ad picture host (lottery home banner): a plain generated picture per path. */
	void picture(HttpExchange exchange) throws IOException {
		send(exchange, "image/png", image(exchange.getRequestURI().getPath()));
	}

	/** 纯色PNG，颜色由文件名决定 */
	private synchronized byte[] image(String name) throws IOException {
		byte[] png = images.get(name);
		if (png == null) {
			BufferedImage image = new BufferedImage(480, 240, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					image.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ImageIO.write(image, "png", bos);
			png = bos.toByteArray();
			images.put(name, png);
		}
		return png;
	}

	// ------------------------------------------------------------------ 分发

	private Map<String, Object> answer(String name, Map<String, String> p, boolean post) {
		if (ACCOUNT_TYPES.containsKey(name)) {
			String type = ACCOUNT_TYPES.get(name);
			if (name.startsWith("get")) {
				return accountList(p, type);
			}
			return name.startsWith("add") ? addAccount(p, type) : delAccount(p, type);
		}
		switch (name) {
		case "login":
			return login(p);
		case "register":
			return register(p);
		case "getVerifyCode":
			return sendCode(s(p, "telephone"), false);
		case "findPassword":
			return findPassword(p);
		case "modifyEmail":
			return modifyEmail(p);
		case "password":
			return password(p);
		case "changeTelephone":
			return post ? changeTelephone(p) : sendCode(s(p, "telephone"), true);
		case "getInformationList":
			return ok("查询成功", page(informations, p));
		case "getVersionInfo":
			String release = System.getProperty("standin.utility.version", "1.0"); // the app's own by default
			return ok("查询成功", Arrays.asList(map("VERSION_NUMBER", release, "VERSION_NAME", release, "VERSION_DESC",
					"修复已知问题，提升缴费体验。", "VERSION_URL", MEDIA_SERVER + "/download/electricity.apk", "VERSION_TYPE", 0)));
		case "cardEncrypt":
			return cardEncrypt(p);
		case "cardAccountMemoryGet":
			return cardMemoryGet(p);
		case "cardAccountMemoryAdd":
			return cardMemoryAdd(p);
		case "getSubscripe":
			return subscripe(p);
		case "getUserInfo":
			return userInfo(p);
		case "getEleOrderOldInfo":
			return eleOrderOldInfo(p);
		case "generateEleOrder":
			return generateEleOrder(p);
		case "getTVUserInfo":
			return tvUserInfo(p);
		case "generateTVOrder":
			return generateTVOrder(p);
		case "getTelAgentMoney": {
			Map<String, Object> m = ok("查询成功", null);
			m.put("AgentMoney", money(agentMoney));
			return m;
		}
		case "generateTELOrder":
			return generateTELOrder(p);
		case "getEleOrderStatus":
		case "getTVOrderStatus":
		case "getTELOrderStatus":
		case "getOrderStatus":
			return orderStatus(p);
		case "searchDriverInfo":
			return searchDriverInfo(p);
		case "getViolationList":
			return violationList(p);
		case "getViolationDetail":
			return violationDetail(p);
		case "searchSelfDriverInfo":
			return searchSelfDriverInfo(p);
		case "searchSelfVehicleInfo":
			return searchSelfVehicleInfo(p);
		case "getPunishDetail":
			return punishDetail(p, false);
		case "acceptPunishDetail":
			return punishDetail(p, true);
		case "generateTMOrder":
			return generateTMOrder(p);
		case "checkUserIllegal":
			return checkUserIllegal(p);
		case "getOnlineIllegalList":
			return onlineIllegalList(p);
		case "getSelfRulingIllegalList":
			return selfRulingIllegalList(p);
		case "getOrderList":
			return orderList(p);
		case "getOrderDetail":
			return orderDetail(p);
		case "getNewsList": {
			List<Map<String, Object>> rows = page(news, p);
			int size = intOf(s(p, "pageSize"), news.size());
			Map<String, Object> m = ok("查询成功", rows);
			m.put("page", intOf(s(p, "page"), 1));
			m.put("pageSize", size);
			m.put("count", news.size());
			m.put("pages", size <= 0 ? 1 : (news.size() + size - 1) / size);
			return m;
		}
		case "getNewsDetail":
			for (Map<String, Object> item : news) {
				if (String.valueOf(item.get("INFO_ID")).equals(s(p, "infoId"))) {
					return ok("查询成功", item);
				}
			}
			return fail("该消息不存在");
		case "addFeedBackMsg":
			return feedback(p);
		case "getProductsList": {
			Map<String, Object> m = ok("查询成功", null);
			m.put("productsList", products);
			return m;
		}
		default:
			return fail("不支持的请求：" + name);
		}
	}

	// ------------------------------------------------------------------ 用户

	private Map<String, Object> login(Map<String, String> p) {
		User u = byPhone(s(p, "telephone"));
		if (u == null) {
			return fail("该手机号尚未注册");
		}
		if (!u.password.equals(s(p, "password"))) {
			return fail("密码错误");
		}
		String last = u.lastLogin == null ? u.registerTime : u.lastLogin;
		u.lastLogin = now();
		u.session = session();
		return ok("登录成功", map("USER_ID", u.id, "NAME", u.name, "CARD_NUMBER", u.card, "TELEPHONE", u.phone, "EMAIL",
				u.email, "PRIV_NUMBER", u.privNumber, "PRIV_PASSWORD", u.privPassword, "PRIV_STRING",
				hex("MD5", u.privPassword), "jsessionId", u.session, "LAST_LOGIN_TIMES", last, "REGISTER_TIMES",
				u.registerTime));
	}

	private Map<String, Object> register(Map<String, String> p) {
		String phone = s(p, "telephone");
		String password = s(p, "password");
		if (!isMobile(phone)) {
			return fail("请输入正确的手机号码");
		}
		if (password.length() < 6 || password.length() > 20) {
			return fail("密码长度应为6-20位");
		}
		if (byPhone(phone) != null) {
			return fail("该手机号已注册");
		}
		if (!takeCode(phone, s(p, "verifyCode"))) {
			return fail("验证码错误");
		}
		User u = addUser(phone, password, s(p, "name"), s(p, "cardNumber"), s(p, "email"));
		return ok("注册成功", map("NAME", u.name, "EMAIL", u.email, "CARD_NUMBER", u.card, "TELEPHONE", u.phone,
				"USER_ID", u.id));
	}

	private Map<String, Object> sendCode(String phone, boolean newPhone) {
		if (!isMobile(phone)) {
			return fail("请输入正确的手机号码");
		}
		if (newPhone && byPhone(phone) != null) {
			return fail("该手机号已被绑定");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		synchronized (SENT_CODES) {
			SENT_CODES.put(phone, code);
		}
		// No text message leaves this class. The code is only kept in SENT_CODES and printed to
		// stdout, where a test reads it back through sentCode. The answer below still tells the
		// user to look for an SMS, as a real verification service would send one.
		System.out.println("[UtilityServer] 短信验证码 " + phone + "：" + code);
		return ok("验证码已发送，请注意查收短信", map("JSESSIONID", session()));
	}

	private boolean takeCode(String phone, String code) {
		synchronized (SENT_CODES) {
			if (code.length() > 0 && code.equals(SENT_CODES.get(phone))) {
				SENT_CODES.remove(phone);
				return true;
			}
			return false;
		}
	}

	/** 找回密码：验证码正确后设置 newPassword（有则设），PRIV_STRING 答当前登录密码 */
	private Map<String, Object> findPassword(Map<String, String> p) {
		String phone = s(p, "telephone");
		User u = byPhone(phone);
		if (u == null) {
			return fail("该手机号尚未注册");
		}
		String newPassword = s(p, "newPassword");
		if (newPassword.length() > 0 && (newPassword.length() < 6 || newPassword.length() > 20)) {
			return fail("密码长度应为6-20位");
		}
		if (!takeCode(phone, s(p, "verifyCode"))) {
			return fail("验证码错误");
		}
		if (newPassword.length() > 0) {
			u.password = newPassword;
		}
		Map<String, Object> m = ok(newPassword.length() > 0 ? "密码已重置" : "密码已找回", map("PRIV_STRING", u.password));
		m.put("PRIV_STRING", u.password);
		return m;
	}

	private Map<String, Object> modifyEmail(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		String email = s(p, "email");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return fail("邮箱格式不正确");
		}
		u.email = email;
		return ok("邮箱修改成功", map("EMAIL", email));
	}

	private Map<String, Object> password(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		if (!u.password.equals(s(p, "oldPassword"))) {
			return fail("原密码错误");
		}
		String newPassword = s(p, "newPassword");
		if (newPassword.length() < 6 || newPassword.length() > 20) {
			return fail("密码长度应为6-20位");
		}
		u.password = newPassword;
		return ok("密码修改成功", null);
	}

	private Map<String, Object> changeTelephone(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		String phone = s(p, "telephone");
		User other = byPhone(phone);
		if (other != null && other != u) {
			return fail("该手机号已被绑定");
		}
		if (!takeCode(phone, s(p, "verifyCode"))) {
			return fail("验证码错误");
		}
		u.phone = phone;
		return ok("绑定手机修改成功", null);
	}

	private Map<String, Object> feedback(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		if (s(p, "feedbackMsg").length() == 0) {
			return fail("反馈内容不能为空");
		}
		feedbacks.add(map("USER_ID", u.id, "FEEDBACK_MSG", s(p, "feedbackMsg"), "FEEDBACK_TIMES", now()));
		return ok("感谢您的反馈，我们会尽快处理", null);
	}

	// ------------------------------------------------------------------ 账户

	private Map<String, Object> accountList(Map<String, String> p, String type) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : page(accounts(u, type), p)) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
			copy.remove("_key");
			rows.add(copy);
		}
		return ok("查询成功", rows);
	}

	private Map<String, Object> addAccount(Map<String, String> p, String type) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		String id = String.valueOf(nextAccountId);
		Map<String, Object> row;
		String key;
		if (type.equals("ele")) {
			key = s(p, "userNum");
			Meter m = meter(key, true);
			row = map("ACCOUNT_NUMBER", m.num, "ACCOUNT_NAME", m.name, "ACCOUNT_ADDRESS", m.address, "ACCOUNT_ID", id);
		} else if (type.equals("tv")) {
			key = s(p, "userNumber");
			Tv tv = tv(key, true);
			row = map("USER_NUMBER", tv.userNum, "ACCOUNT_NUMBER", tv.accountNum, "USER_NAME", tv.name, "ACCOUNT_ID",
					id, "USER_ID", String.valueOf(u.id), "ACCOUNT_NAME", tv.name);
		} else if (type.equals("tel")) {
			key = s(p, "telephone");
			row = map("USER_ID", String.valueOf(u.id), "ACCOUNT_ID", id, "TELEPHONE", key);
		} else if (type.equals("card")) {
			key = s(p, "cardNumber");
			row = map("CARD_NUMBER", key, "TELEPHONE", s(p, "telephone"), "ACCOUNT_ID", id);
		} else if (type.equals("online")) {
			key = s(p, "cardNum") + "," + s(p, "driverNum");
			row = map("ACCOUNT_CARD_NUMBER", s(p, "cardNum"), "ACCOUNT_NAME", s(p, "userName"),
					"ACCOUNT_DRIVER_NUMBER", s(p, "driverNum"), "ACCOUNT_ID", id);
		} else {
			key = s(p, "hphm").toUpperCase() + "," + s(p, "clsbdh").toUpperCase();
			row = map("ACCOUNT_CARD_NUMBER", s(p, "cardNum"), "ACCOUNT_NAME", s(p, "userName"), "ACCOUNT_HPHM",
					s(p, "hphm").toUpperCase(), "ACCOUNT_CLSBDH", s(p, "clsbdh").toUpperCase(), "ACCOUNT_ID", id);
		}
		if (key.replace(",", "").length() == 0) {
			return fail("账户信息不完整");
		}
		List<Map<String, Object>> list = accounts(u, type);
		for (Map<String, Object> r : list) {
			if (key.equals(r.get("_key"))) {
				return fail("该账户已添加");
			}
		}
		nextAccountId++;
		row.put("_key", key);
		list.add(row);
		return ok("添加账户成功", null);
	}

	private Map<String, Object> delAccount(Map<String, String> p, String type) {
		for (User u : users.values()) {
			List<Map<String, Object>> list = accounts(u, type);
			for (int i = 0; i < list.size(); i++) {
				if (s(p, "accountId").equals(list.get(i).get("ACCOUNT_ID"))) {
					list.remove(i);
					return ok("删除账户成功", null);
				}
			}
		}
		return fail("该账户不存在");
	}

	private Map<String, Object> subscripe(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		// Every logged-in user is answered as subscribed, with subScripeType "1" and their own
		// phone. No subscription record exists here, so userInfo only compares the telephone it is
		// given with the user's phone.
		return ok("查询成功", map("telephone", u.phone, "subScripeType", "1"));
	}

	private Map<String, Object> cardEncrypt(Map<String, String> p) {
		String plain = "channelId=" + s(p, "channelId") + "&customizeId=" + s(p, "customizeId") + "&mobileNum="
				+ s(p, "mobileNum") + "&uniqueId=" + s(p, "uniqueId") + "&creditCards=" + s(p, "creditCards");
		// Nothing is encrypted or verified here. SIGNED is a keyless SHA-256 hex of the fields as
		// sent, CREDITS_CARD_NEW repeats the card number unchanged, and VERIFIED is always true.
		return ok("签名成功", map("CHANNEL_ID", s(p, "channelId"), "CUSTOMIZE_ID", s(p, "customizeId"), "MOBILE_NUMBER",
				s(p, "mobileNum"), "UNIQUE_ID", s(p, "uniqueId"), "CREDITS_CARD", s(p, "creditCards"),
				"CREDITS_CARD_NEW", s(p, "creditCards"), "SIGNED", hex("SHA-256", plain), "ENCRYPT_ID", nextEncryptId++,
				"VERIFIED", true));
	}

	private Map<String, Object> cardMemoryGet(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		Map<String, Object> m = cardMemory.get(u.id);
		return ok("查询成功", m == null ? null
				: map("CARD_NUMBER", m.get("CARD_NUMBER"), "TELEPHONE", m.get("TELEPHONE"), "ACCOUNT_ID",
						String.valueOf(m.get("ACCOUNT_ID"))));
	}

	private Map<String, Object> cardMemoryAdd(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		Map<String, Object> m = map("USER_ID", u.id, "ACCOUNT_ID", nextAccountId++, "IS_MEMORY", 1, "CARD_NUMBER",
				s(p, "cardNumber"), "TELEPHONE", s(p, "telephone"));
		cardMemory.put(u.id, m);
		return ok("保存成功", m);
	}

	// ------------------------------------------------------------------ 电费、有线电视、话费

	private Map<String, Object> userInfo(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		Meter m = meter(s(p, "userAccount"), false);
		if (m == null) {
			return fail("未查询到该用户编号，请核对后重新输入");
		}
		if (!u.phone.equals(s(p, "telephone"))) {
			Map<String, Object> f = fail("手机号码" + s(p, "telephone") + "未办理短信订阅服务，请先办理后再缴费");
			f.put("errorCode", "2");
			return f;
		}
		return ok("查询成功", map("JSESSIONID", session(u), "userNum", m.num, "userName", m.name, "userAddress",
				m.address, "userCompany", m.company, "ysje", money(m.ysje), "userMin", m.min, "userMax", m.max));
	}

	private Map<String, Object> eleOrderOldInfo(Map<String, String> p) {
		String today = now().substring(0, 10);
		for (Order o : orders.values()) {
			if (o.type == 3 && o.status == 1 && o.account.equals(s(p, "accountNumber")) && o.time.startsWith(today)) {
				Map<String, Object> m = ok("查询成功", null);
				m.put("orderStatus", 1);
				m.put("orderInfo", "用户编号" + o.account + "于" + o.time + "已缴费" + money(o.amount) + "元");
				return m;
			}
		}
		Map<String, Object> m = ok("查询成功", null);
		m.put("orderStatus", 0);
		m.put("orderInfo", "");
		return m;
	}

	private Map<String, Object> generateEleOrder(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		Meter m = meter(s(p, "userAccount"), false);
		if (m == null) {
			return fail("未查询到该用户编号");
		}
		Order o = newOrder(u, 3, p);
		if (o == null) {
			return fail("缴费金额不正确");
		}
		o.account = m.num;
		o.accountName = m.name;
		o.address = m.address;
		o.company = s(p, "jsdw").length() > 0 ? s(p, "jsdw") : m.company;
		return orderAnswer(o);
	}

	private Map<String, Object> tvUserInfo(Map<String, String> p) {
		if (user(p) == null) {
			return noUser();
		}
		Tv tv = tv(s(p, "userNumber"), false);
		if (tv == null) {
			return fail("未查询到该客户编号，请核对后重新输入");
		}
		return ok("查询成功", map("userNum", tv.userNum, "accountNum", tv.accountNum, "userName", tv.name, "yfzbye",
				String.valueOf(tv.yfzbye), "JSESSIONID", session(user(p))));
	}

	private Map<String, Object> generateTVOrder(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		Tv tv = tv(s(p, "userNumber"), false);
		if (tv == null) {
			return fail("未查询到该客户编号");
		}
		Order o = newOrder(u, 4, p);
		if (o == null) {
			return fail("缴费金额不正确");
		}
		o.account = tv.userNum;
		o.accountName = tv.name;
		o.address = tv.accountNum;
		// Every cable-TV order gets this one fixed company name, whatever account is paid.
		o.company = "天津有线电视网络有限公司";
		return orderAnswer(o);
	}

	private Map<String, Object> generateTELOrder(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		if (s(p, "telephone").length() == 0) {
			return fail("请输入电话号码");
		}
		Order o = newOrder(u, 5, p);
		if (o == null) {
			return fail("缴费金额不正确");
		}
		String[] types = { "移动", "联通", "电信", "移动固话", "联通固话", "电信固话" };
		int t = intOf(s(p, "telephoneType"), 0);
		o.telephone = s(p, "telephone");
		o.telephoneType = s(p, "telephoneType");
		o.account = o.telephone;
		o.accountName = o.telephone;
		o.address = t >= 0 && t < types.length ? types[t] : "";
		// The carrier comes only from telephoneType modulo 3, never from the number itself. For
		// example, type 4 gives 4 % 3 = 1, so the company is 中国联通 even though the address label
		// above reads 联通固话.
		o.company = "中国" + (t % 3 == 0 ? "移动" : t % 3 == 1 ? "联通" : "电信");
		return orderAnswer(o);
	}

	// ------------------------------------------------------------------ 订单

	private Order newOrder(User u, int type, Map<String, String> p) {
		BigDecimal amount;
		try {
			amount = new BigDecimal(s(p, "tmAmount")).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			return null;
		}
		if (amount.signum() <= 0) {
			return null;
		}
		Order o = new Order();
		o.id = String.valueOf(nextOrderId++);
		o.time = now();
		o.num = o.time.replaceAll("\\D", "") + o.id;
		o.type = type;
		o.userId = u.id;
		o.amount = amount;
		o.merId = s(p, "merId");
		o.shopNo = "898120000" + String.format("%03d", intOf(o.merId, 1));
		o.transId = o.num + String.format("%02d", random.nextInt(100));
		// No key goes into chr_code or mer_sign. Both are plain SHA-256 hex over the order's own
		// fields, so anyone holding those fields can recompute them.
		o.chrCode = hex("SHA-256", o.transId + "|" + o.shopNo).substring(0, 16).toUpperCase();
		o.merSign = hex("SHA-256", o.num + "|" + money(amount) + "|" + o.chrCode + "|" + o.transId + "|" + o.shopNo);
		orders.put(o.id, o);
		return o;
	}

	private Map<String, Object> orderAnswer(Order o) {
		return ok("下单成功", map("orderId", o.id, "orderNum", o.num, "orderAmount", money(o.amount), "orderType",
				o.type, "jdsbh", o.fine == null ? "" : o.fine.jdsbh, "jdbh", o.driveNumber, "trans_id", o.transId,
				"mer_sign", o.merSign, "shop_no", o.shopNo, "chr_code", o.chrCode));
	}

	/** 支付后的状态查询：把订单记为已付，并记入账（电费可用余额减、有线电视余额加、代理余额减、罚款已缴） */
	private Map<String, Object> orderStatus(Map<String, String> p) {
		Order o = orders.get(s(p, "orderId"));
		if (o == null) {
			return fail("订单不存在");
		}
		if (!o.merId.equals(s(p, "merId"))) {
			return fail("商户号与订单不符");
		}
		// No payment is ever checked. The first status query with a matching merId books the order
		// as paid and applies it to the meter, TV or agent balance, or to the fine. Every later
		// query only reports status 1 again, without booking a second time.
		if (o.status == 0) {
			o.status = 1;
			if (o.type == 3) {
				Meter m = meters.get(o.account);
				m.ysje = m.ysje.subtract(o.amount).max(BigDecimal.ZERO);
			} else if (o.type == 4) {
				tvs.get(o.account).yfzbye += o.amount.movePointRight(2).longValue();
			} else if (o.type == 5) {
				agentMoney = agentMoney.subtract(o.amount);
			} else if (o.fine != null) {
				o.fine.paid = true;
			}
		}
		return ok("交易成功", map("orderId", o.id, "orderNum", o.num, "orderStatus", o.status));
	}

	private Map<String, Object> orderList(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Order o : orders.values()) {
			if (o.userId == u.id) {
				rows.add(0, map("ORDER_ID", o.id, "ORDER_NUMBER", o.num, "ORDER_TYPE", o.type, "ORDER_STATUS", o.status,
						"IS_DEAL", o.status, "ORDER_MONEY", o.amount.floatValue(), "ORDER_TIMES", o.time,
						"ACCOUNT_NUMBER", o.account, "TELEPHONE", o.telephone, "TELEPHONE_TYPE", o.telephoneType,
						"DRIVE_NUMBER", o.driveNumber, "USER_ID", String.valueOf(o.userId)));
			}
		}
		return ok("查询成功", page(rows, p));
	}

	private Map<String, Object> orderDetail(Map<String, String> p) {
		Order o = orders.get(s(p, "orderId"));
		if (o == null) {
			return fail("订单不存在");
		}
		Map<String, Object> m = map("ORDER_ID", o.id, "ORDER_NUMBER", o.num, "ORDER_TYPE", o.type, "ORDER_STATUS",
				o.status, "IS_DEAL", o.status, "ORDER_MONEY", o.amount.floatValue(), "ORDER_TIMES", o.time, "USER_ID",
				String.valueOf(o.userId), "ACCOUNT_NUMBER", o.account, "ACCOUNT_NAME", o.accountName,
				"ACCOUNT_ADDRESS", o.address, "ACCOUNT_COMPANY", o.company, "TRANS_ID", o.transId, "CHR_CODE",
				o.chrCode, "DRIVE_NUMBER", o.driveNumber);
		Fine f = o.fine;
		if (f != null) {
			Driver d = f.driver != null ? f.driver : f.vehicle.owner;
			m.putAll(map("Name", d.name, "CardNo", d.zjhm, "CardID", f.vehicle == null ? "" : f.vehicle.hphm,
					"DECISION_NUMBER", f.jdsbh, "IllegalTime", f.time, "IllegalAddress", f.address, "PunishContent",
					f.content, "FoundOrgName", f.orgName, "FKJE", money(BigDecimal.valueOf(f.money, 2)), "ZNJ",
					money(BigDecimal.valueOf(f.lateFee, 2))));
		}
		return ok("查询成功", m);
	}

	// ------------------------------------------------------------------ 交通罚款

	private Map<String, Object> searchDriverInfo(Map<String, String> p) {
		Driver d = driver(s(p, "zjhm"), s(p, "jdbh"));
		if (d == null) {
			return fail("未查询到驾驶人信息，请核对证件号码和档案编号");
		}
		return ok("查询成功", map("xm", d.name, "zjhm", d.zjhm, "dabh", d.dabh, "status", d.status, "totalScore",
				String.valueOf(d.score)));
	}

	private Map<String, Object> violationList(Map<String, String> p) {
		Driver d = driver(s(p, "zjhm"), s(p, "jdbh"));
		if (d == null) {
			return fail("未查询到驾驶人信息，请核对证件号码和档案编号");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Fine f : fines) {
			if (f.decided && !f.paid && f.driver == d) {
				rows.add(map("jdsbh", f.jdsbh, "wfsj", f.time));
			}
		}
		return ok(rows.isEmpty() ? "该驾驶人没有未缴款的处罚决定书" : "查询成功", rows);
	}

	private Map<String, Object> violationDetail(Map<String, String> p) {
		Fine f = fineBySheet(s(p, "jdsbh"));
		if (f == null || !f.decided) {
			return fail("未查询到该处罚决定书，请核对决定书编号");
		}
		return ok("查询成功", map("jdsbh", f.jdsbh, "Wfsj", f.time, "Wfdd", f.address, "Wfxw1", f.code, "Wfqj1",
				f.content, "Wfjfs1", String.valueOf(f.score), "Fkje", String.valueOf(f.money), "Znj",
				String.valueOf(f.lateFee), "total", 1, "Dsr", f.driver.name, "Dabh", f.driver.dabh, "zjhm",
				f.driver.zjhm, "Fxjg", f.org, "Fxjgmc", f.orgName, "Clsj", f.judgeTime));
	}

	private Map<String, Object> searchSelfDriverInfo(Map<String, String> p) {
		Vehicle v = vehicle(s(p, "hphm"), s(p, "clsbdh"));
		if (v == null) {
			return fail("未查询到该机动车信息，请核对号牌号码和车架号后六位");
		}
		if (!v.owner.zjhm.equalsIgnoreCase(s(p, "zjhm"))) {
			return fail("身份证明号码与机动车信息不符");
		}
		Driver d = v.owner;
		return ok("查询成功", map("punishedName", d.name, "punishedID", d.zjhm, "archivesNo", d.dabh, "status",
				d.status, "totalScore", String.valueOf(d.score)));
	}

	private Map<String, Object> searchSelfVehicleInfo(Map<String, String> p) {
		Vehicle v = vehicle(s(p, "hphm"), s(p, "clsbdh"));
		if (v == null) {
			return fail("未查询到该机动车信息，请核对号牌号码和车架号后六位");
		}
		List<Map<String, Object>> rows = selfFines(v, null);
		return ok("查询成功", map("driverInfoMap", map("cardNo", v.hphm, "color", v.color, "rownum",
				String.valueOf(rows.size()), "status", v.status), "violationInfoMap",
				map("punishInfoList", page(rows, p))));
	}

	/** 机动车未处理的违法记录（v 为空时按车主 owner 的全部车辆） */
	private List<Map<String, Object>> selfFines(Vehicle v, Driver owner) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Fine f : fines) {
			if (!f.decided && !f.paid && (v != null ? f.vehicle == v : f.vehicle.owner == owner)) {
				rows.add(map("serialNo", f.serialNo, "cardNo", f.vehicle.hphm, "illegalTime", f.time, "illegalAddress",
						f.address, "punishContent", f.content, "punishMoney", String.valueOf(f.money), "punishScore",
						String.valueOf(f.score), "punishCode", f.code, "foundOrg", f.orgName, "cardType", "02",
						"proofUrl", "", "vioSurveilStatus", 0));
			}
		}
		return rows;
	}

	/** getPunishDetail / acceptPunishDetail（accept 时开具处罚决定书编号） */
	private Map<String, Object> punishDetail(Map<String, String> p, boolean accept) {
		Fine f = null;
		for (Fine each : fines) {
			if (!each.decided && each.serialNo.equals(s(p, "xh"))) {
				f = each;
			}
		}
		if (f == null) {
			return fail("未查询到该违法记录");
		}
		if (f.paid) {
			return fail("该违法记录已处理并缴款");
		}
		Driver d = null;
		for (Driver each : drivers.values()) {
			if (each.dabh.equals(s(p, "jdbh"))) {
				d = each;
			}
		}
		if (d == null) {
			d = f.vehicle.owner;
		}
		if (!accept) {
			return ok("查询成功", map("punishInfoMap", map("cardNo", f.vehicle.hphm, "cardType", "02", "illegalTime",
					f.time, "illegalAddress", f.address, "punishContent", f.content, "punishCode", f.code, "punishMoney",
					String.valueOf(f.money), "punishScore", String.valueOf(f.score), "foundOrg", f.orgName),
					"driverInfoMap", map("punishedName", d.name, "punishedID", d.zjhm, "status", d.status, "totalScore",
							String.valueOf(d.score)), "totalNumber", d.score));
		}
		if (f.jdsbh == null) {
			f.jdsbh = "120101" + String.format("%09d", nextSheetNo++) + "0";
			f.judgeTime = now();
		}
		f.driver = d;
		return ok("受理成功", map("punishSheetNo", f.jdsbh, "judgeTime", f.judgeTime, "cardNo", f.vehicle.hphm,
				"cardType", "02", "illegalTime", f.time, "illegalAddress", f.address, "punishContent", f.content,
				"punishCode", f.code, "punishScore", String.valueOf(f.score), "punishMoney", String.valueOf(f.money),
				"foundOrg", f.org, "foundOrgName", f.orgName, "archivesNo", d.dabh, "punishedName", d.name,
				"punishedID", d.zjhm));
	}

	private Map<String, Object> generateTMOrder(Map<String, String> p) {
		User u = user(p);
		if (u == null) {
			return noUser();
		}
		Fine f = fineBySheet(s(p, "jdsbh"));
		if (f == null) {
			return fail("未查询到该处罚决定书");
		}
		if (f.paid) {
			return fail("该处罚决定书已缴款");
		}
		int type = intOf(s(p, "orderType"), 0);
		Order o = newOrder(u, type == 1 || type == 2 ? type : f.decided ? 1 : 2, p);
		if (o == null) {
			return fail("缴款金额不正确");
		}
		o.fine = f;
		o.driveNumber = s(p, "jdbh").length() > 0 ? s(p, "jdbh") : f.driver.dabh;
		o.fxjg = s(p, "fxjg");
		o.account = f.jdsbh;
		o.accountName = f.driver.name;
		o.company = f.orgName;
		return orderAnswer(o);
	}

	private Map<String, Object> checkUserIllegal(Map<String, String> p) {
		Driver d = drivers.get(s(p, "cardNum").toUpperCase());
		if (d == null) {
			return fail("未查询到该身份证明号码的驾驶人信息");
		}
		if (s(p, "driverNum").length() > 0 && !d.dabh.equals(s(p, "driverNum"))) {
			return fail("档案编号与身份证明号码不符");
		}
		if ((s(p, "hphm").length() > 0 || s(p, "clsbdh").length() > 0) && vehicle(s(p, "hphm"), s(p, "clsbdh")) == null) {
			return fail("未查询到该机动车信息，请核对号牌号码和车架号后六位");
		}
		return ok("查询成功", map("CARD_NUMBER", d.zjhm, "DRIVER_NUMBER", s(p, "driverNum"), "ACCOUNT_HPHM",
				s(p, "hphm").toUpperCase(), "ACCOUNT_CLSBDH", s(p, "clsbdh").toUpperCase()));
	}

	private Map<String, Object> onlineIllegalList(Map<String, String> p) {
		Driver d = drivers.get(s(p, "cardNum").toUpperCase());
		if (d == null || (s(p, "driverNum").length() > 0 && !d.dabh.equals(s(p, "driverNum")))) {
			return fail("未查询到驾驶人信息");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Fine f : fines) {
			if (f.decided && !f.paid && f.driver == d) {
				rows.add(map("wfsj", f.time, "jdsbh", f.jdsbh));
			}
		}
		return ok(rows.isEmpty() ? "没有可在线缴款的违法记录" : "共" + rows.size() + "条可在线缴款的违法记录", rows);
	}

	private Map<String, Object> selfRulingIllegalList(Map<String, String> p) {
		Vehicle v = null;
		Driver owner = drivers.get(s(p, "cardNum").toUpperCase());
		if (s(p, "hphm").length() > 0) {
			v = vehicle(s(p, "hphm"), s(p, "clsbdh"));
			if (v == null) {
				return fail("未查询到该机动车信息");
			}
		} else if (owner == null) {
			return fail("未查询到驾驶人信息");
		}
		List<Map<String, Object>> rows = selfFines(v, owner);
		int size = intOf(s(p, "pageSize"), rows.size());
		return ok(rows.isEmpty() ? "没有需自助处理的违法记录" : "共" + rows.size() + "条需自助处理的违法记录",
				map("pageNo", intOf(s(p, "page"), 1), "pageCount", size <= 0 ? 1 : Math.max(1, (rows.size() + size - 1) / size),
						"count", rows.size(), "punishInfoList", page(rows, p)));
	}

	// ------------------------------------------------------------------ 查找与工具

	private User user(Map<String, String> p) {
		return users.get(intOf(s(p, "userId"), -1));
	}

	private User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	private String session(User u) {
		if (u.session == null) {
			u.session = session();
		}
		return u.session;
	}

	private String session() {
		return hex("SHA-256", System.nanoTime() + ":" + random.nextLong()).substring(0, 32).toUpperCase();
	}

	private List<Map<String, Object>> accounts(User u, String type) {
		List<Map<String, Object>> list = u.accounts.get(type);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			u.accounts.put(type, list);
		}
		return list;
	}

	/** 已知电表；create 为 true 时为新用户编号建一户 */
	private Meter meter(String num, boolean create) {
		Meter m = meters.get(num);
		// Adding an unknown meter number never fails, because a meter is made up on the spot. Its
		// street number and opening balance come from the number's hash: the balance is (10000 + h
		// % 50000) fen, so 100.00 to 599.99 yuan. For example, any h with h % 50000 == 0 gives
		// 100.00.
		if (m == null && create) {
			int h = Math.abs(num.hashCode());
			m = addMeter(num, "用户" + tail(num), "天津市河东区十一经路" + (h % 200 + 1) + "号",
					"国网天津市电力公司城东供电分公司", BigDecimal.valueOf(10000 + h % 50000, 2));
		}
		return m;
	}

	private Tv tv(String num, boolean create) {
		Tv tv = tvs.get(num);
		if (tv == null && create) {
			// An unknown customer number likewise gets a made-up TV account. Its account number is
			// built from the hash, and its balance starts at 0 fen.
			tv = addTv(num, "8270" + String.format("%06d", Math.abs(num.hashCode()) % 1000000), "用户" + tail(num), 0);
		}
		return tv;
	}

	private static String tail(String s) {
		return s.length() > 4 ? s.substring(s.length() - 4) : s;
	}

	private Driver driver(String zjhm, String dabh) {
		Driver d = drivers.get(zjhm.toUpperCase());
		return d != null && d.dabh.equals(dabh) ? d : null;
	}

	private Vehicle vehicle(String hphm, String clsbdh) {
		for (Vehicle v : vehicles) {
			if (v.hphm.equalsIgnoreCase(hphm) && v.clsbdh.equalsIgnoreCase(clsbdh)) {
				return v;
			}
		}
		return null;
	}

	private Fine fineBySheet(String jdsbh) {
		for (Fine f : fines) {
			if (jdsbh.equals(f.jdsbh)) {
				return f;
			}
		}
		return null;
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int size = intOf(s(p, "pageSize"), all.size());
		if (size <= 0) {
			return all;
		}
		int from = Math.min(all.size(), (Math.max(intOf(s(p, "page"), 1), 1) - 1) * size);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private static String s(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private static int intOf(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static boolean isMobile(String s) {
		return s.matches("1\\d{10}");
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private String now() {
		return timeFormat.format(new Date());
	}

	private static String hex(String algorithm, String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private Map<String, Object> ok(String message, Object content) {
		return map("errorCode", "0", "errorMessage", message, "content", content);
	}

	private Map<String, Object> fail(String message) {
		return map("errorCode", "1", "errorMessage", message, "content", null);
	}

	private Map<String, Object> noUser() {
		return fail("用户不存在，请重新登录");
	}

	// ------------------------------------------------------------------ 初始数据

	private User addUser(String phone, String password, String name, String card, String email) {
		User u = new User();
		u.id = nextUserId++;
		u.phone = phone;
		u.password = password;
		u.name = name;
		u.card = card;
		u.email = email;
		u.registerTime = now();
		// 彩票账户：账号为注册手机号，密码由用户编号和手机号算出
		u.privNumber = phone;
		u.privPassword = hex("SHA-256", "lottery:" + u.id + ":" + phone).substring(0, 8);
		users.put(u.id, u);
		return u;
	}

	private Meter addMeter(String num, String name, String address, String company, BigDecimal ysje) {
		Meter m = new Meter();
		m.num = num;
		m.name = name;
		m.address = address;
		m.company = company;
		m.ysje = ysje;
		meters.put(num, m);
		return m;
	}

	private Tv addTv(String userNum, String accountNum, String name, long yfzbye) {
		Tv tv = new Tv();
		tv.userNum = userNum;
		tv.accountNum = accountNum;
		tv.name = name;
		tv.yfzbye = yfzbye;
		tvs.put(userNum, tv);
		return tv;
	}

	private Driver addDriver(String name, String zjhm, String dabh, int score) {
		Driver d = new Driver();
		d.name = name;
		d.zjhm = zjhm;
		d.dabh = dabh;
		d.score = score;
		drivers.put(zjhm, d);
		return d;
	}

	private Vehicle addVehicle(String hphm, String clsbdh, String color, Driver owner) {
		Vehicle v = new Vehicle();
		v.hphm = hphm;
		v.clsbdh = clsbdh;
		v.color = color;
		v.owner = owner;
		vehicles.add(v);
		return v;
	}

	private void addFine(Driver d, Vehicle v, String number, String time, String address, String code, String content,
			int score, long money, long lateFee) {
		Fine f = new Fine();
		f.decided = d != null;
		f.driver = d;
		f.vehicle = v;
		if (f.decided) {
			f.jdsbh = number;
			f.judgeTime = time.substring(0, 10) + " 16:00:00";
		} else {
			f.serialNo = number;
		}
		f.time = time;
		f.address = address;
		f.code = code;
		f.content = content;
		f.score = score;
		f.money = money;
		f.lateFee = lateFee;
		f.org = "120101000000";
		f.orgName = "天津市公安交通管理局和平支队";
		fines.add(f);
	}

	private void seed() {
		Driver wang = addDriver("王小明", "120101198503120019", "120100123456", 3);
		Driver li = addDriver("李华", "120103199007210020", "120100654321", 0);
		addDriver("赵敏", "120104197801050033", "120100112233", 6);

		User demo = addUser("13800138000", "123456", "王小明", wang.zjhm, "demo@example.com");

		addMeter("0100000001", "王小明", "天津市和平区南京路100号", "国网天津市电力公司城南供电分公司", new BigDecimal("356.80"));
		addMeter("0100000002", "李华", "天津市河西区友谊路20号", "国网天津市电力公司城西供电分公司", new BigDecimal("128.50"));
		addMeter("0100000003", "赵敏", "天津市南开区鞍山西道8号", "国网天津市电力公司城西供电分公司", new BigDecimal("812.00"));
		addTv("10000001", "8270010001", "王小明", 2350);
		addTv("10000002", "8270010002", "李华", 0);
		addTv("10000003", "8270010003", "赵敏", 12800);
		accounts(demo, "ele").add(map("ACCOUNT_NUMBER", "0100000001", "ACCOUNT_NAME", "王小明", "ACCOUNT_ADDRESS",
				"天津市和平区南京路100号", "ACCOUNT_ID", String.valueOf(nextAccountId++), "_key", "0100000001"));
		accounts(demo, "tv").add(map("USER_NUMBER", "10000001", "ACCOUNT_NUMBER", "8270010001", "USER_NAME", "王小明",
				"ACCOUNT_ID", String.valueOf(nextAccountId++), "USER_ID", String.valueOf(demo.id), "ACCOUNT_NAME", "王小明",
				"_key", "10000001"));

		Vehicle car1 = addVehicle("津A12345", "123456", "蓝色", wang);
		Vehicle car2 = addVehicle("津B67890", "654321", "白色", li);

		addFine(wang, car1, "1201011500012340", "2015-01-05 08:30:00", "南京路与营口道交口", "1625",
				"驾驶机动车违反道路交通信号灯通行的", 6, 20000, 0);
		addFine(wang, null, "1201011500012351", "2014-11-20 17:45:00", "卫津路与复康路交口", "1352",
				"驾驶中型以上载客载货汽车、危险物品运输车辆以外的其他机动车行驶超过规定时速未达20%的", 3, 15000, 4550);
		addFine(li, null, "1201011500012362", "2015-01-12 10:10:00", "友谊路与围堤道交口", "1345",
				"机动车通过有灯控路口时，不按所需行进方向驶入导向车道的", 2, 10000, 0);
		addFine(null, car1, "120000150100001", "2015-01-08 14:20:00", "和平路滨江道口", "1039",
				"机动车违反规定停放、临时停车，驾驶人不在现场，妨碍其他车辆、行人通行的", 0, 15000, 0);
		addFine(null, car1, "120000150100002", "2015-01-16 09:05:00", "快速路复康路段", "1303",
				"机动车行驶超过规定时速10%未达20%的", 3, 10000, 0);
		addFine(null, car2, "120000150100003", "2015-01-18 19:40:00", "黑牛城道与紫金山路交口", "1208",
				"机动车不按规定使用灯光的", 1, 5000, 0);

		String[][] newsItems = {
				{ "1", "1", "民电缴费服务升级：即日起可在手机上直接缴纳居民电费，缴费成功后实时到账。", "2015-01-10 09:00:00", "news_1.png,news_1b.png" },
				{ "2", "1", "有线电视缴费优惠：通过本客户端缴纳有线电视费，单笔满100元即赠10元话费。", "2015-01-15 10:30:00", "news_2.png" },
				{ "3", "2", "交通违法罚款可在线缴纳：请核对处罚决定书编号与罚款金额后再缴款。", "2015-01-20 15:00:00", "news_3.png" } };
		for (String[] n : newsItems) {
			List<Map<String, Object>> imgs = new ArrayList<Map<String, Object>>();
			for (String file : n[4].split(",")) {
				imgs.add(map("MEDIA_SERVER", MEDIA_SERVER, "MEDIA_PATH", file));
			}
			news.add(map("INFO_ID", Integer.parseInt(n[0]), "MSG_TYPE", Integer.parseInt(n[1]), "INFO_MSG", n[2],
					"INFO_DATES", n[3], "newsImagesList", imgs));
		}
		informations.add(map("INFO_ID", "1", "INFO_MSG", "欢迎使用便民缴费：电费、有线电视、话费、交通罚款一站缴纳。　", "INFO_DATES",
				"2015-01-01 08:00:00"));
		informations.add(map("INFO_ID", "2", "INFO_MSG", "温馨提示：民电缴费需先办理短信订阅服务。", "INFO_DATES",
				"2015-01-02 08:00:00"));

		String[][] productItems = { { "1", "稳盈宝90天", "4.80%", "2015-01-05", "5万元", "90天" },
				{ "2", "月月盈", "4.20%", "2015-01-10", "1万元", "30天" },
				{ "3", "年年丰", "5.30%", "2015-01-15", "10万元", "365天" } };
		for (String[] n : productItems) {
			products.add(map("PRODUCTS_ID", Integer.parseInt(n[0]), "PRODUCTS_NAME", n[1], "PRODUCTS_RATE", n[2],
					"PRODUCTS_TIME", n[3], "PRODUCTS_AMOUNT", n[4], "PRODUCTS_DATE", n[5]));
		}
	}
}
