/*
 * Base list adapter for albums: it inflates each row, counts the items and tracks the checked row,
 * while subclasses fill a row in bindItem. A tap reads the holder's current adapter position,
 * stores it in selectedPosition and refreshes the previously checked row and the tapped row, so
 * their rebinding moves the check.
 */
package com.zalveren.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.album.R;
import com.zalveren.album.entity.VideoAlbum;

import java.util.ArrayList;

/**
 * The list of albums to choose from: one row per album with its cover, name and count, and a
 * check on the chosen one. Tapping a row chooses it.
 */
abstract class BaseAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  protected final Context context;
  protected final ArrayList<VideoAlbum> items;
  /**
   * Defaults to 0, so the first album counts as chosen until a tap.
   */
  protected int selectedPosition;

  BaseAlbumAdapter(Context context, ArrayList<VideoAlbum> items) {
    this.context = context;
    this.items = items;
  }

  public abstract void bindItem(ViewHolder holder, int position);

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false);
    ViewHolder holder = new ViewHolder(itemView);
    // The listener keeps the holder rather than a fixed position, so a recycled row reports the
    // album it shows at tap time.
    itemView.setOnClickListener(view -> onItemClick(holder));
    return holder;
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  private void onItemClick(ViewHolder holder) {
    int position = holder.getAdapterPosition();
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    // The check moves to the album tapped.
    int old = selectedPosition;
    selectedPosition = position;
    // When the tapped row is already checked, old equals position and that row is simply rebound
    // twice.
    notifyItemChanged(old);
    notifyItemChanged(position);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbnail;
    TextView nameText;
    TextView countText;
    ImageView selectedIcon;

    ViewHolder(View itemView) {
      super(itemView);
      thumbnail = itemView.findViewById(R.id.iv_cover);
      nameText = itemView.findViewById(R.id.tv_album_name);
      countText = itemView.findViewById(R.id.tv_album_count);
      selectedIcon = itemView.findViewById(R.id.iv_album_selected);
    }
  }
}
