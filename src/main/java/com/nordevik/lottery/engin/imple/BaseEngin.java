/*
 * Checks a raw server reply against the shared success envelope and hands every subclass the
 * shared HTTP client. A subclass sends its request through httpUtil, passes the raw reply to
 * isSuccess, and reads the body only after a true result. isSuccess returns true on success and
 * false on an empty or unparseable reply. Any other reply code makes it throw MsgException with a
 * readable message. It also stores a token from a successful body into GlobalParams and raises
 * serverTimeout when nothing came back.
 */
package com.nordevik.lottery.engin.imple;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.net.HttpClientUtil;
import com.nordevik.lottery.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来判断返回状态及构造http工具类.
 */
public class BaseEngin {

	/**
	 * Set to true by isSuccess when the reply is null or empty, so a subclass can tell a missing
	 * reply apart from a malformed one after a false result.
	 */
	public boolean serverTimeout = false; //判断服务器是否超时

	public HttpClientUtil httpUtil;

	public BaseEngin() {
		// The client is read from GlobalParams once, at construction, so it must be set there
		// before any engine is built.
		this.httpUtil = GlobalParams.httpClient;
	}

	public boolean isSuccess(String returnStr) throws MsgException {

		if (returnStr != null) {
			LogUtil.info(BaseEngin.class, returnStr);
		}

		if (returnStr != null && !returnStr.equals("")) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(returnStr);
				// The reply must carry body as a string, code as an integer and isSuccessed as a
				// boolean; a missing key makes the getter throw JSONException, and the method then
				// returns false.
				String body = jsonObject.getString("body");
				int code = (int) jsonObject.get("code");

				// Example: isSuccessed true and code 200 with body {"token":"abc"} stores abc and
				// returns true, while isSuccessed true with code 402 still takes the error branch.
				if (jsonObject.getBoolean("isSuccessed") && code == 200) {
					System.out.println("成功返回数据   isSuccessed    200");
					// On success the body must itself be a JSON object; a plain-text body throws
					// JSONException and yields false despite the success flag.
					JSONObject jsonBody = new JSONObject(body);
					if (jsonBody != null && !jsonBody.isNull("token")) {
						GlobalParams.token = jsonBody.getString("token");
					}
					return true;
				} else {
					String msg = "";
					// Each listed code picks a user-facing message; an unlisted code leaves the
					// message empty, but a MsgException is thrown either way.
					switch (code) {
						// 需要处理的异常
					case 401:
						msg = "用户未登陆";
						break;
					case 402:
						msg = "密码错误";
						break;
					case 403:
						msg = "账户已被锁定";
						break;
					case 404:
						msg = "其他错误";
						break;
					case 405:
						msg = "输入的验证码不正确";
						break;
					case 406:
						msg = "验证超时";
						break;
					case 407:
						msg = "token过期";
						break;
					case 408:
						msg = "用户不存在";
						break;
					case 410:
						msg = "410";
						break;
					case 426:
						msg = "购彩余额不足";
						break;
					case 427:
						msg = "参数错误";
						break;
					case 428:
						msg = "Mac地址格式不正确";
						break;
					case 429:
						msg = "手机号码格式不在正确";
						break;
					case 430:
						msg = "未绑定银行卡";
						break;
					case 431:
						msg = "未完善个人信息而失败";
						break;
					case 432:
						msg = "真实姓名不匹配而失败";
						break;
					case 433:
						msg = "手机号码已被注册";
						break;
					case 434:
						msg = "身份证号码已被注册";
						break;
					case 102:
						msg = "服务器繁忙，请稍后";
						break;
					default:
						break;
					}
					throw new MsgException(msg);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			LogUtil.info(BaseEngin.class, "无数据返回，服务器繁忙请稍后~");
			serverTimeout = true;
			return false;
		}
	}

}
