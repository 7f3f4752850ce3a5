package oms.mmc.app.eightcharacters.contact;

import com.lzy.okgo.model.Response;
import com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl.TalvavanDatabase;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.tools.UserTools;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The BaZi contacts kept on the device: the user's contact list from the server, saved by
 * ContactManager.obtainAndSaveContacts (after login, logout and a user-data refresh), takes the
 * place of the list stored before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qimingjieming.NameApplication.class)
public class BaziContactsTest {

    @BeforeClass
    public static void server() throws Exception {
        // before the app starts: it reads the server's setting at start
        StandInServer.start();
    }

    @Test
    public void savedServerListReplacesTheStoredContacts() {
        TalvavanDatabase db = TalvavanDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.saveContact(UserTools.getDefaultContact());
        // a contact of the list saved before, since deleted on the server
        ContactWrapper removed = new ContactWrapper();
        removed.setContactId("digest-removed");
        removed.setName("张三");
        removed.setGender(0);
        removed.setBirthday("19850505080000");
        removed.setCalendarType("solar");
        removed.setDefaultHour("0");
        removed.setAppId("bzpp");
        db.saveContact(removed);

        ObtainContactBean list = GsonUtils.fromJson("{\"contacts\":[{\"contact_digest\":\"digest-kept\",\"name\":\"李四\","
                + "\"gender\":1,\"calendar_type\":\"solar\",\"birthday\":\"19900101120000\",\"default_hour\":\"0\","
                + "\"time_zone_diff\":8}]}", ObtainContactBean.class);
        new ObtainSaveContactCallback(ContactManager.getInstance(), false, null).onSuccess(Response.success(false, list, null));

        assertNull(db.getContactById("digest-removed"));
        assertEquals("李四", db.getContactById("digest-kept").getName());
        assertNotNull(db.getContactById(UserTools.EXAMPLE_CONTACT_ID));
    }
}
