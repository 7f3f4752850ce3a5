/*
 * Receives the position of a tapped list item.
 */
package oms.mmc.app.eightcharacters.listener;

/**
 * 列表项点击（位置）
 */
public interface OnItemClickListener {
    void OnItemClick(int position);
}
