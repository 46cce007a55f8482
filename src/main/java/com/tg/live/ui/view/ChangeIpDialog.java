/*
 * Shows a bottom sheet with two fixed text rows in a vertical list and posts an EventChangeTransIP
 * on the default EventBus when a row is tapped. The constructor inflates the layout, then sets up
 * the RecyclerView with a divider and an IpAdapter over buildIpItems. The value posted is the
 * tapped row's position plus one, so the order of the items list decides the value each row sends.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.ItemSuperBoxBinding;
import com.tg.live.entity.event.EventChangeTransIP;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the view it inflated is kept, and it is used just once, to find the list.
 */
public class ChangeIpDialog extends BottomSheetDialog {
    private Activity activity;
    private View view;

    public ChangeIpDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
        // This works only after initView, because view is null until initView runs.
        RecyclerView regulationView = view.findViewById(R.id.recycler_view);
        final LinearLayoutManager layout = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        regulationView.setLayoutManager(layout);
        // The fully qualified name picks the androidx divider, not the DividerItemDecoration class
        // in this package.
        regulationView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(activity, layout.getOrientation()));
        IpAdapter adapter = new IpAdapter(buildIpItems());
        regulationView.setAdapter(adapter);
        // The lambda passes on all four arguments, but onItemClick uses only position.
        adapter.setOnItemClickListener((parent, view, key, position) -> onItemClick(parent, view, key, position));
    }

    /**
     * Because this is static and never calls dismiss, tapping a row does not close the sheet. The
     * first row (position 0) posts 1 and the second posts 2.
     */
    private static void onItemClick(ViewGroup parent, View V, String key, int position) {
        EventBus.getDefault().post(new EventChangeTransIP(position + 1));
    }

    /**
     * Keep this order, since each row's index plus one becomes the value that is posted.
     */
    private List<String> buildIpItems() {
        List<String> items = new ArrayList<>(2);
        items.add("网宿");
        items.add("七牛");
        return items;
    }

    private void initView() {
        view = View.inflate(activity, R.layout.view_change_ip, null);
        setContentView(view);
    }

    /**
     * Binds each string to the textView of an item_super_box row; the item layout id is passed to
     * the base adapter.
     */
    class IpAdapter extends BaseBindingAdapter<String, ItemSuperBoxBinding> {

        IpAdapter(List<String> data) {
            super(data, R.layout.item_super_box);
        }

        @Override
        protected void convert(ItemSuperBoxBinding dataBinding, String item, int position) {
            dataBinding.textView.setText(item);
        }
    }

}
