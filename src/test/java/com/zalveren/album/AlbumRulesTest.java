/*
 * Robolectric unit checks of the album's small rules. They cover how DurationFormatter turns
 * seconds into clock text, how a VideoAlbum takes over another album's content and picks its
 * cover, and which PhotoAlbum counts as the camera. They also check when two items are equal and
 * how a BaseVideoAdapter routes a tap on a row to its listener. Each test builds its own objects,
 * so the tests share no state and can run in any order.
 */
package com.zalveren.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalveren.album.entity.PhotoAlbum;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;
import com.zalveren.album.trim.DurationFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The album's rules: clocks, albums, sameness of items, and item taps. */
@RunWith(RobolectricTestRunner.class)
public class AlbumRulesTest {

    @Test
    public void lengthsAreWrittenAsClocks() {
        // Zero seconds gives minutes and seconds only; the flag is false, so no hour field.
        assertEquals("00:00", DurationFormatter.format(0, false));
        // 65 s is 1 min 5 s, written "01:05".
        assertEquals("01:05", DurationFormatter.format(65, false));
        // The same 65 s with the flag set gets a leading hour field: "00:01:05".
        assertEquals("00:01:05", DurationFormatter.format(65, true));
        // 3661 s is 1 h 1 min 1 s; the hour field appears even with the flag false once there is
        // an hour to show.
        assertEquals("01:01:01", DurationFormatter.format(3661, false));
        // A negative length is written as zero rather than as a negative clock.
        assertEquals("00:00", DurationFormatter.format(-3, false));
    }

    @Test
    public void anAlbumTakesAnotherAlbumsContentWithoutSharingItsList() {
        VideoAlbum current = new VideoAlbum();
        // An album made with no arguments starts with id -1.
        assertEquals(-1, current.getId());
        VideoAlbum folder = new VideoAlbum(7, "Trip");
        folder.addVideo(new Video(1, "/a.mp4", "a.mp4", 1000, 10));
        current.copyFrom(folder);
        // This video is added after the copy; the count of 1 below shows that copyFrom did not
        // keep a reference to the folder's list.
        folder.addVideo(new Video(2, "/b.mp4", "b.mp4", 1000, 10));

        assertEquals(7, current.getId());
        assertEquals("Trip", current.getName());
        assertEquals(1, current.getCount());
        // The cover is the path of the first video; the next line shows an empty album has no
        // cover (null).
        assertEquals("/a.mp4", current.getCoverPath());
        assertNull(new VideoAlbum().getCoverPath());
    }

    @Test
    public void theCameraAlbumIsTheFolderNamedCamera() {
        // Only the album named "Camera" counts; "Trip" under the same parent does not.
        assertTrue(new PhotoAlbum(1, "Camera", "/DCIM/Camera").isCamera());
        assertFalse(new PhotoAlbum(2, "Trip", "/DCIM/Trip").isCamera());
    }

    @Test
    public void itemsAreTheSameWhenTheirPathsAre() {
        Video picked = new Video(1, "/a.mp4", "a.mp4", 1000, 10);
        // Selection, id, name, size and length all differ from the next video, yet the two are
        // equal, so equality rests on the path alone.
        picked.setSelected(true);
        assertEquals(picked, new Video(9, "/a.mp4", "other", 5, 5));
        assertNotEquals(picked, new Video(1, "/b.mp4", "a.mp4", 1000, 10));
        assertEquals(new PhotoItem(1, "/p.jpg", "1"), new PhotoItem(2, "/p.jpg", "2"));
    }

    @Test
    public void aTapReachesTheListenerWithTheItemAtItsPosition() {
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        List<String> tapped = new ArrayList<>();
        // Anonymous adapter with bare views; only the click wiring from setupItemClick is under
        // test.
        BaseVideoAdapter<String> adapter = new BaseVideoAdapter<String>(items) {
            @Override
            public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(
                    android.view.ViewGroup parent, int viewType) {
                android.view.View view = new android.view.View(parent.getContext());
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                        new androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
                        };
                setupItemClick(parent, holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder,
                                         int position) {
            }
        };
        // The listener joins item and position, so "c2" records both that the item was "c" and
        // that the position was 2.
        adapter.setOnItemClickListener((parent, view, item, position) -> tapped.add(item + position));
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(
                org.robolectric.RuntimeEnvironment.getApplication());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // An exact 100 x 1000 size lets the layout manager create a child for every one of the
        // three rows before the click.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);

        // The third child is position 2, item "c".
        list.getChildAt(2).performClick();

        assertEquals(3, adapter.getItemCount());
        assertEquals(Arrays.asList("c2"), tapped);
    }
}
