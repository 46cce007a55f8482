/*
 * Plays SVGA gift animations in this fragment one at a time, with a queue for later gifts.
 * newInstance supplies the first gift, onCreateView starts it, and enqueueGift adds later gifts
 * and starts one only when nothing is playing. For each gift: parse the URL, pick a drawable from
 * the recipient counts, play it once, add public chat entries, fade out over one second, clear the
 * view, then play the next gift or remove the fragment. isPlaying is the shared flag that decides
 * whether a new gift starts at once or waits in pendingGifts.
 */
package com.tg.live.ui.module.voice.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tg.live.binding.AbstractRootConstraintBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.callback.AnimatorEventListener;
import com.tg.live.callback.SvgaPlayListener;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.SVGAGift;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceSeatInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SVGAAnimVoiceFragment extends BaseFragment {

    private AbstractRootConstraintBinding binding;
    private SVGAParser svgaParser;
    private SVGAImageView svgaImageView;
    /**
     * First-in first-out queue; the head is taken each time the current gift finishes.
     */
    private List<SVGAGift> pendingGifts = new ArrayList<>();
    /**
     * Set by startAnimation and onSvgaFinished, and cleared only in playNextOrFinish, so gifts
     * enqueued during the fade-out still wait.
     */
    private boolean isPlaying;
    private Typeface typeface;
    /**
     * Read inside the parse callbacks, so it is replaced only when the next animation starts.
     */
    private SVGAGift currentGift;

    /**
     * Stores the gift, wrapped as an SVGAGift with its seat data, as a Parcelable under Gift's
     * simple class name, the same key onCreate reads.
     */
    public static SVGAAnimVoiceFragment newInstance(Gift gift, boolean isVoicesSeat, List<VoiceSeatInfo> voiceSeatInfos) {
        SVGAAnimVoiceFragment animFragment = new SVGAAnimVoiceFragment();
        Bundle bundle = new Bundle();
        SVGAGift svgaGift = new SVGAGift(gift);
        svgaGift.setVoiceSeatInfos(voiceSeatInfos);
        svgaGift.setVoicesSeat(isVoicesSeat);
        bundle.putParcelable(Gift.class.getSimpleName(), svgaGift);
        animFragment.setArguments(bundle);
        return animFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentGift = bundle.getParcelable(Gift.class.getSimpleName());
        }
        svgaParser = new SVGAParser(getActivity());
        // The typeface is loaded once here and reused for the text paint on every gift. The font
        // asset did not come with the sources: without it the default typeface is used.
        try {
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "voice_gift.ttf");
        } catch (RuntimeException e) {
            typeface = Typeface.DEFAULT;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.svga_anim_fragment_voice, container, false);
        // Starts playback during view creation, so binding must be assigned first.
        startAnimation();
        return binding.getRoot();
    }

    private void startAnimation() {
        isPlaying = true;
        // Each gift gets a fresh view, and onFadeOutFinished removes it before the next one is
        // added.
        svgaImageView = new SVGAImageView(getContext());
        svgaImageView.setLoops(1);
        // One loop, and the last frame stays on screen so the alpha fade has something to fade.
        svgaImageView.setClearsAfterStop(false);
        svgaImageView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        binding.rootLayout.addView(svgaImageView);
        // The end of playback leads into the fade-out, then on to the next gift.
        svgaImageView.setCallback((SvgaPlayListener) this::onSvgaFinished);
        try {
            // A malformed URL skips playback, but the chats are still added and the queue still
            // advances.
            URL url = new URL(currentGift.getUrl());
            svgaParser.parse(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity_) {
                    // If parsing finishes after detach, nothing is shown, no chats are added and
                    // the queue does not advance.
                    if (getActivity() == null) return;
                    List<VoiceGiftUser> toUserIdxes = currentGift.getToUserIdxList();
                    // Counts the distinct gift counts among recipients. For counts [3,3] the set
                    // is {3}, so toNumber is 3 and the dynamic-entity branch is used; [1,5] gives
                    // size 2 and toNumber -1; an empty list gives size 0, so get(0) is never
                    // reached.
                    Set<Integer> set = new HashSet<>();
                    for (VoiceGiftUser toUserIdx : toUserIdxes) {
                        set.add(toUserIdx.getToNumber());
                    }
                    int size = set.size();
                    int toNumber = -1;
                    if (size == 1) {
                        toNumber = toUserIdxes.get(0).getToNumber();
                    }
                    SVGADrawable drawable;
                    // A plain drawable is used for mixed counts or a single count of 1.
                    if (toNumber == -1 || toNumber == 1) {
                        drawable = new SVGADrawable(svgaVideoEntity_);
                    } else {
                        SVGADynamicEntity textDrawer = new SVGADynamicEntity();
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(Color.parseColor("#FFD76C"));
                        textPaint.setTypeface(typeface);
                        textPaint.setTextSize(70.0F);
                        drawable = new SVGADrawable(svgaVideoEntity_, textDrawer);
                    }
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();

                    // Chats are added once playback has started, not when it ends.
                    addGiftPublicChats(currentGift);
                }

                @Override
                public void onError() {
                    // A failed parse still records the gift in chat before moving on.
                    addGiftPublicChats(currentGift);
                    playNextOrFinish();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            addGiftPublicChats(currentGift);
            playNextOrFinish();
        }
    }

    /**
     * Adds one Chat per recipient, each with that recipient's idx and count; two recipients
     * produce two chats.
     */
    public void addGiftPublicChats(SVGAGift svgaGift) {
        List<VoiceGiftUser> toUserIdxes = svgaGift.getToUserIdxList();
        for (VoiceGiftUser toUserIdx : toUserIdxes) {
            Chat chat = new Chat(svgaGift);
            chat.setToUserIdx(toUserIdx.getToIdx());
            chat.setGiftCount(toUserIdx.getToNumber());
            VoiceRoom.getInstance().addGiftPublicChat(chat);
        }
    }

    public void enqueueGift(Gift gift, boolean isVoicesSeat, List<VoiceSeatInfo> voiceSeatInfos) {
        SVGAGift svgaGift = new SVGAGift(gift);
        svgaGift.setVoicesSeat(isVoicesSeat);
        svgaGift.setVoiceSeatInfos(voiceSeatInfos);
        pendingGifts.add(svgaGift);
        // When idle, the head of the queue is started, which is this gift if the queue was empty;
        // otherwise the gift waits for playNextOrFinish.
        if (!isPlaying) {
            currentGift = pendingGifts.remove(0);
            startAnimation();
        }
    }

    private void playNextOrFinish() {
        // The flag is cleared first; if the activity is gone the method returns here and queued
        // gifts stay unplayed.
        isPlaying = false;
        if (getActivity() == null) return;
        if (pendingGifts.size() > 0) {
            currentGift = pendingGifts.remove(0);
            startAnimation();
        } else if (isActive()) {
            // With the queue empty, the fragment removes itself, but only when isActive() returns
            // true.
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    private void onSvgaFinished() {
        isPlaying = true;
        // Fades the finished view from alpha 1 to 0 over 1000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(svgaImageView, "alpha", 1.0f, 0.0f);
        animator.setDuration(1000);
        animator.start();
        animator.addListener((AnimatorEventListener) animation -> onFadeOutFinished(animation));
    }

    private void onFadeOutFinished(Animator animation) {
        // Removes the spent view so the next gift starts with an empty layout.
        binding.rootLayout.removeAllViews();
        playNextOrFinish();
    }
}
