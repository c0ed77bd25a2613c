/*
 * Lists the current user's saved addresses and lets them add, edit, pick or delete addresses. The
 * activity supplies AddressListPresenter as its view and AddressLoader as its presenter. The view
 * asks the loader for work through onObjectResponse with a message code, the loader turns that
 * code into a MySpaceBiz call, and replies come back to onDataLoaded. Delete-mode state is split:
 * inEditMode and checkedAddressIds sit on the activity and are read by the row adapter, while the
 * ids to delete live in the view. The add and edit screens open with request code 111119, and
 * their results trigger a fresh list load.
 */
package com.melvenia.prize.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.MyAddrInfo;
import com.melvenia.loginsdk.bean.MyAddrInfoList;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.net.MySpaceBiz;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.prize.view.BaseActivity;
import com.melvenia.prize.view.BaseListAdapter;
import com.melvenia.prize.view.BasePresenter;
import com.melvenia.prize.view.BaseStateView;
import com.melvenia.prize.view.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressManagerActivity extends BaseActivity {
    /**
     * Read by AddressAdapter.getView to decide whether to paint each row's check box. Written only
     * by setNormalMode and setDeleteMode.
     */
    private boolean inEditMode; //是否处于编辑模式

    /**
     * Check state per address_id, kept so recycled rows show the right box. A missing key counts
     * as unchecked. Cleared when leaving delete mode and on every reload.
     */
    private Map<Integer, Boolean> checkedAddressIds = new HashMap<Integer, Boolean>();

    @Override
    protected String getPageName() {
        return "AddressManagerActivity";
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        // Starts the first list fetch when data setup runs.
        this.onObjectResponse(AddressLoader.MSG_GET_ADDR_LIST, (Object) null);
    }

    @Override
    protected BaseStateView createView() {
        return new AddressListPresenter(this, this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AddressLoader(this, this);
    }

    @Override
    protected void onInitViews() {
        // Registers a request task for each loader code this screen sends.
        registerCallback(new ActivityRequestTask(AddressLoader.MSG_GET_ADDR_LIST));
        registerCallback(new ActivityRequestTask(AddressLoader.MSG_DELETE_ADDR));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111119 is the request code both openAddAddress and the row edit button use for
        // MyAddrActivity. Results for other codes are ignored.
        if (111119 == requestCode) {
            switch (resultCode) {
                // 102 and 103 both read the returned address from the "addrInfo" extra and lead to
                // the same reload. data must be non-null for these codes.
                case 102: {
                    MyAddrInfo addrInfo = (MyAddrInfo) data.getSerializableExtra("addrInfo");
                    ((AddressListPresenter) baseView).onAddressSaved(addrInfo);
                    break;
                }
                case 103: {
                    MyAddrInfo addrInfo = (MyAddrInfo) data.getSerializableExtra("addrInfo");
                    ((AddressListPresenter) baseView).onAddressUpdated(addrInfo);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Lets the current mode decide how each row's edit and check buttons look and act. The adapter
     * calls it every time it binds a row.
     */
    public interface ItemBindListener {
        void bindItem(ImageButton vEdit, ImageButton vCheck, int position, MyAddrInfo addrInfo);
    }

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the lookups.
     */
    private static class ItemViewHolder {
        ImageView defaultIcon;

        TextView nameView;
        TextView phoneView;
        TextView postcodeView;
        TextView addressView;

        ImageButton editButton;
        ImageButton checkButton;
    }

    private class AddressAdapter extends BaseListAdapter<MyAddrInfo> {
        private ItemBindListener itemListener;
        /**
         * Address to highlight, taken from the intent's "MyAddrInfo" extra. It may be null.
         */
        private MyAddrInfo selectedAddress;

        public AddressAdapter(Context context, ArrayList<MyAddrInfo> addrInfos, MyAddrInfo selectedAddress) {
            super(context, addrInfos);
            this.inflater = LayoutInflater.from(context);
            this.selectedAddress = selectedAddress;
        }

        public void setItemListener(ItemBindListener itemListener) {
            this.itemListener = itemListener;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ItemViewHolder holder;

            // A row is inflated only when no recycled view is offered; otherwise the holder comes
            // back from the tag.
            if (null == convertView) {
                holder = new ItemViewHolder();

                convertView = inflater.inflate(R.layout.prize_activity_address_list_item, parent, false);
                holder.defaultIcon = (ImageView) convertView.findViewById(R.id.address_default_addr);

                holder.nameView = (TextView) convertView.findViewById(R.id.address_name);
                holder.phoneView = (TextView) convertView.findViewById(R.id.address_phone);
                holder.postcodeView = (TextView) convertView.findViewById(R.id.address_postcode);
                holder.addressView = (TextView) convertView.findViewById(R.id.address_addr);

                holder.editButton = (ImageButton) convertView.findViewById(R.id.address_state_edit);
                holder.checkButton = (ImageButton) convertView.findViewById(R.id.address_state_check);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            final MyAddrInfo addrInfo = (MyAddrInfo) this.getItem(position);
            if (addrInfo.is_default == 1) {
                holder.defaultIcon.setVisibility(View.VISIBLE);
            } else {
                holder.defaultIcon.setVisibility(View.GONE);
            }

            // Rows are matched by address_id, not by object identity. When no address was passed
            // in, this step leaves the background alone.
            if (selectedAddress != null) {
                if (addrInfo.address_id == selectedAddress.address_id) {
                    convertView.setBackgroundResource(R.drawable.prize_bg_view_address);
                } else {
                    convertView.setBackgroundResource(R.color.dm_white);
                }
            }

            holder.nameView.setText(addrInfo.name);
            holder.phoneView.setText(addrInfo.mobile);
            // The postcode line is the localized prefix string followed directly by the postcode.
            holder.postcodeView.setText(AddressManagerActivity.this.getResources().getString(R.string.prize_address_manager_postcode) + addrInfo.postcode);
            holder.addressView.setText(addrInfo.site);
            // The edit button always opens MyAddrActivity for this row's address. In delete mode,
            // bindDeleteModeRows hides it.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddressManagerActivity.this.getActivity(), MyAddrActivity.class);
                    intent.putExtra("addrInfo", addrInfo);
                    AddressManagerActivity.this.startActivityForResult(intent, 111119);
                }
            });
            // The mode's binder runs first. In delete mode, the check image is then set from
            // checkedAddressIds, so a recycled row never keeps another address's tick.
            if (itemListener != null) {
                itemListener.bindItem(holder.editButton, holder.checkButton, position, addrInfo);
            }
            if (inEditMode) {
                // Example: after ticking address 7, the map holds 7 → true and that row gets the
                // focused image. Unticking stores false, and an id never touched has no entry;
                // both give the plain image.
                Boolean checked = checkedAddressIds.get(addrInfo.address_id);
                if (checked != null) {
                    if (checked) {
                        holder.checkButton.setBackgroundResource(R.drawable.prize_btn_check_box_min_foc);
                    } else {
                        holder.checkButton.setBackgroundResource(R.drawable.prize_btn_check_box_min);
                    }
                } else {
                    holder.checkButton.setBackgroundResource(R.drawable.prize_btn_check_box_min);
                }
            }
            return convertView;
        }
    }

    /**
     * View half of the screen: owns the list, the shared add/delete button, the empty placeholder
     * and the edit toggle in the title bar, and switches between normal and delete modes. It keeps
     * the loaded addresses and, in delete mode, the ticked ids as strings for the delete request.
     */
    public class AddressListPresenter extends BaseStateView {
        private Button addButton;
        private View emptyView;
        private ListView listView;
        private AddressAdapter adapter;

        /**
         * True only after a successful load returned at least one address. The edit toggle does
         * nothing while it is false.
         */
        private boolean hasAddresses;

        /**
         * Ticked address_id values as strings, in tick order, which become the params array of the
         * delete request. They mirror checkedAddressIds, which holds the same ticks keyed by
         * integer id for drawing.
         */
        private List<String> selectedIds = new ArrayList<String>();
        private ArrayList<MyAddrInfo> addresses = new ArrayList<MyAddrInfo>();

        /**
         * Built as the presenter is constructed. The click handler flips between delete and normal
         * mode and passes itself in, so its own label changes.
         */
        private TextView editModeButton = (TextView) this.createStyledTextButton().setText("编辑").setTextColor(getResources().getColor(R.color.dm_white)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasAddresses) {
                    if (!inEditMode) {
                        setDeleteMode((TextView) v);
                    } else {
                        setNormalMode((TextView) v);
                    }
                }
            }
        }).getView();

        private MyAddrInfo initialAddress;
        private int fromSource;

        public AddressListPresenter(Context context, ResponseListener responseListener) {
            super(context, responseListener);
            Intent intent = getActivity().getIntent();
            // When the screen starts with an address, the adapter highlights that address in the
            // list.
            this.initialAddress = (MyAddrInfo) intent.getSerializableExtra("MyAddrInfo");
            // 202 puts the screen in pick mode, where tapping a row returns it. Without the extra
            // the value is 201, and row taps do nothing.
            this.fromSource = intent.getIntExtra("from_jump", 201);
        }

        @Override
        protected void initContent() {
            this.setBackTitleItems(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back returns result 101 with no data.
                    getActivity().setResult(101);
                    getActivity().finish();
                }
            }, "我的地址", new Object[]{SEPARATOR, editModeButton});
            // Follows hasAddresses as it is when the title bar is built. handleAddressList updates
            // the toggle after each load.
            editModeButton.setVisibility(hasAddresses ? View.VISIBLE : View.GONE);
        }

        public void setNormalMode(TextView editText) {
            inEditMode = false;
            editText.setText("编辑");
            // In normal mode the button adds addresses again, and it is disabled once the list
            // holds 20 or more, matching handleAddressList.
            if (addresses.size() >= 20) {
                addButton.setEnabled(false);
            } else {
                addButton.setEnabled(true);
            }
            // Both selection records are emptied, so the next delete mode starts with nothing
            // ticked.
            selectedIds.clear();
            checkedAddressIds.clear();
            bindNormalModeRows();
        }

        public void setDeleteMode(TextView editText) {
            editText.setText("取消");
            // Enabled even at the 20-address limit because, in delete mode, the same button sends
            // the delete request.
            addButton.setEnabled(true);
            // Set before rebinding so that getView, run after notifyDataSetChanged, already paints
            // the check boxes.
            inEditMode = true;
            bindDeleteModeRows();
        }

        private void bindNormalModeRows() {
            // With no adapter yet, nothing is rebound, including the button's text and click
            // handler.
            if (adapter != null) {
                adapter.setItemListener(new ItemBindListener() {
                    @Override
                    public void bindItem(ImageButton vEdit, ImageButton vCheck, int position, MyAddrInfo addrInfo) {
                        vEdit.setVisibility(View.VISIBLE);
                        vCheck.setBackgroundResource(R.drawable.prize_btn_check_box_min);
                        vCheck.setVisibility(View.GONE);
                    }
                });
                // Redraws the visible rows so the new binder runs on each.
                adapter.notifyDataSetChanged();
                addButton.setText(getResources().getString(R.string.prize_address_manager_add_address));
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAddAddress();
                    }
                });
            }
        }

        private void bindDeleteModeRows() {
            if (adapter != null) {
                adapter.setItemListener(new ItemBindListener() {
                    @Override
                    public void bindItem(ImageButton vEdit, final ImageButton vCheck, int position, final MyAddrInfo addrInfo) {
                        vEdit.setVisibility(View.GONE);
                        vCheck.setVisibility(View.VISIBLE);
                        vCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 按每个地址各自的选中状态切换
                                if (!selectedIds.contains("" + addrInfo.address_id)) {
                                    vCheck.setBackgroundResource(R.drawable.prize_btn_check_box_min_foc);
                                    if (!selectedIds.contains("" + addrInfo.address_id)) {
                                        selectedIds.add("" + addrInfo.address_id);
                                    }
                                    checkedAddressIds.put(addrInfo.address_id, true);
                                } else {
                                    if (selectedIds.contains("" + addrInfo.address_id)) {
                                        selectedIds.remove("" + addrInfo.address_id);
                                    }
                                    vCheck.setBackgroundResource(R.drawable.prize_btn_check_box_min);
                                    checkedAddressIds.put(addrInfo.address_id, false);
                                }
                                // The label shows how many addresses are ticked. For example,
                                // ticking addresses 5 and 9 gives ["5","9"] and a count of 2.
                                addButton.setText(String.format(getResources().getString(R.string.prize_address_manager_del_address), selectedIds.size()));
                            }
                        });
                    }
                });
                adapter.notifyDataSetChanged();
                // Entering delete mode shows a count of 0. selectedIds itself is emptied by
                // setNormalMode and clearAddresses, not here.
                addButton.setText(String.format(getResources().getString(R.string.prize_address_manager_del_address), 0));
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty selection only shows a toast. Otherwise the ids go to
                        // AddressLoader as the params of MSG_DELETE_ADDR.
                        if (selectedIds == null || selectedIds.size() <= 0) {
                            ToastUtil.displayToast(context, getResources().getString(R.string.prize_address_manager_del_nodata));
                            return;
                        } else {
                            presenter.onObjectResponse(AddressLoader.MSG_DELETE_ADDR, selectedIds.toArray(new String[0]));
                        }
                    }
                });
            }
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.prize_activity_adress;
        }

        @Override
        protected View.OnClickListener createReloadListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onObjectResponse(AddressLoader.MSG_GET_ADDR_LIST, (Object) null);
                    // The retry refetches and shows state 1, the same state every reload uses
                    // while a request is out.
                    switchState(1);
                }
            };
        }

        @Override
        protected void loadData() {
            // bindListeners and the load handlers use the fields set here, so those fields stay
            // null until this has run.
            this.addButton = (Button) this.findViewById(R.id.address_manager_add_address);
            this.emptyView = this.findViewById(R.id.address_manager_empty_layout);
            this.listView = (ListView) this.findViewById(R.id.activity_address_manager_listView);
            switchState(1);
        }

        @Override
        protected void bindListeners() {
            // This first add handler is later replaced by bindNormalModeRows or
            // bindDeleteModeRows.
            this.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddAddress();
                }
            });
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击项填充地址信息
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Only in pick mode (202) does a tap return the tapped address with result 201
                    // and close the screen. position indexes addresses, the same list the adapter
                    // was built from.
                    if (fromSource == 202) {
                        MyAddrInfo addrInfo = addresses.get(position);
                        view.setBackgroundResource(R.drawable.prize_bg_view_address);
                        if (addrInfo != null) {
                            Intent intent = new Intent();
                            intent.putExtra("MyAddrInfo", addrInfo);
                            getActivity().setResult(201, intent);
                            getActivity().finish();
                        }
                    }
                }
            });
        }

        private void openAddAddress() {
            Intent intent = new Intent(getActivity(), MyAddrActivity.class);
            AddressManagerActivity.this.startActivityForResult(intent, 111119);
        }

        /**
         * Saved and updated results are handled alike: the passed address is not used, the cached
         * list and ticks are dropped, and the list is fetched again.
         */
        private void onAddressSaved(MyAddrInfo address) {
            clearAddresses();
            presenter.onObjectResponse(AddressLoader.MSG_GET_ADDR_LIST, (Object) null);
            switchState(1);
        }

        private void clearAddresses() {
            addresses.clear();
            checkedAddressIds.clear();
            selectedIds.clear();
        }

        private void onAddressUpdated(MyAddrInfo address) {
            clearAddresses();
            presenter.onObjectResponse(AddressLoader.MSG_GET_ADDR_LIST, (Object) null);
            switchState(1);
        }

        @Override
        public void onDataLoaded(int requestCode, ResponseBean<?> response) {
            switch (requestCode) {
                case AddressLoader.MSG_DELETE_ADDR:
                    // After a successful delete, the list is reloaded and the screen returns to
                    // normal mode, which clears the ticks and restores the add button. On failure,
                    // the server message is shown and delete mode keeps its ticks.
                    if (response.isSuccess()) {
                        ToastUtil.displayToast(AddressManagerActivity.this, getResources().getString(R.string.prize_address_manager_del_address_success));
                        clearAddresses();
                        presenter.onObjectResponse(AddressLoader.MSG_GET_ADDR_LIST, (Object) null);
                        switchState(1);
                        setNormalMode(editModeButton);
                    } else {
                        ToastUtil.displayToast(context, response.message);
                    }
                    break;
                case AddressLoader.MSG_GET_ADDR_LIST:
                    // List responses carry a MyAddrInfoList, hence the cast.
                    handleAddressList((ResponseBean<MyAddrInfoList>) response);
                    break;
            }
        }

        private void handleAddressList(ResponseBean<MyAddrInfoList> response) {
            if (response.isSuccess()) {
                addresses = response.result.list;
                // A null list from the server is treated as empty.
                if (addresses == null) {
                    addresses = new ArrayList<MyAddrInfo>();
                }
                if (addresses != null && addresses.size() > 0) {
                    hasAddresses = true;
                    editModeButton.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    // Each load builds a new adapter. It has no ItemBindListener until
                    // setNormalMode or setDeleteMode binds one.
                    this.adapter = new AddressManagerActivity.AddressAdapter(AddressManagerActivity.this.getContext(), addresses, initialAddress);
                    this.listView.setAdapter(adapter);
                    // At 20 addresses, adding is switched off.
                    if (addresses.size() >= 20) {
                        addButton.setEnabled(false);
                    } else {
                        addButton.setEnabled(true);
                    }
                } else {
                    hasAddresses = false;
                    editModeButton.setVisibility(View.GONE);
                    // With no addresses, the placeholder is shown and the list's adapter and the
                    // add button are left as they were.
                    emptyView.setVisibility(View.VISIBLE);
                }
                // State 2 follows any successful load, empty or not. A failed load shows state -1,
                // for which createReloadListener supplies the retry.
                switchState(2);
            } else {
                switchState(-1);
            }
        }
    }

    public static class AddressLoader extends BasePresenter {
        private MySpaceBiz spaceBiz;

        /**
         * Message codes shared by the view's onObjectResponse calls, the registered tasks and
         * submitRequest.
         */
        public static final int MSG_GET_ADDR_LIST = 10002;
        public static final int MSG_DELETE_ADDR = 10001;

        public AddressLoader(Context context, ResponseListener responseListener) {
            super(context, responseListener);
            this.spaceBiz = new MySpaceBiz(context);
        }

        @Override
        protected ResponseBean submitRequest(int code, String[] params) {
            ResponseBean<?> responseBean = null;
            // Both requests identify the user by the phone number from UserInfoDP. params is used
            // only by the delete, as the address ids. An unknown code returns null.
            switch (code) {
                case MSG_DELETE_ADDR:
                    responseBean = spaceBiz.deleteMyAddress(UserInfoDP.getUserInfo().phoneNum, params);
                    break;
                case MSG_GET_ADDR_LIST:
                    responseBean = spaceBiz.queryMyAddr(UserInfoDP.getUserInfo().phoneNum);
                    break;
            }
            return responseBean;
        }
    }
}
