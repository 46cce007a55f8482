package com.tg.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.entity.RegisterResult;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.ui.activity.RegisterResultActivity;
import com.tg.live.ui.fragment.PhoneActionCaptchaFragment;
import com.tg.live.ui.fragment.PhoneActionFinishFragment;
import com.tg.live.ui.fragment.PhoneActionInitFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration by phone: number, code and password, gender; then the result screen.
 */
public class PhoneRegisterTest extends AccountTestBase {

    private PhoneActivity openRegister() {
        Intent intent = new Intent().putExtra("phone_action", "register");
        intent.setClassName("com.charm.live", PhoneActivity.class.getName());
        return launch(PhoneActivity.class, intent);
    }

    @Test
    public void phoneRegistrationWalksItsThreeStepsToTheResultScreen() {
        PhoneActivity activity = openRegister();
        assertTrue(shownIn(activity, R.id.frame) instanceof PhoneActionInitFragment);

        ((EditText) activity.findViewById(R.id.phone_num)).setText("13912345678");
        click(activity, R.id.next);
        assertTrue(shownIn(activity, R.id.frame) instanceof PhoneActionCaptchaFragment);
        assertEquals("139 1234 5678", ((TextView) activity.findViewById(R.id.phone_num)).getText().toString());

        // the code the server sent by SMS, and a password
        ((EditText) activity.findViewById(R.id.captcha)).setText(server.lastIssuedCode());
        ((EditText) activity.findViewById(R.id.password)).setText("abc123");
        click(activity, R.id.next);
        assertTrue(shownIn(activity, R.id.frame) instanceof PhoneActionFinishFragment);

        click(activity, R.id.girl_layout);
        click(activity, R.id.next);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        AccountServer.Account created = server.accountByPhone("13912345678");
        assertNotNull(created);
        assertEquals("abc123", created.password);
        RegisterResult result = (RegisterResult) next.getSerializableExtra("register_result");
        assertEquals(0, result.getStatus());
        assertEquals(created.idx, result.getUseridx());

        RegisterResultActivity resultActivity = launch(RegisterResultActivity.class, next);
        TextView account = resultActivity.findViewById(R.id.tv_register_account);
        assertEquals(resultActivity.getString(R.string.register_result_account, created.idx), account.getText().toString());
    }

    @Test
    public void aPhoneNumberInAWrongFormIsRefused() {
        PhoneActivity activity = openRegister();
        ((EditText) activity.findViewById(R.id.phone_num)).setText("23912345678");
        click(activity, R.id.next);

        assertEquals(activity.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shownIn(activity, R.id.frame) instanceof PhoneActionInitFragment);
        assertTrue(server.paths().isEmpty());
    }
}
