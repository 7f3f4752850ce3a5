/*
 * Empty package-private class with no members or behaviour.
 */
package com.talvavan.pay;

class PayStub {
}
