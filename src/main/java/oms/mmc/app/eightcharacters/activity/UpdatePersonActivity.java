/*
 * Profile management screen that lists the stored contacts from the local database and lets the
 * user add a person through a name, birth date and gender form. A tap switches the active person
 * and a long press deletes one. Fetching, syncing and creating go through ContactManager, with
 * separate listener classes calling back into this activity's package-visible fields and methods.
 * Switching a person runs a chart calculation, remotely through SuanFaApi or, when offline,
 * locally after a short delay. The list is loaded in onCreate, reloaded in onResume when isUpdate
 * is set, and pull-to-refresh fetches the contacts again from the server.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.convert.contact.ContactEntityConvert;
import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.manager.contact.TalvavanDatabase;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mmc.sdk.SuanFaApi;

import analytics.ClickTracker;
import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.PersonUpdateRecyclerViewAdapter;
import oms.mmc.app.eightcharacters.contact.ContactManager;
import oms.mmc.app.eightcharacters.beanconvert.ObtainContactBeanConvert;
import oms.mmc.app.eightcharacters.beanconvert.OrderItemNames;
import oms.mmc.app.eightcharacters.beanconvert.OrderWrapperConvert;
import oms.mmc.app.eightcharacters.dialog.BaZiDeletePersonDialog;
import oms.mmc.app.eightcharacters.dialog.BaZiTipDialog;
import oms.mmc.app.eightcharacters.dialog.WaitingDialog;
import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.entity.bean.ResponseServicesBean;
import oms.mmc.app.eightcharacters.receiver.UserChangeHelper;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.tools.DensityUtil;
import oms.mmc.app.eightcharacters.tools.NetworkHelper;
import oms.mmc.app.eightcharacters.tools.PayContentParser;
import oms.mmc.app.eightcharacters.view.CanDragLayout;
import oms.mmc.app.eightcharacters.view.TextLetterEditText;
import oms.mmc.tools.UmengUtils;
import oms.mmc.widget.LunarDateTimePopup;
import oms.mmc.widget.MMCTopBarView;
import oms.mmc.widget.refresh.PtrClassicFrameLayout;
import oms.mmc.widget.refresh.PtrDefaultHandler;
import oms.mmc.widget.refresh.PtrFrameLayout;
import oms.mmc.widget.refresh.PtrHandler;

/**
 * 档案界面
 * 1:可以增加用户信息
 * 2:可以删除用户信息
 */
public class UpdatePersonActivity
    extends BaseMMCActionBarActivity
    implements View.OnClickListener, View.OnTouchListener, PersonUpdateRecyclerViewAdapter.OnItemClickListener {

    /**
     * 名字编辑框
     */
    private TextLetterEditText nameEdit;
    /**
     * 出生日期输入框
     */
    EditText birthdayInput;

    /**
     * 性别
     */
    private RadioGroup sexGroup;
    /**
     * 保存
     */
    private Button saveButton;
    /**
     * 保存的 出生日期
     */
    Calendar birth_Calendar = Calendar.getInstance();
    /**
     * 历法类型
     */
    TextView calendar_type_Tv;

    /**
     * 输入时间弹窗
     */
    private LunarDateTimePopup lunarPopup;

    /**
     * 是否真太阳时间
     */
    boolean isSolar = true;


    /**
     * 保存列表
     */
    List<ContactWrapper> itemLists;
    /**
     * 列表控件
     */
    private RecyclerView mRecyclerView;
    /**
     * 上下文
     */
    Context mContext;
    /**
     * 适配器
     */
    PersonUpdateRecyclerViewAdapter mAdapter;

    int LIST_NUMBER_OFPAGE;
    /**
     * 多线程队列管理
     */
    ExecutorService run;

    /**
     * 联系人管理器
     */
    ContactManager service;

    /**
     * 数据库 管理器
     */
    TalvavanDatabase contactDbHelper;
    /**
     * 系统联系人标识，查询时排除
     */
    private String systemContactId = "qmjm_system";
    /**
     * 当前ID
     */
    String mCurrentId;

    /**
     * 刷新控件
     */
    PtrClassicFrameLayout mPcPtrFrame;

    /**
     * 加载中
     */
    WaitingDialog mWaitingDialog;
    /**
     * 需要重新排盘的联系人
     */
    ContactWrapper needConifgId;

    /**
     * 是否更新数据源
     */
    boolean isUpdate = false;

    /**
     * 地区索引
     */
    int areaIndex = 0;

    /**
     * 消息管理器
     */
    Handler mHandler;

    /**
     * Created once in initUserChangeHelper to carry LoginStateListener, and unregistered in
     * onDestroy.
     */
    private UserChangeHelper mUserChangeHelper;

    /**
     * 对联系人列表排序
     */
    final void sortContacts() {
        // Sorts itemLists in place with usersSorter. initRecyclerView calls this before building
        // the adapter from the same list object, so the first display is already ordered.
        Collections.sort(itemLists, new usersSorter(this));
    }

    /**
     * 请求用户信息
     */
    private void requestContacts() {
        // ContactsObtainListener receives the server result. The request is started from
        // RefreshHandler.onRefreshBegin when the user pulls the list down.
        service.obtainContacts(new ContactsObtainListener(this));
    }

    /**
     * 从服务器查询的联系人信息保留在本地
     *
     * @param contacts
     */
    private void saveContacts(List<ObtainContactBean.ContactsBean> contacts) {
        // Converts each server contact to a ContactWrapper, builds one order per service entry
        // from the contact's digest and the service data, and writes each wrapper through
        // addOrUpdate.
        ObtainContactBeanConvert mContactConvert = new ObtainContactBeanConvert();
        OrderWrapperConvert mOrderWrapperConvert = new OrderWrapperConvert();
        OrderItemNames mOrderItemNames = new OrderItemNames();
        List<OrderWrapper> orderLists = new ArrayList<>();

        for (ObtainContactBean.ContactsBean contact : contacts) {
            ContactWrapper convertWrapper = mContactConvert.beanConvertWrapper(contact);
            List<ResponseServicesBean> services = contact.getServices();
            if(!orderLists.isEmpty()){
                orderLists.clear();
            }
            // setOrders is called only when the contact has at least one service, so a contact
            // without services keeps whatever orders the converter gave it.
            if (services != null && services.size() > 0) {
                for (ResponseServicesBean mBean : services) {
                    orderLists.add(mOrderWrapperConvert.buildOrder(mBean.getService(), mOrderItemNames, mBean.getExtend_info(), contact.getContact_digest()));
                }
                convertWrapper.setOrders(orderLists);
            }
            contactDbHelper.addOrUpdate(convertWrapper);
        }
    }

    /**
     * 使用本地算法排盘
     *
     * @param data
     */
    private void calculateLocally(ContactWrapper data) {
        // Runs usersAsynTask through a Handler on the calling thread's looper after 100 ms instead
        // of running it at once.
        new Handler().postDelayed(new usersAsynTask(this, data), 100);
    }

    /**
     * 计算联系人的排盘数据
     *
     * @param contactData
     */
    private void calculateContact(ContactWrapper contactData) {
        // With no network the chart is computed locally. Otherwise the stored birthday is
        // converted to a Date and sent with the name and gender to SuanFaApi, and the result goes
        // to CalculateContactCallback.
        if (!NetworkHelper.isAvailable(getApplicationContext())) {
            calculateLocally(contactData);
            return;
        }
        SuanFaApi.getInstance().requestPaiPan(getApplicationContext(),
            contactData.getName(), CalendarConverter.toCalendar(contactData.getBirthday()).getTime(),
            contactData.getGender(),
            new CalculateContactCallback(this, contactData));
    }

    /**
     * 用户信息同步
     */
    private void requestContactList() {
        // SyncUserListener handles the outcome. onCreate calls this method once while the screen
        // is being built.
        service.syncUserIfNeeded(new SyncUserListener(this));
    }

    /**
     * 消除刷新框
     */
    final void delayRefresh() {
        // stopRefreshRunnable runs 500 ms later from the window's decor view.
        getWindow().getDecorView().postDelayed(new stopRefreshRunnable(this), 500);
    }

    /**
     * 延迟执行任务
     */
    final void postDelayedTask() {
        // DelayedTaskRunnable runs 230 ms later through a new Handler.
        new Handler().postDelayed(new DelayedTaskRunnable(this), 230);
    }

    /**
     * 初始化顶部布局，注册监听事件
     */
    private void initViews() {
        calendar_type_Tv = (TextView) findViewById(R.id.bazi_change);
        nameEdit = (TextLetterEditText) findViewById(R.id.baZiAddPersonName);
        birthdayInput = (EditText) findViewById(R.id.baZiAddPersonBirthday);
        sexGroup = (RadioGroup) findViewById(R.id.baZiAddPersonSexGroup);
        saveButton = (Button) findViewById(R.id.baZiAddPersonSave);
        mPcPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.bazi_refresh_user);
        // Male is preselected. savePerson maps the woman button to 0 and any other checked button
        // to 1.
        sexGroup.check(R.id.baZiAddPersonSexMan);
        // The popup reports the chosen date to BirthDateSetListener.
        lunarPopup = new LunarDateTimePopup(getActivity(), new BirthDateSetListener(this));
        // The name field's keyboard action is consumed, so pressing the action key has no default
        // effect.
        nameEdit.setOnEditorActionListener(new ConsumingEditorActionListener(this));
        saveButton.setOnClickListener(this);
        // Touching the birthday field opens the date popup instead of accepting typed text; see
        // onTouch.
        birthdayInput.setOnTouchListener(this);
        // Key under which the refresh header keeps its last update time.
        mPcPtrFrame.setLastUpdateTimeKey("userRefresh");
        mPcPtrFrame.setPtrHandler(new RefreshHandler());
        CanDragLayout dragLayout = (CanDragLayout) findViewById(R.id.dragLayout);
    }

    /**
     * 刷新 管理器
     */
    class RefreshHandler implements PtrHandler {
        public RefreshHandler() {
            super();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Checks mRecyclerView instead of the passed content view, so a pull is allowed only
            // when the list itself can be pulled down, meaning it is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
        }

        @Override
        public void onRefreshBegin(final PtrFrameLayout frame) {
            // Any open waiting dialog is closed before the server fetch starts.
            if (mWaitingDialog.isShowing()) {
                mWaitingDialog.dismiss();
            }
            requestContacts();

        }

    }

    /**
     * 初始化线程池
     */
    private void initExecutor() {
        // Creates a pool of 10 threads only when none exists. onDestroy shuts it down and sets it
        // to null.
        if (run == null) {
            run = Executors.newFixedThreadPool(10);
        }
    }

    /**
     * 初始化界面
     */
    private void initUi() {

        // initViews runs first, so the form and the refresh layout exist before the list is bound.
        initViews();
        initRecyclerView();
    }

    /**
     * 显示登录过期提示弹窗
     */
    final void showLoginTipDialog() {
        // LogoutDialogListener receives the dialog's button events.
        BaZiTipDialog tipDialog = new BaZiTipDialog(getActivity());
        tipDialog.showType(BaZiTipDialog.DialogType.LOGINPAST);
        tipDialog.setDialogListener(new LogoutDialogListener(this));
        tipDialog.show();
    }

    /**
     * 初始化适配器 界面刷新
     */
    private void initRecyclerView() {
        // itemLists is assigned in onCreate before this runs, and sorting needs a non-null list.
        sortContacts();

        mAdapter = new PersonUpdateRecyclerViewAdapter(getApplicationContext(), itemLists);

        mAdapter.setOnItemClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.baZiUserInfoUpdateRecyclerView);
        // Tells the RecyclerView that content changes do not change its own size.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayout = new LinearLayoutManager(mContext);
        mLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayout);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnTouchListener(new UpdatePersonTouchListener(this));

    }

    @Override
    public void OnItemClick(int position) {
        // Does nothing when mPcPtrFrame.f() is true. A tap on the contact whose id equals
        // mCurrentId is also ignored.
        if (mPcPtrFrame.f()) return;
        ContactWrapper contact = itemLists.get(position);
        if (contact.getContactId().equals(mCurrentId)) return;

        // Detaches the item listener, so further taps are dropped until a listener is set again.
        mAdapter.setOnItemClickListener(null);

        MobclickAgent.onEvent(getApplicationContext(), "V308_Analysis_adminuser_changeuser_Click");
        mWaitingDialog.show();
        mWaitingDialog.setMessage(R.string.bazi_yunshi_dialog_tip6);
        // Clears the cached chart on BaZiMainActivity before the new person's chart is calculated.
        BaZiMainActivity.paiPanBean = null;
        calculateContact(contact);
    }

    @Override
    public void onItemLongClick(int position) {
        if (mPcPtrFrame.f()) return;
        final ContactWrapper contact = itemLists.get(position);
        // Example contacts cannot be deleted and only get a toast. For other contacts the network
        // must be open before the delete dialog appears.
        if (contact.getIsExample()) {
            Toast.makeText(mContext, R.string.eightcharacters_delet_exanple, Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!DensityUtil.isNetworkOpen()) {
                Toast.makeText(UpdatePersonActivity.this, R.string.bazi_net_no_open, Toast.LENGTH_SHORT).show();
                return;
            }
            BaZiDeletePersonDialog dialog = new BaZiDeletePersonDialog(UpdatePersonActivity.this);
            dialog.setPersonName(contact.getName());
            Log.e("日志", "用户名为：" + contact.getName());
            // The listener receives both the contact and its list position.
            dialog.setDeleteListener(new UppaersonOnDeleteListener(this, contact, position));
            dialog.show();
        }
    }

    @Override
    protected void setupTopBarView(MMCTopBarView topBarView) {
        topBarView.getTopTextView().setText("档案管理");
        // BackClickListener handles the top bar's left area.
        topBarView.getLeftLayout().setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void setupRightButton(Button rightBtn) {
        // This screen shows no right button.
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (v == saveButton) {
            savePerson();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazi_person_update);
        mContext = getApplicationContext();
        // The database and itemLists must be ready before initUi, because initRecyclerView sorts
        // itemLists and builds the adapter from it.
        contactDbHelper = TalvavanDatabase.getInstance(getBaseContext());
        itemLists = queryContacts();
        // OnItemClick compares against this id to ignore taps on the contact that is already
        // active.
        mCurrentId = AppPreferences.getDefaultContactId();
        mWaitingDialog = new WaitingDialog(this);
        service = ContactManager.getInstance();
        if (mHandler == null) {
            mHandler = new Handler();
        }
        initUi();
        // 同步用户信息
        requestContactList();
        // Login state changes are watched from here until onDestroy.
        initUserChangeHelper();
        delayRefresh();

        // A calendar type of 0 from the adapter gives the lunar label, and any other value gives
        // the solar label.
        if (mAdapter.getCalendarType() == 0) {
            calendar_type_Tv.setText("农历");
        } else {
            calendar_type_Tv.setText("公历");
        }
        // CalendarToggleListener reacts to taps on the label.
        calendar_type_Tv.setOnClickListener(new CalendarToggleListener(this));
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_tab", "档案管理");
    }

    private void initUserChangeHelper() {
        // The null check means repeated calls register only one listener.
        if (mUserChangeHelper == null) {
            mUserChangeHelper = new UserChangeHelper();
            mUserChangeHelper.register(new LoginStateListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts the pool down and sets it to null. The isShutdown check avoids shutting it down
        // twice.
        if (run != null && !run.isShutdown()) {
            run.shutdown();
            run = null;
        }
        if (service != null) {
            // Cancels pending ContactManager requests under the three tags for listing, deleting
            // and creating contacts.
            service.requestCancle("TagsContactsList", "TagsDeleteContacts", "TagsCreateContact");
        }

        if (mUserChangeHelper != null) {
            mUserChangeHelper.unregister();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 是否需要重新排盘
     */
    private boolean needReWork;

    @Override
    protected void onResume() {
        super.onResume();
        // On return to the screen, a pending contact in needConifgId is recalculated, but only
        // while needReWork is set.
        if (needReWork) {
            if (needConifgId != null) calculateContact(needConifgId);
        }

        // Creates the thread pool on resume if there is none.
        initExecutor();
        // 根据标记刷新列表
        if (isUpdate) {
            // Refills itemLists in place instead of assigning a new list, because the adapter was
            // built with this list object and is then told that everything changed.
            if (itemLists.size() > 0) {
                itemLists.clear();
            }
            List<ContactWrapper> contacts = queryContacts();
            itemLists.addAll(contacts);
            /**
             * 全部刷新
             */
            mAdapter.notifyDataSetChanged();
            isUpdate = false;
        }
    }

    /**
     * 从数据库查询联系人列表
     *
     * @return
     */
    public List<ContactWrapper> queryContacts() {
        List<ContactWrapper> wrapperList = new ArrayList();
        // Returns an empty list without querying when the database reports it is empty or has no
        // data.
        boolean isDataEmpty = contactDbHelper.isEmpty() || contactDbHelper.isNoHaveData();
        if (isDataEmpty) {
            return wrapperList;
        }

        // Newest entries come first, ordered by descending Id, and the system contact id is left
        // out.
        List<ContactEntity> contacts = contactDbHelper.getDao().queryBuilder().orderDesc(ContactEntityDao.Properties.Id).where(ContactEntityDao.Properties.ContactId.notEq(systemContactId)).list();
        // Entities are converted to wrappers only when isListNoEmpty accepts the query result.
        // Otherwise the list stays empty.
        boolean isListEmpty = contactDbHelper.isListNoEmpty(contacts);
        if (isListEmpty) {
            ContactEntityConvert contactEntityConvert = new ContactEntityConvert();
            for (ContactEntity contactEntity : contacts) {
                wrapperList.add(contactEntityConvert.entityConvertWrapper(contactEntity));
            }
        }
        return wrapperList;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Clears the name focus, sets TYPE_NULL so the birthday field takes no typed input, hides
        // the keyboard and shows the date popup at the bottom without hour selection. Returning
        // true consumes the touch, so the EditText does not handle it itself.
        nameEdit.clearFocus();
        birthdayInput.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(birthdayInput.getWindowToken(), 0);
        lunarPopup.updateHourMode(false);
        lunarPopup.showAt(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return true;
    }

    /**
     * 保存用户信息
     */
    protected void savePerson() {
        // Checks run in order: network first, then that name and birthday text are not empty, then
        // that the birth year is not after the current year. A year one greater than the current
        // one is rejected, and the same year passes.
        if (!DensityUtil.isNetworkOpen()) {
            Toast.makeText(mContext, R.string.bazi_net_no_open, Toast.LENGTH_SHORT)
                .show();
            return;
        }
        // The name is trimmed, so a name of only spaces counts as empty. The birthday text is
        // checked only for emptiness, and the date itself comes from birth_Calendar.
        String name = nameEdit.getText().toString().trim();
        String birth = birthdayInput.getText().toString();
        Log.e("日志", "放到空间能放到：" + birth);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birth)) {
            Toast.makeText(mContext, R.string.eightcharacters_tishi_input_message, Toast.LENGTH_SHORT).show();
            return;
        }
        int year = birth_Calendar.get(Calendar.YEAR);
        int yearNow = Calendar.getInstance().get(Calendar.YEAR);
        if (year > yearNow) {
            Toast.makeText(mContext, R.string.bazi_birth_more, Toast.LENGTH_SHORT).show();
            return;
        }
        mWaitingDialog.show();
        mWaitingDialog.setMessage(R.string.bazi_create_being);
        BaZiMainActivity.paiPanBean = null;
        int sex = sexGroup.getCheckedRadioButtonId() == R.id.baZiAddPersonSexWoMan ? 0 : 1;
        // PayContentParser packs the name, gender, birth calendar, area index and isSolar into the
        // create request. PersonCreateListener also receives the gender.
        String content = PayContentParser.parseContent(name, sex, birth_Calendar, areaIndex, isSolar);
        service.createContact(content, new PersonCreateListener(this, sex));

    }

}
