package com.tg.live.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.databinding.ItemSuperBoxBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mapper's job: a layout inflated through DataBindingUtil comes back as the binding the mapper
 * names for it, with every view of the binding found in the layout (by id or by its binding tag),
 * and the binding can be found again from its root.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingMapperTest {

    /**
     * Layouts are inflated in a Material Components theme, which their views may need.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    private <T extends ViewDataBinding> T inflate(int layout) {
        // The parent supplies layout params, but the view is not attached, so the binding's root
        // is the layout's own root.
        return DataBindingUtil.inflate(inflater, layout, new FrameLayout(context), false);
    }

    @Test
    public void mappedLayoutsInflateIntoTheirBindings() {
        // Result dialog of the account logout: found by id.
        ViewDataBinding logout = inflate(R.layout.layout_account_logout);
        assertTrue(logout instanceof AccountLogoutLayoutBinding);
        // One inflation yields the mapped class, which is also the type that callers cast to.
        AbsButtonDialogBinding dialog = (AbsButtonDialogBinding) logout;
        assertEquals(R.id.title_text, dialog.titleText.getId());
        assertEquals(R.id.message_text, dialog.messageText.getId());
        assertEquals(R.id.confirm_button, dialog.confirmButton.getId());
        assertSame(logout, DataBindingUtil.getBinding(logout.getRoot()));
        // mapBindings consumed the root's "layout/..._0" tag.
        assertNull(logout.getRoot().getTag());

        // Guest screen: the clickable views are found by their binding_N tags.
        AbstractAccountLoginBinding guest = inflate(R.layout.view_guest_bind);
        assertTrue(guest instanceof AccountLoginBinding);
        // The field names do not match the ids. These ids are the ones each field is bound to.
        assertEquals(R.id.exit, guest.exitLink.getId());
        assertEquals(R.id.tips, guest.topNameView.getId());
        assertEquals(R.id.iv_bind_close, guest.accountView.getId());
        assertEquals(R.id.tv_account, guest.accountText.getId());
        // The binding_N tags are consumed as well.
        assertNull(guest.exitLink.getTag());

        // Rows for the adapters: the types they are cast to.
        ViewDataBinding imageText = inflate(R.layout.item_text_image);
        assertTrue(imageText instanceof AbsImageTextBinding);
        assertNotNull(((AbsImageTextBinding) imageText).imageView);
        ViewDataBinding menuRow = inflate(R.layout.rv_manager_layout);
        assertTrue(menuRow instanceof TextItemBinding2);
        // This layout's root is itself the textView field.
        assertSame(menuRow.getRoot(), ((TextItemBinding2) menuRow).textView);
        ItemSuperBoxBinding choice = inflate(R.layout.item_super_box);
        assertTrue(choice instanceof ButtonDialogBinding);
        assertTrue(choice.getRoot() instanceof TextView);
        LuckyWinItemBinding win = inflate(R.layout.item_win_multiple);
        assertTrue(win instanceof LuckyWinItemBinding2);
        assertSame(win.getRoot(), win.layoutWin);
        assertEquals(R.id.iv_gift, win.ivGift.getId());

        // The tag names the layout; the mapper knows each of its layouts by that tag.
        androidx.databinding.DataBinderMapper mapper = new com.tg.live.DataBinderMapperImpl();
        // A tag maps to its layout id. An unknown tag such as layout/loading_0, or null, gives 0.
        assertEquals(R.layout.item_super_box, mapper.getLayoutId("layout/item_super_box_0"));
        assertEquals(0, mapper.getLayoutId("layout/loading_0"));
        assertEquals(0, mapper.getLayoutId(null));

        // A layout the mapper does not know gives no binding.
        View plain = inflater.inflate(R.layout.loading, null);
        // An unknown layout gives null, not an exception.
        assertNull(mapper.getDataBinder(null, plain, R.layout.loading));

        // A root whose tag names another layout is refused rather than bound with the wrong class.
        View other = inflater.inflate(R.layout.item_text_image, null);
        try {
            // A mismatch throws an IllegalArgumentException whose message names the requested
            // layout.
            mapper.getDataBinder(null, other, R.layout.rv_manager_layout);
            fail("a view of item_text_image was bound as rv_manager_layout");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("rv_manager_layout"));
        }
        // And a known layout whose root carries no tag is an error.
        try {
            // A root with no tag throws a RuntimeException with exactly this message.
            mapper.getDataBinder(null, new FrameLayout(context), R.layout.item_text_image);
            fail("an untagged root was bound");
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
    }
}
