/*
 * Callback interface with a single method that receives an int type.
 */
package oms.mmc.app.eightcharacters.oldorder;

public interface OldOrderUpDate$OnOldOrderUpListener {
    void baziSuccessState(int type);
}
