/*
 * Defines fixed codes and holds no logic. The string codes tag user actions, screens and update
 * outcomes, and the int codes numbered 1 to 15 identify content channels. Every field is a public
 * static final String or int set from a literal, so each is a compile-time constant that the Java
 * compiler copies into any class that reads it; after a value changes, every such class must be
 * recompiled too. String values are not unique across the class, so a code has one meaning only
 * within the set its reader compares it against.
 */
package com.melvenia.control.huawei;

/**
 * The string codes run from "0" to "70" but are not declared in numeric order, and no field here
 * holds "21", "49" or "50". The column codes noColumn through textColumn reuse "0" to "6", which
 * tryluck, preview, looktext, all, group, person and freesetting also hold; group and picColumn,
 * for example, are both "4". Search the whole class for a value before adding a new code.
 */
public class StaticsConstants {
	/**
	 * 试一试
	 */
	public static final String tryluck = "0";
	/**查看大图*/
	public static final String preview = "1";
	/**展开看文字*/
	public static final String looktext = "2";
	/** 播放 */
	public static final String all = "3";
	/**进入彩讯圈 */
	public static final String group = "4";
	/**进入首页图片*/
	public static final String picColumn = "4";
	/**播放视频 */
	public static final String videoColumn = "5";
	/**播放文字*/
	public static final String textColumn = "6";
	/**详情播放*/
	public static final String detailColumn = "1";
	/**类型栏目*/
	public static final String typeColumn = "2";
	/**查看无大图图片*/
	public static final String bannerColumn = "3";
	/**无栏目*/
	public static final String noColumn = "0";
	/** 设置 */
	public static final String person = "5";
	/** 快速设置 */
	public static final String quicksetting = "8";
	/** 低熟流量设置 */
	public static final String freesetting = "6";
	/**支付设置*/
	public static final String paysetting="7";
	/**
	 * news holds "10" although it is declared between "7" and "9". The int commonChannel is also
	 * 10, but the String "10" never equals the Integer 10, so equals checks cannot mix the two.
	 */
	public static final String news = "10";
	/**搜索*/
	public static final String search ="9";
	//*****分区控制*****//
	/** 图片*/
	public static final  int picChannel=1;
	/** 视频*/
	public static final  int videoChannel=2;
	/** 文字*/
	public static final  int textChannel=3;
	/** 搜索*/
	public static final  int searchChannel=4;
	/** 最新*/
	public static final  int dynamicChannel=5 ;
	/** 我的*/
	public static final  int mypersonChannel=6 ;
	/** 设置*/
	public static final  int settingChannel=7;
	/** 附近*/
	public static final int fzChannel=8; 
	/** DIY定制*/
	public static final int diyChannel=9;
	/** 精彩推荐*/
	public static final int commonChannel=10;
	/** 话题*/
	public static final int textBoxChannel=11;
	/** 通讯录*/
	public static final int contactChannel=12;
	/** 推荐好友*/
	public static final int recommondChannel=13;
	/** 彩讯圈*/
	public static final int foundChannel=14;
	/** 明星脸*/
	public static final int starChannel=15;
	/**
	 * 猜你喜欢 
	 */
	public static final String  guesslike="12";
	/**
	 * 热门推荐
	 */
	public static final String  hots="11";
	/**
	 * DIY
	 */
	public static final String  diy="13";
	/**
	 * DIY文字
	 */
	public static final String  diytext="14";
	/**
	 * DIY拍照
	 */
	public static final String  diytakingpic="15";
	/**
	 * DIY相册
	 */
	public static final String  diyphotoalbum="16";
	/**
	 * DIY视频
	 */
	public static final String  diyvideo="17";
	/**
	 * 彩讯动态
	 */
	public static final String  dynamic="18";
	/**
	 * 查看全部评论
	 */
	public static final String lookall = "19";
	/**
	 * 我关注的好友动态
	 */
	public static final String frienddynamic="20";
	
	/**
	 * 点赞 
	 */
	public static final String praise="22";
	/**
	 * 文字转图
	 */
	 		
	public static final String textswitch="23";
	/**
	 * 黑名单管理
	 */
	public static final String blackmanager="24";
	/**
	 * push管理
	 */
	public static final String pushmanager="25";
	/**
	 * 附近活动专区
	 */
	public static final String activityzone="26";
	/**
	 * 升级检测
	 */
	public static final String updatesoft="27";
	/**
	 * 帮助
	 */
	public static final String help="28";
	/****意见反馈***/
	
	public static final String feedback="29";
	/***推荐好友****/
	
	public static final String recomendfriend="30";
	
	/***修改头像****/
	
	public static final String head="31";
	
	/***修改默认****/
	
	public static final String defaulthead="32";
	
	
	/***拍照获取头像***/
	
	public static final String takingpichead="33";
	
	
	/**从相册获取头像***/
	
	public static final String photoalbumhead="34";
	
	/**我的积分**/public static final String mypoints="35";
	
	/**我的聚彩币**/public static final String mymanbi="36";
	/**我的购买**/public static final String mybuy="37";
	
	/**DIY**/public static final String mydiy="38";
	
	/**我的收藏**/
	public static final String mycollect="39";
	
	/**我的心情**/
	public static final String mymoods="40";
	
	/**我的状态**/
	public static final String mystatus="41";
	
	/**我的套餐**/
	public static final String mypackages="42";
	
	/**通话记录**/
	public static final String myrecords="43";
	/**我的通讯录**/
	public static final String mycontacts="44";
	/**我的粉赚**/
	public static final String myfz="45";
	/**我的秀**/
	public static final String myshow="46";
	/**短信转发开通页面 **/public static final String	shortbinding="47"; 
	/**献花帮**/public static final String	flower="48";
	/**免费彩讯**/public static final String freetype="55"; 
	/**付费彩讯**/public static final String paytype="56"; 

     /**更新数基础*/
	public static final String updatenum="57";
	
	 /**更新数---->更新数获取成功*/	
	public static final String updategetsuc="58";
	/**更新数---->更新数获取失败*/
	public static final String updategetfail="59";
	
	 /**更新数---->更新下载成功*/		
	public static final String updatedownsuc="60";
	 /**更新数---->更新下载失败*/
	public static final String updatedownfail="61";
	 /***更新数--->默认图片下载成功*/
	public static final String updatedefaultsuc="62";
    /***更新数--->无网络*/	
	public static final String updatenonetfail="63"; 
	/***更新数--->未登录*/	
	public static final String updatenologin="64"; 
	
	/***明星脸位置一点击**/
	public static final String starOnePosition="65"; 
	
	/***明星脸位置二点击**/
	public static final String starTwoPosition="66"; 
	
	/***明星脸位置三点击**/
	public static final String starThreePosition="67"; 
	
	/***明星脸更多点击**/
	public static final String starMore="68"; 
	/***明星脸带回手机显示次数**/
	public static final String starPhoneDisplay="69"; 
	/***明星脸带回手机投票次数**/
	public static final String starPhoneVote="70"; 
	
	/**分享到微信好友*/
	public static final String sharefriend="51"; 
	/**分享到新浪微博*/
	public static final String sharesina="52"; 
	/**分享到QQ好友*/
	public static final String shareqq="53"; 
	/**分享到更多*/
	public static final String sharemore="54"; 
	
}
