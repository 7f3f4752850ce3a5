/*
 * Asks the receiver to open a web page with the given link and title.
 */
package oms.mmc.app.eightcharacters.listener;

/**
 * 打开一个网页（链接与标题）
 */
public interface SendToWebListen {
    void sendToWebListen(String url, String title);
}
