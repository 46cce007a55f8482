/*
 * Shows a list of Video items as thumbnail cells in a RecyclerView. onCreateViewHolder hands off
 * to createItemHolder, which inflates the cell, wires the inherited item click and, if one has
 * been set, a click listener on the select icon. onBindViewHolder hands off to bindItem, which
 * paints the selection state, the duration and the thumbnail. The icon's tag holds the adapter
 * position, so one shared listener can tell which cell was tapped.
 */
package com.zalveren.album;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.album.R;
import com.zalveren.album.entity.Video;
import com.zalveren.album.trim.DurationFormatter;

import java.util.List;

class VideoListAdapter extends BaseVideoAdapter<Video> {
  private Context context;
  private View.OnClickListener clickListener;
  private int itemWidth;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((VideoViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  VideoListAdapter(Context context, List<Video> items) {
    super(items);
    this.context = context;
    // Thumbnails are requested at a third of the screen width; for example, a 1080-pixel screen
    // gives 360, and integer division drops any remainder.
    itemWidth = CommonUtils.getScreenWidth(context) / 3;
  }

  public VideoViewHolder createItemHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View itemView =
        inflater.inflate(R.layout.video_list_item_activity, parent, false);

    VideoViewHolder viewHolder = new VideoViewHolder(itemView);
    setupItemClick(parent, viewHolder);

    // The listener only reaches holders created after setOnItemClickListener, so it has to be set
    // before the list first lays out.
    if (clickListener != null) {
      viewHolder.selectedIcon.setOnClickListener(clickListener);
    }

    return viewHolder;
  }

  public void bindItem(VideoViewHolder holder, int position) {
    Video video = items.get(position);

    boolean selected = video.isSelected();
    int selectedColor =
        context.getResources().getColor(selected ? R.color.colorAccent : R.color.unselected_color);
    // Icon colour and thumbnail tint are both set on every bind, so a recycled holder does not
    // keep another item's selection look.
    holder.selectedIcon.setColorFilter(selectedColor);
    holder.selectedIcon.setTag(position);
    holder.thumbnail.setColorFilter(
        Color.parseColor(selected ? "#88000000" : "#00000000")); //isSelected达到背景图的效果

    // The duration is divided by 1000 before formatting, so a value of 65400 is passed as 65 and
    // the remainder is dropped.
    String duration = DurationFormatter.format(video.getDuration() / 1000, false);
    holder.durationText.setText(duration);

    ImageLoader.load(video.getPath(), holder.thumbnail, itemWidth);
  }

  public void setOnItemClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  class VideoViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbnail;
    ImageView selectedIcon;
    TextView durationText;

    VideoViewHolder(View itemView) {
      super(itemView);
      thumbnail = itemView.findViewById(R.id.iv_photo);
      selectedIcon = itemView.findViewById(R.id.iv_select);
      durationText = itemView.findViewById(R.id.tv_duration);
    }
  }
}
