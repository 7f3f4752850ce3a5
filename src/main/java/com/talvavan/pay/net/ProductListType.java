/*
 * Named Gson TypeToken for List<PayParams.Products>, used by loadPayPoints to parse product JSON.
 */
package com.talvavan.pay.net;

import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.model.PayParams;

import java.util.List;

final class ProductListType extends TypeToken<List<PayParams.Products>> {
}
