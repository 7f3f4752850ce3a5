/*
 * Receives the newly chosen shicheng value as a string.
 */
package oms.mmc.app.eightcharacters.listener;

/**
 * 选定的时辰改变
 */
public interface ChangeShiChengListen {
    void setShiCheng(String shicheng);
}
