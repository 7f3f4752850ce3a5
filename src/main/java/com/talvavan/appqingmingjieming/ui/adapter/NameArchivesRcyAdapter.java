/*
 * Shows saved archives as rows, building a UserCaseBean for each from the archive's family name,
 * gender, birthday, default hour and due-date flag. Each row shows a gender icon or forecast
 * image, solar and lunar dates, four lock badges and either a paid marker or an update message.
 * Badge taps go to the fragment's interaction listener with a string key, and update-message taps
 * go to updateListener. A long press opens a delete popup backed by DeleteArchiveTask. Removing
 * rows keeps the default person id stored through ArchiveManager in step with the list, and
 * defaultPersonId caches that stored value.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.appqingmingjieming.repository.db.control.CollectionDbControl;
import com.talvavan.appqingmingjieming.ui.fragment.NameListArchivesFragment;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;
import com.talvavan.lib.base.widget.FamilyNameLinearLayout;

import java.util.ArrayList;

public class NameArchivesRcyAdapter extends BaseListAdapter<BaseArchiveBean, RecyclerView.ViewHolder> {
    /**
     * Comes from the fragment and may be null; each badge tap checks it before calling.
     */
    final NameListArchivesFragment.OnListFragmentInteractionListener interactionListener;
    /**
     * Cached copy of the stored default contact id, reloaded by loadDefaultPersonId whenever
     * removeItem changes the stored value.
     */
    String defaultPersonId;
    /**
     * Receiver for update-message taps; while it is null those taps do nothing.
     */
    public onUpdateUserDataAndViewListener updateListener;
    /**
     * The only use of this context is removing the "userCaseCache" preference when the last
     * default archive is removed.
     */
    Context context;

    public NameArchivesRcyAdapter(NameListArchivesFragment.OnListFragmentInteractionListener listener,
                                  Context context) {
        // The item list starts empty before any data is supplied.
        items = new ArrayList<>();
        this.interactionListener = listener;
        this.context = context;
        // The default id is read once here and re-read only after removeItem changes it.
        loadDefaultPersonId();
    }

    /**
     * The bind step sets archive, and the click lambdas read it from the holder at tap time, so
     * they act on the archive the holder currently shows.
     */
    public class ArchiveViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public BaseArchiveBean archive;

        private ImageView forecastImage;
        private FamilyNameLinearLayout familyNameLayout;
        private TextView genderView;
        private TextView birthdayIndexView;
        private TextView solarView;
        private  TextView lunarView;
        private TextView defaultView;
        private Button xiaojiButton;
        private Button dajiButton;
        private Button tuijianButton;
        private Button tianjiangButton;
        private TextView payView;
        private TextView updateMsgView;
        public ArchiveViewHolder(View view) {
            super(view);
            this.rootView = view;
            forecastImage = (ImageView) view.findViewById(R.id.img_forecastbirth);
            familyNameLayout = (FamilyNameLinearLayout) view.findViewById(R.id.diy_family_name);
            genderView = (TextView) view.findViewById(R.id.tv_gender);
            birthdayIndexView = (TextView) view.findViewById(R.id.iv_birthday_index);
            solarView = (TextView) view.findViewById(R.id.iv_birthday_solar);
            lunarView = (TextView) view.findViewById(R.id.iv_birthday_lunar);
            defaultView = (TextView) view.findViewById(R.id.tv_default);
            xiaojiButton = (Button) view.findViewById(R.id.tv_xiaoji);
            dajiButton = (Button) view.findViewById(R.id.tv_daji);
            tuijianButton = (Button) view.findViewById(R.id.tv_tuijian);
            tianjiangButton = (Button) view.findViewById(R.id.tv_tianjiang);
            payView = (TextView) view.findViewById(R.id.tv_isPay);
            updateMsgView = (TextView) view.findViewById(R.id.tv_update_msg);
        }
    }

    /**
     * An unlock value of 1 shows the unlocked drawable. Any other value, 0 included, shows the
     * locked drawable.
     */
    private void setUnlockIcon(Button tv, int unlock) {
        tv.setBackgroundResource(unlock == 1? R.drawable.name_ic_btn_unlock :
                R.drawable.name_ic_btn_lock);
    }

    /**
     * Removes the archive record, then the collections stored under the same id.
     */
    private void  deleteArchiveData(String id) {
        ArchiveManager.getInstance().deleteArchive(id);
        CollectionDbControl.getInstance().removeCollections(id);
    }

    /**
     * The id is read through the application instance, not the adapter's context.
     */
    private void loadDefaultPersonId() {
        defaultPersonId = ArchiveManager.getInstance().getDefaultContactId(BaseApplication.getInstance(), false);
    }
    public void setUpdateListener(onUpdateUserDataAndViewListener l) {
        this.updateListener = l;
    }

    /**
     * Receives the row's archive and the UserCaseBean built from it during the bind that attached
     * the listener.
     */
    public interface onUpdateUserDataAndViewListener {
        void onUpdateDataAndView(BaseArchiveBean archiveBean, UserCaseBean bean);
    }

    /**
     * Removes a row and its stored data, and moves the default when the removed row held it.
     * Example: with rows [A (default), B], removing A makes B the default and deletes A's data.
     * Removing the only row A instead stores "example666" as default, deletes A's data, then
     * deletes data under "example666" and drops the "userCaseCache" preference.
     */
    @Override
    public void removeItem(BaseArchiveBean item) {
        // This reads the stored default fresh rather than trusting the cached defaultPersonId.
        if (ArchiveManager.getInstance().getDefaultContactId(BaseApplication.getInstance(), false).equals(item.getId())) {
            super.removeItem(item);
            if (getItems().isEmpty()) {
                // With no rows left, the default becomes the fixed id "example666" and the cache
                // is reloaded to match.
                ArchiveManager.getInstance().saveDefaultPersonId(BaseApplication.getInstance(), "example666");
                loadDefaultPersonId();
                deleteArchiveData(item. getId());
                // refreshDefaultArchive now reads "example666", so any data stored under that id
                // is deleted as well.
                refreshDefaultArchive();
                SharedPreferencesUtils.remove(context, "userCaseCache");
                // The early return skips the deleteArchiveData call at the end, which has already
                // run for this item.
                return;
            } else {
                // The first remaining row is read only after super.removeItem, so the removed item
                // can never become the new default.
                ArchiveManager.getInstance().saveDefaultPersonId(BaseApplication.getInstance(), getItems().get(0).getId());
                loadDefaultPersonId();
            }
        } else {
            super.removeItem(item);
        }
        // Every removal except the last-default case reaches this call, after the list has been
        // updated.
        deleteArchiveData(item. getId());
    }

    /**
     * Deletes the archive and collections of whatever id is currently stored as default; the
     * adapter's list is left unchanged.
     */
    public void refreshDefaultArchive() {
        String defaultId = ArchiveManager.getInstance().getDefaultContactId(BaseApplication.getInstance(), false);
        deleteArchiveData(defaultId);
    }

    /**
     * Only ArchiveViewHolder instances are bound here. Any other holder, such as the empty,
     * loading or error holder, is left as created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ArchiveViewHolder) {
            final ArchiveViewHolder viewHolder = (ArchiveViewHolder)holder;
            viewHolder.archive = getItems(). get(position);
            BaseArchiveBean archive = getItems(). get(position);
            // The default hour is passed as text; for example, 8 becomes "8".
            final UserCaseBean bean = UserCaseBean. getInstance(
                    archive. getFamily_name(),
                    archive. getGender(),
                    archive. getBirthday(),
                    String. valueOf(archive. getDefault_hour()),
                    archive. isYuChanQi());
            viewHolder.familyNameLayout.setText(bean. getName(). getFamilyName());
            viewHolder.genderView.setText(bean. getGender(). getValue());
            // Gender index 0 shows the female icon, 1 shows the male icon, and -1 hides the gender
            // text and shows the forecast image. Any other index leaves both views as the recycled
            // holder last had them.
            if (bean. getGender(). getIndex() == 0) {
                viewHolder.genderView.setVisibility(View.VISIBLE);
                viewHolder.genderView.setCompoundDrawablesWithIntrinsicBounds(
                        0,0,R.mipmap.name_ic_gender_female,0);
                viewHolder. forecastImage.setVisibility(View. GONE);
            } else if (bean. getGender(). getIndex() == 1) {
                viewHolder.genderView.setVisibility(View.VISIBLE);
                viewHolder.genderView.setCompoundDrawablesWithIntrinsicBounds(
                        0,0,R.mipmap.name_ic_gender_male,0);
                viewHolder. forecastImage.setVisibility(View. GONE);
            } else if (bean. getGender(). getIndex() == -1) {
                viewHolder.genderView.setVisibility(View.GONE);
                viewHolder. forecastImage.setVisibility(View. VISIBLE);
            }
            // With a birthday time of 0, the dates, badges and click listeners are cleared for this
            // row.
            if (bean. getBirthday(). getDateTime() != 0) {
                viewHolder.solarView.setText(
                        bean. getBirthday(). getSolarDateString(viewHolder. itemView.getContext()));
                viewHolder.lunarView.setText(
                        bean. getBirthday(). getLunarDateString(viewHolder. itemView.getContext()));
                // When unlock data is missing, the small badge shows unlocked, the other three
                // show locked and both markers are hidden.
                if (viewHolder.archive.getUnlock() != null) {
                    setUnlockIcon(viewHolder.xiaojiButton,
                            viewHolder.archive.getUnlock().getXiaojiming());
                    setUnlockIcon(viewHolder.dajiButton,
                            viewHolder.archive.getUnlock().getDajiming());
                    setUnlockIcon(viewHolder.tuijianButton,
                            viewHolder.archive.getUnlock().getTuijianjiming());
                    setUnlockIcon(viewHolder.tianjiangButton,
                            viewHolder.archive.getUnlock().getTianjiangjiming());
                    // A paid archive shows the paid marker, except when its raw gender is -1; then
                    // the update message shows instead of the paid marker.
                    if (viewHolder. archive.getUnlock().isPay()) {
                        viewHolder.payView.setVisibility(View.VISIBLE);
                        if (archive.getGender() == -1) {
                            viewHolder.updateMsgView.setVisibility(View.VISIBLE);
                            viewHolder.payView.setVisibility(View.GONE);
                        } else {
                            viewHolder.updateMsgView.setVisibility(View.GONE);
                            viewHolder.payView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.payView.setVisibility(View.GONE);
                        viewHolder.updateMsgView.setVisibility(View.GONE);
                    }
                } else {
                    setUnlockIcon(viewHolder.xiaojiButton, 1);
                    setUnlockIcon(viewHolder.dajiButton, 0);
                    setUnlockIcon(viewHolder.tuijianButton, 0);
                    setUnlockIcon(viewHolder.tianjiangButton, 0);
                    viewHolder.payView.setVisibility(View.GONE);
                    viewHolder.updateMsgView.setVisibility(View.GONE);
                }
                // Listeners are attached again on every bind because the no-birthday branch clears
                // them to null.
                viewHolder.updateMsgView.setOnClickListener(v -> {
                    if (updateListener != null) {
                        // bean is the one built during this bind and captured by the lambda, while
                        // the archive is read from the holder at tap time.
                        updateListener. onUpdateDataAndView(viewHolder. archive, bean);
                    }
                });
                // The small badge always sends "xiaojiming". The other three badges send a
                // yuchanqi variant when the archive's isYuChanQi is true.
                viewHolder.xiaojiButton.setOnClickListener(v -> {
                    if (interactionListener != null) {
                        interactionListener. onListFragmentInteraction(
                                viewHolder. archive, "xiaojiming");
                    }
                });
                viewHolder.dajiButton.setOnClickListener(v -> {
                    if (interactionListener != null) {
                        // For example, a due-date archive sends "yuchanqi_daji", and any other
                        // archive sends "dajiming".
                        if (viewHolder. archive.isYuChanQi()) {
                            interactionListener.onListFragmentInteraction(
                                    viewHolder.archive,
                                    "yuchanqi_daji");
                        } else {
                            interactionListener.onListFragmentInteraction(
                                    viewHolder.archive,
                                    "dajiming");
                        }
                    }
                });
                viewHolder.tuijianButton.setOnClickListener(v -> {
                    if (interactionListener != null) {
                        if (viewHolder. archive.isYuChanQi()) {
                            interactionListener.onListFragmentInteraction(
                                    viewHolder.archive,
                                    "yuchanqi_tuijian");
                        } else {
                            interactionListener.onListFragmentInteraction(
                                    viewHolder.archive,
                                    "tuijianjiming");
                        }
                    }
                });
                viewHolder.tianjiangButton.setOnClickListener(v -> {
                    if (interactionListener != null) {
                        if (viewHolder. archive.isYuChanQi()) {
                            interactionListener.onListFragmentInteraction(
                                    viewHolder.archive,
                                    "qiming_yuchanqi_tianjiang");
                        } else {
                            interactionListener.onListFragmentInteraction(
                                    viewHolder.archive,
                                    "tianjiangjiming");
                        }
                    }
                });
                // Returning true consumes the long press in both cases, so no click follows it.
                // Rows whose id contains "example666" get no delete popup.
                viewHolder.rootView.setOnLongClickListener(v -> {
                    // This uses the bind-time local archive, which is the same object the holder
                    // held when the listener was set.
                    if (archive. getId(). contains("example666")) {
                        return true;
                    }
                    // The delete task receives this adapter, the archive and the holder, so it can
                    // remove the row through the adapter.
                    showDeletePopup(viewHolder,
                            new DeleteArchiveTask(NameArchivesRcyAdapter. this, archive, viewHolder));
                    return true;
                });
            } else {
                // Without a birthday, the date texts are emptied, the badges get the default lock
                // pattern and every listener is removed. This stops a recycled holder from firing
                // handlers for a previous archive.
                viewHolder.solarView.setText("");
                viewHolder.lunarView.setText("");
                setUnlockIcon(viewHolder.xiaojiButton, 1);
                setUnlockIcon(viewHolder.dajiButton, 0);
                setUnlockIcon(viewHolder.tuijianButton, 0);
                setUnlockIcon(viewHolder.tianjiangButton, 0);
                viewHolder.payView.setVisibility(View.GONE);
                viewHolder.updateMsgView.setVisibility(View.GONE);
                viewHolder.updateMsgView.setOnClickListener(null);
                viewHolder.xiaojiButton.setOnClickListener(null);
                viewHolder.dajiButton.setOnClickListener(null);
                viewHolder.tuijianButton.setOnClickListener(null);
                viewHolder.tianjiangButton.setOnClickListener(null);
                viewHolder.rootView.setOnLongClickListener(null);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These three view types get the base adapter's empty, loading and error holders. Every
        // other type inflates an archive row.
        if (viewType == -10086) {
            return createEmptyViewHolder(parent);
        } else if (viewType == -1024) {
            return createLoadingViewHolder(parent);
        } else if (viewType == -8) {
            return createErrorViewHolder(parent);
        }
        // Inflating with attachToRoot false leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(parent. getContext())
                .inflate(R.layout.name_fragment_item_archive, parent, false);
        return new ArchiveViewHolder(view);
    }
}
