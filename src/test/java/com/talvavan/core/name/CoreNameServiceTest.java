/*
 * Calls CoreNameService, fetched from the Router where the application registered it under the
 * class's simple name, and checks the decoded beans each call hands to its DataCallBack. Every
 * test gets a fresh FragmentActivity with a HostFragment attached, because the calls take one or
 * the other as host. await() turns the callback into a return value by collecting answers in a
 * list and idling the main looper until the first arrives. The calls cover names, name analysis,
 * xiyongshen, archives and collections, plus a run with a wrong sign secret that must end in a
 * null answer or a TipsConfirmDialog.
 */
package com.talvavan.core.name;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.luojilab.component.componentlib.router.Router;
import com.talvavan.core.name.repository.ui.TipsConfirmDialog;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.ApiArchivesBean;
import com.talvavan.lib.base.name.bean.ApiCollectionsAllBean;
import com.talvavan.lib.base.name.bean.ApiResultArchivesBean;
import com.talvavan.lib.base.name.bean.ApiResultArchivesBean2;
import com.talvavan.lib.base.name.bean.ApiResultCollectionBean;
import com.talvavan.lib.base.name.bean.ApiScoreBean;
import com.talvavan.lib.base.name.bean.ApiShengxiaoBean;
import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;
import com.talvavan.lib.base.name.bean.ApiZixingBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.BaseCollectionBean;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.corename.DataCallBack;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The name data calls, through the CoreNameService that the app start registers on the Router,
 * answered by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qumingdashi.NameApplication.class)
public class CoreNameServiceTest {

    /** A screen fragment, for the calls that take one. */
    public static class HostFragment extends BaseFragment {
        /**
         * Only a layout is supplied; the view and data hooks do nothing.
         */
        @Override
        protected int getLayoutId() {
            return R.layout.core_name_dialog_loading;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    /**
     * Rebuilt before every test by setUp().
     */
    private CoreNameService service;
    private FragmentActivity activity;
    private HostFragment fragment;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the app starts, so that it reads the server's signing key.
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // A missing registration gives null here, and the test then fails at its first call.
        service = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new HostFragment();
        // commitNow attaches the fragment synchronously, so it is added before any call uses it;
        // it is added without a container, so its view is not placed in the layout.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
    }

    private static UserCaseBean userCase(String family, String given, UserCaseBean.Gender gender, int year) {
        UserCaseBean userCase = new UserCaseBean();
        userCase.setFamilyName(family);
        userCase.setGivenName(given);
        userCase.setGender(gender);
        // Single for a one-character given name, Double otherwise, including the empty name used
        // in naming requests.
        userCase.setSize(given.length() == 1 ? UserCaseBean.Size.Single : UserCaseBean.Size.Double);
        Calendar birth = Calendar.getInstance();
        birth.set(year, Calendar.MAY, 17, 10, 0, 0);
        userCase.setBirthday(birth.getTimeInMillis(), UserCaseBean.Birthday.DateType.Solar,
                UserCaseBean.Birthday.AccurateTime.Known);
        return userCase;
    }

    /** Makes the call and runs the main looper until its callback has answered. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Consumer<DataCallBack> call) throws InterruptedException {
        List<Object> answers = new ArrayList<>();
        call.accept(answers::add);
        // Up to 500 rounds of idle plus a 20 ms sleep, roughly 10 seconds, before the assert gives
        // up.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the callback answered", answers.isEmpty());
        return (T) answers.get(0);
    }

    @Test
    public void namesComeForEachSurnameAndGender() throws Exception {
        NamesApiBean boy = await(cb -> service.getNames(activity, userCase("王", "", UserCaseBean.Gender.Male, 2020),
                "daji", cb, true));
        NamesApiBean girl = await(cb -> service.getNames(fragment, userCase("欧阳", "", UserCaseBean.Gender.Female, 2019),
                "ji", cb, false));
        assertEquals("王", boy.getQiMingBasicModel().getName());
        assertEquals("ou|yang", girl.getQiMingBasicModel().getFamily_pinyin());
        assertFalse(boy.getName().isEmpty());
        assertFalse(girl.getName().isEmpty());
        assertEquals(2, boy.getName().get(0).getHanzi().length());
        assertNotEquals(boy.getName().get(0).getHanzi(), girl.getName().get(0).getHanzi());
    }

    @Test
    public void nameAnalysisGivesScoreZodiacAndForm() throws Exception {
        UserCaseBean userCase = userCase("李", "沐晴", UserCaseBean.Gender.Female, 2021);
        ApiScoreBean score = await(cb -> service.getNameAnalysis(activity, userCase, "Score", true, cb));
        ApiShengxiaoBean zodiac = await(cb -> service.getNameAnalysis(activity, userCase, "ShengXiao", true, cb));
        ApiZixingBean form = await(cb -> service.getNameAnalysis(activity, userCase, "ZiXing", true, cb));
        int value = Integer.parseInt(score.getZiLiao().getScore().getScoreValue());
        assertTrue(value >= 60 && value <= 99);
        assertEquals("属牛", zodiac.getShengXiao().getTips().getShengXiaoInfo());
        assertEquals(3, form.getZiXing().getData().size());
        assertEquals("沐", form.getZiXing().getCommonInfo().getGivenname().get(0).getZi());
    }

    @Test
    public void xiyongshenComesWithTheChart() throws Exception {
        UserCaseBean userCase = userCase("张", "", UserCaseBean.Gender.Male, 2000);
        ApiXiyongshenBean bean = await(cb -> service.getXiyongshen(fragment, userCase, true, cb));
        ApiXiyongshenBean.DataBean data = bean.getData();
        assertTrue("木火土金水".contains(data.getYongShenText()));
        assertNotEquals(data.getYongShenText(), data.getJiShenText());
        assertEquals("庚#辰", data.getBaZiPan().getQianZao().getYear());
        assertEquals(1, data.getGender());
    }

    @Test
    public void archivesAreAddedListedAndDeleted() throws Exception {
        ApiResultArchivesBean added = await(cb -> service.addArchive(activity,
                userCase("陈", "", UserCaseBean.Gender.Female, 2018), cb));
        String id = added.getData().getId();
        ApiArchivesBean listed = await(cb -> service.searchArchives(fragment, 1, cb));
        assertTrue(ids(listed.getData()).contains(id));
        ApiResultArchivesBean2 deleted = await(cb -> service.deleteArchive(activity, id, cb));
        assertEquals(200, deleted.getCode());
        ApiArchivesBean after = await(cb -> service.searchArchives(fragment, 1, cb));
        assertFalse(ids(after.getData()).contains(id));
    }

    private static List<String> ids(List<BaseArchiveBean> archives) {
        List<String> ids = new ArrayList<>();
        for (BaseArchiveBean archive : archives) {
            ids.add(archive.getId());
        }
        return ids;
    }

    @Test
    public void collectionsAreAddedListedAndDeleted() throws Exception {
        ApiResultCollectionBean added = await(cb -> service.addCollection(activity, "王浩然", 95, "7", cb));
        String id = added.getData().getId();
        ApiCollectionsAllBean listed = await(cb -> service.searchCollections(fragment, cb));
        assertTrue(names(listed).contains("王浩然"));
        await(cb -> service.deleteCollection(activity, id, cb));
        ApiCollectionsAllBean after = await(cb -> service.searchCollections(fragment, cb));
        assertFalse(names(after).contains("王浩然"));
    }

    private static List<String> names(ApiCollectionsAllBean bean) {
        List<String> names = new ArrayList<>();
        for (BaseCollectionBean collection : bean.getData()) {
            names.add(collection.getComplete_name());
        }
        return names;
    }

    @Test
    public void aWrongSignatureReachesTheErrorPath() throws Exception {
        String key = BaseApplication.signSecret;
        BaseApplication.signSecret = "not the server's key";
        try {
            Object archive = await(cb -> service.addArchive(activity,
                    userCase("周", "", UserCaseBean.Gender.Male, 2017), cb));
            // On the error path addArchive still calls back, with null, so await returns it.
            assertNull(archive);
            List<Object> names = new ArrayList<>();
            // getNames shows a TipsConfirmDialog instead of answering, so this case is polled by
            // the latest dialog and the callback list must still be empty.
            service.getNames(activity, userCase("周", "", UserCaseBean.Gender.Male, 2017), "ji", names::add, true);
            for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof TipsConfirmDialog); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(ShadowDialog.getLatestDialog() instanceof TipsConfirmDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(names.isEmpty());
        } finally {
            BaseApplication.signSecret = key;
        }
    }
}
