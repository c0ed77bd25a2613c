/*
 * Shows a centered dialog with a topic's text, a confirm button wired to the caller's listener,
 * and a close button. The text is empty when the topic is null or its txtContent is empty by
 * StringUtil.isEmpty. Confirm does not close the dialog, so the caller's listener has to call
 * dismiss().
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.FzTopicTxt;
import com.melvenia.control.util.StringUtil;
import com.melvenia.polychrome.ui.R;

public class StarDialog {
    private Activity activity;

    private Dialog dialog;
    private View view;
    private FzTopicTxt topic;
    View.OnClickListener confirmListener;
    

    public StarDialog(Activity activity, FzTopicTxt topic, View.OnClickListener listener) {
        this.activity = activity;
        this.topic = topic;
        this.confirmListener = listener;
    }

    public void show() {
        dialog = new Dialog(activity, R.style.starDialogTancStyle);
        view = LinearLayout.inflate(activity, R.layout.dialog_star, null);
        TextView starText = (TextView) view.findViewById(R.id.star_text);
        if (topic != null && !StringUtil.isEmpty(topic.txtContent)) {
            starText.setText(topic.txtContent);
        } else {
            starText.setText("");
        }

        Button starButton = (Button) view.findViewById(R.id.star_btn);
        View closeButton = view.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    // hide() only makes the window invisible and keeps the dialog attached;
                    // dismiss() is the call that releases it.
                    dialog.hide();
                }
            }
        });

        starButton.setOnClickListener(confirmListener);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.AnimationDialog); // 添加动画
        dialog.show();
    }

    /**
     * Closes the dialog whether it is showing or hidden; dialog is null until show() runs.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
