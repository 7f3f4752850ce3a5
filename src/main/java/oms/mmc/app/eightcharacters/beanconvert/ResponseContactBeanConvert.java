/*
 * Converts a contact from a server response into a ContactWrapper, replacing missing fields with
 * defaults and setting the app id to "bzpp".
 */
package oms.mmc.app.eightcharacters.beanconvert;

import android.text.TextUtils;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.wrapper.base.BaseBeanConvert;

public class ResponseContactBeanConvert implements BaseBeanConvert<ContactWrapper, ResponseContactBean> {
    @Override
    public ContactWrapper beanConvertWrapper(ResponseContactBean contactBean) {
        ContactWrapper contactWrapper = newBeanInstance();
        contactWrapper.setContactId(contactBean.getContact_digest());
        // TextUtils.isEmpty treats null as empty, so name, calendar type and the default-hour flag
        // get "", "solar" and "yes" when absent and are never left null.
        contactWrapper.setName(TextUtils.isEmpty(contactBean.getName()) ? "" : contactBean.getName());
        contactWrapper.setCalendarType(TextUtils.isEmpty(contactBean.getCalendar_type()) ? "solar" : contactBean.getCalendar_type());
        contactWrapper.setDefaultHour(TextUtils.isEmpty(contactBean.getDefault_hour()) ? "yes" : contactBean.getDefault_hour());
        contactWrapper.setGender(contactBean.getGender());
        contactWrapper.setBirthday(contactBean.getBirthday());
        // Unlike the obtained-contact conversion, the birthday is parsed by
        // CalendarConverter.parseDate and its getTime() value is stored as the numeric time.
        contactWrapper.setUmixTime(CalendarConverter.parseDate(contactBean.getBirthday()).getTime());
        contactWrapper.setTimeZone(contactBean.getTime_zone_diff());
        contactWrapper.setAppId("bzpp");
        return contactWrapper;
    }

    @Override
    public ContactWrapper newBeanInstance() {
        return new ContactWrapper();
    }
}
