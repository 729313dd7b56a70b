/*
 * Drives the search flow under Robolectric, building each activity from the intent the one before
 * it started. Each test gets the StandIns servers from Host before it runs and stops them after.
 * The first test goes from the home screen's search button, through the keyword field and
 * CollectActivity, into a VideoActivity. The second checks which inputs start a search at all. The
 * third reloads the site list with one unreachable site and checks that results from the rest
 * still show, and that a search with no match shows its message. Views are found by walking the
 * decor view tree with the two recursive helpers at the end.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.valraria.android.tv.ui.activity.CollectActivity;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.activity.SearchActivity;
import com.valraria.android.tv.ui.activity.VideoActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandIns;
import unnamed.ActionRunnable;
import unnamed.SiteHolder;

/**
 * Search: the keyboard action of SearchActivity (EditorActionRouter 3) or a handed-in keyword
 * (ActionRunnable 21) opens CollectActivity, which asks every site (SiteCallable kind 0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SearchTest {
    /**
     * Servers from Host.servers(), kept so that tearDown can stop them after each test.
     */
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
    public void theSearchKeyListsWhatEverySiteFindsAndARowOpensItsVod() {
        HomeActivity home = Host.home();
        home.findViewById(R.id.search).performClick();
        // SearchActivity is built from the intent the home click started, so it receives the
        // extras a real launch would.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText keyword = editText(search.getWindow().getDecorView());
        // The spaces around the keyword are deliberate: the assertion below expects the extra to
        // arrive trimmed.
        keyword.setText(" 城 ");
        // Only the search action counts here; the second test shows that IME_ACTION_NEXT starts
        // nothing.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("城", next.getStringExtra("keyword"));

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, next).setup().get();
        View root = collect.getWindow().getDecorView();
        // Waits up to 10000 ms for exactly four texts: the heading plus three result rows, two
        // from one site and one from the other.
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(root).size() == 4, 10000));
        // The sites answer in any order; each site's rows keep its own order.
        List<String> texts = Host.visibleTexts(root);
        // The full list is the failure message, so a failing run shows what did appear.
        assertTrue(texts.toString(), texts.containsAll(List.of("搜索：城", "孤城旧事  [红果影视]", "北城往事  [红果影视]", "迷雾之城  [蓝莓影视]")));
        assertTrue(texts.indexOf("孤城旧事  [红果影视]") < texts.indexOf("北城往事  [红果影视]"));

        find(root, "迷雾之城  [蓝莓影视]").performClick();
        Intent video = shadowOf(collect).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The started VideoActivity gets the clicked row's site key and vod id, not its display
        // text.
        assertEquals("lanmei", video.getStringExtra("key"));
        assertEquals("2101", video.getStringExtra("id"));
    }

    @Test
    public void aHandedInKeywordSearchesButABlankOneOrAnotherKeyDoesNot() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = editText(search.getWindow().getDecorView());
        // The field takes the keyword as given, spaces included, while the search it starts uses
        // the trimmed text.
        new ActionRunnable(search, " 雪落 ", 21).run();
        assertEquals(" 雪落 ", keyword.getText().toString());
        assertEquals("雪落", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        // getNextStartedActivity removes each intent as it returns it. After the first search's
        // intent was taken above, the single null check below covers both the blank keyword and
        // the non-search action.
        new ActionRunnable(search, "  ", 21).run();
        keyword.setText("雪落");
        keyword.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aSiteThatFailsIsLeftOutAndNoMatchSaysSo() {
        Host.home();
        // Keeps hongguo's api from the loaded config so that the reloaded list can still reach its
        // server.
        String api = SiteHolder.instance.find("hongguo").getApi();
        // The new list puts a site first whose api is the servers' api url plus "missing", then
        // hongguo with its own api.
        SiteHolder.instance.load(JsonParser.parseString("{\"sites\": [{\"key\": \"broken\", \"name\": \"坏站\", \"type\": 1, \"api\": \""
                + servers.apiUrl() + "missing\"}, {\"key\": \"hongguo\", \"name\": \"红果影视\", \"type\": 1, \"api\": \"" + api + "\"}]}").getAsJsonObject());
        View found = collect("快乐");
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(found).contains("快乐厨房  [红果影视]"), 10000));
        // Waits 300 ms more after the first row shows, so that a late row would still be caught by
        // the exact list below.
        Host.idle(300);
        assertEquals(List.of("搜索：快乐", "快乐厨房  [红果影视]"), Host.visibleTexts(found));

        // A keyword that no site matches ends in the no-results message instead of rows.
        View none = collect("不存在的片名");
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(none).contains("没有找到相关内容"), 10000));
    }

    private static View collect(String keyword) {
        // Builds the intent directly rather than through SearchActivity, so any keyword can be
        // searched.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.valraria.android.tv", CollectActivity.class.getName()).putExtra("keyword", keyword);
        return Robolectric.buildActivity(CollectActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /**
     * Depth-first walk returning the first EditText under the view, or null when there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView find(View view, String text) {
        // contentEquals compares the text's characters with the string, so text with styling still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
