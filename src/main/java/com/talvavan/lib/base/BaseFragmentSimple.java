/*
 * Adds nothing to BaseFragment; subclasses still supply its three abstract methods.
 */
package com.talvavan.lib.base;

public abstract class BaseFragmentSimple extends BaseFragment {


}
