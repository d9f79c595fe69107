/*
 * Holds process-wide mutable state as public static fields that any class can read or overwrite:
 * app, activity and menu references, the HTTP client and proxy, login and first-entry flags,
 * screen size, per-game issue numbers and draw results, bitmaps, and football and basketball
 * selection holders. Nothing here synchronizes access or resets values, so a write from one screen
 * is seen by every other until overwritten.
 */
package com.nordevik.lottery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.nordevik.lottery.app.HYApplication;
import com.nordevik.lottery.domain.Ball;
import com.nordevik.lottery.domain.BasketMixSelectInfo;
import com.nordevik.lottery.domain.MixSelectInfo;
import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.fragment.MenuFragment;
import com.nordevik.lottery.net.HttpClientUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.CookieStore;

/**
 * Fields without an initializer start as null, 0 or false, so readers must cope with those values
 * until something assigns them.
 */
public class GlobalParams {
	/***应用程序相关 */
	// 全局上下文
	public static Context CONTEXT;
	public static HYApplication APP;
	public static FragmentActivity MAINACTIVITY;
	public static SlidingMenu SLIDINGMENU;
	public static MenuFragment menu;
	
	// 更新版本号
	public static boolean homeFist = false;
	public static String newVersion = null;
	public static int areaHeight = 0;	//区域高度，拖动高度

	
	
	/***网络请求相关*/
	public static HttpClientUtil httpClient = null;
	/**
	 * No proxy is set until assigned: PROXY_IP stays null and PROXY_PORT stays 0.
	 */
	public static String PROXY_IP;
	public static int PROXY_PORT;
	
	/***当前模块标识 */
	// 玩法标识
	public static boolean GAMERESUME = false;
	/**
	 * Both first-entry flags start true and, being static, keep whatever value is last written for
	 * the rest of the process.
	 */
	public static boolean ISFIRST = true;// 游戏主界面第一次进入

	public static boolean ISFIRSTGAME = true;// 进入游戏界面第一次
	public static String USERNAME = null;//记录用户名 为了key ：为登录标志

	/**用户信息相关*/
	// 终端唯一序号
	public static String BAKNNUM="";

	/**手机基本信息*/
	public static String MAC = "";

 	// 记录可以被链接的Activity
	public static List<Activity> ACTIVITES = null;
	// 手机屏幕宽高
	public static int WIN_WIDTH = 0;
	/**
	 * Width and height stay 0 until assigned, so size math that runs earlier gets 0.
	 */
	public static int WIN_HEIGH = 0;
	// 用户本地登陆 session存储
	public static CookieStore COOKIESTORE = null;

	// 判断是否碰撞冲过去了
	public static boolean animation = false;
	
	// 记录最近一期的开奖号码
	public static int[] lastResult;
	public static int records;
	// 存储上一期的期号
	public static String lastIssueNum;
	// 判断是否解锁
	public static boolean isunlock = false;

	public static boolean isPurchase = false;
	/*电子钱包的金额，单位为分*/
	public static long CurrentRewords;
	// user token
	//注意：token分为三种：tokenKey; userToken;redisKey;
	public static String token;
	/**
	 * 存储最近一期的期号和开奖号码. 用来给下次请求号码使用传递期号参数
	 */
	public static String happyTenIssue = null;
	/**
	 * Each game has its own field in every group, seven per group, rather than a map keyed by game
	 * ID; adding a game means adding a field to each group.
	 */
	public static String doubleIssue = null;
	public static String sevenIssue = null;
	public static String threeIssue = null;
	public static String shiIssue = null;
	public static String elevenIssue = null;
	public static String swimIssue = null;
	/**
	 * 存储上一期的期号和开奖号码*/
	public static String happyTenLastIssue = null;
	public static String doubleLastIssue = null;
	public static String sevenLastIssue = null;
	public static String threeLastIssue = null;
	public static String shiLastIssue = null;
	public static String elevenLastIssue = null;
	public static String swimLastIssue = null;
	public static int[] happyTenLastResult = null;
	public static int[] doubleLastResult = null;
	public static int[] sevenLastResult = null;
	public static int[] threeLastResult = null;
	public static int[] shiLastResult = null;
	public static int[] elevenLastResult = null;
	public static int[] swimLastResult = null;
	/**
	 * 存储最近五期的期号和开奖号码. 完修改数据接口，将没期的期号和开奖号码封装在 Result实例中
	 */
	public static List<Result> elevenResult=null;
	/**
	 * These lists start null, unlike the selection lists below, which are empty ArrayLists from
	 * class load; check for null before iterating.
	 */
	public static List<Result> happyTenResult = null;
	public static List<Result> doubleResult=null;
	public static List<Result> sevenResult=null;
	public static List<Result> threeResult=null;
	public static List<Result> shiResult = null;
	public static List<Result> swimResult=null;
	
	/*二维码大图*/
	public static Bitmap mbitmap;
	public static Bitmap bitmap;
	public static Bitmap bitmap2;
	
	/*****************分家开始*******************/
	//胜平负临时存储
	public static List<Boolean> winTempSelect = new ArrayList<Boolean>();
	public static List<Boolean> pingTempSelect = new ArrayList<Boolean>();
	public static List<Boolean> loseTempSelect = new ArrayList<Boolean>();
	//全场
	public static MixSelectInfo mixSelectInfo = MixSelectInfo.getImp();
	//篮球
	public static BasketMixSelectInfo basketMixSelectInfo = BasketMixSelectInfo.getImp();
	//足球
	public static String[] footGroup = null;
	/**
	 * footGroup and footBallData both start null.
	 */
	public static List<List<Ball>> footBallData = null;
	
}
