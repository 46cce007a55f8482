/*
 * Shows a user avatar with an optional animated frame over it, both taken from an inflated,
 * data-bound layout. setHead loads the avatar from a URL and picks the frame from a medal code:
 * 34, 35 and 39 map to the copper, silver and gold webp animations, and any other value clears the
 * frame. setHeadFrame shows a local drawable as the avatar and clears the frame.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.binding.HeadImageBaseBinding;

public class HeadFrameView extends ConstraintLayout {

    private HeadImageBaseBinding binding;

    public HeadFrameView(Context context) {
        this(context, null);
    }

    public HeadFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the layout's views become children of this
        // ConstraintLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.head_framw_view, this, true);
    }

    public void setHead(int gmedal, String userIconUrl) {
        binding.headImage.setImage(userIconUrl);
        // A code of 1 gets the same empty frame as any unknown code.
        if (gmedal == 1) {
                binding.headFrame.setImageResource(0);
        } else if (gmedal == 34) {
            binding.headFrame.setwebpAnim(R.drawable.frame_copper);
        } else if (gmedal == 35) {
            binding.headFrame.setwebpAnim(R.drawable.frame_silver);
        } else if (gmedal == 39) {
            binding.headFrame.setwebpAnim(R.drawable.frame_gold);
        } else {
            binding.headFrame.setImageResource(0);
        }
    }

    public void setHeadFrame(int resId) {
        binding.headImage.setImageResource(resId);
        binding.headFrame.setImageResource(0);
    }
}
