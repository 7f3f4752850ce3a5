/*
 * Validates the add-person form and starts the request that creates a contact on the server.
 * addPerson checks the network, the name, the date text and the year, then shows a waiting dialog.
 * It builds the request content with PayContentParser and passes a CreateContactCallback to
 * ContactManager; each handler of that callback dismisses the dialog. Instances come from a lazily
 * created shared singleton.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Calendar;

import com.velviria.talvavan.plugin.talvavan_database.data.manager.TalvavanDatabase;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.contact.ContactManager;
import oms.mmc.app.eightcharacters.dialog.WaitingDialog;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;

public class ContactCreator {

    //用于单例的实现
    private static ContactCreator instance;

    private Calendar calendar = Calendar.getInstance();

    //构造器私有化
    private ContactCreator() {
    }

    //提供一个方法进行实例化并返回
    public static ContactCreator getInstance() {
        if (instance == null) {
            instance = new ContactCreator();
        }
        return instance;
    }


    /**
     * 添加个人数据
     *
     * @param baziInfo 必选参数:日历对象
     * @param context  必选参数:上下文
     * @param strName  必选参数:姓名
     * @param strYear  必选参数:公历日期string
     * @param baZiRg   必选参数:性别group
     */
    public void addPerson(Calendar baziInfo, final Context context, String strName, String strYear, RadioGroup baZiRg, final int type, boolean isLeap, final ConstraintLayout cl_main) {
        // The dialog is created before the network check but shown only after validation passes,
        // so the early returns leave nothing on screen.
        final WaitingDialog dialog = new WaitingDialog(context);
        if (!DensityUtil.isNetworkAvailable()) {
            Toast.makeText(context, R.string.bazi_net_no_open, Toast.LENGTH_SHORT).show();
            return;
        }
        strName = strName.trim();
        strYear = strYear.trim();
        Log.e("日志", "放电脑看能否打开" + strYear);
        // strYear is only checked for emptiness and logged; the date that is sent comes from
        // baziInfo.
        if (!TextUtils.isEmpty(strName) && !TextUtils.isEmpty(strYear)) {
            // A later year than the current one is refused.
            if (baziInfo.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR)) {
                Toast.makeText(context, R.string.bazi_birth_more, Toast.LENGTH_SHORT).show();
                return;
            }
            TalvavanDatabase database = TalvavanDatabase.getInstance(context);

            // The woman button maps to 0; any other checked id, including no selection (-1), maps
            // to 1.
            int sexInteger = baZiRg.getCheckedRadioButtonId() == R.id.baZiAddPersonSexWoMan ? 0 : 1;

            // 弹出等待提示
            dialog.show();
            dialog.setMessage(R.string.bazi_create_being);

            // The name, sex code, calendar, type and leap flag are packed into one content string
            // for the request.
            String paramContent = PayContentParser.buildContent(strName, sexInteger, baziInfo, type, isLeap);

            // 调用接口新增一条个人数据，需要联网
            ContactResultListener.CreateResultTokenListener listener = new CreateContactCallback(this, cl_main, database, context, sexInteger, dialog);
            ContactManager.getInstance().createContactWithToken(paramContent, listener);
        } else {
            Toast.makeText(context, R.string.eightcharacters_tishi_input_message, Toast.LENGTH_SHORT).show();
        }
    }
}
