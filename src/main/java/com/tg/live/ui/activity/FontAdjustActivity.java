/*
 * Lets the user choose the chat font size while watching three sample public chat messages in a
 * message list. The chosen size is stored under the "font_size" preference. The adapter and the
 * list both take the size, both when the screen opens and whenever FontAdjustView reports a
 * change.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.ui.module.voice.adapter.MessageAdapter;
import com.tg.live.ui.view.FontAdjustView;
import com.tg.live.ui.view.PublicMessageRecyclerView;
import com.tg.live.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class FontAdjustActivity extends BaseActivity implements FontAdjustView
        .FontChangeListener {


    private MessageAdapter adapter;
    private PublicMessageRecyclerView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_font_adjust);

        FontAdjustView fontAdjustView = findViewById(R.id.font_adjust);
        fontAdjustView.setOnFontChangeListener(this);

        messageView = findViewById(R.id.recycler_message);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        messageView.setLayoutManager(linearLayoutManager);
        adapter = new MessageAdapter(createHintChats());
        // A stored value of -1 means no size has been chosen yet, so the views keep their default
        // size.
        int fontSize = PrefUtils.getInt("font_size", -1);
        if (fontSize != -1) {
            adapter.setFontSize((float) fontSize);
            fontAdjustView.setFontSize((float) fontSize);
            messageView.setFontSize(fontSize);
        }
        messageView.setAdapter(adapter);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.font_size);
    }

    /**
     * Builds three fixed sample public messages with set levels and texts taken from string
     * resources, so the preview looks like real chat.
     */
    private List<Chat> createHintChats() {
        List<Chat> chatList = new ArrayList<>();
        Chat chat1 = new Chat();
        chat1.setPublicChat(true);
        chat1.setFromLevel(34);
        chat1.setFromGrandLevel(66);
        chat1.setFromUserName(getString(R.string.font_adjust_hint1));
        chat1.setContent(getString(R.string.font_adjust_hint2));
        chatList.add(chat1);

        Chat chat2 = new Chat();
        chat2.setPublicChat(true);
        chat2.setFromUserName(getString(R.string.font_adjust_hint3));
        chat2.setFromLevel(11);
        chat2.setFromGrandLevel(66);
        chat2.setContent(getString(R.string.font_adjust_hint4));
        chatList.add(chat2);

        Chat chat3 = new Chat();
        chat3.setPublicChat(true);
        chat3.setFromUserName(getString(R.string.font_adjust_hint5));
        chat3.setFromGrandLevel(66);
        chat3.setFromLevel(30);
        // The third sample is addressed to the current user, so the preview also shows how a
        // message aimed at you is drawn.
        chat3.setToUserIdx(AppHolder.getInstance().getUserIdx());
        chat3.setContent(getString(R.string.font_adjust_hint6));
        chatList.add(chat3);

        return chatList;
    }

    @Override
    public void onFontChanged(int fontSize) {
        PrefUtils.setInt("font_size", fontSize);
        adapter.setFontSize(fontSize);
        adapter.notifyDataSetChanged();
        messageView.setFontSize(fontSize);
    }
}
