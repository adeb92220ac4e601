/*
 * Robolectric tests of the home dashboard. They cover the tiles a signed-in MainActivity loads,
 * each tile's popup and detail link, and the cache that decides which tile list shows on later
 * visits. They also cover the homeDatarecyclerView cards that open widgetShowActivity with their
 * name, amount and gradient. Tests wait through Panel until an adapter holds the expected item
 * count, then idle the main looper before reading views or clicking.
 */
package com.cylatra.mlmapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.mlmapp.Adapter.homeDatarecyclerView;
import com.cylatra.mlmapp.Fragment.home_fragment;
import com.cylatra.mlmapp.Model.HomeFragmentProcess.Model.WidgetModel;
import com.cylatra.mlmapp.Model.fakeData;
import com.cylatra.mlmapp.Utilities.BASEURL;
import com.cylatra.mlmapp.Utilities.HomeInformationSharedpreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Before
    public void setUp() throws Exception {
        Panel.start();
    }

    /**
     * The count doubles as the readiness check: the wait ends only once the adapter exists and
     * holds exactly count items, so a wrong count keeps it waiting.
     */
    private RecyclerView tilesOf(MainActivity main, int count) throws InterruptedException {
        RecyclerView tiles = main.findViewById(R.id.homef_widget_recyclerview);
        Panel.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
        return tiles;
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition gives null for a row that is not laid
     * out. The tap goes to the row's linear_setup view, and the newest dialog is taken as its
     * popup.
     */
    private static Dialog tapTile(RecyclerView tiles, int position) {
        tiles.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linear_setup).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dashboardTilesOpenPopupAndDetailLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Panel.signIn()).setup().get();
        RecyclerView tiles = tilesOf(main, 3);
        // In the fixture, tile 1 is Team Size with amount 48.
        Dialog popup = tapTile(tiles, 1);
        assertEquals("Team Size", ((TextView) popup.findViewById(R.id.txt_popup_widget_name)).getText().toString());
        assertEquals("48", ((TextView) popup.findViewById(R.id.txt_popup_widget_amount)).getText().toString());
        popup.findViewById(R.id.txt_card_detail).performClick();
        // The popup's detail view starts WebActivity with the tile's link as its submenu link.
        assertEquals("direct_team.php?level=all", Panel.started(main, WebActivity.class).getStringExtra(BASEURL.SUBMENU_LINK));

        tapTile(tiles, 2).findViewById(R.id.txt_card_detail).performClick();
        // Tile 2, Rank, has a detail view that starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cachedTilesStayUntilTheAnswerHoldsNewData() throws Exception {
        Intent signedIn = Panel.signIn();
        HomeInformationSharedpreference cache = new HomeInformationSharedpreference(RuntimeEnvironment.getApplication());
        // The cache key is home_fragment's simple name.
        String key = home_fragment.class.getSimpleName();

        // the first visit shows the answer and caches it
        tilesOf(Robolectric.buildActivity(MainActivity.class, signedIn).setup().get(), 3);
        // After the first visit the cache holds the three answered tiles in answer order, with
        // Rank last.
        ArrayList<WidgetModel.Response> cached = cache.getArrayList(key);
        assertEquals("Rank", cached.get(2).getTitle_text());

        // every answered tile is cached already: the cache, with its extra tile, is shown
        WidgetModel.Response extra = new Gson().fromJson(
                "{\"title_text\":\"Old\",\"title_color\":\"#000000\",\"link_url\":\"old.php\",\"sql_query\":\"1\"}", WidgetModel.Response.class);
        cached.add(extra);
        cache.setArrayList(cached, key);
        // Four tiles show: the three answered ones plus the appended one.
        tilesOf(Robolectric.buildActivity(MainActivity.class, signedIn).setup().get(), 4);

        // a cached tile that differs in every field: the answer is shown and cached
        cached.remove(3);
        // Dropping index 3 and overwriting index 0 leaves three cached tiles, so the count cannot
        // tell the two lists apart; the title at index 0 afterwards does.
        cached.set(0, extra);
        cache.setArrayList(cached, key);
        tilesOf(Robolectric.buildActivity(MainActivity.class, signedIn).setup().get(), 3);
        assertEquals("Total Income", cache.getArrayList(key).get(0).getTitle_text());

        // a cached tile that differs in one field only: the answer is shown and cached
        cached = cache.getArrayList(key);
        // Response has no setters, so one field is changed by round-tripping the object through a
        // JSON tree.
        JsonObject changed = new Gson().toJsonTree(cached.get(1)).getAsJsonObject();
        changed.addProperty("sql_query", "0");
        cached.set(1, new Gson().fromJson(changed, WidgetModel.Response.class));
        cache.setArrayList(cached, key);
        tilesOf(Robolectric.buildActivity(MainActivity.class, signedIn).setup().get(), 3);
        // The answer's 48 replaced the edited 0 in the cache.
        assertEquals("48", cache.getArrayList(key).get(1).getSql_query());
    }

    @Test
    public void fakeDataCardOpensDetailScreenWithItsNameAmountAndColours() throws Exception {
        // Both colour stores are static, so they are cleared to keep colours from other tests out.
        homeDatarecyclerView.DataColors.clear();
        homeDatarecyclerView.StoreColorModel.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare RecyclerView in a plain Activity tests the adapter apart from MainActivity.
        RecyclerView cards = new RecyclerView(activity);
        cards.setLayoutManager(new LinearLayoutManager(activity));
        cards.setAdapter(new homeDatarecyclerView(activity, new ArrayList<>(Arrays.asList(
                new fakeData("1", "11", "2026-12-01", "Gold Bonus", "500"),
                new fakeData("2", "12", "2026-12-02", "Team Bonus", "750")))));
        activity.setContentView(cards);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the second fakeData, Team Bonus with price 750.
        View card = cards.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Team Bonus", ((TextView) card.findViewById(R.id.txt_widget_name)).getText().toString());

        tapTile(cards, 1).findViewById(R.id.txt_card_detail).performClick();
        // The detail screen is built from the intent that the card's popup started.
        widgetShowActivity detail = Robolectric.buildActivity(widgetShowActivity.class, Panel.started(activity, widgetShowActivity.class)).setup().get();
        assertEquals("Team Bonus", ((TextView) detail.findViewById(R.id.wid_txt_cardname)).getText().toString());
        assertEquals("750", ((TextView) detail.findViewById(R.id.wid_txt_salary)).getText().toString());
        // The card and the detail box must carry the same gradient colours.
        assertArrayEquals(((GradientDrawable) card.findViewById(R.id.linear_setup).getBackground()).getColors(),
                ((GradientDrawable) detail.findViewById(R.id.linear_box).getBackground()).getColors());

        // rows bound after the first ones have shown appear after one step, not an ever longer wait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        homeDatarecyclerView adapter = (homeDatarecyclerView) cards.getAdapter();
        for (int row = 0; row < 4; row++) {
            // Fresh holders are bound to positions 0, 1, 0, 1, and each gets only 300 ms of looper
            // time before its visibility is checked.
            homeDatarecyclerView.ViewHolder holder = adapter.onCreateViewHolder(cards, 0);
            adapter.onBindViewHolder(holder, row % 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        }
    }
}
