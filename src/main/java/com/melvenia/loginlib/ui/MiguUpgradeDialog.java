package com.melvenia.loginlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvenia.loginlib.R;

/**
 * 咪咕账号升级提示框，立即升级打开MiGuUpgradeActivity，bundle作为其参数
 */
public class MiguUpgradeDialog
{
    private Context mContext;
    private Bundle mBundle;
    private int mRequestCode = -1;

    public MiguUpgradeDialog(Context context, Bundle bundle)
    {
        mContext = context;
        mBundle = bundle;
    }

    /** 设置后以startActivityForResult打开升级页面 */
    public MiguUpgradeDialog setRequestCode(int requestCode)
    {
        mRequestCode = requestCode;
        return this;
    }

    public void showDialog()
    {
        ConfirmDialog dialog = new ConfirmDialog(mContext, mContext.getString(R.string.dm_account_upgrade),
                mContext.getString(R.string.dm_msg_of_migu_upgrade_dialog), mContext.getString(R.string.dm_upgrade_now),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(mContext, MiGuUpgradeActivity.class);
                        if (mBundle != null)
                            intent.putExtras(mBundle);
                        if (mRequestCode != -1 && mContext instanceof Activity)
                            ((Activity) mContext).startActivityForResult(intent, mRequestCode);
                        else
                        {
                            if (!(mContext instanceof Activity))
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }
                }, mContext.getString(R.string.dm_skip_upgrade), null);
        dialog.show();
    }
}
