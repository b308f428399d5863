/*
 * Calls DataBaseHelper and UserStatus directly on the Robolectric application and checks what they
 * return after sample data, upserts and flag changes. The category and status tests read rows that
 * SampleData.load inserts, while the slider test builds its own rows in an empty table. The ids
 * helper reduces post lists to their ids, so ordering and filtering can be compared as plain
 * lists.
 */
package com.telmenia.teacherguide;

import android.app.Application;

import com.telmenia.teacherguide.pojo.AppConfig;
import com.telmenia.teacherguide.pojo.CatItems;
import com.telmenia.teacherguide.pojo.MainSlider;
import com.telmenia.teacherguide.pojo.StatusRead;
import com.telmenia.teacherguide.utils.UserStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: DataBaseHelper and UserStatus as public calls, against the rules their comments state.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    /**
     * The status and slider tests rely on this application's database starting empty, as their
     * first asserts of 0 show.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keeps list order, so the asserts check the ordering as well as which posts are present.
     */
    private static List<Integer> ids(List<StatusRead> posts) {
        List<Integer> ids = new ArrayList<>();
        for (StatusRead post : posts) {
            ids.add(post.getId());
        }
        return ids;
    }

    /**
     * Re-sending category 2 with last value 9 should move it to the end of the grid (1, 3, 2) and
     * replace its name, share text and image. Category 7 has no row, so its lookups fall back to
     * the app name, the appUrl string and a fixed image.
     */
    @Test
    public void categoriesUpsertOnCatSortAndFallBack() throws Exception {
        DataBaseHelper db = SampleData.load(app);
        db.updateCatNew(Collections.singletonList(new CatItems(2, "Worksheets new", "http://media.example/w.png", "Shared w", 9)));
        List<CatItems> grid = db.getMainGridItems();
        List<Integer> cats = new ArrayList<>();
        for (CatItems item : grid) {
            cats.add(item.getCat());
        }
        assertEquals(Arrays.asList(1, 3, 2), cats);
        assertEquals("Worksheets new", db.getCatName(2));
        assertEquals("Shared w", db.getCatShareUrl(2));
        assertEquals("http://media.example/w.png", db.getCatImage(2));
        assertEquals(app.getString(R.string.app_name), db.getCatName(7));
        assertEquals(app.getString(R.string.appUrl), db.getCatShareUrl(7));
        assertEquals("http://media.example/marathi/web.jpg", db.getCatImage(7));
    }

    @Test
    public void sliderUpsertKeepsNewRowsUnsavedAndLimitsToFiveNewest() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app);
        // With an empty table, both the maximum id and its time read as 0.
        assertEquals(0, db.getMaxIdSlider());
        assertEquals(0, db.getMaxIdSliderTime());
        List<MainSlider> rows = new ArrayList<>();
        for (int id = 1; id <= 7; id++) {
            // Each time is 1000 ms per id, so the largest time, 7000, belongs to the largest id.
            rows.add(new MainSlider(id, 1, 1, 1000L * id, "t" + id, "m", "i", "l"));
        }
        db.updateMainSlider(rows);
        // Re-sends id 7 with changed values; getSliderListLimit shows the row was updated in place
        // rather than added twice.
        db.updateMainSlider(Collections.singletonList(new MainSlider(7, 3, 1, 7000L, "t7 new", "m", "i", "l")));
        List<MainSlider> newest = db.getSliderListLimit();
        assertEquals(5, newest.size());
        assertEquals(7, newest.get(0).getId());
        assertEquals("t7 new", newest.get(0).getTitle());
        // The re-sent row reads back with saved 1, while row 6, only ever inserted, reads back
        // with saved 0.
        assertEquals(1, newest.get(0).getSaved());
        assertEquals(6, newest.get(1).getId());
        assertEquals(0, newest.get(1).getSaved());
        // The fifth newest of ids 1 to 7 is 3, so the limit of five leaves out ids 1 and 2.
        assertEquals(3, newest.get(4).getId());
        assertEquals(7, db.getMaxIdSlider());
        assertEquals(7000L, db.getMaxIdSliderTime());
    }

    @Test
    public void statusListsFilterByCategoryTypeReportAndFavourite() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app);
        // On an empty table both maxima are 0; after the sample load they become 5 and
        // SampleData.TIME.
        assertEquals(0, db.getMaxId());
        assertEquals(0, db.getMaxIdTime());
        SampleData.load(app);
        assertEquals(5, db.getMaxId());
        assertEquals(SampleData.TIME, db.getMaxIdTime());
        assertEquals(Arrays.asList(5, 4, 3, 2, 1), ids(db.getStatusList()));
        assertEquals(Arrays.asList(3, 1), ids(db.getStatusList(1)));
        assertEquals(Collections.singletonList(2), ids(db.getStatusImageList()));

        // A reported post drops out of getStatus (which returns null) and out of both the full and
        // the category list.
        db.setReportStatus(1);
        assertNull(db.getStatus(1));
        assertEquals(Arrays.asList(5, 4, 3, 2), ids(db.getStatusList()));
        assertEquals(Collections.singletonList(3), ids(db.getStatusList(1)));

        db.setStatusFav(1);
        db.setStatusFav(3);
        db.setStatusFav(4);
        db.clearStatusFav(4);
        // Post 1 is reported, so although its flag was set it is missing from the favourites; post
        // 4 was set and then cleared.
        assertEquals(Collections.singletonList(3), ids(db.getStatusListFav()));
        assertEquals(1, db.getStatus(3).getFav());
        assertEquals(0, db.getStatus(4).getFav());
    }

    @Test
    public void userStatusPreferencesRoundTrip() {
        // Mute defaults to false and getConfig to update 1 before anything is stored; a stored
        // AppConfig then reads back field for field.
        assertFalse(UserStatus.getMute(app));
        UserStatus.setMute(true, app);
        assertTrue(UserStatus.getMute(app));
        UserStatus.setMute(false, app);
        assertFalse(UserStatus.getMute(app));

        assertEquals(1, UserStatus.getConfig(app).getUpdate());
        UserStatus.setConfig(new AppConfig(3, "img", "post", "share", "update"), app);
        AppConfig config = UserStatus.getConfig(app);
        assertEquals(Arrays.asList("3", "img", "post", "share", "update"), Arrays.asList("" + config.getUpdate(),
                config.getImage(), config.getPoststring(), config.getSharestring(), config.getUpdatestring()));
    }
}
