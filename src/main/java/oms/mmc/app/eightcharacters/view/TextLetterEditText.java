/*
 * EditText limited to Chinese characters and at most six characters. Every constructor calls
 * applyFilters, which replaces any filters already on the view with ChineseCharFilter followed by
 * a 6-character LengthFilter.
 */
package oms.mmc.app.eightcharacters.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 只许输入汉字/限制长度
 */

public class TextLetterEditText extends EditText {

    public TextLetterEditText(Context context) {
        super(context);
        applyFilters();
    }

    public TextLetterEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        applyFilters();
    }

    public TextLetterEditText(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        applyFilters();
    }

    /**
     * Field initialisers run after the superclass constructor and before the rest of each
     * constructor body, so this filter exists when applyFilters is called.
     */
    InputFilter chineseFilter = new ChineseCharFilter(this);

    public void applyFilters(){//字符串长度最多六位
        setFilters(new InputFilter[]{
                chineseFilter, new InputFilter.LengthFilter(6)
        });
    }
}
