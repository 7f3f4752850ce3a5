/*
 * Gson type token for List<PayParams.Products>, giving the generic list type needed for parsing.
 */
package com.talvavan.pay.net;

import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.model.PayParams;

import java.util.List;

final class ProductListType2 extends TypeToken<List<PayParams.Products>> {}
