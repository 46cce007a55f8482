/*
 * Lets the user pick pictures from the device's albums, or take one with the camera, and returns
 * them as the activity result. The album query runs on an io thread, and its result lands on the
 * main thread in albums, whose first entry is shown. showAlbum refills photos, the list the grid
 * adapter shares, and marks those already in selected. Clicks add to or remove from selected,
 * which holds at most one picture when a crop is given. returnPhotos either sends the pictures
 * back at once or first crops one on an io thread; both loading and cropping are disposed in
 * onDestroy.
 */
package com.zalveren.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.album.R;
import com.zalveren.album.decoration.GridSpacingItemDecoration;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoAlbum;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.album.trim.BitmapFileSaver;
import com.zalveren.album.util.CameraIntentHelper;
import com.zalveren.album.util.MediaQuery;
import com.zalveren.album.util.MediaScanner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker: the pictures of one album in a grid (every picture first), other albums
 * from the title, and a picture taken with the camera. Picked pictures go back to the caller
 * under "selectPhotoList" (a list of {@link PhotoItem}). Given a {@link Crop}, one picture can be
 * picked, and it comes back cropped to the crop's size, as a JPEG file of the cache folder.
 */
public class PhotoListActivity extends AppCompatActivity {

  /**
   * Its presence in the intent switches the picker to single-pick crop mode.
   */
  public static final String EXTRA_CROP = "crop";
  public static final String RESULT_PHOTOS = "selectPhotoList";
  /**
   * Matched in onActivityResult so only the camera's result is handled there.
   */
  private static final int REQUEST_CAMERA = 0x201;
  private static final int SPAN_COUNT = 3;

  /**
   * Null when started through newIntent; then picked pictures are returned without cropping.
   */
  private Crop crop;
  private final ArrayList<PhotoAlbum> albums = new ArrayList<>();
  /**
   * Handed to the adapter once; showAlbum clears and refills it in place so the adapter keeps
   * seeing the same list.
   */
  private final ArrayList<PhotoItem> photos = new ArrayList<>();
  /**
   * Picks across every album in click order; contains and remove go through PhotoItem.equals,
   * which compares paths, so the same picture reached through another album's item still matches.
   */
  private final ArrayList<PhotoItem> selected = new ArrayList<>();
  private PhotoAdapter adapter;
  private TextView albumText;
  private TextView doneText;
  /**
   * The file path or content uri the camera writes to, kept until onActivityResult reads it.
   */
  private String cameraTarget;
  private Disposable loading;
  private Disposable cropping;

  /** The picker for pictures to be cropped to the crop's size. */
  public static Intent createIntent(Context context, Crop crop) {
    Intent intent = new Intent(context, PhotoListActivity.class);
    intent.putExtra(EXTRA_CROP, crop);
    return intent;
  }

  /** The picker for pictures as they are. */
  public static Intent newIntent(Context context) {
    return new Intent(context, PhotoListActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_list);
    // Null when the intent carries no crop.
    crop = getIntent().getParcelableExtra(EXTRA_CROP);

    albumText = findViewById(R.id.tv_album);
    doneText = findViewById(R.id.tv_done);
    findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    findViewById(R.id.tv_camera).setOnClickListener(v -> openCamera());
    albumText.setOnClickListener(v -> chooseAlbum());
    doneText.setOnClickListener(v -> finishWithSelection());

    RecyclerView recyclerView = findViewById(R.id.photo_list);
    recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, SPAN_COUNT,
        getResources().getDimensionPixelSize(R.dimen.album_spacing)));
    // Each cell is a third of the screen width, e.g. 1080 px gives 360 px, which the adapter
    // passes on as the thumbnail size.
    adapter = new PhotoAdapter(this, photos, CommonUtils.getScreenWidth(this) / SPAN_COUNT);
    adapter.setOnItemClickListener((parent, view, item, position) -> onPhotoClick(item, position));
    recyclerView.setAdapter(adapter);
    // Run before any pick so the done button starts disabled.
    showSelection();

    // The query runs on an io thread; both callbacks run on the main thread because they touch
    // views.
    loading = Observable.fromCallable(() -> MediaQuery.queryPhotoAlbums(this))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onAlbumsLoaded, this::onLoadFailed);
  }

  private void onAlbumsLoaded(List<PhotoAlbum> loaded) {
    albums.clear();
    albums.addAll(loaded);
    // Warns when there are no albums or the first one is empty, yet still shows the first album if
    // any exists.
    if (albums.isEmpty() || albums.get(0).getCount() == 0) {
      CommonUtils.showToast(this, getString(R.string.no_photo_info));
    }
    if (!albums.isEmpty()) {
      showAlbum(albums.get(0));
    }
  }

  private void onLoadFailed(Throwable throwable) {
    CommonUtils.showToast(this, getString(R.string.no_photo_info));
  }

  private void showAlbum(PhotoAlbum album) {
    albumText.setText(album.getName());
    photos.clear();
    photos.addAll(album.getPhotos());
    // A picture picked in another album stays picked.
    for (PhotoItem photo : photos) {
      photo.setSelected(selected.contains(photo));
    }
    adapter.notifyDataSetChanged();
  }

  private void chooseAlbum() {
    if (albums.isEmpty()) {
      return;
    }
    // Names keep the album order, so the dialog's index maps straight back through
    // albums.get(which).
    String[] names = new String[albums.size()];
    for (int i = 0; i < names.length; i++) {
      PhotoAlbum album = albums.get(i);
      names[i] = getString(R.string.album_name_count, album.getName(), album.getCount());
    }
    new AlertDialog.Builder(this)
        .setItems(names, (dialog, which) -> showAlbum(albums.get(which)))
        .show();
  }

  /** Picks or unpicks a picture; with a crop, picking one replaces the picture picked before. */
  private void onPhotoClick(PhotoItem photo, int position) {
    if (photo.isSelected()) {
      photo.setSelected(false);
      selected.remove(photo);
    } else {
      // In crop mode the earlier pick is unmarked and dropped, so its cell loses the check and
      // selected never holds two pictures.
      if (crop != null) {
        for (PhotoItem other : selected) {
          other.setSelected(false);
        }
        selected.clear();
      }
      photo.setSelected(true);
      selected.add(photo);
    }
    // The whole grid is redrawn because an unmarked earlier pick may sit anywhere in it.
    adapter.notifyDataSetChanged();
    showSelection();
  }

  private void showSelection() {
    doneText.setEnabled(!selected.isEmpty());
    doneText.setText(selected.isEmpty() ? getString(R.string.album_done)
        : getString(R.string.album_done_count, selected.size()));
  }

  private void finishWithSelection() {
    if (selected.isEmpty()) {
      return;
    }
    // A copy, so later changes to selected do not reach the list being returned.
    returnPhotos(new ArrayList<>(selected));
  }

  private void returnPhotos(ArrayList<PhotoItem> picked) {
    if (crop == null) {
      setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_PHOTOS, picked));
      finish();
      return;
    }
    // Only the first picture is cropped; in crop mode selected holds one and the camera path
    // passes one.
    PhotoItem photo = picked.get(0);
    // On failure a toast shows and the activity stays open, so the user can pick again.
    cropping = Observable.fromCallable(() -> cropPhoto(photo))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onCropped, e -> CommonUtils.showToast(this, getString(R.string.crop_failed)));
  }

  private void onCropped(PhotoItem cropped) {
    ArrayList<PhotoItem> result = new ArrayList<>();
    result.add(cropped);
    setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_PHOTOS, result));
    finish();
  }

  /**
   * The largest centred part of the picture with the crop's shape, scaled to the crop's size and
   * written to a new JPEG file.
   */
  private PhotoItem cropPhoto(PhotoItem photo) throws IOException {
    Bitmap source = decode(photo.getPath());
    if (source == null) {
      throw new IOException("Cannot read " + photo.getPath());
    }
    int width = source.getWidth();
    int height = source.getHeight();
    // The crop's shape inside the picture: full width or full height.
    int cropWidth = width;
    // The long cast keeps width times crop height from overflowing. For a 4000x3000 picture and a
    // 300x300 crop, cropHeight is 4000 > 3000, so the part becomes 3000x3000 at x 500, y 0; a
    // 1600x900 crop gives 4000x2250 at x 0, y 375.
    int cropHeight = (int) ((long) width * crop.getHeight() / crop.getWidth());
    if (cropHeight > height) {
      cropHeight = height;
      cropWidth = (int) ((long) height * crop.getWidth() / crop.getHeight());
    }
    Bitmap part = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
        cropWidth, cropHeight);
    Bitmap scaled = Bitmap.createScaledBitmap(part, crop.getWidth(), crop.getHeight(), true);
    // The timestamp gives each crop a new file name; BitmapFileSaver makes the crop folder if
    // needed.
    File file = new File(getCacheDir(), "crop/crop_" + System.currentTimeMillis() + ".jpg");
    BitmapFileSaver.saveBitmap(scaled, file.getPath());
    // Keeps the picture's id and date but points at the cropped file.
    return new PhotoItem(photo.getId(), file.getPath(), photo.getDateTaken());
  }

  /** Reads a picture from a path or a content uri, shrunk by powers of two to about the crop. */
  private Bitmap decode(String path) throws IOException {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    // The first pass reads only the picture's size into outWidth and outHeight.
    bounds.inJustDecodeBounds = true;
    decodeInto(path, bounds);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    int wanted = Math.max(crop.getWidth(), crop.getHeight());
    // Doubles the sample size while the smaller side, halved once more, still reaches the crop's
    // larger side. For 4000x3000 and a 300x300 crop: 1500, 750 and 375 pass, 187 fails, so the
    // size is 8 and the decode is about 500x375.
    while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= wanted) {
      options.inSampleSize *= 2;
    }
    return decodeInto(path, options);
  }

  private Bitmap decodeInto(String path, BitmapFactory.Options options) throws IOException {
    // Content uris are read through the content resolver; anything else is treated as a file path.
    if (!path.startsWith("content://")) {
      return BitmapFactory.decodeFile(path, options);
    }
    try (InputStream in = getContentResolver().openInputStream(Uri.parse(path))) {
      return BitmapFactory.decodeStream(in, null, options);
    }
  }

  /**
   * Takes a picture into a new MediaStore entry (from Android Q on) or a new file of the camera
   * folder.
   */
  private void openCamera() {
    // From Android Q on, the target comes from MediaQuery and may be null, in which case the
    // camera does not start.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      cameraTarget = MediaQuery.createImageUri(this);
    } else {
      // Before Q, the new file goes into the first album's folder, or the cache folder when there
      // are no albums.
      String folder = albums.isEmpty() ? getCacheDir().getPath() : albums.get(0).getPath();
      cameraTarget = new File(folder, "IMG_" + CommonUtils.formatDate("yyyyMMdd_HHmmss") + ".jpg")
          .getPath();
    }
    if (cameraTarget == null) {
      return;
    }
    startActivityForResult(CameraIntentHelper.createCaptureIntent(this, cameraTarget), REQUEST_CAMERA);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Ignores other requests, a cancelled capture and a lost target.
    if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || cameraTarget == null) {
      return;
    }
    if (!cameraTarget.startsWith("content://")) {
      // Only a file path is scanned so the media store learns of it; a content uri target is
      // already an entry there.
      new MediaScanner(this).scanFile(cameraTarget, "image/jpeg");
    }
    ArrayList<PhotoItem> taken = new ArrayList<>();
    taken.add(new PhotoItem(0, cameraTarget, String.valueOf(System.currentTimeMillis())));
    // In crop mode the new picture is cropped like a picked one.
    returnPhotos(taken);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the album query and any crop still running so their callbacks do not reach a destroyed
    // activity.
    CommonUtils.disposeAll(loading, cropping);
  }

  /** The grid of pictures; a picked one is dimmed and shows its check. */
  static class PhotoAdapter extends BaseVideoAdapter<PhotoItem> {

    private final Context context;
    /**
     * The size in pixels passed to ImageLoader for each thumbnail.
     */
    private final int itemWidth;

    PhotoAdapter(Context context, List<PhotoItem> photos, int itemWidth) {
      super(photos);
      this.context = context;
      this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(context).inflate(R.layout.photo_list_item, parent, false);
      PhotoHolder holder = new PhotoHolder(itemView);
      setupItemClick(parent, holder);
      return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      PhotoHolder holder = (PhotoHolder) viewHolder;
      PhotoItem photo = items.get(position);
      // Visibility and filter are set in both states because holders are reused for other
      // pictures.
      holder.selectedIcon.setVisibility(photo.isSelected() ? View.VISIBLE : View.GONE);
      // A half-transparent black filter dims a picked picture; the fully transparent one clears a
      // dim left by an earlier binding.
      holder.thumbnail.setColorFilter(Color.parseColor(photo.isSelected() ? "#88000000" : "#00000000"));
      ImageLoader.load(photo.getPath(), holder.thumbnail, itemWidth);
    }
  }

  static class PhotoHolder extends RecyclerView.ViewHolder {
    final ImageView thumbnail;
    final ImageView selectedIcon;

    PhotoHolder(View itemView) {
      super(itemView);
      thumbnail = itemView.findViewById(R.id.iv_photo);
      selectedIcon = itemView.findViewById(R.id.iv_select);
    }
  }
}
