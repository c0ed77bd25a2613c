/*
 * Shows the add-address screen through an AddAddressView; the activity ignores every result the
 * view reports back.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.AddAddressView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class AddNewReceivingAddresActivity extends BaseActivity {

	@Override
	public ActivityView createView() {
		return new AddAddressView(this, this);
	}

	@Override
	public void onResult(int action, Object obj) {
	}
	
	
}
