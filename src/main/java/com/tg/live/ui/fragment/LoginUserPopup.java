/*
 * Shows a popup list of saved login accounts, read from preferences and shown newest first.
 * Tapping a row passes that account's user and password to the abstract login method and closes
 * the popup; deselecting a row deletes it and rewrites the stored list. The constructor loads the
 * list first and attaches the adapter and custom layout manager only when the list has entries.
 * The layout manager caps the list at three rows and dismisses the popup once the list becomes
 * empty.
 */
package com.tg.live.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.google.gson.Gson;
import com.tg.live.callback.IndexCallback;
import com.tg.live.entity.AddUserInfo;
import com.tg.live.ui.adapter.AddUserAdapter;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LoginUserPopup extends PopupWindow {
    private Context context;
    private RecyclerView recyclerView;
    private List<AddUserInfo> users;
    private AddUserAdapter adapter;

    public LoginUserPopup(Context context) {
        super(context);
        this.context = context;
        users = new ArrayList<>();
        // loadSavedUsers reverses the stored order, so the last saved account appears at index 0.
        users.addAll(loadSavedUsers());

        View view = View.inflate(context, R.layout.item_login_user_list, null);
        setContentView(view);
        setWidth(SystemUtils.dpToPx(330.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_user_frame));
        recyclerView = view.findViewById(R.id.login_list);
        // With no saved accounts the popup keeps an empty list view and adapter stays null;
        // removeUser is reached only through the adapter's callback, so it never runs in this
        // case.
        if (users.size() == 0) {
            return;
        }
        adapter = new AddUserAdapter(users);
        adapter.setListener(new IndexCallback() {
            @Override
            public void onSelected(int index) {
                // The bounds check guards against an index that a removal has made stale; the
                // popup is dismissed whether or not a login was started.
                if (users.size() > index) {
                    login(users.get(index).getUser(), users.get(index).getPwd());
                }
                LoginUserPopup.this.dismiss();
            }

            @Override
            public void onDeselected(int index) {
                removeUser(index);
            }
        });
        LoginUserLayoutManager layoutManager = new LoginUserLayoutManager(context);
        // Auto-measure is turned off so the onMeasure override below decides the list height.
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    class LoginUserLayoutManager extends LinearLayoutManager {
        public LoginUserLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

            // Once the last account has been removed, the list collapses to zero size and the
            // whole popup is dismissed.
            if (users.size() == 0) {
                setMeasuredDimension(0, 0);
                dismiss();
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            if (state.getItemCount() > 0) {
                View itemView = recycler.getViewForPosition(0);
                //测量itemView的大小
                measureChild(itemView, widthSpec, heightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                int measuredHeight = itemView.getMeasuredHeight();
                // 列表最多显示三项的高度
                setMeasuredDimension(measuredWidth, users.size() >= 3 && users.size() != 0 ? measuredHeight * 3 : measuredHeight * users.size());
            }
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    private void removeUser(int index) {
        users.remove(index);
        adapter.notifyItemRemoved(index);
        // Later rows are rebound so their callbacks report their shifted positions; removing index
        // 1 of 4 leaves 3 rows and rebinds the range starting at 1 with count 2.
        adapter.notifyItemRangeChanged(index, users.size() - index);
        // The list is saved in its displayed order under the same key that loadSavedUsers reads.
        PrefUtils.putString2("login_user", new Gson().toJson(users));
    }

    private List<AddUserInfo> loadSavedUsers() {
        String json = PrefUtils.getString2("login_user", "");
        // An empty stored string means nothing was saved, so an empty list is returned.
        if ("".equals(json))
            return new ArrayList<>();
        List<AddUserInfo> list = JsonUtil.fromJsonList(json, AddUserInfo[].class);
        Collections.reverse(list);
        return list;
    }

    /**
     * Subclasses perform the actual login with the chosen account's credentials.
     */
    public abstract void login(String user, String pwd);
}
