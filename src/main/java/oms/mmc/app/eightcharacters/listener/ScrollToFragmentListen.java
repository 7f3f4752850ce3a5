/*
 * Lets a page ask its host to refresh or show a page by index.
 */
package oms.mmc.app.eightcharacters.listener;

/**
 * 运程页通知宿主：刷新某一页（如购买成功后），或跳到某一页
 */
public interface ScrollToFragmentListen {
    void notifyToDoSomething(int page);

    void changeFragmentListen(int page);
}
