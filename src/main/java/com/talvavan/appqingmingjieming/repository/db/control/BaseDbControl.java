/*
 * Common base for this package's database controls.
 */
package com.talvavan.appqingmingjieming.repository.db.control;

import com.velviria.talvavan.plugin.talvavan_database.control.base.MmcBaseDbControl;

public abstract class BaseDbControl implements MmcBaseDbControl {
}
