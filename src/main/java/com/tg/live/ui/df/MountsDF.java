/*
 * Plays a vehicle-arrival SVGA animation, either as a room-entry banner for a user or as a
 * standalone preview when no user is given. Arguments from newInstance are read in onCreate.
 * onViewCreated sizes the animation view and starts playback through playCarSvga, and
 * setUserAndCar can replay it later with new data. playCarSvga chooses a number text to overlay
 * for certain car ids and parses the SVGA from its URL. The parse callback then installs the
 * result, starts it, and shows either the user badge group or the close icon depending on whether
 * roomUser is null.
 */
package com.tg.live.ui.df;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.binding.MountsDialogBinding;
import com.tg.live.callback.SvgaPlayListener;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.util.SystemUtils;

import java.net.URL;

/**
 * 座驾dialog
 */
public class MountsDF extends BaseFragment {

    /**
     * A null roomUser selects preview mode: dimmed background, close icon shown, badge group
     * hidden, and fixed number texts for the special car ids.
     */
    private RoomUser roomUser;
    private VipCarInfo vipCarInfo;

    private MountsDialogBinding binding;
    /**
     * How many times the animation plays; it is passed to setLoops before every parse. It stays 1
     * only when there is no arguments bundle, because Bundle.getInt returns 0 for a missing key.
     */
    private int loopCount = 1;

    /**
     * Stores the car and user as Serializable values and the loop count as an int, so they survive
     * fragment recreation. The keys must match the reads in onCreate.
     */
    public static MountsDF newInstance(VipCarInfo carInfo, RoomUser roomUser, int i) {
        MountsDF fragment = new MountsDF();
        Bundle args = new Bundle();
        args.putSerializable("svga_vipinfo", carInfo);
        args.putSerializable(RoomUser.class.getSimpleName(), roomUser);
        args.putInt("", i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both casts rely on the values written by newInstance, and roomUser may legitimately
            // be null here.
            vipCarInfo = (VipCarInfo) arguments.getSerializable("svga_vipinfo");
            roomUser = (RoomUser) arguments.getSerializable(RoomUser.class.getSimpleName());
            loopCount = arguments.getInt("");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.mounts_df, container, false);
        // Only preview mode gets the black_50 background; a user banner keeps the layout's own
        // background.
        if (roomUser == null) {
            binding.getRoot().setBackgroundColor(getResources().getColor(R.color.black_50));
        }
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // adjustSvgaSize also starts playback, so vipCarInfo must be non-null by this point.
        adjustSvgaSize();
        if (roomUser != null) {
            binding.headImageView.setImage(roomUser.getPhoto());
            binding.nameText.setText(roomUser.getNickname());
            // The text is filled with the car name, for example "乘坐【Sports Car】来了", so a user
            // banner also needs a non-null car.
            binding.vipInfoText.setText(
                    String.format("乘坐【%s】来了", vipCarInfo.getName()));
        }
        // Tapping close stops and clears the animation, makes the background transparent and hides
        // the icon; the fragment itself stays attached.
        binding.closeIcon.setOnClickListener(v -> dismissEffect(v));
    }

    private void dismissEffect(View v) {
        binding.mountsView.stopAnimation();
        binding.mountsView.clearAnimation();
        binding.getRoot().setBackgroundColor(getResources().getColor(R.color.transparent));
        binding.closeIcon.setVisibility(View.GONE);
    }

    private void adjustSvgaSize() {
        // The cast requires mountsView's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.mountsView.getLayoutParams();
        // Width and height are both set to the screen width, which gives a square area; on a 1080
        // px wide screen that is 1080×1080.
        layoutParams.width = SystemUtils.getScreenWidth(AppHolder.getInstance());
        layoutParams.height = SystemUtils.getScreenWidth(AppHolder.getInstance());
        playCarSvga(vipCarInfo);
    }

    /**
     * Swaps the user and car on a view that already exists and replays the animation. The binding
     * must already be inflated, so this may only be called after onCreateView.
     */
    public void setUserAndCar(RoomUser roomUser, VipCarInfo car) {
        vipCarInfo = car;
        this.roomUser = roomUser;
        if (this.roomUser != null) {
            binding.headImageView.setImage(roomUser.getPhoto());
            binding.nameText.setText(roomUser.getNickname());
            binding.vipInfoText.setText(
                    String.format("乘坐【%s】来了", car.getName()));
        }

        if (roomUser == null) {
            binding.getRoot().setBackgroundColor(getResources().getColor(R.color.black_50));

        }
        playCarSvga(car);
    }


    /**
     * Writes the overlay text into carInfo itself. That object is the same one held in the
     * vipCarInfo field, so the change persists.
     */
    private void playCarSvga(VipCarInfo carInfo) {
        //21、22、24 号座驾需要在动画中显示号码
        if (roomUser == null) {
            // In preview mode, ids 21, 22 and 24 each get a fixed sample number; any other id
            // keeps whatever content it already carries.
            if (carInfo.getId() == 21) {
                carInfo.setContent("8888");
            }
            if (carInfo.getId() == 22) {
                carInfo.setContent("6666");
            }
            if (carInfo.getId() == 24) {
                carInfo.setContent("1111");
            }
        } else {
            // For a real user, the same three ids show the user's good id instead, for example
            // goodId 520 gives "520".
            if (carInfo.getId() == 21 || carInfo.getId() == 22 || carInfo.getId() == 24) {
                carInfo.setContent(String.valueOf(roomUser.getGoodId()));
            }
        }
        //创建解析对象
        SVGAParser parser = new SVGAParser(this.getContext());
        URL url;
        try {
            // A malformed or null URL string makes this method return without playing anything.
            url = new URL(carInfo.getSvga());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //解析svga文件
        binding.mountsView.setLoops(loopCount);
        binding.mountsView.setCallback((SvgaPlayListener) () -> hideBadge());
        // With empty content the parsed video plays as is; otherwise a dynamic text layer is added
        // in the else branch.
        if (TextUtils.isEmpty(carInfo.getContent())) {
            parser.parse(url, new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    binding.mountsView.clearAnimation();
                    binding.mountsView.setVideoItem(videoItem);
                    //播放SVGA动画
                    binding.mountsView.startAnimation();
                    // The badge group shows only for a real user, and the close icon shows only in
                    // preview mode; the two are always opposite.
                    binding.vidGroup.setVisibility(roomUser == null ? View.GONE : View.VISIBLE);
                    binding.closeIcon.setVisibility(roomUser == null ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onError() {

                }
            });
        } else {
            parser.parse(url, new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                    //设置文字
                    TextPaint textPaint = new TextPaint();
                    textPaint.setColor(Color.WHITE);
                    // TextPaint sizes are in pixels, so the number is drawn at 28 px regardless of
                    // screen density.
                    textPaint.setTextSize(28);
                    // Binds the number text to the image key "font" inside the animation, drawn
                    // white.
                    dynamicItem.setDynamicText(carInfo.getContent(), textPaint, "font");

                    //将SVGADrawable放入view中
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);

                    binding.mountsView.clearAnimation();
                    // Unlike the plain branch, the drawable carrying the dynamic text is set
                    // directly, so the overlay is rendered with the video.
                    binding.mountsView.setImageDrawable(drawable);
                    //播放SVGA动画
                    binding.mountsView.startAnimation();
                    binding.vidGroup.setVisibility(roomUser == null ? View.GONE : View.VISIBLE);
                    binding.closeIcon.setVisibility(roomUser == null ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onError() {

                }
            });
        }


    }

    //循环结束
    private void hideBadge() {
        // Runs when playback ends, so the user's name and avatar disappear after the last loop.
        binding.vidGroup.setVisibility(View.GONE);
    }

}
