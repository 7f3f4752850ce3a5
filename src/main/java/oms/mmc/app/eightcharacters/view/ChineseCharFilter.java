/*
 * Input filter that lets text in only when every character of the incoming text lies in the CJK
 * ideograph range of the pattern.
 */
package oms.mmc.app.eightcharacters.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

class ChineseCharFilter implements InputFilter{//只允许输入汉字
    ChineseCharFilter(TextLetterEditText editText) {
        this.editText = editText;
    }
    final TextLetterEditText editText;
    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        String pattern = "[\u4e00-\u9fa5]+";
        Pattern p = Pattern.compile(pattern);
        // Returning empty discards the insertion and returning null keeps it. A deletion has an
        // empty source, fails the one-or-more match, and still goes through.
        if(!p.matcher(charSequence.toString()).matches()){
            return "";
        }
        return null;
    }
}
