/*
 * Exercises HomeActivity's UI6 home, built from the sites of the servers that Host.servers()
 * starts: cards, section titles, the history card, site switching, focus scrolling and reloading
 * after a dispose. The home fills in asynchronously, so tests wait on mResult and on
 * HomeFragment6.ui6SectionsLoading() before they look. Clicks are checked through the next started
 * Intent, whose key and id extras name the site and the vod to open. Each test starts fresh
 * servers and stops them in tearDown.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.valraria.android.tv.bean.Class;
import com.valraria.android.tv.bean.History;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.activity.VideoActivity;
import com.valraria.android.tv.ui.fragment.HomeFragment6;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandIns;
import unnamed.SiteHolder;

/** The UI6 home screen as the app builds it from the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeScreenTest {
    private StandIns servers;

    @Before
    public void setUp() {
        servers = Host.servers();
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void backOnTheHomeClosesItWithoutAThrowAndItHearsNoMoreEvents() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Waits for the result and for section loading to finish, then idles two more seconds so
        // late posted work has run before back is pressed.
        assertTrue(Host.idleUntil(() -> home.mResult != null && !Host.homeFragment(home).ui6SectionsLoading(), 30000));
        Host.idle(2000);
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
        // Runs the rest of the lifecycle; after destroy the activity must no longer be registered
        // on EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(home));
    }

    @Test
    public void homeShowsTheSectionsOfTheCurrentSiteAndACardOpensItsVod() {
        HomeActivity activity = Host.home();
        List<Vod> list = activity.mResult.getList();
        List<String> cards = new ArrayList<>();
        for (Vod vod : Host.homeFragment(activity).getLoadedVideos()) cards.add(vod.getVodName());
        // The cards hold the vods at indexes 2 to 4 of the result.
        assertEquals(List.of(list.get(2).getVodName(), list.get(3).getVodName(), list.get(4).getVodName()), cards);
        List<String> texts = Host.visibleTexts(activity.getWindow().getDecorView());
        // The section titles and the empty-history text must show, along with every category name.
        assertTrue(texts.toString(), texts.containsAll(List.of("猜你喜欢", "最近热播", "暂无观看记录")));
        for (Class type : activity.mResult.getTypes()) assertTrue(type.getTypeName(), texts.contains(type.getTypeName()));

        RecyclerView grid = activity.findViewById(R.id.ui6_cards);
        // Adapter position 1 opens the vod at list index 2.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(list.get(2).getSite().getKey(), next.getStringExtra("key"));
        assertEquals(list.get(2).getVodId(), next.getStringExtra("id"));
    }

    @Test
    public void historyCardShowsTheLatestHistoryAndResumesIt() {
        // Two histories on hongguo. The one at 185000 ms is the one expected on the card, and
        // 185000 ms is 3 min 5 s, shown as 3 minutes.
        save("hongguo", "1101", "旧的记录", 0);
        save("hongguo", "1201", "云中书院", 185000);
        HomeActivity activity = Host.home();
        List<String> texts = Host.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("云中书院", "观看·3分钟")));

        View title = activity.findViewById(R.id.ui6_history_top);
        title.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hongguo", next.getStringExtra("key"));
        assertEquals("1201", next.getStringExtra("id"));
    }

    @Test
    public void switchingTheSiteReplacesTheHomeWithTheNewSites() {
        HomeActivity activity = Host.home();
        String first = activity.mResult.getList().get(0).getSite().getKey();
        activity.findViewById(R.id.title).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second site in the site dialog.
        dialog.getListView().performItemClick(null, 1, 1);
        // Waits for a result whose first vod comes from another site; the wait's result is not
        // asserted, so the checks below are what fail if it times out.
        Host.idleUntil(() -> activity.mResult != null && !activity.mResult.getList().get(0).getSite().getKey().equals(first) && !Host.homeFragment(activity).ui6SectionsLoading(), 30000);
        String second = SiteHolder.instance.current().getKey();
        assertTrue(!second.equals(first));
        // Every loaded card must belong to the new current site, and the title shows that site's
        // name.
        for (Vod vod : Host.homeFragment(activity).getLoadedVideos()) assertEquals(second, vod.getSite().getKey());
        assertEquals(SiteHolder.instance.current().getName(), ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aFocusedCardBelowTheViewScrollsTheHomeToLeaveItsTopBandAboveIt() {
        HomeActivity activity = Host.home();
        Host.idle(500);
        ScrollView scroll = activity.findViewById(R.id.ui6_scroll);
        View card = activity.findViewById(R.id.ui6_recommend_section).getFocusables(View.FOCUS_DOWN).get(0);
        int[] at = new int[2];
        int[] origin = new int[2];
        card.getLocationInWindow(at);
        scroll.getLocationInWindow(origin);
        // The card's top within the scroll content: its window offset from the scroll view plus
        // the current scroll.
        int top = at[1] - origin[1] + scroll.getScrollY();
        card.requestFocus();
        Host.idle(1000);
        // A drawn frame moves the smooth scroll, which has run its course, to its end.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)));
        // 80dp (160 px here) above the card's top in the scroll view's content.
        assertEquals(top - 160, scroll.getScrollY());
    }

    @Test
    public void aDisposedHomeListLoadsItsRowsAgainOnTheNextResult() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment6 home = Host.homeFragment(activity);
        // Waits until the sections are still loading, so the dispose lands in the middle of a
        // load.
        assertTrue(Host.idleUntil(() -> activity.mResult != null && home.ui6SectionsLoading(), 30000));
        // The list's dispose, which only the closing view calls, cuts its requests off mid-load.
        Field field = HomeFragment6.class.getDeclaredField("sections");
        field.setAccessible(true);
        Object sections = field.get(home);
        Method dispose = sections.getClass().getMethod("dispose");
        dispose.setAccessible(true);
        dispose.invoke(sections);
        // Handing in the same result again must start the rows loading anew and let them finish.
        home.addVideo(activity.mResult);
        assertTrue(Host.idleUntil(() -> !home.ui6SectionsLoading(), 10000));
    }

    /**
     * Saves a history for a site key and vod id, with a playback position in milliseconds.
     */
    private static void save(String key, String id, String name, long position) {
        History history = new History();
        history.setSiteKey(key);
        history.setVodId(id);
        history.setVodName(name);
        history.setPosition(position);
        history.save();
    }
}
