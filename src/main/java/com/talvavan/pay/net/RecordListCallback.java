/*
 * Parses a response into ResultModel<RecordModel> with the shared Gson, then fills named fields of
 * each record from the key/value pairs in its attributes' "list" array. This happens in
 * convertResponse, whose result OkGo hands to the subclass's handlers, so those handlers see
 * records already filled. A Gson parse failure propagates rather than being caught. Unrecognised
 * keys are ignored, and a later duplicate key overwrites an earlier one.
 */
package com.talvavan.pay.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.callback.AbsCallback;

import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <h2>将接口返回的扩展字段解析到对象里</h2>
 */
public abstract class RecordListCallback extends AbsCallback<ResultModel<RecordModel>> {

    @Override
    public ResultModel<RecordModel> convertResponse(Response response) {
        ResultModel<RecordModel> data = null;
        ResponseBody body = response.body();
        // A missing body gives a null result without any parsing.
        if (body == null) {
            return null;
        }
        try {
            Gson gson = GsonHelper.getGson();
            JsonReader jsonReader = new JsonReader(body.charStream());
            // The target type comes from ResultRecordType, built with this callback. An empty body
            // or a JSON null leaves data null and skips the filling below.
            data = gson.fromJson(jsonReader, new ResultRecordType(this).getType());
            if (data!=null) {
                // An entry that fails, for example one without "key" or "value", or a timezone that
                // isn't an integer, is skipped; the other entries and records are still filled.
                try {
                    if (data.getList() != null && !data.getList().isEmpty()) {
                        List<RecordModel> list = data.getList();
                        for (int j = 0, size = list.size(); j < size; j++) {
                            // A null element in the record list throws at getAttributes and ends
                            // filling through the outer catch.
                            RecordModel model = list.get(j);
                            // A record without attributes keeps only the fields Gson set directly.
                            JsonObject attributes = model.getAttributes();
                            if (attributes != null) {
                                // getAsJsonArray casts the "list" member, so a non-array value
                                // throws into the outer catch and every later record is left
                                // unfilled. A missing member gives null, and only that record is
                                // passed over.
                                JsonArray jsonArray = attributes.getAsJsonArray("list");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JsonElement jsonElement = jsonArray.get(i);
                                        // Entries that are not JSON objects, such as plain strings
                                        // or numbers, are passed over without error.
                                        if (jsonElement.isJsonObject()) { // 判断是否是对象
                                            try {
                                                JsonObject jsonObject = (JsonObject) jsonElement;
                                                // Both members must be present, because getAsString on
                                                // a missing member throws here and the entry is skipped.
                                                String key = jsonObject.get("key").getAsString();
                                                String value = jsonObject.get("value").getAsString();
                                                // For an entry {"key":"gender","value":"1"} this
                                                // chain calls setGender("1"); a numeric value such
                                                // as 1 is also read as "1" by getAsString.
                                                if ("name".equals(key)) {
                                                    model.setName(value);
                                                } else if ("family_name".equals(key)) {
                                                    model.setFamilyName(value);
                                                } else if ("gender".equals(key)) {
                                                    model.setGender(value);
                                                } else if ("birthday".equals(key)) {
                                                    model.setBirthday(value);
                                                } else if ("calendar_type".equals(key)) {
                                                    model.setCalendarType(value);
                                                } else if ("timezone".equals(key)) {
                                                    // For example "8" gives 8 and "-5" gives -5, while
                                                    // "8.0" or "" throws; the same parsing applies to
                                                    // male_timezone and female_timezone.
                                                    model.setTimezone(Integer.parseInt(value));
                                                } else if ("default_hour".equals(key)) {
                                                    model.setDefaultHour(value);
                                                } else if ("relation".equals(key)) {
                                                    model.setRelation(value);
                                                } else if ("male_name".equals(key)) {
                                                    model.setMaleName(value);
                                                } else if ("male_birthday".equals(key)) {
                                                    model.setMaleBirthday(value);
                                                } else if ("male_calendar_type".equals(key)) {
                                                    model.setMaleCalendarType(value);
                                                } else if ("male_default_hour".equals(key)) {
                                                    model.setMaleDefaultHour(value);
                                                } else if ("male_timezone".equals(key)) {
                                                    model.setMaleTimezone(Integer.parseInt(value));
                                                } else if ("female_name".equals(key)) {
                                                    model.setFemaleName(value);
                                                } else if ("female_birthday".equals(key)) {
                                                    model.setFemaleBirthday(value);
                                                } else if ("female_calendar_type".equals(key)) {
                                                    model.setFemaleCalendarType(value);
                                                } else if ("female_default_hour".equals(key)) {
                                                    model.setFemaleDefaultHour(value);
                                                } else if ("female_timezone".equals(key)) {
                                                    model.setFemaleTimezone(Integer.parseInt(value));
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } finally {
            // Closing here releases the response whether parsing returns normally or throws.
            response.close();
        }
        return data;
    }
}
