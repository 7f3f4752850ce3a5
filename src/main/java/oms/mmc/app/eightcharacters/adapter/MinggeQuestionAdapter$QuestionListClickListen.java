/*
 * Callback interface that takes a type string and a target string.
 */
package oms.mmc.app.eightcharacters.adapter;

public interface MinggeQuestionAdapter$QuestionListClickListen {
    public abstract void questionListClickListen(String type, String target);
}
