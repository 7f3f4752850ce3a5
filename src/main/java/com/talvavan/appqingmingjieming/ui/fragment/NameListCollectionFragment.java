/*
 * Declares the host callbacks for a name collection list (add, open and delete a NameBean) and a
 * package-private refresh callback. Every method body here is a single throw, so calling one
 * raises AbstractMethodError or, for the throw null statements, a NullPointerException.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.NameBean;

public class NameListCollectionFragment extends BaseFragment {


    public NameListCollectionFragment() {
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initView() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initData() {
        throw new AbstractMethodError();
    }

    public void showName(NameBean mNameBean) {
        throw null;
    }

    public void removeName(NameBean mNameBean) {
        throw null;
    }

    public interface OnListFragmentInteractionListener {
        void addName();
        void onListFragmentInteraction(NameBean mNameBean);
        void delete(NameBean mNameBean);

    }

    interface CallBack {
        void refreshZiweiRecord();
    }
}
