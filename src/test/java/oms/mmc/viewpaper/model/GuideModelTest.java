package oms.mmc.viewpaper.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide's suggested app, read from its JSON text: a list (tag 1) or one object (tag 2).
 */
@RunWith(RobolectricTestRunner.class)
public class GuideModelTest {

    @Test
    public void textWithoutAnAppGivesNoModel() {
        assertEquals("起名", GuideModel.newIntance("[{\"appname\":\"起名\"}]", 1).getAppName());
        // The guide then shows no app page: an empty list, or a tag it does not know, is no app.
        assertNull(GuideModel.newIntance("[]", 1));
        assertNull(GuideModel.newIntance("{\"appname\":\"起名\"}", 3));
    }
}
