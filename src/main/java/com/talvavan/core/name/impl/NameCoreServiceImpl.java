/*
 * Implements CoreNameService by forwarding each call to a request adapter built for the given
 * activity or fragment; results come back only through DataCallBack. userCase and userInfo arrive
 * as Object and are cast to UserCaseBean, so any other type fails with ClassCastException before a
 * request starts. Archive, collection, analysis, name list and pay adapters come from the private
 * helper methods, which build a fresh adapter on every call and store it in a field. BZPP, bazi,
 * display, name analysis and xiyongshen adapters are created inline and not kept.
 */
package com.talvavan.core.name.impl;

import android.app.Activity;

import com.talvavan.core.name.repository.requestadapter.NameAnalysis;
import com.talvavan.core.name.repository.requestadapter.NameBazi;
import com.talvavan.core.name.repository.requestadapter.NameBaziLucky;
import com.talvavan.core.name.repository.requestadapter.NameDisplay;
import com.talvavan.core.name.repository.requestadapter.NameHamcAnalysis;
import com.talvavan.core.name.repository.requestadapter.NameHamcArchives;
import com.talvavan.core.name.repository.requestadapter.NameHamcBZPP;
import com.talvavan.core.name.repository.requestadapter.NameHamcCollections;
import com.talvavan.core.name.repository.requestadapter.NameHamcNames;
import com.talvavan.core.name.repository.requestadapter.NameHamcPay;
import com.talvavan.core.name.repository.requestadapter.NameHamcXiyongshen;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.corename.DataCallBack;

public class NameCoreServiceImpl implements CoreNameService {
    /**
     * Each field holds only the adapter from the most recent call of its kind; the next call
     * replaces it and nothing reads it back.
     */
    private NameHamcArchives archivesRequest;
    private NameHamcCollections collectionsRequest;
    private NameHamcAnalysis analysisRequest;
    private NameHamcNames namesRequest;
    private NameHamcPay payRequest;

    @Override
    public void addArchive(Activity activity, Object userCase, DataCallBack callBack) {
        archivesFor(activity).createArchives((UserCaseBean) userCase, callBack);
    }

    @Override
    public void addCollection(Activity activity, String name, int sex, String bazi, DataCallBack callBack) {
        collectionsFor(activity).saveCollection(name, sex, bazi, callBack);
    }

    @Override
    public void deleteArchive(Activity activity, String case_id, DataCallBack callBack) {
        archivesFor(activity).deleteArchives(case_id, callBack);
    }

    @Override
    public void deleteCollection(Activity activity, String collection_id, DataCallBack callBack) {
        collectionsFor(activity).removeCollection(collection_id, callBack);
    }

    @Override
    public void getBZPP(Activity activity, Object userCase, DataCallBack callBack) {
        // A new adapter per call, so concurrent calls do not share request state.
        new NameHamcBZPP(activity).requestNameAnalysis((UserCaseBean) userCase, callBack);
    }

    @Override
    public void getBazi(Activity activity, Object userInfo, DataCallBack callBack) {
        new NameBazi(activity).loadBazi((UserCaseBean) userInfo, callBack);
    }

    @Override
    public void getBaziLucky(Activity activity, Object userInfo, DataCallBack callBack) {
        new NameBaziLucky(activity).loadBaziLucky((UserCaseBean) userInfo, callBack);
    }

    @Override
    public void getName(Activity activity, Object userCase, DataCallBack callBack) {
        new NameDisplay(activity).loadDisplay((UserCaseBean) userCase, callBack);
    }

    @Override
    public void getNameAnalysis(Activity activity, Object userCase, DataCallBack callBack) {
        new NameAnalysis(activity).loadAnalysis((UserCaseBean) userCase, callBack);
    }

    @Override
    public void getNameAnalysis(Activity activity, Object userCase, String type, boolean doNet, DataCallBack callBack) {
        // Three type strings pick dedicated loaders. Any other value, for example "WuGe", is
        // passed through to loadHamcDataType. A null type throws NullPointerException in the
        // switch.
        switch (type) {
            case "Score":
                // doNet is forwarded unchanged; its meaning belongs to the analysis adapter.
                analysisFor(activity).loadHamcData((UserCaseBean) userCase, callBack, doNet);
                break;
            case "ShengXiao":
                analysisFor(activity).loadHamcRaw((UserCaseBean) userCase, callBack, doNet);
                break;
            case "ZiXing":
                analysisFor(activity).loadHamcZiXing((UserCaseBean) userCase, callBack, doNet);
                break;
            default:
                analysisFor(activity).loadHamcDataType((UserCaseBean) userCase, type, callBack, doNet);
        }

    }

    @Override
    public void getNames(Activity activity, Object userCase, String nameStyle, DataCallBack callBack, boolean doNet) {
        // The activity and fragment overloads differ only in what the adapter is bound to;
        // nameStyle and doNet pass straight through.
        namesFor(activity).requestNameList((UserCaseBean) userCase, nameStyle, callBack, doNet);
    }

    @Override
    public void getNames(BaseFragment fragment, Object userCase, String nameStyle, DataCallBack callBack, boolean doNet) {
        namesFor(fragment).requestNameList((UserCaseBean) userCase, nameStyle, callBack, doNet);
    }

    @Override
    public void getPayList(BaseFragment fragment, Object orderId, DataCallBack callBack) {
        // A null orderId becomes an empty string, and any other value is converted with
        // String.valueOf, so the Long 12345 is submitted as "12345".
        payFor(fragment).submitPay(orderId == null ? "" : String.valueOf(orderId), callBack);
    }

    @Override
    public void getPayMsg(Activity activity, DataCallBack callBack) {
        payFor(activity).loadPayStatus(callBack);
    }

    @Override
    public void getXiyongshen(Activity activity, Object userCase, DataCallBack callBack) {
        // The activity overload always passes true for doNet, while the fragment overload lets the
        // caller choose.
        new NameHamcXiyongshen(activity).requestXiYongShen((UserCaseBean) userCase, callBack, true);
    }


    @Override
    public void getXiyongshen(BaseFragment fragment, Object userCase, boolean doNet, DataCallBack callBack) {
        new NameHamcXiyongshen(fragment).requestXiYongShen((UserCaseBean) userCase, callBack, doNet);
    }

    @Override
    public void searchArchive(Activity activity, String caseId, DataCallBack callBack) {
        archivesFor(activity).loadArchivesById(caseId, callBack);
    }

    @Override
    public void searchArchive(BaseFragment fragment, String caseId, DataCallBack callBack) {
        archivesFor(fragment).loadArchivesById(caseId, callBack);
    }

    @Override
    public void searchArchives(BaseFragment fragment, int page, DataCallBack callBack) {
        // page is passed through unchanged; paging rules live in the archives adapter.
        archivesFor(fragment).loadArchivesPage(page, callBack);
    }

    @Override
    public void searchCollections(BaseFragment fragment, int page, DataCallBack callBack) {
        collectionsFor(fragment).loadCollectionPage(page, callBack);
    }

    @Override
    public void searchCollections(BaseFragment fragment, DataCallBack callBack) {
        // Without a page argument, the collections adapter loads the whole list instead of one
        // page.
        collectionsFor(fragment).loadAllCollections(callBack);
    }

    @Override
    public void syncArchives(BaseFragment fragment, DataCallBack callBack) {
        // Sync loads the full archive list through a fresh fragment-bound adapter.
        archivesFor(fragment).loadArchivesList(callBack);
    }

    /**
     * Each helper builds a new adapter, overwrites its field and returns the new adapter, so
     * callers never reuse a previous adapter or its host.
     */
    private NameHamcAnalysis analysisFor(Activity activity) {
        analysisRequest = new NameHamcAnalysis(activity);
        return analysisRequest;
    }

    private NameHamcArchives archivesFor(BaseFragment fragment) {
        archivesRequest = new NameHamcArchives(fragment);
        return archivesRequest;
    }

    private NameHamcArchives archivesFor(Activity activity) {
        archivesRequest = new NameHamcArchives(activity);
        return archivesRequest;
    }

    private NameHamcCollections collectionsFor(BaseFragment fragment) {
        collectionsRequest = new NameHamcCollections(fragment);
        return collectionsRequest;
    }

    private NameHamcCollections collectionsFor(Activity activity) {
        collectionsRequest = new NameHamcCollections(activity);
        return collectionsRequest;
    }

    private NameHamcNames namesFor(BaseFragment fragment) {
        namesRequest = new NameHamcNames(fragment);
        return namesRequest;
    }

    private NameHamcNames namesFor(Activity activity) {
        namesRequest = new NameHamcNames(activity);
        return namesRequest;
    }

    private NameHamcPay payFor(BaseFragment fragment) {
        payRequest = new NameHamcPay(fragment);
        return payRequest;
    }

    private NameHamcPay payFor(Activity activity) {
        payRequest = new NameHamcPay(activity);
        return payRequest;
    }
}
