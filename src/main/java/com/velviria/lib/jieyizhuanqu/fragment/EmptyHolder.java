/*
 * Empty package-private class whose constructor only calls Object's.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

class EmptyHolder
{
    // 空构造函数
    EmptyHolder()
    {
        super();
    }
}
