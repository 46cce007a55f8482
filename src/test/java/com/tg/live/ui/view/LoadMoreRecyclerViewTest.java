/*
 * Robolectric tests that fill a LoadMoreRecyclerView with blank rows of fixed height in a 300×500
 * view and count how often its load-more listener runs as the list scrolls. The adapter reads its
 * size from itemCount, so a test can add a page by raising that field, notifying the adapter,
 * clearing the loading flag and laying the list out again, in that order. The listener in setUp
 * returns true; one test swaps in a listener that returns false.
 */
package com.tg.live.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The list asks for the next page when it is scrolled to its last item, once per load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewTestApp.class)
public class LoadMoreRecyclerViewTest {

    /**
     * With 100 px rows in a 500 px list, five rows fit on screen. Twenty rows make 2000 px of
     * content, so the list scrolls at most 1500 px.
     */
    private static final int ITEM_HEIGHT = 100;

    private LoadMoreRecyclerView list;
    private int loadRequests;
    /**
     * Not final, because a test raises it to simulate a new page; getItemCount reads it each time.
     */
    private int itemCount = 20;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LoadMoreRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }
        });
        list.setOnLoadMoreListener(() -> {
            loadRequests++;
            return true;
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 500));
        layout();
    }

    /**
     * Measuring and laying out at the fixed size by hand gives the list rows to scroll before any
     * step. The test repeats this after the item count changes.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);
    }

    @Test
    public void asksForTheNextPageOnlyAtTheEndOfTheList() {
        // 500 px down shows rows 5–9 of 20, so the last row is not visible and nothing is asked
        // for.
        list.scrollBy(0, 5 * ITEM_HEIGHT);
        assertEquals(0, loadRequests);

        // The 2000 px scroll stops at the 1500 px end with row 19 visible, which gives exactly one
        // request.
        list.scrollBy(0, 20 * ITEM_HEIGHT);
        assertEquals(1, loadRequests);
    }

    @Test
    public void asksAgainOnlyAfterThePageArrived() {
        list.scrollBy(0, 20 * ITEM_HEIGHT);
        assertEquals(1, loadRequests);

        // Still loading: moving at the end asks for nothing.
        list.scrollBy(0, -ITEM_HEIGHT);
        list.scrollBy(0, ITEM_HEIGHT);
        assertEquals(1, loadRequests);

        // The page arrived: ten more items, loading over.
        itemCount = 30;
        list.getAdapter().notifyDataSetChanged();
        // With 30 rows the end moves to 2500 px. From 1500, going 200 more shows rows 17–21, which
        // is not the end; the next scroll reaches the end and asks a second time.
        list.setLoading(false);
        layout();
        list.scrollBy(0, 2 * ITEM_HEIGHT);
        assertEquals(1, loadRequests);
        list.scrollBy(0, 20 * ITEM_HEIGHT);
        assertEquals(2, loadRequests);
    }

    @Test
    public void aListenerThatLoadsNothingIsAskedAgain() {
        // Returning false means no load was started, so stepping off the end and back must ask
        // again, giving two requests.
        list.setOnLoadMoreListener(() -> {
            loadRequests++;
            return false;
        });
        list.scrollBy(0, 20 * ITEM_HEIGHT);
        list.scrollBy(0, -ITEM_HEIGHT);
        list.scrollBy(0, ITEM_HEIGHT);
        assertEquals(2, loadRequests);
    }
}
