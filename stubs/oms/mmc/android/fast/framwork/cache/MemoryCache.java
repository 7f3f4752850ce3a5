package oms.mmc.android.fast.framwork.cache;

/**
 * Stand-in for the maker's SDK class oms.mmc.android.fast.framwork.cache.MemoryCache (not to be
 * had): the in-memory store behind a config (IConfig.getOperate). The code in the tree uses it only
 * as a type, so it holds no members.
 */
public class MemoryCache {
}
