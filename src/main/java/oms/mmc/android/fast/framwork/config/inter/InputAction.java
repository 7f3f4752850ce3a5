/*
 * Contract for storing a text input and reading it back, either directly or by key.
 */
package oms.mmc.android.fast.framwork.config.inter;

public interface InputAction {
    /**
     * 保存输入
     *
     * @param input
     */
    public abstract void saveInput(String input);

    //根据指定key，获得保存的输入
    public String getInput(String inputkey);

    //返回保存的输入
    public String getInput();
}
