/*
 * Shows a name list in up to three bands: an optional header row for the current user case, then
 * the name rows, then paid-item rows drawn as images. A placeholder state from the base adapter
 * takes over the whole list when set. getItemViewType splits positions using displayCount, which
 * addItems sets from the possibly limited batch. onBindViewHolder maps each position back to an
 * index in the names or pay list by subtracting the header row and displayCount. Header taps go to
 * the callback listener, and name and image taps go to listener objects that receive this adapter
 * and the holder.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.adapter.holder.ImageViewHolder;
import com.talvavan.appqingmingjieming.ui.adapter.holder.NameListViewHolder;
import com.talvavan.appqingmingjieming.ui.adapter.holder.OptionViewHolder;
import com.talvavan.appqingmingjieming.ui.fragment.NameListNameFragment;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoaderHolder;

public class NamesListRcyAdapter extends BaseListAdapter<NameBean, RecyclerView.ViewHolder> {

    final NameListNameFragment.OnListFragmentInteractionListener interactionListener;
    /**
     * View type ids for the header, name and pay rows; they stay apart from the base class's
     * negative placeholder types.
     */
    private final int headViewType = 5;
    private final int nameViewType = 10;
    private final int payViewType = 20;
    private List<ApiPayListBean.DataBean> payList;
    final NamesListRcyAdapter.CallBackListener callBackListener;
    private UserCaseBean userCase;
    private BaseArchiveBean.UnlockBean unlockInfo;
    /**
     * Number of name rows from the last addItems batch; positions past the header and these rows
     * are treated as pay rows. It is 5 until the first batch arrives.
     */
    private int displayCount = 5;
    /**
     * Maximum number of names kept from each addItems batch; 0 means no limit.
     */
    private int limit;
    /**
     * Gates only the right-hand header option; the left, male and female taps ignore it.
     */
    boolean enabled = true;
    /**
     * Receives header taps; each tap is dropped when the user case already has that size or
     * gender.
     */
    public interface CallBackListener {
        void onClickLeft();

        void onClickRight();

        void onClickMale();

        void onClickFemale();

    }

    /**
     * Creates both lists up front so getItemCount can read their sizes directly; unlockInfo may be
     * null, in which case every pay row uses its locked image.
     */
    public NamesListRcyAdapter(NameListNameFragment.OnListFragmentInteractionListener listener, NamesListRcyAdapter.CallBackListener callBackListener, BaseArchiveBean.UnlockBean unlockInfo) {
        this.items = new ArrayList<>();
        this.payList = new ArrayList<>();
        this.interactionListener = listener;
        this.callBackListener = callBackListener;
        this.unlockInfo = unlockInfo;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Also clears the pay list, and likewise does not notify.
     */
    @Override
    public void clearItems() {
        if (this.items != null) {
            items.clear();
        }
        if (this.payList != null) {
            payList.clear();
        }
    }

    /**
     * Appends every pay entry without de-duplication and clears any placeholder state first;
     * apiPayListBean and its data list must be non-null.
     */
    public void addPayList(ApiPayListBean apiPayListBean) {
        if (payList == null) {
            payList = new ArrayList<>();
        }
        resetFlags();
        List<ApiPayListBean.DataBean> dataBeanList = apiPayListBean.getData();
        payList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    /**
     * A non-null user case adds the header row at position 0 and shifts every other row down by
     * one.
     */
    public void setUserCase(UserCaseBean userCase) {
        this.userCase = userCase;
        notifyDataSetChanged();
    }

    /**
     * Truncates the batch to limit before the base merge: limit 3 with 5 names keeps the first 3
     * and sets displayCount to 3, while limit 0 keeps all 5. displayCount reflects only this
     * batch, not the merged list.
     */
    @Override
    public void addItems(List<NameBean> items) {
        if (limit == 0) {
            displayCount = items.size();
        } else {
            items = items.subList(0, Math.min(limit, items.size()));
            displayCount = items.size();
        }
        super.addItems(items);
    }


    /**
     * Counts the header, name and pay rows; a user case, 5 names and 3 pay entries give 1 + 5 + 3
     * = 9 rows.
     */
    @Override
    public int getItemCount() {
        //数据为空时，要显示空白占位页
        if (isEmpty() || isLoading() || isError()) {
            return 1;
        } else {
            return (userCase != null ? 1 : 0) + getItems().size() + payList.size();
        }
    }

    /**
     * Empty is checked before loading here, unlike the base class. With a user case, position 0 is
     * the header and positions 1 to displayCount are names; without one, names fill 0 to
     * displayCount - 1. Everything after that is a pay row, so with a header and displayCount 5,
     * positions 6 to 8 are pay rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return EMPTY_VIEW;
        } else if (isLoading()) {
            return LOADING_VIEW;
        } else if (isError()) {
            return ERROR_VIEW;
        } else {
            if (userCase != null && position == 0) {
                return headViewType;
            } else if (position <= displayCount && userCase != null) {
                return nameViewType;
            } else if (position < displayCount) {
                return nameViewType;
            } else {
                return payViewType;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OptionViewHolder) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            if (userCase != null) {
                String exampleStr = "";
                // When the archive id equals this fixed id, the name_example string is appended to
                // the header title.
                if (userCase.getArchiveId().equals("example666")) {
                    exampleStr = optionViewHolder.itemView.getContext().getString(R.string.name_example);
                }
                optionViewHolder.titleView.setText(optionViewHolder.itemView.getContext().getString(R.string.name_index_family) + userCase.getName().getFamilyName() + exampleStr);
                setNameColors(optionViewHolder.leftView, optionViewHolder.rightView);
                if (userCase.isShowNameChoose()) {
                    optionViewHolder.maleView.setVisibility(View.VISIBLE);
                    optionViewHolder.femaleView.setVisibility(View.VISIBLE);
                } else {
                    optionViewHolder.maleView.setVisibility(View.GONE);
                    optionViewHolder.femaleView.setVisibility(View.GONE);
                }
            }
            // Listeners are reattached on every bind and read userCase at tap time; tapping the
            // size that is already selected does nothing.
            optionViewHolder.leftView.setOnClickListener(v -> {
                UserCaseBean.Size size = UserCaseBean.Size.Single;
                if (userCase != null && userCase.getSize() == size) {
                    return;
                }
                if (callBackListener != null) {
                    callBackListener.onClickLeft();
                }
            });
            optionViewHolder.rightView.setOnClickListener(v -> {
                UserCaseBean.Size size = UserCaseBean.Size.Double;
                if (userCase != null && userCase.getSize() == size) {
                    return;
                }
                if (callBackListener != null && enabled) {
                    callBackListener.onClickRight();
                }
            });
            // Gender 1 counts as already male and gender 2 as already female, so tapping the
            // matching option is dropped.
            optionViewHolder.maleView.setOnClickListener(v -> {
                if (userCase.getName().getGender() == 1) {
                    return;
                }
                if (callBackListener != null) {
                    callBackListener.onClickMale();
                }
            });
            optionViewHolder.femaleView.setOnClickListener(v -> {
                if (userCase.getName().getGender() == 2) {
                    return;
                }
                if (callBackListener != null) {
                    callBackListener.onClickFemale();
                }
            });
        } else if (holder instanceof NameListViewHolder) {

            // Skips the header row so the adapter position becomes a list index; the counter shows
            // that index plus one, zero-padded to three digits, so index 6 shows 007.
            if (userCase != null) {
                position = position - 1;
            }
            NameListViewHolder nameListViewHolder = (NameListViewHolder) holder;
            NameBean item = getItems().get(position);
            nameListViewHolder.nameBean = item;
            final int count = position + 1;
            nameListViewHolder.countView.setText(String.format("%03d", count));
            nameListViewHolder.typeView.setText(nameListViewHolder.nameBean.getType().getValue());
            nameListViewHolder.contentView.setNameData(item.getSpells(), item.getNames(), item.getElements());
            nameListViewHolder.analysisButton.setOnClickListener(new AnalysisClickListener(this, nameListViewHolder, item));

            nameListViewHolder.itemView.setOnClickListener(new AnalysisItemClickListener(this, nameListViewHolder, item));
        } else if (holder instanceof ImageViewHolder) {
            // Converts the adapter position to a pay-list index; with a header and displayCount 5,
            // position 6 gives 6 - 5 - 1 = 0.
            int index = position - displayCount;
            if (userCase != null) {
                index = index - 1;
            }
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.data = payList.get(index);
            // The image is loaded only when the row's context is an Activity; otherwise the image
            // view is hidden.
            if (imageViewHolder.itemView.getContext() instanceof Activity) {
                String url;
                if (unlockInfo != null) {
                    int type;
                    // Each pay code maps to a type number, and the second switch picks which
                    // unlockInfo status chooses between the unlocked and locked image. Codes that
                    // reach the default branch, including unknown ones, use the unlocked image.
                    switch (imageViewHolder.data.getCode()) {
                        case "xiaojiming":
                            type = 1;
                            break;
                        case "dajiming":
                            type = 2;
                            break;
                        case "tuijianjiming":
                            type = 3;
                            break;
                        case "tianjiangjiming":
                            type = 4;
                            break;
                        case "zhenrenqiming":
                            type = 5;
                            break;
                        case "gaofenjiming":
                            type = 6;
                            break;
                        case "yibanming":
                            type = 0;
                            break;
                        case "jingxuanjiming":
                            type = 7;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    switch (type) {
                        case 0:
                            url = getImageUrl(unlockInfo.getYibanming(), imageViewHolder.data);
                            break;
                        case 1:
                            url = getImageUrl(unlockInfo.getXiaojiming(), imageViewHolder.data);
                            break;
                        case 2:
                        case 7:
                            url = getImageUrl(unlockInfo.getDajiming(), imageViewHolder.data);
                            break;
                        case 3:
                            url = getImageUrl(unlockInfo.getTianjiangjiming(), imageViewHolder.data);
                            break;
                        case 4:
                            url = getImageUrl(unlockInfo.getTianjiangjiming(), imageViewHolder.data);
                            break;
                        case 6:
                            url = getImageUrl(unlockInfo.getTuijianjiming(), imageViewHolder.data);
                            break;
                        default:
                            url = imageViewHolder.data.getUnlock_image();
                    }
                } else {
                    // Without unlock information, every pay row shows its locked image.
                    url = imageViewHolder.data.getLock_image();
                }
                ImageLoaderHolder.getInstance().loadImage((Activity) imageViewHolder.itemView.getContext(), url, new ImageLoadCallback(NamesListRcyAdapter.this, imageViewHolder));
            } else {
                imageViewHolder.imageView.setVisibility(View.GONE);
            }
            imageViewHolder.itemView.setOnClickListener(new TabClickListener(this, imageViewHolder));
        }
    }

    /**
     * Status 1 selects the unlocked image; any other value selects the locked one.
     */
    private String getImageUrl(int status, ApiPayListBean.DataBean dataBean) {
        if (status == 1) {
            return dataBean.getUnlock_image();
        } else {
            return dataBean.getLock_image();
        }
    }

    /**
     * Highlights the option matching the current size with colorAccent and greys the other;
     * userCase must be non-null.
     */
    private void setNameColors(TextView leftTextView, TextView rightTextView) {
        if (userCase.getSize() == UserCaseBean.Size.Single) {
            leftTextView.setTextColor(leftTextView.getContext().getResources().getColor(R.color.colorAccent));
            rightTextView.setTextColor(rightTextView.getContext().getResources().getColor(R.color.nameTextColor2));
        } else {
            leftTextView.setTextColor(leftTextView.getContext().getResources().getColor(R.color.nameTextColor2));
            rightTextView.setTextColor(rightTextView.getContext().getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * The placeholder types are checked first; any view type not matched, nameViewType included,
     * falls through to a name row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //空数据
        if (viewType == EMPTY_VIEW) {
            return createEmptyViewHolder(parent);
        }
        else if (viewType == LOADING_VIEW) {
            return createLoadingViewHolder(parent);
        }
        else if (viewType == ERROR_VIEW) {
            return createErrorViewHolder(parent);
        } else if (viewType == headViewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.name_fragment_item_head_function, parent, false);
            return new OptionViewHolder(view);
        } else if (viewType == payViewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.name_fragment_item_display_pay_image, parent, false);
            return new ImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.name_fragment_item_display_name, parent, false);
            return new NameListViewHolder(view);
        }
    }
}
