/*
 * Groups one callback type per contact request: create, create with token, delete, obtain and user
 * sync. Each reports success with its result, or onError. The token-based create and obtain also
 * report an expired login, and obtain separately reports a request that worked but returned no
 * contacts.
 */
package oms.mmc.app.eightcharacters.net.base;

import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;

/**
 * 联系人接口各请求的结果回调
 */
public interface ContactResultListener {

    interface CreateResultListener {
        void onCreateResultSuccess(ResponseContactBean bean);

        void onError();
    }

    interface CreateResultTokenListener {
        void onCreateResultSuccess(ResponseContactBean bean);

        void onError();

        /**
         * 登录过期，需重新登录
         */
        void onFreshLogin();
    }

    interface DeleteResultListener {
        void onDeleteResultSuccess(String contactId);

        void onError();
    }

    interface ObtainResultListener {
        void onObtainResultSuccess(ObtainContactBean bean);

        void onError();

        /**
         * 请求成功但没有联系人
         */
        void onEmpty();

        void onFreshLogin();
    }

    interface SyncUserResultListener {
        void onSyncResultListener();

        void onError();
    }
}
