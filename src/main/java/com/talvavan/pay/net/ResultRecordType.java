/*
 * Gson TypeToken for ResultModel<RecordModel> that also keeps the RecordListCallback passed to its
 * constructor.
 */
package com.talvavan.pay.net;

import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

class ResultRecordType extends TypeToken<ResultModel<RecordModel>> {

    final RecordListCallback owner;

    ResultRecordType(RecordListCallback owner) {
        this.owner = owner;
    }
}
