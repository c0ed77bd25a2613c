package com.cmcc.migusso.sdk.common;

/**
 * Stand-in for the MiGu sign-in SDK's page settings (com.cmcc.migusso.sdk.common.MiguUI): logo,
 * theme colour and protocol text of its login page, and the app's TokenProcess.
 */
public class MiguUI {

    private static final MiguUI INSTANCE = new MiguUI();

    private int logo;
    private int themeColor;
    private int userProtocol;
    private TokenProcess tokenProcess;

    public static MiguUI getInstance() {
        return INSTANCE;
    }

    public void setLogo(int logo) { this.logo = logo; }
    public int getLogo() { return logo; }
    public void setThemeColor(int themeColor) { this.themeColor = themeColor; }
    public int getThemeColor() { return themeColor; }
    public void setUserProtocol(int userProtocol) { this.userProtocol = userProtocol; }
    public int getUserProtocol() { return userProtocol; }
    public void setTokenProcess(TokenProcess tokenProcess) { this.tokenProcess = tokenProcess; }
    public TokenProcess getTokenProcess() { return tokenProcess; }
}
