package com.melvenia.polychrome.ui.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.PermissionGuideActivity;
import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.List;

/**
 * Guide screen for one permission setup step, picked either by phone brand or by an installed
 * security app. All state is static, so the latest instance's constructor overwrites what earlier
 * instances see.
 */
public class PermissionGuideView extends ActivityView {

    //手机品牌
    private static int phoneBrand;

    /**
     * Security app type, 1 to 5, or -1 when none remains. advanceToNextSecurityApp reassigns it to choose the
     * next step.
     */
    private static int securityType = -1;

    /**
     * Concatenated keywords for the remaining security apps. advanceToNextSecurityApp removes the leading
     * keyword each time it advances.
     */
    private static String securityPackType;

    /**
     * When false, the next onResume advances to the following step. It is unboxed with == false,
     * so a null value throws NullPointerException there.
     */
    private static Boolean pendingRecheck = true;

    private TextView tipText;

    private TextView routeText;

    private TextView routeDetailText;

    private TextView routeTwoText;

    private TextView routeDetailTwoText;

    private ImageView guideBg1;

    private ImageView guideBg2;

    private ImageView guideBg3;

    private ImageView guideBg4;

    private ImageView guideBg5;

    private ImageView guideBg6;

    private ImageView guideBg7;

    private View settingContainer;

    private Button iKnownButton;

    private Button goToSetButton;

    /**
     * phoneBrand -1 selects security-app mode, which uses type and packType. Any other value
     * selects brand mode. chkFlag must not be null.
     */
    public PermissionGuideView(Context cxt, ResultCallback rc, int phoneBrand, int type,String packType, Boolean chkFlag ) {
        super(cxt, rc);
        this.phoneBrand = phoneBrand;
        this.securityType = type;
        this.securityPackType = packType;
        this.pendingRecheck = chkFlag;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRecheck == false) {
            advanceToNextSecurityApp();
        }
    }


    @Override
    protected void initData() {
    	
    	tipText = (TextView) findViewById(R.id.permission_tip_id);
        
    	routeText = (TextView) findViewById(R.id.permission_set_route_id);
        
    	routeDetailText = (TextView) findViewById(R.id.permission_set_route_detail_id);
        
    	routeTwoText = (TextView) findViewById(R.id.permission_set_route_two_id);
        
    	routeDetailTwoText = (TextView) findViewById(R.id.permission_set_route_detail_two_id);
        
    	guideBg1 = (ImageView) findViewById(R.id.permission_guide_bg_1);
        
    	guideBg2 = (ImageView) findViewById(R.id.permission_guide_bg_2);
        
    	guideBg3 = (ImageView) findViewById(R.id.permission_guide_bg_3);
        
    	guideBg4 = (ImageView) findViewById(R.id.permission_guide_bg_4);
        
    	guideBg5 = (ImageView) findViewById(R.id.permission_guide_bg_5);
    	
    	guideBg6 = (ImageView) findViewById(R.id.permission_guide_bg_6);
        
    	guideBg7 = (ImageView) findViewById(R.id.permission_guide_bg_7);
        
    	settingContainer = (LinearLayout) findViewById(R.id.permission_set_id);

        iKnownButton = (Button) findViewById(R.id.permission_guide_i_known);
        
        goToSetButton = (Button) findViewById(R.id.permission_guide_go_to_set);
        
    }

    /**
     * updateGuideLayout uses the views looked up in initData, so those fields must be assigned
     * before it runs.
     */
    @Override
    protected void initEvents() {
    	iKnownButton.setOnClickListener(clickListener);
    	goToSetButton.setOnClickListener(clickListener);
        updateGuideLayout();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.permission_guide_layout;
    }

    @Override
    protected void onResult(int flag, ResultUtil<?> ru) {

    }

    /**
     * Security-app mode (phoneBrand -1) gets a title without a back button. Brand mode can be
     * backed out of.
     */
    @Override
    protected View createTitleView() {
        return phoneBrand == -1 ? createNoBackTitle(R.string.permission_warm_tip_title_str)
                : createBackPressTitle(R.string.permission_normal_use_despriction_str);
    }

    /**
     * Advances to the next security app. It strips the current app's prefix (3, 2, 6, 4 or 5 chars
     * for types 1 to 5), then finds the next keyword in the remainder. Example: type 1 with
     * "360baidu" gives substring(3) = "baidu", so the next step is type 4. A string shorter than
     * the cut throws StringIndexOutOfBoundsException, and null throws NullPointerException. Each
     * call strips again, because the result is stored back into the static field.
     */
    public void advanceToNextSecurityApp() {
        if (securityType == 1) {
            securityPackType = securityPackType.substring(3);
        } else if (securityType == 2) {
            securityPackType = securityPackType.substring(2);
        } else if (securityType == 3) {
            securityPackType = securityPackType.substring(6);
        } else if (securityType == 4) {
            securityPackType = securityPackType.substring(4);
        } else if (securityType == 5) {
            securityPackType = securityPackType.substring(5);
        }

        // The current screen always closes. A new one opens only if another keyword matches.
        activity.finish();
        securityPackType.indexOf("lbe");
        // Keywords are checked in this order, so a remainder holding both "lbe" and "baidu"
        // becomes type 2. Type 1 is never chosen here.
        if (securityPackType.indexOf("lbe") >= 0) {
            securityType = 2;
        } else if (securityPackType.indexOf("tengxun") >= 0) {
            securityType = 3;
        } else if (securityPackType.indexOf("baidu") >= 0) {
            securityType = 4;
        } else if (securityPackType.indexOf("liebao") >= 0) {
            securityType = 5;
        } else {
            securityType = -1;
        }

        // The new activity's constructor gets these extras and overwrites the static fields again.
        if (securityType != -1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("security_packtype", securityPackType);
            bundle.putInt("permission_type", securityType);
            intent.putExtras(bundle);
            intent.setClass(activity, PermissionGuideActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the stored package for the current type. Any other type, including -1, does nothing.
     * The boolean result is ignored, so if nothing can be launched the user stays on this screen
     * with pendingRecheck already false.
     */
    public void openSecuritySettings() {

        switch (securityType) {
            case 1:

                String package360 = SharedPreferencesSDKUtil.getPermissionPkgUrl(MyApp.getInstance(),
                        "360");
                startPackageActivity(activity.getApplicationContext(), package360);
                break;
            case 2:
                String packageLbe = SharedPreferencesSDKUtil.getPermissionPkgUrl(MyApp.getInstance(),
                        "lbe");
                startPackageActivity(activity.getApplicationContext(), packageLbe);

                break;
            case 3:
                String packageTengxun = SharedPreferencesSDKUtil.getPermissionPkgUrl(MyApp.getInstance(),
                        "tengxun");
                startPackageActivity(activity.getApplicationContext(), packageTengxun);
                break;
            case 4:
                String packageBaidu = SharedPreferencesSDKUtil.getPermissionPkgUrl(MyApp.getInstance(),
                        "baidu");
                startPackageActivity(activity.getApplicationContext(), packageBaidu);
                break;
            case 5:
                String packageLiebao = SharedPreferencesSDKUtil.getPermissionPkgUrl(MyApp.getInstance(),
                        "liebao");
                startPackageActivity(activity.getApplicationContext(), packageLiebao);
                break;
            default:
                break;
        }

    }

    /**
     * Starts the package's launcher activity only if both a package context and a launcher intent
     * exist. Returns false otherwise.
     */
    public boolean startPackageActivity(Context context, String packageName) {
        boolean hasActivity = false;
        Context pkgContext = getPackageContext(context, packageName);
        Intent launcherIntent = findLauncherIntent(context, packageName);
        if (pkgContext != null && launcherIntent != null) {
            // Started from a non-activity context. This works because findLauncherIntent sets
            // FLAG_ACTIVITY_NEW_TASK.
            pkgContext.startActivity(launcherIntent);
            hasActivity = true;
        }
        return hasActivity;
    }

    /**
     * Returns an explicit launcher intent for the first launcher activity found in packageName, or
     * null if the package has none.
     */
    public Intent findLauncherIntent(Context context, String packageName) {
        String classname = null;
        Intent resultIntent = null;
        PackageManager pManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> appList = pManager.queryIntentActivities(mainIntent, 1);    // all activities which has category LAUNCHER
        for (int i = 0; i < appList.size(); i++) {
            ResolveInfo info = appList.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                classname = info.activityInfo.name;
                break;
            }
        }
        // The classname stays null when no entry matches, so an unknown or uninstalled package
        // yields null.
        if (! TextUtils.isEmpty(classname)) {
            mainIntent.setComponent(new ComponentName(packageName, classname));
            resultIntent = mainIntent;
        }
        return resultIntent;
    }

    /**
     * Uses the given context for our own package. Otherwise it creates one for the other package,
     * and returns null if that package is not installed.
     */
    public Context getPackageContext(Context context, String packageName) {
        Context pkgContext = null;
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            // 创建第三方应用的上下文环境
            try {
                pkgContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return pkgContext;
    }

    /**
     * Resets the optional views before picking a guide. A guide then only turns on what it needs
     * on top of the three base images.
     */
    public void updateGuideLayout() {
    	routeTwoText.setVisibility(View.GONE);
    	routeDetailTwoText.setVisibility(View.GONE);
    	guideBg4.setVisibility(View.GONE);
    	guideBg5.setVisibility(View.GONE);
    	guideBg6.setVisibility(View.GONE);
    	guideBg7.setVisibility(View.GONE);
        // In security-app mode the guide follows securityType. Any value outside 1 to 5, including
        // -1, falls back to guide 1.
        if (phoneBrand == -1) {

            switch (securityType) {
                case 1:
                    showGuideForType(1);
                    break;
                case 2:
                    showGuideForType(2);
                    break;
                case 3:
                    showGuideForType(3);
                    break;
                case 4:
                    showGuideForType(4);
                    break;
                case 5:
                    showGuideForType(5);
                    break;
                default:
                    showGuideForType(1);
                    break;
            }
        } else {
        	
            // Brand mode hides the settings container. Brands 1 to 5 reuse the security-app
            // guides, 6 to 8 have their own, and unknown brands fall back to guide 1.
            settingContainer.setVisibility(View.GONE);
            
            switch (phoneBrand) {
                case 1:
                    showGuideForType(1);
                    break;
                case 2:
                    showGuideForType(2);
                    break;
                case 3:
                    showGuideForType(3);
                    break;
                case 4:
                    showGuideForType(4);
                    break;
                case 5:
                    showGuideForType(5);
                    break;
                case 6:
                    showGuideForType(6);
                    break;
                case 7:
                    showGuideForType(7);
                    break;
                case 8:

                    showGuideForType(8);
                    break;
                default:
                    showGuideForType(1);
                    break;
            }
        }

    }

    /**
     * Guides 1 to 5 are security apps and 6 to 8 are phone brands. Any other value leaves the
     * views unchanged.
     */
    public void showGuideForType(int guideType) {
        switch (guideType) {
            case 7:
                tipText.setText(R.string.permission_phone_brand_meizhu_str);
                // Route text goes through Html.fromHtml so markup in the guide strings renders.
                // The detail lines are plain text.
                routeText.setText(Html.fromHtml(activity.getString(R.string.permission_setting_guide_two_str,
                        activity.getString(R.string.app_name), activity.getString(R.string.permission_float_open_str))));
                routeDetailText.setText(activity.getString(R.string.permission_setting_route_str,
                        activity.getString(R.string.permission_setting_route_meizhu_str)));
                guideBg1.setBackgroundResource(R.drawable.permission_flyme_01);
                guideBg2.setBackgroundResource(R.drawable.permission_flyme_02);
                guideBg3.setBackgroundResource(R.drawable.permission_flyme_03);
                break;
            case 3:
                // With securityType -1 the tip names the app by its "installed" string. Otherwise
                // it asks the user to set up that app.
                if (securityType == -1) {
                    tipText.setText(R.string.permission_installed_tengxun_str);
                } else {
                    tipText.setText(activity.getString(R.string.permission_please_setting_str,
                            activity.getString(R.string.permission_security_tengxun_str)));
                }
                routeText.setText(Html.fromHtml(activity.getString(R.string.permission_setting_guide_one_str,
                        activity.getString(R.string.app_name), activity.getString(R.string.permission_clear_speed_protect_str))));
                routeDetailText.setText(activity.getString(R.string.permission_setting_route_str,
                        activity.getString(R.string.permission_setting_route_tengxun_str)));
                guideBg1.setBackgroundResource(R.drawable.permission_tengxun_01);
                guideBg2.setBackgroundResource(R.drawable.permission_tengxun_02);
                guideBg3.setBackgroundResource(R.drawable.permission_tengxun_03);
                break;
            case 5:
                if (securityType == -1) {
                    tipText.setText(R.string.permission_installed_liebao_str);
                } else {
                    tipText.setText(activity.getString(R.string.permission_please_setting_str,
                            activity.getString(R.string.permission_security_liebao_str)));
                }
                routeText.setText(Html.fromHtml(activity.getString(R.string.permission_setting_guide_one_str,
                        activity.getString(R.string.app_name), activity.getString(R.string.permission_proccess_white_str))));
                routeDetailText.setText(activity.getString(R.string.permission_setting_route_str,
                        activity.getString(R.string.permission_setting_route_liebao_str)));
                guideBg1.setBackgroundResource(R.drawable.permission_liebao_01);
                guideBg2.setBackgroundResource(R.drawable.permission_liebao_02);
                guideBg3.setBackgroundResource(R.drawable.permission_liebao_03);
                break;
            case 1:
                if (securityType == -1) {
                    tipText.setText(R.string.permission_installed_360_str);
                } else {

                    tipText.setText(activity.getString(R.string.permission_please_setting_str,
                            activity.getString(R.string.permission_security_360_str)));
                }
                routeText.setText(Html.fromHtml(activity.getString(R.string.permission_setting_guide_one_str,
                        activity.getString(R.string.app_name), activity.getString(R.string.permission_nam_speed_ignore_str))));
                routeDetailText.setText(activity.getString(R.string.permission_setting_route_str,
                        activity.getString(R.string.permission_setting_route_360_str)));
                guideBg1.setBackgroundResource(R.drawable.permission_360_01);
                guideBg2.setBackgroundResource(R.drawable.permission_360_02);
                guideBg3.setBackgroundResource(R.drawable.permission_360_03);
                break;
            case 2:
                // Only guide 2 has a fourth image.
                guideBg4.setVisibility(View.VISIBLE);
                if (securityType == -1) {
                    tipText.setText(R.string.permission_installed_lbe_str);
                } else {
                    tipText.setText(activity.getString(R.string.permission_please_setting_str,
                            activity.getString(R.string.permission_security_lbe_str)));

                }
                routeText.setText(Html.fromHtml(activity.getString(R.string.permission_setting_guide_one_str,
                        activity.getString(R.string.app_name), activity.getString(R.string.permission_nam_speed_white_str))));
                routeDetailText.setText(activity.getString(R.string.permission_setting_route_str,
                        activity.getString(R.string.permission_setting_route_lbe_str)));
                guideBg1.setBackgroundResource(R.drawable.permission_lbe_01);
                guideBg2.setBackgroundResource(R.drawable.permission_lbe_02);
                guideBg3.setBackgroundResource(R.drawable.permission_lbe_03);
                guideBg4.setBackgroundResource(R.drawable.permission_lbe_04);
                break;
            case 4:
                if (securityType == -1) {
                    tipText.setText(R.string.permission_installed_baidu_str);
                } else {
                    tipText.setText(activity.getString(R.string.permission_please_setting_str,
                            activity.getString(R.string.permission_security_baidu_str)));
                }
                routeText.setText(Html.fromHtml(activity.getString(R.string.permission_setting_guide_one_str,
                        activity.getString(R.string.app_name), activity.getString(R.string.permission_clear_speed_protect_str))));
                routeDetailText.setText(activity.getString(R.string.permission_setting_route_str,
                        activity.getString(R.string.permission_setting_route_baidu_str)));
                guideBg1.setBackgroundResource(R.drawable.permission_baidu_01);
                guideBg2.setBackgroundResource(R.drawable.permission_baidu_02);
                guideBg3.setBackgroundResource(R.drawable.permission_baidu_03);
                break;
            case 6:
                tipText.setText(R.string.permission_phone_brand_xiaomi_str);
                routeText.setText(Html.fromHtml(activity.getString(R.string.permission_setting_guide_two_str,
                        activity.getString(R.string.app_name), activity.getString(R.string.permission_float_open_str))));
                routeDetailText.setText(activity.getString(R.string.permission_setting_route_str,
                        activity.getString(R.string.permission_setting_route_xiaomi_str)));
                guideBg1.setBackgroundResource(R.drawable.permission_miui_01);
                guideBg2.setBackgroundResource(R.drawable.permission_miui_02);
                guideBg3.setBackgroundResource(R.drawable.permission_miui_03);
                break;
            case 8:
                // Guide 8 has two routes. It swaps images 3 and 4 for images 5 to 7.
                routeTwoText.setVisibility(View.VISIBLE);
                routeDetailTwoText.setVisibility(View.VISIBLE);
                guideBg3.setVisibility(View.GONE);
                guideBg4.setVisibility(View.GONE);
                guideBg5.setVisibility(View.VISIBLE);
                guideBg6.setVisibility(View.VISIBLE);
                guideBg7.setVisibility(View.VISIBLE);
                tipText.setText(R.string.permission_phone_brand_huawei_str);
                routeText.setText(Html.fromHtml(activity.getString(R.string.permission_setting_guide_two_str,
                        activity.getString(R.string.app_name), activity.getString(R.string.permission_float_open_str))));
                routeDetailText.setText(activity.getString(R.string.permission_setting_route_str,
                        activity.getString(R.string.permission_setting_route_huawei_one_str)));
                routeTwoText.setText(Html.fromHtml(activity.getString(R.string.permission_setting_guide_two_str,
                        activity.getString(R.string.app_name), activity.getString(R.string.permission_trust_appliaction_str))));
                routeDetailTwoText.setText(activity.getString(R.string.permission_setting_route_str,
                        activity.getString(R.string.permission_setting_route_huawei_two_str)));
                guideBg1.setBackgroundResource(R.drawable.permission_emotion_01);
                guideBg2.setBackgroundResource(R.drawable.permission_emotion_02);
                guideBg5.setBackgroundResource(R.drawable.permission_emotion_03);
                guideBg6.setBackgroundResource(R.drawable.permission_emotion_04);
                guideBg7.setBackgroundResource(R.drawable.permission_emotion_05);
                break;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.permission_guide_i_known:
                    advanceToNextSecurityApp();
                    break;
                case R.id.permission_guide_go_to_set:
                    // Must be set before leaving, so that onResume advances once the user returns.
                    pendingRecheck = false;
                    openSecuritySettings();
                    break;
            }
        }
    };
}
