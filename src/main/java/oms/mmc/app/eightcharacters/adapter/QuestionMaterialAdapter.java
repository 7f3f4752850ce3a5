/*
 * Abstract RecyclerView adapter base that holds only the list of question materials its subclasses
 * display.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import oms.mmc.app.eightcharacters.entity.bean.MinggeQuestionListBean;

/**
 * 命理问答的
 */
public abstract class QuestionMaterialAdapter extends RecyclerView.Adapter {
    protected List<MinggeQuestionListBean.ListBean.MaterialBean> materials;
}
