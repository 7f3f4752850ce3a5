/*
 * Profile screen that shows and edits the current user's avatar, nickname, birthday, gender, work,
 * marriage and phone, and in register mode acts as the form that completes sign-up. Arguments and
 * cached info from LoginMsgHandler are read in onViewCreated. The rows are filled by
 * onReceivedUserInFo, and the same method handles data returned by fetch and update calls through
 * LoginUIHelper. Each edit (dialogs, date popup, option listeners, avatar upload) changes the
 * shared userInfo and then calls saveUserInfo. A clone taken at start is compared in onDestroy to
 * decide whether a change broadcast is sent.
 */
package com.velviria.talvavan.login.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.LoginBaseFragment;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.AvatarUtil;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.helper.LoginUtils;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.view.EditNickNameView;
import com.mob.tools.gui.AsyncImageView;

import java.io.File;
import java.util.Calendar;

import analytics.ClickTracker;
import oms.mmc.tools.UmengUtils;
import oms.mmc.util.MMCUtil;
import oms.mmc.widget.LunarDateTimePopup;
import oms.mmc.widget.LunarDateTimeView;

/**
 * 个人资料管理页面
 * 管理用户个人信息
 * 例如：生日，头像，性别，工作，婚姻，昵称，绑定手机等
 */
public class ProfileFragment extends LoginBaseFragment implements LoginUIHelper.IGetUserData, View.OnClickListener,
        LunarDateTimeView.OnDateSetListener, AvatarUtil.IReceivedChangedImg {
    /**
     * Request code for the phone-change screen; onActivityResult matches it, and every other code
     * goes to AvatarUtil.
     */
    private static final int REQUEST_CODE_MODIFIED_PHONE = 45678;

    /**
     * Live copy that every editor changes; null until info arrives, and while it is null clicks
     * are ignored.
     */
    protected TalvavanUserInFo userInfo;
    /**
     * 原始数据
     */
    protected TalvavanUserInFo originalUserInfo;
    protected LunarDateTimePopup popupWindow;
    protected AvatarUtil avatarUtil;
    /**
     * Read from the "ext_data" argument. It must be set before initViews, which picks the quit
     * button text from it.
     */
    protected boolean isRegisterMode;

    protected LinearLayout iconLayout;
    protected AsyncImageView iconImage;

    protected View nickNameLayout;
    protected TextView nickTitleText;
    protected TextView nickNameText;

    protected View birthdayLayout;
    protected TextView birthdayTitleText;
    protected TextView birthdayText;

    protected View sexLayout;
    protected TextView sexTitleText;
    protected TextView sexText;

    protected View workLayout;
    protected TextView workTitleText;
    protected TextView workText;

    protected View marryLayout;
    protected TextView marryTitleText;
    protected TextView marryText;

    protected View phoneLayout;
    protected TextView phoneTitleText;
    protected TextView phoneText;

    protected View passwordLayout;
    protected TextView passwordTitleText;
    protected TextView passwordText;

    protected Button quitButton;

    /**
     * Unit suffix appended to the formatted birthday text.
     */
    protected String hourText;

    protected ILoginMsgClick msgClick;

    protected LoginUIHelper loginUIHelper;

    /**
     * Ensures the register-mode phone broadcast is sent once per fragment, however many times info
     * is received.
     */
    private boolean phoneBroadcastSent = false;

    /**
     * Sends the login action broadcast with type 4 and the package name. It is used when leaving
     * register mode and when the profile changed.
     */
    private void broadcastLoginResult() {
        Intent intent = new Intent();
        intent.setAction("mmc.talvavan.login.action");
        intent.putExtra("talvavan_login_pkg", getActivity().getPackageName());
        intent.putExtra("talvavan_login_type", 4);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Appends appendText to the string resource and colours only the appended part red. For
     * example, a 2-char base plus "(必填)" gives a span from 2 to 6. EXCLUSIVE_EXCLUSIVE keeps text
     * later inserted at either edge uncoloured.
     */
    public SpannableStringBuilder createColoredHint(int baseTextResId, String appendText) {
        String baseText = getString(baseTextResId);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(baseText);
        spannableString.append(appendText);
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF0000), spannableString.length() - appendText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_profile_frag, container, false);
    }

    /**
     * Returns true on every path, so the back press is always consumed. With no info the screen
     * just finishes. If the profile is incomplete a toast is shown and the screen stays open.
     * Otherwise register mode also broadcasts the login result before finishing.
     */
    protected boolean handleBack() {
        if (this.userInfo == null) {
            getActivity().finish();
            return true;
        }
        if (LoginUtils.isProfileIncomplete(this.userInfo)) {
            ToastHelper.getInstance().showToast(getActivity(), R.string.talvavan_login_change_info_tip);
            return true;
        }
        if (this.isRegisterMode) {
            broadcastLoginResult();
        }
        getActivity().finish();
        return true;
    }

    /**
     * Several rows reuse the same left-title and right-content ids, so those lookups are done
     * inside each row layout and not from rootView.
     */
    protected void initViews(View rootView) {
        this.hourText = this.getString(R.string.oms_mmc_hour);

        this.iconLayout = (LinearLayout) rootView.findViewById(R.id.talvavan_profile_icon_layout);
        this.iconLayout.setOnClickListener(this);
        this.iconImage = (AsyncImageView) rootView.findViewById(R.id.talvavan_profile_icon_iv);
        // Rounds the avatar corners by 20dp converted to pixels.
        this.iconImage.setRound(MMCUtil.dpToPx(getActivity(), 20.0F));

        this.nickNameLayout = rootView.findViewById(R.id.talvavan_profile_nick_name_layout);
        this.nickNameLayout.setOnClickListener(this);
        this.nickTitleText = (TextView) rootView.findViewById(R.id.talvavan_profile_nick_title_tv);
        this.nickTitleText.setText(R.string.talvavan_profile_avatar_text2);
        this.nickNameText = (TextView) rootView.findViewById(R.id.talvavan_profile_nick_name_tv);

        this.birthdayLayout = rootView.findViewById(R.id.talvavan_profile_birthday_layout);
        this.birthdayLayout.setOnClickListener(this);
        this.birthdayTitleText = (TextView) birthdayLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        this.birthdayTitleText.setText(R.string.talvavan_profile_avatar_text3);
        this.birthdayText = (TextView) birthdayLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        this.sexLayout = rootView.findViewById(R.id.talvavan_profile_sex_layout);
        this.sexLayout.setOnClickListener(this);
        this.sexTitleText = (TextView) sexLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        this.sexTitleText.setText(R.string.talvavan_profile_avatar_text4);
        this.sexText = (TextView) sexLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        this.workLayout = rootView.findViewById(R.id.talvavan_profile_work_layout);
        this.workLayout.setOnClickListener(this);
        this.workTitleText = (TextView) workLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        this.workTitleText.setText(R.string.talvavan_profile_avatar_text5);
        this.workText = (TextView) workLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        this.marryLayout = rootView.findViewById(R.id.talvavan_profile_marry_layout);
        this.marryLayout.setOnClickListener(this);
        this.marryTitleText = (TextView) marryLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        this.marryTitleText.setText(R.string.talvavan_profile_avatar_text6);
        this.marryText = (TextView) marryLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        this.phoneLayout = rootView.findViewById(R.id.talvavan_profile_phone_layout);
        this.phoneLayout.setOnClickListener(this);
        this.phoneTitleText = (TextView) phoneLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        this.phoneTitleText.setText(R.string.talvavan_profile_avatar_text7);
        this.phoneText = (TextView) phoneLayout.findViewById(R.id.talvavan_profile_right_content_tv);

        this.phoneText.setText(R.string.talvavan_login_hint_phone_9);//默认为绑定手机号

        this.passwordLayout = rootView.findViewById(R.id.talvavan_profile_password_layout);
        this.passwordLayout.setOnClickListener(this);
        this.passwordTitleText = (TextView) passwordLayout.findViewById(R.id.talvavan_profile_left_title_tv);
        this.passwordTitleText.setText(R.string.talvavan_profile_avatar_text8);
        this.passwordText = (TextView) passwordLayout.findViewById(R.id.talvavan_profile_right_content_tv);
        this.passwordText.setText("");

        this.quitButton = (Button) rootView.findViewById(R.id.talvavan_profile_quit_btn);
        this.quitButton.setOnClickListener(this);
        // In register mode the bottom button means "save", and onClick routes it through
        // handleBack instead of logging out.
        this.quitButton.setText(isRegisterMode ? R.string.talvavan_login_login_save : R.string.talvavan_login_login_quit_text);

        // The fragment is the date listener, so a chosen date arrives in onDateSet.
        this.popupWindow = new LunarDateTimePopup(getActivity(), this);
    }

    protected void loadUserInfo() {
        loginUIHelper.fetchUserInfo(getActivity(), this);
    }

    /**
     * Broadcasts type 3 with the current phone. onReceivedUserInFo calls it only in register mode
     * and only once.
     */
    protected void broadcastPhoneRequest() {
        Intent intent = new Intent();
        intent.setAction("mmc.talvavan.login.action");
        intent.putExtra("talvavan_login_pkg", getActivity().getPackageName());
        intent.putExtra("talvavan_login_type", 3);
        intent.putExtra("phone", userInfo.getPhone());
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled phone change, or a code other than 45678, falls through to AvatarUtil, which
        // handles the avatar pick or crop results.
        if (requestCode == REQUEST_CODE_MODIFIED_PHONE && resultCode == Activity.RESULT_OK) {
            String updatedPhone = data.getStringExtra("ext_data");
            if (!TextUtils.isEmpty(updatedPhone)) {
                userInfo.setPhone(updatedPhone);
                // The returned number is shown in full here, while onReceivedUserInFo shows it
                // masked.
                phoneText.setText(updatedPhone);
            }
        } else {
            avatarUtil.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        return handleBack();
    }

    protected void setupTitleBar(boolean isRegisterMode) {
        if (isRegisterMode) {
            getTitleBar().setTitle(R.string.talvavan_login_login_write_profile);
        } else {
            getTitleBar().setTitle(R.string.talvavan_login_login_user_profile);
        }
        // The title back button uses BackClickListener, which is built with this fragment.
        getTitleBar().getLeftBackBtn().setOnClickListener(new BackClickListener(this));
    }

    /**
     * Both buttons get the same EditNickNameView, so cancel can reset what confirm would have
     * read. Saving happens in NickNameConfirmListener.
     */
    protected void showNickNameDialog() {
        final EditNickNameView nickNameView = new EditNickNameView(getActivity());
        nickNameView.setName(userInfo.getNickName());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.talvavan_profile_nick_name_hint2);
        builder.setView(nickNameView);

        builder.setPositiveButton(R.string.oms_mmc_confirm, new NickNameConfirmListener(this, nickNameView));
        builder.setNegativeButton(R.string.oms_mmc_cancel, new NickNameCancelListener(this, nickNameView));

        builder.create().show();
    }

    /**
     * Maps the stored value to the preselected row. ProfileOptionClickListener reverses the
     * mapping when saving. Gender 2 and marriage 3 are the "unset" values and preselect row 0.
     * Work is stored 1-based with 0 as unset. For example, a stored work value of 3 preselects row
     * 2, and choosing row 2 stores 3 again. Out-of-range values are forced to the last gender row,
     * the first work row or the last marriage row.
     */
    protected void showOptionDialog(String[] optionLabels, int optionType) {
        int checkedIndex = 0;
        switch (optionType) {
            case 0: // 性别
                checkedIndex = userInfo.getGender() == 2 ? 0 : userInfo.getGender();
                if (checkedIndex > 2 || checkedIndex < 0) {
                    checkedIndex = 2;
                }
                break;

            case 1: // 工作
                checkedIndex = userInfo.getWorkStatus() == 0 ? 0 : userInfo.getWorkStatus() - 1;
                if (checkedIndex > 7 || checkedIndex < 0) {
                    checkedIndex = 0;
                }
                break;

            case 2: // 婚否
                checkedIndex = userInfo.getMarried() == 3 ? 0 : userInfo.getMarried();
                if (checkedIndex > 3 || checkedIndex < 0) {
                    checkedIndex = 3;
                }
                break;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // optionType goes to the listener so it knows which field to write.
        dialogBuilder.setSingleChoiceItems(optionLabels, checkedIndex, new ProfileOptionClickListener(this, optionType));
        dialogBuilder.create().show();
    }

    @Override
    public void onClick(View view) {
        // The click is tracked even when it is then ignored because no info has loaded.
        ClickTracker.trackClick(view);
        // 如果用户信息为空的时候，不做点击操作
        if (userInfo == null) {
            return;
        }

        if (view == this.nickNameLayout) {
            showNickNameDialog();
        } else if (view == this.birthdayLayout) {
            // Shows the lunar date popup at the bottom centre of the activity window; the result
            // comes back through onDateSet.
            popupWindow.showAt(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (view == this.sexLayout) {
            showOptionDialog(getResources().getStringArray(R.array.talvavan_login_sex_array), 0);
        } else if (view == this.workLayout) {
            showOptionDialog(getResources().getStringArray(R.array.talvavan_login_work_array), 1);
        } else if (view == this.marryLayout) {
            showOptionDialog(getResources().getStringArray(R.array.talvavan_login_marry_array), 2);
        } else if (view == this.passwordLayout) {
            if (msgClick != null) {
                msgClick.goModified(getActivity());
            }
        } else if (view == this.iconLayout) {
            // The chosen image comes back through onReceivedChangedImg, because the fragment is
            // registered as AvatarUtil's image listener.
            avatarUtil.showChooseDialog();
        } else if (view == this.quitButton) {
            if (isRegisterMode) {
                // In register mode this keeps the completeness check: an incomplete profile shows
                // a toast and stays open.
                handleBack();
            } else {
                UmengUtils.trackEvent(getActivity(), "plug_login_exit");
                // Outside register mode, logs out through LoginMsgHandler and closes the screen.
                LoginMsgHandler.getInstance().logout(getActivity());
                getActivity().finish();
            }
        } else if (view == phoneLayout) {
            // Tells the phone screen whether it is binding a new number or changing one. The
            // result returns to onActivityResult under REQUEST_CODE_MODIFIED_PHONE.
            boolean isUnbound = LoginUtils.isEmptyValue(userInfo.getPhone());
            if (msgClick != null) {
                msgClick.goPhoneModified(getActivity(), isUnbound, REQUEST_CODE_MODIFIED_PHONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AvatarUtil is given the fragment and this listener, so activity and permission results
        // are routed back here.
        this.avatarUtil = new AvatarUtil(getActivity());
        avatarUtil.setFragment(this);
        avatarUtil.setImgListener(this);
        // Created here so it exists before onViewCreated loads info through it.
        this.loginUIHelper = new LoginUIHelper();
    }


    @Override
    public void onDateSet(LunarDateTimeView view, int type, int year, int month, int day, int hour, String name) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so a picked month 5 (May) is stored as 4; minutes are set
        // to 0.
        cal.set(year, month - 1, day, hour, 0);
        // The birthday is stored in seconds, not milliseconds, together with the device's default
        // timezone offset.
        long timestamp = cal.getTimeInMillis() / 1000;
        userInfo.setBirthday(timestamp);
        userInfo.setTimezone(LoginUtils.getDefaultTimezoneOffset());

        saveUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The change broadcast is sent only when both snapshots exist and equals reports a
        // difference.
        if (this.originalUserInfo != null && this.userInfo != null && !this.originalUserInfo.equals(this.userInfo)) {
            this.broadcastLoginResult();
        }
    }

    @Override
    public void onReceivedChangedImg(String filePath) {
        String phone = this.userInfo.getPhone();
        // Starts as true, so having no phone counts the same as a number starting with "00".
        boolean isForeignUser = true;
        if (this.userInfo != null && !LoginUtils.isEmptyValue(phone)) {
            isForeignUser = phone.startsWith("00");
        }
        this.loginUIHelper.showProgress(getActivity());
        File file = new File(filePath);
        // The flag passed is true only when the bound phone does not start with "00".
        // AvatarUploadCallback applies the result and closes the progress dialog shown above.
        this.loginUIHelper.uploadAvatar(getActivity(), isForeignUser ? false : true, file, new AvatarUploadCallback(this, filePath));
    }

    /**
     * 用户信息变更
     */
    @Override
    public void onReceivedUserInFo(TalvavanUserInFo userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            // The phone broadcast is sent only in register mode, the first time non-null info
            // arrives.
            if (this.isRegisterMode && !this.phoneBroadcastSent) {
                broadcastPhoneRequest();
                this.phoneBroadcastSent = true;
            }
            String avatarUrl = userInfo.getAvatar();
            if (!TextUtils.isEmpty(avatarUrl)) {
                this.iconImage.execute(avatarUrl, R.drawable.talvavan_login_user_img, R.drawable.talvavan_login_user_img);
            }
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                this.nickNameText.setText(userInfo.getNickName());
            } else {
                if (this.isRegisterMode) {
                    // In register mode an empty required field gets a red marker in its title. The
                    // same is done below for birthday and gender.
                    this.nickTitleText.setText(createColoredHint(R.string.talvavan_profile_avatar_text2, "(必填)"));
                }
                this.nickNameText.setText("点击填写昵称");
            }
            String phoneNumber = userInfo.getPhone();
            if (!LoginUtils.isEmptyValue(phoneNumber)) {
                // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138XXXX5678".
                phoneNumber = phoneNumber.substring(0, 3) + "XXXX" + phoneNumber.substring(phoneNumber.length() - 4);
                this.phoneText.setText(phoneNumber);
            } else {
                int greyColor = getResources().getColor(R.color.talvavan_login_profile_content_color);
                this.phoneText.setTextColor(greyColor);
                this.phoneText.setText(R.string.talvavan_login_hint_phone_9);
            }
            long birthdayMillis = userInfo.getBirthday();
            String birthday = LoginUtils.formatTimestamp(birthdayMillis, userInfo.getTimezone());
            // A stored value of zero means the birthday is unset; the formatted text is used only
            // when it is non-zero.
            if (birthdayMillis != 0) {
                this.birthdayText.setText(birthday + this.hourText);
            } else {
                if (this.isRegisterMode) {
                    this.birthdayTitleText.setText(createColoredHint(R.string.talvavan_profile_avatar_text3, "(必选)"));
                }
                this.birthdayText.setText("点击选择");
            }

            int gender = userInfo.getGender();
            // Gender 2 means unset; any other value indexes the sex array directly.
            if (gender != 2) {
                String[] texts = getResources().getStringArray(R.array.talvavan_login_sex_array);
                this.sexText.setText(texts[gender]);
            } else {
                if (this.isRegisterMode) {
                    this.sexTitleText.setText(createColoredHint(R.string.talvavan_profile_avatar_text4, "(必选)"));
                }
                this.sexText.setText("点击选择");
            }

            int work = userInfo.getWorkStatus();
            if (work != 0) {
                String[] texts = getResources().getStringArray(R.array.talvavan_login_work_array);
                // Work status is 1-based, with 0 as unset, so the array index is work - 1.
                this.workText.setText(texts[work - 1]);
            } else {
                this.workText.setText("点击选择");
            }

            int marriage = userInfo.getMarried();
            // Marriage 3 means unset; any other value indexes the marry array directly.
            if (marriage != 3) {
                String[] texts = getResources().getStringArray(R.array.talvavan_login_marry_array);
                this.marryText.setText(texts[marriage]);
            } else {
                this.marryText.setText("点击选择");
            }

            int passState = userInfo.getPasswordState();
            if (passState == 0) {
                // A password state of 0 hides the password row. Nothing here shows it again.
                this.passwordLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to AvatarUtil's permission helper, which the camera or
        // gallery pick relies on.
        avatarUtil.getPermissionsHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.msgClick = LoginMsgHandler.getInstance().getMsgClient();

        Bundle args = this.getArguments();
        this.isRegisterMode = args.getBoolean("ext_data");
        setupTitleBar(isRegisterMode);

        initViews(view);

        // 取出上一个页面的值，取出时需要clone过去
        TalvavanUserInFo info = LoginMsgHandler.getInstance().getUserInfo();
        if (info != null) {
            try {
                // The clone keeps a separate baseline, since edits change the received object,
                // which becomes userInfo below.
                this.originalUserInfo = info.clone();
            } catch (CloneNotSupportedException e1) {
                e1.printStackTrace();
            }
            // Fills the screen right away from the cached info before any network fetch.
            this.onReceivedUserInFo(info);
        }
        // Outside register mode the info is always refreshed from the server. In register mode it
        // is fetched only when no cached info exists.
        if (!isRegisterMode) {
            loadUserInfo();
        }

        if (isRegisterMode && info == null) {
            loadUserInfo();
        }
    }

    /**
     * Sends the whole userInfo. The fragment is the listener, so the server response comes back
     * through onReceivedUserInFo.
     */
    protected void saveUserInfo() {
        loginUIHelper.updateUserInfo(getActivity(), userInfo, this);
    }
}
