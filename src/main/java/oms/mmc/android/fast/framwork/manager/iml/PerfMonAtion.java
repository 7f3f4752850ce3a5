/*
 * Contract for releasing resources and trimming memory at a given level.
 */
package oms.mmc.android.fast.framwork.manager.iml;

/**
 * 资源回收，优化内存
 */
public interface PerfMonAtion {

    void recycle();

    void trimMemory(int level);

    void trimMemory();

    void lowMemory();
}
