package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.service.SettingManager;

/**
 * Thin pass-through over SettingManager. Every method forwards one call and adds no checks, so
 * null or empty arguments reach the manager unchanged.
 */
public class CaiYinBaseSettingBiz {
    /**
     * 数据管理层操作类
     */
    SettingManager caiYinBaseSettingLogic;
    
    /**
     * 构造数据管理层操作类
     */
    public CaiYinBaseSettingBiz(Context context){
        // Each instance builds its own SettingManager from the given Context. Nothing held in this
        // class is shared between two instances.
        caiYinBaseSettingLogic = new SettingManager(context);
    }
    
    
    /**
     * 讯铃设置基本设置项
     */
    public CaiXiangSetting getCaiXiangSetting(){
        return caiYinBaseSettingLogic.getSetting();
    }
    
    /** 
     * 讯铃设置客户端登录信息
     * @param mode 登录方式
     */
    public void setLoginSetting(int mode, String mobile, String password,
    		String savelogin, String clientId, String clientKey) {
    	// mode is the only int here. The five Strings after it are positional, so swapping
    	// any two still compiles; keep the order saveClientLogin expects.
    	caiYinBaseSettingLogic.saveClientLogin(mode, mobile, password, savelogin, clientId, clientKey);
    }
    
    /**
     * 讯铃设置获取是否首次进入讯铃
     * @return 首次进入是true
     */
    public boolean loadFirstTimeEnter(){
        // The answer comes straight from isFirstTime. It is written back through
        // saveFirstTimeEnter as a String, not a boolean.
        return caiYinBaseSettingLogic.isFirstTime();
    }
    
    /**
     * 讯铃设置保存是否首次进入讯铃
     * @param value
     */
    public void saveFirstTimeEnter(String value){
       // Flags in this class are written as Strings but read back as booleans. The conversion lies
       // in SettingManager, so callers must pass the text form it reads back as the intended
       // value.
       caiYinBaseSettingLogic.setIsFirstTimeEnter(value);
    }
    
    
    /**
     * 讯铃设置通话结束后是否显示
     */
    public boolean getAfterCalling() {
        return caiYinBaseSettingLogic.isAfterCalling();
    }
    
    /**
     * 外呼结束后，显示已经设置好的打电话时彩讯信息
     * @param afterCalling
     */
    public void setAfterCalling(String afterCalling) {     
        caiYinBaseSettingLogic.setAfterCalling(afterCalling);
    }
    
    /**
     * 讯铃设置是否已点击联系人
     */
    public boolean getContactui() {
        return caiYinBaseSettingLogic.isContactUi();
    }
    /**
     * 讯铃设置登录信息
    * @param mobile
    * @param password
    * @param loginmode
    */
    public void setLoginSuc(String mobile, String password,
            String loginmode) {
        // mobile, password and loginmode are all Strings taken by position, so their order must
        // match saveLoginCredentials.
        caiYinBaseSettingLogic.saveLoginCredentials(mobile, password, loginmode)  ;
    }
    /**
     * 讯铃设置登录信息
    * @param password
    * @param loginmode
    * @param savelogin
    * @param signname
    * @param username
    */
   public void clearBaseSettingSuc(String password, String loginmode, String savelogin, String signname, String username,String trimMember,String member)  {
       // Forwards all seven values to saveAccount in one call. They are all Strings taken by
       // position, so the caller must keep the order password, loginmode, savelogin, signname,
       // username, trimMember, member.
       caiYinBaseSettingLogic.saveAccount(password, loginmode, savelogin, signname,username,trimMember,member);
   }
   /**
    * 讯铃设置登录用户信息
    * @param signName
    * @param userName
    */
   public void setUserBase(String signName, String userName) {
       // signName comes first, then userName. Both are Strings, so a swapped call still compiles.
       caiYinBaseSettingLogic.saveSignAndUsername(signName, userName);
   }
   /**
    * 讯铃设置商通修剪是否使用代码
    */
   public boolean getTextTrim() {
       return caiYinBaseSettingLogic.isTextTrim();
   }
   /**
    * 讯铃设置商通修剪是否使用代码
    * @param istextrim
    */
   public void setTextTrim(String istextrim) {
       caiYinBaseSettingLogic.setTextTrim(istextrim);
   }
   /**
    * 讯铃设置是否已点击联系人
    * @param contactui 
    */
   
    public void setContactui(String contactui) {
        caiYinBaseSettingLogic.setContactui(contactui);
    }
    
    /**
     * 讯铃设置是否保存登录
     */
    public boolean getSavelogin() {
        return caiYinBaseSettingLogic.isSaveLogin();
    }
    /**
     * 讯铃设置是否保存登录
     * @param savelogin
     */
    public void setSavelogin(String savelogin) {
        caiYinBaseSettingLogic.setSavelogin(savelogin);
    }
    /**
     * 讯铃设置画廊引导是否已显示
     */
    public boolean getGalleryguide() {
        return caiYinBaseSettingLogic.isGalleryGuide();
    }
    /**
     * 讯铃设置画廊引导是否已显示
     * @param galleryguide
     */
    public void setGalleryguide(String galleryguide) {
        caiYinBaseSettingLogic.setGalleryGuide(galleryguide);
    }
    /**
     * 讯铃设置是否上传通讯录数据
     */
    public boolean getIsUpdateContact() {
        return caiYinBaseSettingLogic.isUpdateContact();
    }
    /**
     * 讯铃设置是否上传通讯录数据
     * @param isUpdateContact
     */
    public void setIsUpdateContact(String isUpdateContact) {
        caiYinBaseSettingLogic.setIsUpdateContact(isUpdateContact);
    }
    /**
     * 讯铃设置是否已经抽过奖
     */
    public boolean getTryLuck() {
        return caiYinBaseSettingLogic.isTryLuck();
    }
    /**
     * 讯铃设置是否显示铃音
     * @param showRing
     */
    public void setShowRing(String showRing) {
        caiYinBaseSettingLogic.setShowRing(showRing);
    }
    /**
     * 讯铃设置是否显示铃音
     */
    public boolean getShowRing() {
        return caiYinBaseSettingLogic.isShowRing();
    }
    /**
     * 讯铃设置是否已经抽过免费奖
     * @param trylule
     */
    public void setTryLuck(String trylule) {
        caiYinBaseSettingLogic.setTryLuck(trylule);
    }
    /**
     * 短信绑定设置
     * @param shortbind
     */
    public void setShortBind(String shortbind) {
        caiYinBaseSettingLogic.setShortbind(shortbind);
    }
    /**
     * 短信绑定设置
     */
    public boolean getShortBind() {
        return caiYinBaseSettingLogic.isShortbind();
    }
    /**
     * 我要修设置
     * @param woyaoxiu
     */
    public void setWoYaoXiu(String woyaoxiu) {
        caiYinBaseSettingLogic.setWoyaoxiu(woyaoxiu);
    }
    /**
     * 我要修设置
     */
    public boolean getWoYaoXiu() {
        return caiYinBaseSettingLogic.isWoyaoxiu();
    }
    /**
     * 发送彩漫设置
     * @param sendcaiman
     */
    public void setSendcaiman(String sendcaiman) {
        caiYinBaseSettingLogic.setSendcaiman(sendcaiman);
    }
    /**
     * 发送彩漫设置
     */
    public boolean getSendcaiman() {
        return caiYinBaseSettingLogic.isSendcaiman();
    }
    /**
     * 讯铃设置登录方式
     */
    public String getMode() {
        // Unlike the flags, mode is stored and returned as a String with no boolean reading.
        return caiYinBaseSettingLogic.getMode();
    }
    /**
     * 讯铃设置登录方式
     * @param mode
     */
    public void setMode(String mode) {
        caiYinBaseSettingLogic.setMode(mode);
    }
    /**
     * 讯铃设置登录中的手机号码
     */
    public String getPhone_num() {
        return caiYinBaseSettingLogic.getPhoneNum();
    }
    /**
     * 讯铃设置登录中的手机号码
     * @param phoneNum
     */
    public void setPhone_num(String phoneNum) {
        caiYinBaseSettingLogic.setPhoneNum(phoneNum);
    }
    /**
     * 讯铃设置登录中的密码
     */
    public String getPassword() {
        // Returns the password exactly as SettingManager holds it; nothing is transformed here.
        return caiYinBaseSettingLogic.getPassword();
    }
    /**
     * 讯铃设置登录中的密码
     * @param password
     */
    public void setPassword(String password) {
        caiYinBaseSettingLogic.setPassword(password);
    }
    
    /**
     * 讯铃设置新的号码资料是否匹配
     * @return 是否匹配
     */
    public boolean getIsMatch() {
        return caiYinBaseSettingLogic.isMatch();
    }
    /**
     * 讯铃设置新的号码资料是否匹配
     * @param isMatch
     */
    public void setIsMatch(String isMatch) {
        caiYinBaseSettingLogic.setIsMatch(isMatch);
    }
    
    /**
     * 获取更新模式
     */
    public String getUpdatemode() {
        return caiYinBaseSettingLogic.getUpdatemode();
    }
    /**
     * 设置更新模式
     * @param updatemode
     */
    public void setUpdatemode(String updatemode) {
        caiYinBaseSettingLogic.setUpdatemode(updatemode);
    }
    
    /**
     * 获取登录模式
     */
    public String getLoginmode() {
        return caiYinBaseSettingLogic.getLoginmode();
    }
    /**
     * 设置登录模式
     * @param loginmode
     */
    public void setLoginmode(String loginmode) {
        caiYinBaseSettingLogic.setLoginmode(loginmode);
    }
    /**
     * 用户是否看过遮罩
     */
    public boolean getGuidemask() {
        return caiYinBaseSettingLogic.isGuideMask();
    }
    /**
     * 设置用户是否看过遮罩
     * @param guidemask
     */
    public void setGuidemask(String guidemask) {
        caiYinBaseSettingLogic.setGuidemask(guidemask);
    }
    /**
     * 获取用户的是否修动态
     */
    public boolean getShowstyle() {
        return caiYinBaseSettingLogic.isShowstyle();
    }
    /**
     * 设置用户的是否修动态
     * @param showstyle
     */
    public void setShowstyle(String showstyle) {
        caiYinBaseSettingLogic.setShowstyle(showstyle);
    }
    /**
     * 讯铃设置获取用户名
     */
    public String getUsername() {
        return caiYinBaseSettingLogic.getUsername();
    }
    /**
     * 讯铃设置登录成功后用户名
     * @param username
     */
    public void setUsername(String username) {
        caiYinBaseSettingLogic.setUsername(username);
    }
    /**
     * 讯铃设置获取签名
     */
    public String getSignname() {
        return caiYinBaseSettingLogic.getSignname();
    }
    /**
     * 讯铃登录成功设置签名
     * @param signname
     */
    public void setSignname(String signname) {
        caiYinBaseSettingLogic.setSignname(signname);
    }
    
    /**
     * 讯铃设置是否已经成为会员
     */
    public boolean getMember() {
        return caiYinBaseSettingLogic.isMember();
    }
    /**
     * 讯铃设置是否已经成为会员
     * @param member
     */
    public void setMember(String member) {
        caiYinBaseSettingLogic.setMember(member);
    }
 // 商通修剪功能
    public boolean getTrimMember()
    {
        return caiYinBaseSettingLogic.isTrimMember();
    }
 // 商通修剪功能
    public void setTrimMember(String value)
    {
        caiYinBaseSettingLogic.setTrimMember(value);
    }
    /**
     * 获取DIY路径
     */
    public String getDiyPath() {
        return caiYinBaseSettingLogic.getDiyPath();
    }
    /**
     * 设置DIY路径
     * @param diypath
     */
    public void setDiyPath(String diypath) {
        caiYinBaseSettingLogic.setDiyPath(diypath);
    }
    /**
     * 获取系统默认讯炫链接
     */
    public String getDefaultSystemUrl() {
        return caiYinBaseSettingLogic.getDefaultSystemUrl();
    }
    /**
     * 设置系统默认讯炫链接
     * @param defaultUrl
     */
    public void setDefaultSystemUrl(String defaultUrl) {
        caiYinBaseSettingLogic.setDefaultSystemUrl(defaultUrl);
    }
    /**
     * 获取系统默认讯炫链接内容ID
     */
    public String getDefaultSystemContentID() {
        return caiYinBaseSettingLogic.getDefaultSystemContentID();
    }
    /**
     * 设置系统默认讯炫链接内容ID
     * @param contentId
     */
    public void setDefaultSystemContentID(String contentId) {
        caiYinBaseSettingLogic.setDefaultSystemContentID(contentId);
    }
    /**
     * 获取默认讯炫链接
     */
    public String getDefaultUrl() {
        return caiYinBaseSettingLogic.getDefaultUrl();
    }
    /**
     * 设置默认讯炫链接
     * @param defaultUrl
     */
    public void setDefaultUrl(String defaultUrl) {
        caiYinBaseSettingLogic.setDefaultUrl(defaultUrl);
    }
    
    /**
     * 获取服务器地址类别
     */
    public int getServerAddress() {
    	// Returns the server category as an int, although setServerAddress takes a String. The
    	// mapping between the two forms lives in SettingManager.
    	return caiYinBaseSettingLogic.getServerAddress();
    }
    
    /**
     * 设置服务器地址类别
     */
    public void setServerAddress(String serverType) {
    	// Takes the category as a String. The value read back by getServerAddress is an int.
    	caiYinBaseSettingLogic.setServerAddress(serverType);
    }
}
