/*
 * Gson type token that captures List<CouponModel> so that getType supplies the full generic list
 * type.
 */
package com.talvavan.pay.net;

import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.model.CouponModel;

import java.util.List;

final class CouponListType extends TypeToken<List<CouponModel>> {}
