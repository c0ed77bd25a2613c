/*
 * Shows a bottom sheet grid of harass types loaded through HarassTypeBiz, followed by an appended
 * "custom" entry, and hands the chosen HarassType to a BtnOnClickListener when sure is pressed.
 * The grid click listener and onClick share selectedIndex and types: a click records the position
 * and flags matching types as selected for the adapter, and sure reads types.get(selectedIndex).
 * Picking the custom entry clears the selection and calls the listener with id -1 and null
 * instead. dismiss() resets the selection.
 */
package com.melvenia.polychrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.melvenia.control.bean.HarassType;
import com.melvenia.control.biz.HarassTypeBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.polychrome.ui.Interface.BtnOnClickListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.HarassTypeAdapter;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.List;

public class MarkSelectDialog implements OnClickListener {

    Context context;
    Dialog dialog;
    GridView gridView;
    Button sureButton, cancelButton;
    HarassTypeAdapter adapter;
    private BtnOnClickListener listener;
    /**
     * -1 means nothing chosen; otherwise an index into types that never points at the custom
     * entry, because picking it resets this to -1.
     */
    int selectedIndex = -1;
    List<HarassType> types;

    public MarkSelectDialog(Context context) {
        this.context = context;
    }

    public void show(BtnOnClickListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, R.style.dialogTancStyle);
        View view = View.inflate(context, R.layout.dialog_phone_mark, null);
        gridView = (GridView) view.findViewById(R.id.dialog_phone_mark_gv);
        sureButton = (Button) view.findViewById(R.id.btn_sure);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        HarassTypeBiz harassTypeBiz = new HarassTypeBiz(context);
        // The returned list gets the custom entry appended below, so it must accept add().
        types = harassTypeBiz.getListByFilter(null, null, "sort", null, "5");

        // With no types a toast is shown and dismiss() is a no-op because the dialog has not been
        // shown, so the sheet never appears.
        if (types == null || types.size() <= 0) {
            ToastUtil.makeToast(context, context.getString(R.string.phone_mark_dialog_toast_one)).show();
            dismiss();
            return;
        }

        // A null typeId together with custom "1" is the marker onItemClick uses to recognise this
        // entry.
        HarassType customType = new HarassType();
        customType.typeId = null;
        customType.typeName = context.getString(R.string.java_custom);
        customType.setCustom("1");
        types.add(customType);

        adapter = new HarassTypeAdapter(context, types);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimationDialog);
        dialog.show();
    }

    /**
     * The selection is reset only while the dialog is showing; the next show() reloads types, so
     * the old select flags are not reused.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            selectedIndex = -1;
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_cancel:
            dismiss();
            break;
        case R.id.btn_sure:
            // Sure with nothing chosen shows a toast and keeps the sheet open; a valid choice also
            // leaves it open for the listener to close.
            if (selectedIndex == -1) {
                ToastUtil.makeToast(context, context.getString(R.string.phone_mark_dialog_toast_two)).show();
                return;
            }
            if (listener != null) {
                listener.btnonclick(R.id.btn_sure, types.get(selectedIndex));
            }
            break;

        default:
            break;
        }
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicking the already selected item does nothing, so a choice cannot be undone by
            // tapping it again.
            if (selectedIndex == position) {
                return;
            }
            selectedIndex = position;
            HarassType selected = types.get(position);
            // 自定义项：不保留选中，通知监听器处理
            if (StringUtil2.isBlank(selected.typeId) && "1".equals(selected.getCustom())) {
                // Because selectedIndex returns to -1, the next tap on the custom entry passes the
                // check above and fires the listener again.
                selectedIndex = -1;
                if (listener != null) {
                    listener.btnonclick(-1, null);
                }
            } else {
                // Every type whose non-blank id equals the selected id is flagged, and the rest
                // are cleared, so blank ids are never highlighted.
                for (HarassType type : types) {
                    if (!StringUtil2.isBlank(type.typeId) && !StringUtil2.isBlank(selected.typeId)
                            && type.typeId.equals(selected.typeId)) {
                        type.setSelect(true);
                    } else {
                        type.setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

}
