/*
 * Shows the user's stored LingFu list and turns each list action into viewing, editing or signing
 * a charm. Arriving from DaDe loads the list from LingFuStore at once; otherwise a pending
 * order-sync flag starts FuOrderManager.requestOrders and clears the flag, and without the flag
 * the list loads at once. Selecting or editing opens FyLingFuActivity for a result, and any
 * returned result reloads the list. Using a charm, or selecting an expired one, opens its detail,
 * first asking for a signature when the label has no name. The signature dialog runs for the first
 * person (cmd 1), then again for the second (cmd 2) when the label has a next entry, before
 * LingFuSaver stores the charm.
 */
package oms.mmc.fu.core.mylingfu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.data.FuDataManager;
import oms.mmc.fu.core.module.order.FuOrderManager;
import oms.mmc.fu.core.module.order.LingFuSaver;
import oms.mmc.fu.core.ui.BaseFuActivity;
import oms.mmc.fu.core.ui.FyLingFuActivity;
import oms.mmc.fu.core.ui.dialog.ChoiceDialog;
import oms.mmc.fu.core.ui.dialog.DateTimePickerDialog;
import oms.mmc.fu.core.util.FuActions;
import oms.mmc.fu.core.util.FuNavigator;
import oms.mmc.fu.core.util.FuPreferences;
import oms.mmc.fu.core.util.LingFuStore;
import oms.mmc.fu.core.view.EditBySpaceLayout;
import oms.mmc.fu.core.view.FyTitleView;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendar;
import oms.mmc.util.ViewFinder;
import oms.mmc.widget.CustomDialog;

public class MyLingFuActivity extends BaseFuActivity implements View.OnClickListener, LingFuAdapter.OnLingFuActionListener {

    private ImageView mTopLeftView;
    private ImageView mTopRightView;
    private TextView mQingLingFuNonView;
    private RecyclerView mRecyclerView;
    private LingFuAdapter mAdapter;
    private FuDataManager mLingFuDataManager;
    /**
     * Set by refreshList when the stored list size differs from the first loaded list; only the
     * back button reads it, to decide whether FuDataManager must refresh before finishing.
     */
    private boolean mIsRefresh;
    /**
     * Holds the list from setupRecyclerView; refreshList compares against it but never replaces
     * it, so every comparison is made against that first load.
     */
    private List<LingFu> mLingFus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fy_fu_my_lingfu);
        mLingFuDataManager = FuDataManager.getInstance(getApplicationContext());
        initView();
    }

    private void initView() {
        FyTitleView mTitleView = (FyTitleView) findViewById(R.id.fy_fu_my_lingfu_title_view);
        mTopLeftView = mTitleView.getTopLeftView();
        mTopLeftView.setOnClickListener(this);

        mTitleView.setupTopTitleImageBigScale(R.drawable.fy_dade_top_menu2, true);
        mTopRightView = mTitleView.getTopRightView();
        mTopRightView.setOnClickListener(this);

        mQingLingFuNonView = (TextView) findViewById(R.id.fy_my_lingfu_non_qing);
        mQingLingFuNonView.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.fyMyLingFuRecyclerView);

        // From DaDe the right title button is hidden and the list loads directly with no order
        // sync; any other entry gives that button a title image, and tapping it opens home.
        boolean comeFromDaDe = getIntent().getBooleanExtra("isComeFromDaDe", false);
        if (comeFromDaDe) {
            mTopRightView.setVisibility(View.GONE);
            setupRecyclerView();
        } else {
            requestOrderAndLoad();
            mTitleView.setupTopRightView(R.drawable.fy_dade_title);
        }
    }

    final void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.b(1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new LingFuAdapter();
        mAdapter.setOnLingFuActionListener(this);
        mLingFus = LingFuStore.getLingFuList(getApplicationContext());
        // A null or empty store shows the parent of the empty-state text and hides the list
        // without attaching the adapter.
        if (mLingFus == null || mLingFus.size() <= 0) {
            View parent = (View) mQingLingFuNonView.getParent();
            parent.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mAdapter.setData(mLingFus);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void requestOrderAndLoad() {
        // The flag is cleared right after the request is issued, not when it completes, so a later
        // visit loads straight from the store; this branch does not call setupRecyclerView itself.
        boolean paySuccess = FuPreferences.isOrderSyncPending(MyLingFuActivity.this);
        if (paySuccess) {
            FuOrderManager orderManager = FuOrderManager.getInstance(MyLingFuActivity.this);
            MyLingFuOrderCallback callback = new MyLingFuOrderCallback(this);
            orderManager.requestOrders(callback);
            FuPreferences.setOrderSyncPending(MyLingFuActivity.this, false);
        } else {
            setupRecyclerView();
        }
    }

    @Override
    public void onClick(View v) {
        // The right title button and the empty-state text both open home with 5 and close this
        // screen; back also refreshes the shared data, but only when the list changed.
        if (v == mTopRightView) {
            FuNavigator.openHome(this, 5);
            finish();
        } else if (v == mTopLeftView) {
            if (mLingFuDataManager != null && mIsRefresh) {
                mLingFuDataManager.refresh();
            }
            finish();
        } else if (v == mQingLingFuNonView) {
            FuNavigator.openHome(this, 5);
            finish();
        }
    }

    @Override
    public void onLingFuSelected(LingFu lingFu) {
        // Expired charms skip the editor and go through openLingFu; live ones open
        // FyLingFuActivity with action cmd 1, while onLingFuEdit passes -2, both under request
        // code 234.
        if (LingFu.isExpired(lingFu)) {
            openLingFu(lingFu);
        } else {
            Intent intent = new Intent(this, FyLingFuActivity.class);
            intent.putExtra("ext_data", lingFu.getType());
            intent.putExtra("ext_data_1", lingFu.getId());
            intent.putExtra("isComeFromMyLingFu", true);
            intent.putExtra("myLingFuActionCmd", 1);
            intent.putExtra("myLingFuId", lingFu.getFuId());
            startActivityForResult(intent, 234);
        }
    }

    @Override
    public void onLingFuEdit(LingFu lingFu) {
        Intent intent = new Intent(this, FyLingFuActivity.class);
        intent.putExtra("ext_data", lingFu.getType());
        intent.putExtra("ext_data_1", lingFu.getId());
        intent.putExtra("isComeFromMyLingFu", true);
        intent.putExtra("myLingFuActionCmd", -2);
        intent.putExtra("myLingFuId", lingFu.getFuId());
        startActivityForResult(intent, 234);
    }

    @Override
    public void onLingFuUse(LingFu lingFu) {
        // Records the use before applying the same name check used for expired charms.
        FuActions.recordUseLingFu(getApplicationContext());
        openLingFu(lingFu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored, so any return from a started activity, even a
        // cancelled one, reloads the list.
        super.onActivityResult(requestCode, resultCode, data);
        refreshList();
    }

    private void refreshList() {
        List<LingFu> list = LingFuStore.getLingFuList(getApplicationContext());
        // A change is flagged only when both lists exist and their sizes differ, e.g. 3 charms at
        // first load and 4 now; an edit that keeps the size leaves mIsRefresh untouched.
        boolean isChanage = mLingFus != null && list != null && list.size() != mLingFus.size();
        if (isChanage) {
            mIsRefresh = true;
        }
        // A null list changes nothing on screen; a non-empty list is shown only when an adapter
        // exists, and an empty one switches back to the empty-state view.
        if (list != null && list.size() > 0) {
            if (mAdapter != null) {
                mAdapter.setData(list);
                mAdapter.c();
                View mQingLingFuNon = (View) mQingLingFuNonView.getParent();
                mQingLingFuNon.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } else if (list != null && list.size() == 0) {
            View mQingLingFuNon = (View) mQingLingFuNonView.getParent();
            mQingLingFuNon.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void openLingFu(LingFu lingFu) {
        // A missing label, a missing name or a name of only spaces counts as unsigned and opens a
        // ChoiceDialog; otherwise the detail opens with type, id and fuId.
        if (lingFu.userLabel == null || lingFu.userLabel.name == null || lingFu.userLabel.name.trim().isEmpty()) {
            showChoiceDialog(lingFu);
        } else {
            FuNavigator.openLingFuDetail(this, lingFu.getType(), lingFu.getId(), lingFu.getFuId());
        }
    }

    private void showChoiceDialog(final LingFu fu) {
        ChoiceDialog choiceDialog = new ChoiceDialog(getActivity());
        choiceDialog.setOnChoiceListener(new ChoiceDialogListener(this, fu));
        choiceDialog.show();
    }

    private void showEditDialog(final LingFu fu, int cmd) {
        final int mCmd = cmd;
        // Only a null fu is rejected; fu.userLabel must be non-null, as its fields are read below.
        // cmd 1 signs for the first person and prefills from the last signature, cmd 2 signs for
        // the second person and hides the wish row.
        if (fu == null) {
            return;
        }
        final CustomDialog mDialog = new CustomDialog(this, R.style.FyQianMingDialog);
        QianMingOkListener mCallback = new QianMingOkListener(this, fu, mDialog, mCmd);
        mDialog.setButtons(R.string.fy_base_ok, R.string.fy_base_cancel, mCallback);
        // Type 7 with id 4 uses the layout with the family field that saveQianMing reads through
        // R.id.jiaren; both layouts must carry the view ids looked up below.
        if (fu.getType() == 7 && fu.getId() == 4) {
            mDialog.setContentLayout(R.layout.fy_layout_fu_dialog_qianming2);
        } else {
            mDialog.setContentLayout(R.layout.fy_layout_fu_dialog_qianming);
        }
        mDialog.setCancelable(false);
        View view = mDialog.getContentView();
        TextView mQianMingNameLabel = (TextView) ViewFinder.find(view, R.id.fy_fu_qianming_label_name);
        TextView mQianMingTimeLabel = (TextView) ViewFinder.find(view, R.id.fy_fu_qianming_label_time);
        TextView mQianMingAddrLabel = (TextView) ViewFinder.find(view, R.id.fy_fu_qianming_label_addr);
        TextView mQianMingWishLabel = (TextView) ViewFinder.find(view, R.id.fy_fu_qianming_label_wish);
        EditText mQianMingNameView = (EditText) ViewFinder.find(view, R.id.fy_fu_qianming_edit_name);
        TextView mQianMingTimeView = (TextView) ViewFinder.find(view, R.id.fy_fu_qianming_text_time);
        EditText mQianMingAddrView = (EditText) ViewFinder.find(view, R.id.fy_fu_qianming_edit_addr);
        EditText mQianMingWishView = (EditText) ViewFinder.find(view, R.id.fy_fu_qianming_edit_wish);

        // Without a name label both the label and the name field are hidden, so the name read back
        // on save is empty.
        if (!TextUtils.isEmpty(fu.userLabel.labelName)) {
            mQianMingNameLabel.setText(fu.userLabel.labelName);
        } else {
            mQianMingNameLabel.setVisibility(View.GONE);
            mQianMingNameView.setVisibility(View.GONE);
        }
        mQianMingTimeLabel.setText(fu.userLabel.labelTime);
        mQianMingAddrLabel.setText(fu.userLabel.labelAddr);
        mQianMingWishLabel.setText(fu.userLabel.lableWish);
        /** 推荐上次的**/
        mQianMingNameView.setText("");
        // The fields start blank for every dialog; only cmd 1 refills them from the last
        // signature.
        mQianMingTimeView.setText("");
        mQianMingAddrView.setText("");
        mQianMingWishView.setText("");

        if (mCmd == 1) {
            String tuiJian = FuPreferences.getLastQianMing(getApplicationContext());
            if (tuiJian != null && !tuiJian.isEmpty()) {
                // The saved string is comma separated as name, year, 1-based month, day, hour,
                // address, wish; with seven parts the time comes from parts 1 to 4, month 3
                // becoming Calendar.MONTH 2, while minutes and seconds keep the current time.
                // Fewer than five parts fill only the name, and a non-numeric date part makes
                // parseInt throw NumberFormatException.
                String[] tuiJians = tuiJian.split(",");
                Calendar c = Calendar.getInstance();
                if (tuiJians.length >= 2) {// 有值
                    // 0名字,1当年时间,2月,3日,4时,5地址,6许愿
                    if (tuiJians.length >= 5) {
                        c.set(Calendar.YEAR, Integer.parseInt(tuiJians[1]));
                        c.set(Calendar.MONTH, Integer.parseInt(tuiJians[2]) - 1);
                        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tuiJians[3]));
                        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tuiJians[4]));
                        String tuiJianTime = formatCyclicalTime(c);
                        mQianMingTimeView.setText(tuiJianTime);
                        // The Calendar rides along as the view's tag next to its formatted text.
                        mQianMingTimeView.setTag(c);
                    }

                }
                mQianMingNameView.setText(tuiJians[0]);
                if (tuiJians.length > 5) {
                    mQianMingAddrView.setText(tuiJians[5]);
                }
                if (tuiJians.length > 6) {
                    mQianMingWishView.setText(tuiJians[6]);
                }
            }
        } else if (mCmd == 2) {
            // 第二个人不填写愿望
            ViewGroup mWishViewParent = (ViewGroup) mQianMingWishView.getParent();
            mWishViewParent.setVisibility(View.GONE);
            View mWishTip = view.findViewById(R.id.fy_fu_qianming_wish_tip);
            mWishTip.setVisibility(View.GONE);
        }
        // Tapping the time text opens a DateTimePickerDialog whose choice goes to
        // TimePickedListener together with the time view.
        DateTimePickerDialog datePickerDialog = new DateTimePickerDialog(this, 0, new TimePickedListener(this, mQianMingTimeView));
        mQianMingTimeView.setOnClickListener(new TimeClickListener(this, datePickerDialog));
        mDialog.show();
    }

    /**
     * Reads the dialog's fields back by id, checks them, then either chains to the second-person
     * dialog or saves. A trimmed name over 4 characters or an address over 16 shows a notice and
     * leaves the dialog open for correction.
     */
    final void saveQianMing(final LingFu fu, final CustomDialog mDialog, final int mCmd) {
        View view = mDialog.getContentView();
        EditText mQianMingNameView = (EditText) ViewFinder.find(view, R.id.fy_fu_qianming_edit_name);
        TextView mQianMingTimeView = (TextView) ViewFinder.find(view, R.id.fy_fu_qianming_text_time);
        EditText mQianMingAddrView = (EditText) ViewFinder.find(view, R.id.fy_fu_qianming_edit_addr);
        EditText mQianMingWishView = (EditText) ViewFinder.find(view, R.id.fy_fu_qianming_edit_wish);

        String name = mQianMingNameView.getText().toString().trim();
        String timeStr = mQianMingTimeView.getText().toString().trim();
        String addr = mQianMingAddrView.getText().toString().trim();
        String wish = mQianMingWishView.getText().toString().trim();

        if (name.length() > 4) {
            Toast.makeText(getApplicationContext(), R.string.fy_lingfu_qianming_notice_name, Toast.LENGTH_SHORT).show();
        } else if (addr.length() > 16) {
            Toast.makeText(getApplicationContext(), R.string.fy_lingfu_qianming_notice_addr, Toast.LENGTH_SHORT).show();
        } else {
            // 此符另有家人一栏
            if (fu.getType() == 7 && fu.getId() == 4) {
                // The family value is written onto the label before the empty check, so it stays
                // on fu even when that check rejects the input.
                EditBySpaceLayout jiarenView = (EditBySpaceLayout) ViewFinder.find(view, R.id.jiaren);
                fu.userLabel.jiaRen = jiarenView.toString();
            }

            // Rejects input only when every field is empty; for cmd 2 the hidden wish field does
            // not count, so name, time or address must be filled.
            if (name.isEmpty() && timeStr.isEmpty() && addr.isEmpty() && (wish.isEmpty() || mCmd == 2)) {
                Toast.makeText(getApplicationContext(), R.string.fy_lingfu_qianming_notice_tip, Toast.LENGTH_SHORT).show();
            } else {
                if (mCmd == 1) {
                    fu.userLabel.name = name;
                    fu.userLabel.time = timeStr;
                    fu.userLabel.addr = addr;
                    fu.userLabel.wish = wish;
                } else if (mCmd == 2) {
                    // cmd 2 writes into userLabel.next, and that dialog is only opened by the
                    // branch below when next was non-null during the cmd 1 pass.
                    fu.userLabel.next.name = name;
                    fu.userLabel.next.time = timeStr;
                    fu.userLabel.next.addr = addr;
                    fu.userLabel.next.wish = wish;
                }

                // After the first person, a label with a next entry reopens the dialog with cmd 2
                // instead of saving; saving, refreshing the data manager and opening the detail
                // happen only on the last pass.
                if (fu.userLabel.next != null && mCmd == 1) {
                    mDialog.dismiss();
                    showEditDialog(fu, 2);
                } else {
                    LingFuSaver.save(getApplicationContext(), fu, fu.fuId);
                    mDialog.dismiss();
                    mLingFuDataManager.refresh();
                    FuNavigator.openLingFuDetail(this, fu.getType(), fu.getId(), fu.getFuId());
                }
            }
        }
    }


    private String formatCyclicalTime(Calendar c) {
        // Converts the date to the lunar calendar, spells each cyclical value of year, month, day
        // and hour as text and appends its unit string, joining the four parts in that order.
        Lunar lunar = LunarCalendar.toLunar(c);
        int year = lunar.getCyclicalYear();
        int month = lunar.getCyclicalMonth();
        int day = lunar.getCyclicalDay();
        int hour = lunar.getCyclicalTime();

        Context ctx = getApplicationContext();

        String cyYear = Lunar.getCyclicalString(ctx, year);
        String cyMonth = Lunar.getCyclicalString(ctx, month);
        String cyDay = Lunar.getCyclicalString(ctx, day);
        String cyHour = Lunar.getCyclicalString(ctx, hour);

        StringBuilder sb = new StringBuilder();
        sb.append(cyYear).append(getString(R.string.fy_year));
        sb.append(cyMonth).append(getString(R.string.fy_month));
        sb.append(cyDay).append(getString(R.string.fy_day));
        sb.append(cyHour).append(getString(R.string.fy_hour));
        return sb.toString();
    }

}
