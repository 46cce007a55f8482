package com.tg.live.ui.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.manager.GiftManager3;
import com.tg.live.shadows.ShadowBaseSocket;
import com.tg.live.ui.module.voice.df.VoiceGiftPanelDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gift panel of a voice room lists the seats, and a gift goes to the one seat picked there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VoiceTestApp.class)
public class VoiceGiftRecipientTest extends VoiceRoomFixture {

    @Test
    public void aGiftGoesOnlyToTheSeatPickedFromTheRecipientList() throws Exception {
        GiftManager3.getInstance().refresh();
        await(() -> GiftManager3.getInstance().getGiftMap() != null);
        me.cash = 10_000;
        enterRoom();
        passTime();
        activity.findViewById(R.id.iv_gift).performClick();
        idle();
        VoiceGiftPanelDF panel = (VoiceGiftPanelDF) mainFragment().getChildFragmentManager()
                .findFragmentByTag(VoiceGiftPanelDF.class.getSimpleName());
        RecyclerView seats = panel.getView().findViewById(R.id.recycler_room_user);
        assertEquals("both seats are listed", 2, seats.getChildCount());

        // Anna's seat comes first and is chosen at first; the user picks Ben's instead.
        seats.getChildAt(0).performClick();
        idle();
        seats.getChildAt(1).performClick();
        idle();
        firstGift(panel.binding.giftView).performClick();
        panel.getView().findViewById(R.id.gift_send).performClick();
        idle();

        assertEquals(String.valueOf(ben.idx), ShadowBaseSocket.lastCall("voiceRoomGift").args.get(3));
        assertEquals(0, anna.giftsReceived);
        assertTrue(ben.giftsReceived > 0);
    }

    /** The first gift of the panel's grid. */
    private static View firstGift(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return ((RecyclerView) view).getChildAt(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstGift(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
