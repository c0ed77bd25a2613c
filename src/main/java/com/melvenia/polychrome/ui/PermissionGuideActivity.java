/*
 * Opens the permission guide screen with values read from the intent. These are a guide type or,
 * when that extra is absent (-1), a permission type, a security pack type and an origin flag.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.polychrome.ui.view.PermissionGuideView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class PermissionGuideActivity extends BaseActivity {

	/**
	 * These fields are static, so their values persist across instances; when guide_type is
	 * supplied, the other three keep whatever an earlier launch stored.
	 */
	private static int guideType;
	private static int permissionType = -1;
	private static String securityPackType = null;
	private static Boolean fromFlag = true;

	@Override
	public void onResult(int what, Object obj) {
	}

	@Override
	public ActivityView createView() {
		return new PermissionGuideView(this, this, guideType, permissionType,securityPackType,fromFlag);
	}

	@Override
	public void initBundle(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			guideType = intent.getIntExtra("guide_type", -1);
			if (guideType == -1) {
				permissionType = intent.getIntExtra("permission_type", -1);
				securityPackType = intent.getStringExtra("security_packtype");
				fromFlag = intent.getBooleanExtra("From_flag", true);
			}

		}
	}
}
