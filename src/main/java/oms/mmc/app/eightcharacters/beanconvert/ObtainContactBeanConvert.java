/*
 * Turns one contact from the obtained-contacts response into a ContactWrapper by copying its
 * fields one to one and setting the app id to "bzpp".
 */
package oms.mmc.app.eightcharacters.beanconvert;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.wrapper.base.BaseBeanConvert;
import oms.mmc.util.DateUtil;

public class ObtainContactBeanConvert implements BaseBeanConvert<ContactWrapper, ObtainContactBean.ContactsBean> {
    @Override
    public ContactWrapper beanConvertWrapper(ObtainContactBean.ContactsBean contactsBean) {
        ContactWrapper contactWrapper = newBeanInstance();
        // The contact digest from the response becomes the wrapper's contact id.
        contactWrapper.setContactId(contactsBean.getContact_digest());
        contactWrapper.setName(contactsBean.getName());
        contactWrapper.setGender(contactsBean.getGender());
        contactWrapper.setCalendarType(contactsBean.getCalendar_type());
        contactWrapper.setBirthday(contactsBean.getBirthday());
        // The same birthday string is stored twice: as text, and parsed by DateUtil.parseTime into
        // the numeric time field.
        contactWrapper.setUmixTime(DateUtil.parseTime(contactsBean.getBirthday()));
        contactWrapper.setDefaultHour(contactsBean.getDefault_hour());
        contactWrapper.setTimeZone(contactsBean.getTime_zone_diff());
        contactWrapper.setAppId("bzpp");
        return contactWrapper;
    }

    @Override
    public ContactWrapper newBeanInstance() {
        return new ContactWrapper();
    }
}
