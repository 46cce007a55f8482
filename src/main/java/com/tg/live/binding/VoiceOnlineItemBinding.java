/*
 * Voice room item binding that shows the room name, count and type strings of a VoiceOnline in
 * three TextViews. setVoiceOnline stores the entry, sets dirty bit 1 and asks for a rebind.
 * executeBindings then copies the three strings into the views whenever bit 1 or the
 * full-invalidate bit 8 is set. The click callback and index are stored without affecting the
 * views.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.charm.live.R;
import com.tg.live.base.ItemClickCallback;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public class VoiceOnlineItemBinding extends VoiceOnlineBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        viewIdMap.put(R.id.bg_voice_room, 4);
        viewIdMap.put(R.id.iv_lock, 5);
        viewIdMap.put(R.id.anim_ring, 6);
    }

    public VoiceOnlineItemBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root at 0, the three tagged text views at 1 to 3, and the ids at 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private VoiceOnlineItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[6], (CircleImageView) bindings[4], (PhotoView) bindings[5], (TextView) bindings[2], (TextView) bindings[3]);
        this.allNumView.setTag(null);
        // rootLayout is a field of this class, so it can only be assigned after super() and must
        // be assigned before its tag is cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roomNameView.setTag(null);
        this.typeNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 marks everything stale, and bit 1 marks voiceOnline; the mask 9 in
            // executeBindings reacts to either.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setVoiceOnline((VoiceOnline) variable);
        } else if (7 == variableId) {
            setIndex((Integer) variable);
        } else if (6 == variableId) {
            setItemPresenter((ItemClickCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVoiceOnline(VoiceOnline voiceOnline) {
        this.voiceOnline = voiceOnline;
        synchronized (this) {
            // The OR keeps any other pending bits; for example, 8 from the constructor becomes 9.
            this.dirtyFlags |= 1L;
        }
        // Tells property listeners that id 1 changed, then schedules the rebind that applies the
        // new text.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setItemPresenter(ItemClickCallback itemPresenter) {
        this.itemPresenter = itemPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String roomname = null;
        String allnum = null;
        String typename = null;
        VoiceOnline voiceOnline = this.voiceOnline;
        // Worked case: after construction the flags are 8, and 8 & 9 = 8, so the texts are set.
        // With a null voiceOnline, all three strings stay null and the views get null text.
        if ((dirtyFlags & 9L) != 0 && voiceOnline != null) {
            roomname = voiceOnline.getRoomname();
            allnum = voiceOnline.getAllnum();
            typename = voiceOnline.getTypename();
        }
        // Kept apart from the null check so that a null entry still overwrites the views instead
        // of leaving old text.
        if ((dirtyFlags & 9L) != 0) {
            TextViewBindingAdapter.setText(this.allNumView, allnum);
            TextViewBindingAdapter.setText(this.roomNameView, roomname);
            TextViewBindingAdapter.setText(this.typeNameView, typename);
        }
    }
}
