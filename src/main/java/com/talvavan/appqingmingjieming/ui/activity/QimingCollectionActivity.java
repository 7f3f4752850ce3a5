/*
 * Screen listing the user's saved name collections. onCreate reads the entries from
 * NameCollectProvider into userInfos, switches between the list and an empty-state text, registers
 * a content observer on the collection URI, and binds a CollectionAdapter whose rows show each
 * name with its pinyin and wuxing labels. Tapping a row builds userCase and calls goNameAnalysis,
 * which saves a record through NameRecordRepository. Tapping a row's button removes that entry
 * through the provider. The observer is unregistered in onDestroy.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.NameRecordRepository;
import com.talvavan.appqingmingjieming.repository.db.control.NameCollectProvider;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.model.RecordModel;
import oms.mmc.naming.modul.UserInfo;

import java.util.List;

public class QimingCollectionActivity extends BaseFActivity {
    /**
     * Opens the screen for a result with request code 10086 and an empty extras bundle, which is
     * why the caller must be an Activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, QimingCollectionActivity.class);
        Bundle extras = new Bundle();
        intent.putExtras(extras);
        activity.startActivityForResult(intent, 10086);
    }

    CollectionAdapter adapter;
    /**
     * Current snapshot of the collection. loadData replaces it, and both the adapter and the item
     * click listener read it directly by position.
     */
    List<UserInfo> userInfos;
    NameCollectProvider collectProvider;
    private ListView listView;
    private TextView emptyView;
    UserCaseBean userCase;
    /**
     * Captured from toString() when the instance is created, and passed as the tag to saveRecord.
     */
    private String tag = toString();
    /**
     * new Handler() binds to the looper of the thread that constructs the activity, so onChange
     * callbacks are posted to that thread.
     */
    private ContentObserver contentObserver = new CollectionObserver(this, new Handler());

    /**
     * f set to true means there are no entries: the empty text is shown and the list is removed
     * from layout with GONE. false does the reverse.
     */
    private void updateEmptyState(boolean f) {
        if (f) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        TextView title = findViewById(R.id.tv_bar_title);
        title.setText(R.string.name_my_collections);
        emptyView = findViewById(R.id.empty_tv);

        findViewById(R.id.iv_top_left).setOnClickListener(new BackClickListener(this));
    }

    /**
     * Null cases are ignored. The given and family names are copied from getName() back onto the
     * case before it is converted to a RecordModel. The save result arrives in AddRecordCallBack,
     * which opens analysis only when an id comes back.
     */
    public void goNameAnalysis(UserCaseBean userCase) {
        if (userCase == null) {
            return;
        }
        this.userCase = userCase;
        this.userCase.setGivenName(userCase.getName().getGivenName());
        this.userCase.setFamilyName(userCase.getName().getFamilyName());

        RecordModel recordModel = NameRecordRepository.getInstance().toRecordModel(userCase);
        NameRecordRepository.getInstance().saveRecord(getActivity(), tag, recordModel, new AddRecordCallBack(this, recordModel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_qiming_collection);
        // initViews must come after setContentView. listView is looked up before loadData runs,
        // because loadData changes its visibility.
        initViews();

        listView = findViewById(R.id.lsv_history);
        collectProvider = new NameCollectProvider(getActivity());

        // Data is loaded before the adapter is set, so the adapter's first getCount reads a list
        // that has already been read in.
        loadData();
        // notifyForDescendants is true, so a change to any URI below collectUri also triggers the
        // observer.
        getActivity().getContentResolver().registerContentObserver(NameCollectProvider.collectUri, true, contentObserver);
        adapter = new CollectionAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new CollectionItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        // The observer is unregistered before super.onDestroy, so the observer, which was built
        // with this activity, stops receiving changes.
        this.getContentResolver().unregisterContentObserver(contentObserver);
        super.onDestroy();
    }

    /**
     * Replaces userInfos with a new read and updates the empty state, where a null or empty result
     * counts as empty. It does not notify the adapter itself.
     */
    public void loadData() {
        userInfos = collectProvider.getCollects();
        updateEmptyState(userInfos == null || userInfos.size() == 0);
    }

    /**
     * Adapter over the outer activity's userInfos. It keeps no copy of its own, so it reflects
     * whichever list the activity currently holds.
     */
    public class CollectionAdapter extends BaseAdapter {

        // outer activity, used by the item listeners
        final QimingCollectionActivity activity = QimingCollectionActivity.this;

        @Override
        public int getCount() {
            return userInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new convertView is inflated and its child views are cached in a
            // ViewHolder stored as the view tag, while a reused view has its holder read back from
            // that tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.name_item_collection, null);
                holder.itemView = convertView;
                // 下几行是对convertView进行findViewById的绑定
                holder.familyLayout = holder.itemView.findViewById(R.id.lay_2);
                holder.givenLayout = holder.itemView.findViewById(R.id.lay_4);

                holder.birthdayText = holder.itemView.findViewById(R.id.tv_birthday);
                holder.familyChar1 = holder.itemView.findViewById(R.id.txv_word1);
                holder.familyChar2 = holder.itemView.findViewById(R.id.txv_word2);
                holder.givenChar1 = holder.itemView.findViewById(R.id.txv_word3);
                holder.givenChar2 = holder.itemView.findViewById(R.id.txv_word4);
                holder.familyPinyin1 = holder.itemView.findViewById(R.id.txv_word1_pin_yin);
                holder.familyPinyin2 = holder.itemView.findViewById(R.id.txv_word2_pin_yin);
                holder.givenPinyin1 = holder.itemView.findViewById(R.id.txv_word3_pin_yin);
                holder.givenPinyin2 = holder.itemView.findViewById(R.id.txv_word4_pin_yin);
                holder.familyWuxing1 = holder.itemView.findViewById(R.id.txv_word1_wu_xing);
                holder.familyWuxing2 = holder.itemView.findViewById(R.id.txv_word2_wu_xing);
                holder.givenWuxing1 = holder.itemView.findViewById(R.id.txv_word3_wu_xing);
                holder.givenWuxing2 = holder.itemView.findViewById(R.id.txv_word4_wu_xing);
                holder.collectionButton = holder.itemView.findViewById(R.id.naming_cellection);
                holder.analysisText = holder.itemView.findViewById(R.id.tv_jiexi);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UserInfo userInfo = (UserInfo) getItem(position);
            UserInfo.Name name = userInfo.name;
            char[] familyName = name.familyName;
            char[] givenName = name.givenName;

            // pingyins and ws are indexed by character across the full name, family characters
            // first and then the given ones. A null array falls back to four empty strings.
            String[] pingyins = userInfo.getPingyins();
            String[] ws = userInfo.getWuxings();
            if (pingyins == null) {
                pingyins = new String[]{"", "", "", ""};
            }
            if (ws == null) {
                ws = new String[]{"", "", "", ""};
            } else {
                // Each wuxing label is wrapped in brackets unless it already contains '[', so "金"
                // becomes "[金]" and "[金]" stays as it is.
                for (int i = 0; i < ws.length; i++) {
                    if (!ws[i].contains("[")) {
                        ws[i] = "[" + ws[i] + "]";
                    }
                }
            }
            holder.familyChar1.setText("" + familyName[0]);
            holder.familyPinyin1.setText("" + pingyins[0]);
            holder.familyWuxing1.setText(ws[0]);
            // familyLayout is shown only for a two-character surname, which is also the only case
            // where the second family character and its labels are filled in.
            if (familyName.length == 1) {
                holder.familyLayout.setVisibility(View.GONE);
            } else if (familyName.length == 2) {
                holder.familyLayout.setVisibility(View.VISIBLE);
                holder.familyChar2.setText("" + familyName[1]);
                holder.familyPinyin2.setText("" + pingyins[1]);
                holder.familyWuxing2.setText(ws[1]);
            }
            // Given-name labels start at index familyName.length. For example, a two-character
            // surname with two given characters takes its given-name pinyin and wuxing from
            // indexes 2 and 3.
            if (givenName.length == 1) {
                holder.givenLayout.setVisibility(View.GONE);
                holder.givenChar1.setText("" + givenName[0]);
                holder.givenPinyin1.setText("" + pingyins[familyName.length]);
                holder.givenWuxing1.setText(ws[familyName.length]);
            } else if (givenName.length == 2) {
                holder.givenLayout.setVisibility(View.VISIBLE);
                holder.givenChar1.setText("" + givenName[0]);
                holder.givenPinyin1.setText(pingyins[familyName.length]);
                holder.givenWuxing1.setText(ws[familyName.length]);
                holder.givenChar2.setText("" + givenName[1]);
                holder.givenPinyin2.setText(pingyins[familyName.length + 1]);
                holder.givenWuxing2.setText(ws[familyName.length + 1]);
            }
            // The birthday label uses the solar date string whatever dateType was saved, and
            // isDefaultHour is passed to the formatter.
            holder.birthdayText.setText(getString(R.string.name_index_birthday) + userInfo.birthDay.getSolarDateString(userInfo.isDefaultHour()));
            // A new delete listener is bound on every getView call, so a recycled row never keeps
            // the previous entry's UserInfo.
            holder.collectionButton.setOnClickListener(new DeleteItemClickListener(this, userInfo));
            return convertView;
        }

        class ViewHolder {
            View itemView;
            LinearLayout familyLayout;
            LinearLayout givenLayout;
            TextView birthdayText;
            TextView familyChar1;
            TextView familyChar2;
            TextView givenChar1;
            TextView givenChar2;
            TextView familyPinyin1;
            TextView familyPinyin2;
            TextView givenPinyin1;
            TextView givenPinyin2;
            TextView familyWuxing1;
            TextView familyWuxing2;
            TextView givenWuxing1;
            TextView givenWuxing2;
            TextView collectionButton;
            TextView analysisText;

        }

    }
}
