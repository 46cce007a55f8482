/*
 * Binds album rows for a RecyclerView: each row shows the album's name, its count put into a
 * string resource, and a cover image loaded from the album's cover path. A check icon appears only
 * on the row whose position equals the inherited selectedPosition.
 */
package com.zalveren.album;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.album.R;
import com.zalveren.album.entity.VideoAlbum;

import java.util.ArrayList;

class AlbumListAdapter extends BaseAlbumAdapter {

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ViewHolder) holder, position);
  }

  AlbumListAdapter(Context context, ArrayList<VideoAlbum> items) {
    super(context, items);
  }

  @Override
  public void bindItem(ViewHolder holder, int position) {
    VideoAlbum album = items.get(position);
    holder.nameText.setText(album.getName());
    holder.countText.setText(context.getString(R.string.total_phone, album.getCount()));
    // Visibility is set in both cases, so a recycled row that was selected before loses its icon.
    holder.selectedIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
    ImageLoader.load(album.getCoverPath(), holder.thumbnail);
  }
}
