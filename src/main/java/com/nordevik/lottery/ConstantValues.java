/*
 * Collects app-wide constants in an interface, whose fields are implicitly public, static and
 * final: character encoding, server locations, game-type IDs, HTTP limits, date formats, key
 * strings, request names and payment values. Classes read them by qualified name or by
 * implementing the interface.
 */
package com.nordevik.lottery;

/**
 * 
*
* 项目名称：HLottery
* 类名称：ConstantValues
* 类描述：常量数据类
*
 */
public interface ConstantValues {
	
	/**  APP相关常量  */
	// 通用字符编码
	public static final String ENCODING = "UTF-8";
	// 获取配置接口地址
	public static final String URI = "http://app2.lottery.example:8108";
	// 配置标识
	public static final String CONFIG = "config";
	// 定义玩法彩种ID
	public static final String FOOTBALL = "201";
	/**
	 * Game IDs are strings, so compare them with equals rather than ==.
	 */
	public static final String BASKETBALL = "202";
	/**
	 * The leading zero is part of the ID: "01" and "1" are different strings.
	 */
	public static final String DOUBLE_BALL = "01";
	// 排列三和七乐彩
	public static final String THREE = "02";
	public static final String SEVEN = "03";
	public static final String HAPPY_TEN = "06";
	/**
	 * Codes here are not in numeric order, and "04" appears nowhere in this interface.
	 */
	public static final String SHISHI = "05";
	/**
	 * ELEVEN and SWIM use three characters while the codes above use two, so treat IDs as opaque
	 * text, not as fixed-width numbers.
	 */
	public static final String ELEVEN = "110";
    //地方11选5的interface number
	public static final String SWIM= "111" ;
	/**  HTTP网络请求相关常量 */
	// http连接超时
	public static final int  CONNECT_TIMEOUT = 10000;
	// http获取数据超时
	public static final int  GETDATA_TIMEOUT = 10000;
	// 超过最大注数
	public static final int MAX_MULTIISSUES = 1000;

	/**  通用字符串相关常量  */
	// 日期格式
	public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	// support 11-choose-5 games
	public static final String DATE_PATTERN_ELEVEN = "yyyy-MM-dd HH:mm:ss";
	// 密码秘钥第一步：计算秘钥
	public static final String PSWKEY_FIRST = "PSWKEY_FIRST_PLACEHOLDER";
	/**
	 * As compile-time constants, these strings are copied into every class that references them,
	 * so changing one means recompiling those classes too.
	 */
	public static final String PSWKEY_SECOND = "PSWKEY_SECOND_PLACEHOLDER";
	// 客服电话
	public final static String SERVICE_PHONE = "400-0123456";
	
	/**  相关接口地址  */
	// 登录
	public static final String API_LOGIN = "login";
	public static final String API_REGISTER = "register";
	// 找回密码
	public static final String API_RETRIEVEPSW = "retrievePassword";
	// 获取上一期结果
	public final static String API_GETLASTISSUE = "getLastIssue";
	//获取24小时新的期号
	public final static String API_GETNEWISSUES = "getNewIssues";
	// 退出
	public static final String API_LOGOUT = "logout";
	// 绑定银行卡、获取银行卡信息
	public static final String API_UPDATEBANK = "updateBank";
	public static final String API_GETBANK = "getBank";
	// 获取转账记录
	public static final String API_GETBILLBYDATE = "getBillByDate";
	// 获取投注记录
	public static final String API_GETRECORDSBYDATE = "getRecordsByDate";
	public static final String API_GETRECORDSBYISSUE = "getRecordsByIssue";
	// 修改登录密码
	public static final String API_PSWUPDATE = "pswUpdate";
	// 绑定手机号
	public static final String API_PHONEUPDATE = "phoneUpdate";
	// 查询中奖情况
	public static final String API_GETREWARDSBYISSUE = "getRewardsByIssue";
	// 开奖公告、获取所有开奖情况
	public static final String API_GETRESULTLIST = "getResultList";
	// 单个彩种开奖情况
	public static final String API_GETRESULT = "getResult";
	// 验证码
	public static final String API_SENDVERIFYCODE = "sendVerifyCode";
	// 版本信息
	public static final String API_VERSION = "version";
	// 获取彩种信息、更新彩种信息
	public static final String API_ALLGAMEINFO = "updateGameInfoMulil";
	public static final String API_UPDATEGAMEINFO = "updateGameInfo";
	// 进入彩种游戏界面，session
	public static final String API_ENTERGAME = "enterGame";
	public static final String API_EXITGAME = "exitGame";
	// 资金接口
	// 获取用户账户资金信息
	public static final String API_USERINFO = "userInfo";
	//defalt 请求接口标志
	public static final String API_INVEST = "Interface_invest";
	/**
	 * This naming differs from the camelCase request names above, so copy values exactly rather
	 * than deriving them from the constant name.
	 */
	public static final String API_Sport_invest="Sport_invest";
	//判断单式是否连续
	public static final String API_CONTINUOUS = "continuous";
	//快乐十分近五期开奖数据接口
	public static final String API_GETOPENTREND = "getOpenTrend";
	// 获取通知
	public static final String API_GETNOTICE = "getNotice";
	// 充值接口
	public static final String API_RECHARGE = "recharge";
	// 支付宝充接口
	public static final String API_RECGARFEALIPAY = "rechargeAliPay";
	//  银联支付充值获取信息接口
	public static final String API_RECGARFEUPAY = "rechargeUPay";
	// 提现接口
	public static final String API_WITHDRAW = "withdraw";
	// 通知公告列表
	public static final String API_GETNOTICELIST = "getNoticeList";
	// 通知公告内容
	public static final String API_GETNOTICECONTENT = "getNoticeContent";
	// 设置用户设置信息
	public static final String API_SETUSERSETTING = "setUserSetting";
	/**  各种值  */
	// 支付宝超时时间
	public static final String ALIPAY_ORDER_TIME = "1m";
	// 重置密码
	public static final String API_RESETPASSWORD = "resetPassword";
	/**
	 * Declared long, while the timeouts above are int.
	 */
	public static final long CHANGE_IMAGE = 3700L;
	/**
	 * GOURL, UPAYURL and merNoticeUrl hold full URLs with paths, whereas URI stops at host and
	 * port.
	 */
	public final static String GOURL = "http://www.backend.example/lotteryBack";
	
	// 设置提现信息
	public final static String API_SETWITHDRAWINFO = "setWithdrawInfo";
	// 网银充值完成之后返回充值结果，更新账户余额
	public final static String API_RECHARGEOVER = "rechargeOver";
	// 银联充值完成之后返回充值结果，更新账户余额
	public final static String API_RECHARGEUPAY = "rechargeUPay";

	public static final String UPAYURL="https://mpos.quanminfu.com:8018/umsFrontWebQmjf/umspay";
	
	/**
	 * The only constant here named in lower camel case.
	 */
	public static final String merNoticeUrl="http://203.0.113.10:8080/RequestUnionpay/requestData";
}
