/*
 * Presents a two-column grid of recommended anchors in a rounded white dialog 320 dp wide, with
 * one button that follows them. The caller supplies the list through setAnchors, onCreate restores
 * it from the saved state after recreation, and onViewCreated hands it to RecommendAnchorAdapter.
 * Tapping the follow button sends a follow request for each anchor whose isNeedFollow is true and
 * then dismisses the dialog at once.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.adapter.RecommendAnchorAdapter;
import com.tg.live.ui.view.GridDividerDecoration;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAnchorDF extends BaseDialogFragment {
    private RecommendAnchorAdapter adapter;
    /**
     * The same list object is handed to the adapter and walked by followAnchors.
     */
    private List<RecommendAnchor> anchors;

    /**
     * Call this before the dialog is shown; the adapter reads the list in onViewCreated. The list
     * is kept in the saved state, so a recreated dialog shows it again.
     */
    public void setAnchors(List<RecommendAnchor> anchors) {
        this.anchors = anchors;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            anchors = (List<RecommendAnchor>) savedInstanceState.getSerializable("anchors");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList so that the value put in the Bundle is
        // Serializable, whatever List type was passed in.
        outState.putSerializable("anchors", new ArrayList<>(anchors));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_anchor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView followTv = view.findViewById(R.id.one_key_follow_tv);
        RecyclerView recyclerView = view.findViewById(R.id.recommend_anchor_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        GridDividerDecoration decoration = new GridDividerDecoration(getActivity(), false, R.drawable.shape_divider_white);
        recyclerView.addItemDecoration(decoration);
        adapter = new RecommendAnchorAdapter(getActivity(), anchors);
        recyclerView.setAdapter(adapter);
        // Each grid row holds two anchors; the divider decoration draws the white divider shape
        // between cells.
        followTv.setOnClickListener(this::onFollowClick);
    }

    private void onFollowClick(View view) {
        followAnchors();
        dismiss();
    }

    private void followAnchors() {
        for (RecommendAnchor anchor : anchors) {
            if (!anchor.isNeedFollow()) {
                continue;
            }
            // Each request is started with a bare subscribe, so results and errors are not
            // observed and the dialog closes without waiting; a list of three anchors with two
            // needing a follow sends two requests.
            ApiClient.followUser3(anchor.getUserIdx(), 1).subscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Width 320 dp, height wraps the grid; it is applied in onStart because the dialog
            // window exists by then.
            WindowUtil.setWindowLayout(window, SystemUtils.dpToPx(320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // The rounded white drawable replaces the window background, giving the dialog its
            // rounded corners.
            window.setBackgroundDrawableResource(R.drawable.shape_white_bg_corners_10);
        }
        return dialog;
    }
}
