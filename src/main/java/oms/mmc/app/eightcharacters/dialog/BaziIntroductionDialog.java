/*
 * Introduction dialog that shows one entry from a string array. It has a close button and a button
 * that opens BaziXuetangActivity through IntroMoreListener. Views are looked up in onCreate, which
 * runs when the dialog is first created or shown.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.R;

public class BaziIntroductionDialog extends Dialog {
    /**
     * Used for reading resources, and read by IntroMoreListener to start the next activity.
     */
    Context context;

    public BaziIntroductionDialog(Context context) {
        super(context, R.style.Eightcharacters_Bazi_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.eightcharacters_bazi_introduction_dialog_layout);
        // Unlike the other dialogs here, outside taps cancel it.
        setCanceledOnTouchOutside(true);
        
        findViews();
        bindListeners();
    }
    
    private TextView contentView;
    private Button closeButton;
    private Button moreButton;
    
    private void findViews() {
        contentView = (TextView) findViewById(R.id.content_textView_bazi_introduction);
        closeButton = (Button) findViewById(R.id.close_button_bazi_introduction);
        moreButton = (Button) findViewById(R.id.more_button_bazi_introduction);
    }

    /**
     * 绑定一些触发器
     */
    private void bindListeners() {
        closeButton.setOnClickListener(new IntroCloseListener(this));
        moreButton.setOnClickListener(new IntroMoreListener(this));
    }
    
    /**
     * Views are only found in onCreate, so call this after the dialog is created. resIndex must be
     * within the array's length or the indexing throws.
     */
    public void setIntroduction(int resIndex) {
        String[] intros = context.getResources().getStringArray(
                R.array.eightcharacters_bazi_introductions);
        
        contentView.setText(intros[resIndex]);
    }
    
    public static interface OnBaziClickListener {
        public void onBaziClick();
    }
}
