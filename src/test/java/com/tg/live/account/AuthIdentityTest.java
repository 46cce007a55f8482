package com.tg.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.charm.live.R;
import com.tg.live.ui.activity.AuthActivity;
import com.tg.live.ui.fragment.AuthIdentityFragment;
import com.tg.live.ui.fragment.AuthPhotoFragment;

import org.junit.Test;

/**
 * The identity check: agreement, then name and ID number, which must pass IdCardUtils' rule.
 */
public class AuthIdentityTest extends AccountTestBase {

    @Test
    public void theIdentityCheckRefusesAnIdNumberThatFailsTheRule() {
        AuthActivity activity = launch(AuthActivity.class, null);
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        click(activity, R.id.tv_artificial);
        assertTrue(shownIn(activity, R.id.frame) instanceof AuthIdentityFragment);

        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        // the check character of these 17 digits is X, not 4
        ((EditText) activity.findViewById(R.id.et_id)).setText("110105194912310024");
        click(activity, R.id.tv_next);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error).getVisibility());
        assertTrue(shownIn(activity, R.id.frame) instanceof AuthIdentityFragment);

        ((EditText) activity.findViewById(R.id.et_id)).setText("11010519491231002X");
        click(activity, R.id.tv_next);
        AuthPhotoFragment photos = (AuthPhotoFragment) shownIn(activity, R.id.frame);
        assertEquals("11010519491231002X", photos.getArguments().getString("auth_id"));
        assertEquals("张三", photos.getArguments().getString("auth_name"));
    }
}
