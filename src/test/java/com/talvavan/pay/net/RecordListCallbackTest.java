/*
 * Builds a JSON page of two records by hand, wraps it in an OkHttp 200 response, and passes it
 * straight to RecordListCallback.convertResponse. The test checks that one record with an empty
 * timezone neither stops the conversion nor blanks the other values.
 */
package com.talvavan.pay.net;

import android.app.Application;

import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

/**
 * A page of records as the records list answers it: each record's fields come as key/value pairs
 * in attributes.list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordListCallbackTest {

    /**
     * Inserts key and value between quotes with no escaping, so callers pass text without quotes
     * or backslashes.
     */
    private static String pair(String key, String value) {
        return "{\"key\":\"" + key + "\",\"value\":\"" + value + "\"}";
    }

    /**
     * Joins the already-built pair strings with commas into attributes.list; with no pairs,
     * record("R1") gives {"id":"R1","attributes":{"list":[]}}.
     */
    private static String record(String id, String... pairs) {
        return "{\"id\":\"" + id + "\",\"attributes\":{\"list\":[" + String.join(",", pairs) + "]}}";
    }

    @Test
    public void aRecordWithAnEmptyTimezoneLeavesTheOtherFieldsAndRecordsFilled() {
        // In R1 the empty timezone comes before the name, so the test also covers a value that
        // follows the empty one in the same record.
        String page = "{\"list\":[" + record("R1", pair("timezone", ""), pair("name", "李明轩"))
                + "," + record("R2", pair("name", "周子涵"), pair("timezone", "8")) + "]}";
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/order_app/records").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), page))
                .build();
        // An anonymous subclass with an empty onSuccess is enough here: the test calls
        // convertResponse itself and sends no real request.
        ResultModel<RecordModel> result = new RecordListCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ResultModel<RecordModel>> response) {
            }
        }.convertResponse(response);

        List<RecordModel> records = result.getList();
        assertEquals("李明轩", records.get(0).getName());
        assertEquals("周子涵", records.get(1).getName());
        // The JSON value is the string "8", which the test expects back as the int 8.
        assertEquals(8, records.get(1).getTimezone());
    }
}
