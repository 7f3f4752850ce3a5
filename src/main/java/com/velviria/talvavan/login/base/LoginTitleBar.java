/*
 * Every constructor inflates the bar's layout into the bar itself and caches its four children.
 * The back button is wired at bind time to finish the hosting Activity, while the text buttons get
 * listeners only through showTextButtons. Each display method first sets all four visibilities
 * through one helper, so the last call decides the mode: back plus title, title alone, or the two
 * text buttons.
 */
package com.velviria.talvavan.login.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

/**
 * Title bar whose children come from talvavan_title_layout; the show/setTitle methods pick which of
 * the four children are visible.
 */
public class LoginTitleBar extends FrameLayout {
    protected ImageButton leftBackBtn;
    protected Button leftTextBtn;
    protected Button rightTextBtn;
    protected TextView centerTextTv;


    public LoginTitleBar(Context context) {
        super(context);
        initView();
    }

    public LoginTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root adds the children to the bar, so the findViewById calls in
        // bindViews can find them; bindViews must run after this.
        inflate(getContext(), R.layout.talvavan_title_layout, this);
        bindViews();
    }

    /**
     * Takes View visibility constants in the order back button, left text, center title, right
     * text.
     */
    private void setButtonsVisibility(int leftBackVis, int leftTextVis, int centerVis, int rightVis) {
        leftBackBtn.setVisibility(leftBackVis);
        leftTextBtn.setVisibility(leftTextVis);
        centerTextTv.setVisibility(centerVis);
        rightTextBtn.setVisibility(rightVis);
    }

    private void bindViews() {
        Context context = getContext();
        leftBackBtn = (ImageButton) findViewById(R.id.talvavan_login_left_back_btn);
        // The listener finishes the context only when it is an Activity.
        leftBackBtn.setOnClickListener(new BackClickListener(this, context));
        leftTextBtn = (Button) findViewById(R.id.talvavan_login_left_text_btn);
        rightTextBtn = (Button) findViewById(R.id.talvavan_login_right_text_btn);
        centerTextTv = (TextView) findViewById(R.id.talvavan_login_center_text_tv);
    }

    public void showTextButtons(String leftText, OnClickListener leftTextOnclickListener, String rightText, OnClickListener rightTextOnclickListener) {
        // Hides the back button and the title and shows both text buttons.
        setButtonsVisibility(GONE, VISIBLE, GONE, VISIBLE);
        leftTextBtn.setText(leftText);
        leftTextBtn.setOnClickListener(leftTextOnclickListener);
        rightTextBtn.setText(rightText);
        rightTextBtn.setOnClickListener(rightTextOnclickListener);
    }

    public TextView getCenterTextTv() {
        return centerTextTv;
    }

    public ImageButton getLeftBackBtn() {
        return leftBackBtn;
    }

    public Button getLeftTextBtn() {
        return leftTextBtn;
    }

    public Button getRightTextBtn() {
        return rightTextBtn;
    }

    /**
     * The setters only replace the cached reference and do not add the view to the bar; later
     * visibility and text calls then act on the new view instead of the inflated child.
     */
    public void setCenterTextTv(TextView centerTextTv) {
        this.centerTextTv = centerTextTv;
    }

    public void setLeftBackBtn(ImageButton leftBackBtn) {
        this.leftBackBtn = leftBackBtn;
    }

    public void setLeftTextBtn(Button leftTextBtn) {
        this.leftTextBtn = leftTextBtn;
    }

    public void setRightTextBtn(Button rightTextBtn) {
        this.rightTextBtn = rightTextBtn;
    }

    /**
     * aResId is a string resource id; TextView.setText throws if the id does not resolve.
     */
    public void setTitle(int aResId) {
        // The text buttons are hidden but keep any text and listeners set earlier.
        setButtonsVisibility(VISIBLE, GONE, VISIBLE, GONE);
        centerTextTv.setText(aResId);
    }

    public void setTitle(String aString) {
        setButtonsVisibility(VISIBLE, GONE, VISIBLE, GONE);
        centerTextTv.setText(aString);
    }

    public void setTitleOnly(int aResId) {
        // Only the title shows, so the bar offers no back button.
        setButtonsVisibility(GONE, GONE, VISIBLE, GONE);
        centerTextTv.setText(aResId);
    }

    public void setTitleOnly(String aString) {
        setButtonsVisibility(GONE, GONE, VISIBLE, GONE);
        centerTextTv.setText(aString);
    }
}
