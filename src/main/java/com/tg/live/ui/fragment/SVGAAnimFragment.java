/*
 * Plays one or more gift animations in turn from SVGA files. Each animation gets circular sender
 * and receiver avatars and a gift frame banner, and the fragment removes itself once the queue is
 * empty. Each gift runs through loadHeadBitmaps, onHeadsLoaded and playAnimation, and, once the
 * SVGA file is parsed, through onGiftReady, loadFrameConfig and showFrame. The animation plays
 * once, and its onFinished callback calls showNextGift, which takes the next pending gift and
 * starts the chain again; the gift and pendingGifts fields are the state all these steps share.
 * Arguments must come from newInstance, and onCreate must run before onCreateView, because the
 * first head load reads the gift set there.
 */
package com.tg.live.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.charm.live.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rxjava.rxlife.RxLife;
import com.tg.live.binding.AbstractGiftAnimationBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.im.util.FileUtils;
import com.tg.live.manager.GiftManager;
import com.tg.live.entity.AnimationConfig;
import com.tg.live.entity.Gift;
import com.tg.live.entity.SVGAGift;
import com.tg.live.util.SoundPlayer;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.JsonUtil;

import io.reactivex.Observable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;

public class SVGAAnimFragment extends BaseFragment {

    /**
     * Gift now playing; showNextGift replaces it, and the asynchronous callbacks read it at the
     * moment they run, not when they were started.
     */
    private SVGAGift gift;
    /**
     * Created lazily after the first successful parse and then reused; it is stopped before each
     * new parse and when the view is destroyed.
     */
    private SoundPlayer soundPlayer;
    /**
     * First-in, first-out queue of gifts still to play: queueGift appends to the end and
     * showNextGift takes from index 0.
     */
    private List<SVGAGift> pendingGifts = new ArrayList<>();
    private SVGAParser svgaLoader;
    private AbstractGiftAnimationBinding binding;

    /**
     * Stores the gift in the arguments under its class's simple name, the same key onCreate reads
     * back.
     */
    public static SVGAAnimFragment newInstance(final Gift gift) {
        SVGAAnimFragment fragment = new SVGAAnimFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Gift.class.getSimpleName(), gift);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Gift gift = (Gift) bundle.getSerializable(Gift.class.getSimpleName());
            // A gift with count n becomes n single plays. The count is set to 1 first, so each
            // queueGift call below adds exactly one copy; for count 3, two copies are queued and
            // the third becomes the current gift.
            int count = gift.getCount();
            gift.setCount(1);
            if (count > 1) {
                for (int i = 1; i < count; i++) {
                    queueGift(gift);
                }
            }
            this.gift = new SVGAGift(gift);
        }
        svgaLoader = new SVGAParser(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.svga_anim_fragment, container, false);
        // playAnimation sets the loop count to 1, so onFinished fires once per gift and is what
        // moves the queue forward.
        binding.svgaImage.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                showNextGift();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        loadHeadBitmaps(gift);
        return binding.getRoot();
    }

    /**
     * A null bitmap is skipped, and that slot gets no replacement image. bitmap1 is the sender's
     * head and fills "righthead"; bitmap2 is the receiver's head and fills "lefthead".
     */
    private SVGADynamicEntity createImageMap(Bitmap bitmap1, Bitmap bitmap2) {
        final SVGADynamicEntity imageMap = new SVGADynamicEntity();
        if (bitmap1 != null) imageMap.setDynamicImage(bitmap1, "righthead");
        if (bitmap2 != null) imageMap.setDynamicImage(bitmap2, "lefthead");
        return imageMap;
    }

    private void playAnimation(final Bitmap bitmap1, final Bitmap bitmap2) {
        final URL url;
        // If the gift URL does not parse, the code jumps straight to the next gift so the queue
        // does not stall.
        try {
            url = new URL(gift.getUrl());
        } catch (MalformedURLException e) {
            showNextGift();
            return;
        }
        // Stops any sound still playing from the previous gift before the new one loads.
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
        svgaLoader.parse(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Parsing finishes asynchronously; if the fragment has been detached by then,
                // nothing is shown.
                if (getActivity() == null) return;
                final SVGADynamicEntity imageMap = createImageMap(bitmap1, bitmap2);
                SVGADrawable drawable = new SVGADrawable(videoItem, imageMap);

                binding.svgaImage.setImageDrawable(drawable);
                binding.svgaImage.setLoops(1);
                binding.svgaImage.startAnimation();
                // The frame lookup starts only after the animation is running, so a failed parse
                // never shows a banner.
                onGiftReady(gift);
                if (soundPlayer == null) {
                    soundPlayer = new SoundPlayer();
                }
                // Only gift id 196 plays a sound; the player exists after any successful parse, so
                // later stop calls have an object to act on.
                if (gift.getId() == 196) {
                    soundPlayer.playRawResource(getActivity(), R.raw.beautiful_canvas);
                }
            }

            @Override
            public void onError() {
                showNextGift();
            }
        });
    }

    private void loadHeadBitmaps(SVGAGift gift) {
        // concat loads the sender head and then the receiver head in sequence, so when a sender
        // head is present it sits at index 0. Only heads that arrive within 3 seconds are kept,
        // and any load error replaces the whole list with an empty one. The padding then fills the
        // list to two entries with null: a timeout after the sender head gives [from, null], and
        // an error gives [null, null]. Results are delivered on the main thread, bound to this
        // fragment's lifecycle.
        Observable.concat(loadBitmap(gift.getFromHead()), loadBitmap(gift.getToHead()))
                .take(2)
                .take(3L, TimeUnit.SECONDS)
                .toList()
                .toObservable()
                .onErrorReturnItem(new ArrayList<>())
                .doOnNext(it -> {
                    int size = it.size();
                    while (size++ < 2) {
                        it.add(null);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(this::onHeadsLoaded);
    }

    /**
     * Because of the padding in loadHeadBitmaps, the list always has exactly two entries, so both
     * indexes are valid.
     */
    private void onHeadsLoaded(List<Bitmap> it) throws Exception {
        Bitmap bitmap2 = it.get(1);
        Bitmap bitmap1 = it.get(0);
        playAnimation(bitmap1, bitmap2);
    }

    /**
     * The frame config is matched against the gift field's id written as a decimal string; for
     * example, id 196 becomes "196".
     */
    public void onGiftReady(SVGAGift gift) {
        loadFrameConfig(String.valueOf(this.gift.getId()));
    }

    /**
     * A count of 1 or less, including 0 or a negative value, still queues one copy; a larger count
     * queues that many copies. The copies play after the gifts already waiting.
     */
    public void queueGift(Gift gift) {
        final int count = gift.getCount();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                pendingGifts.add(new SVGAGift(gift));
            }
        } else {
            pendingGifts.add(new SVGAGift(gift));
        }
    }

    private Observable<Bitmap> loadBitmap(String url) {
        // Glide's submit returns a future, and fromFuture blocks on it, which is why the load is
        // subscribed on the io scheduler. Each head is circle-cropped.
        return Observable.fromFuture(Glide.with(this).asBitmap().load(url).apply(new RequestOptions().circleCrop()).submit()).subscribeOn(Schedulers.io());
    }

    private void showNextGift() {
        // Callbacks can arrive after the fragment is detached, when it has no parent fragment
        // manager to remove itself from.
        if (getActivity() == null) return;
        if (pendingGifts.size() > 0) {
            // Gifts play in arrival order, and each new one restarts the whole head, parse and
            // frame chain.
            gift = pendingGifts.remove(0);
            loadHeadBitmaps(gift);
        } else if(isActive()) {
            // With nothing left to play and isActive() returning true, the fragment removes
            // itself.
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    private void loadFrameConfig(String id) {
        // The gift frame stays hidden while the config is read, so the previous gift's frame is
        // not left on screen.
        binding.giftFrame.setVisibility(View.GONE);
        Observable.just(GiftManager.getInstance().getCocosGiftDir() + "AnimationConfig.json")
                .map(configJson -> {
                    // The config groups entries into arrays named obj1 to objN, where N is "num"
                    // (0 when absent). The first entry whose "type" equals the id is used, and its
                    // frame is returned.
                    JSONObject object = new JSONObject(FileUtils.readFile(configJson));
                    int num = object.optInt("num");
                    for (int i = 1; i <= num; i++) {
                        AnimationConfig config;
                        JSONArray jsonArray = object.getJSONArray("obj" + String.valueOf(i));
                        int count = jsonArray.length();
                        for (int j = 0; j < count; j++) {
                            JSONObject json = jsonArray.getJSONObject(j);
                            if (json.optString("type").equals(id)) {
                                config = JsonUtil.fromJson2(json.toString(), AnimationConfig.class);
                                return config != null ? config.getFrame() : null;
                            }
                        }
                    }
                    // RxJava does not accept a null item, so returning null here (no match, or a
                    // config with no frame) becomes an error. onErrorReturnItem turns that error
                    // into an empty FrameBean, the same result as an unreadable file or bad JSON.
                    return null;
                })
                .onErrorReturnItem(new AnimationConfig.FrameBean())
                .subscribeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(this::showFrame);

    }

    private void showFrame(AnimationConfig.FrameBean frame) throws Exception {
        final ViewGroup view;
        // UFO gifts use their own frame view; one of the two frames is hidden and the other is
        // shown.
        if (gift.isUFOGift()){
            binding.giftFrame.setVisibility(View.GONE);
            binding.ufoFrame.setGift(gift);
            view = binding.ufoFrame;
        }else{
            binding.ufoFrame.setVisibility(View.GONE);
            binding.giftFrame.setGift(gift);
            view = binding.giftFrame;
        }
        applyTopMargin(frame, view);
        view.setVisibility(View.VISIBLE);
    }

    private void applyTopMargin(AnimationConfig.FrameBean frame, ViewGroup view) {
        if (getActivity() == null) return;
        // The frame sits below the status bar, offset further by SystemUtils.dpToPx(53.0F). The
        // cast requires the frame's parent to be a ConstraintLayout; otherwise it throws
        // ClassCastException.
        int statusBarHeight = SystemUtils.getStatusBarHeight(getActivity());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = statusBarHeight + SystemUtils.dpToPx(53.0F);
        view.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sound player lasts across gifts, so any sound still playing is stopped here together
        // with the view.
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
    }


}
