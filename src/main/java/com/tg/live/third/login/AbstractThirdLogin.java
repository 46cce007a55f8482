/*
 * Base for the third-party login flows, which start a provider's authorization in login() and take
 * its result in onActivityResult(). It also stores one provider account per id in DataCache, keyed
 * by getAccountType() followed by the id.
 */
package com.tg.live.third.login;

import android.content.Intent;
import android.text.TextUtils;

import com.tg.live.entity.OtherUserAccount;
import com.tg.live.entity.event.EventGuest;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractThirdLogin {
    protected long accountId;

    public OtherUserAccount getAccount() {
        try {
            // An accountId of 0 means no account, so nothing is read. Otherwise the key is, for
            // example, "QQAccount" plus 42, giving "QQAccount42".
            if (accountId == 0) return null;
            final String account = DataCache.getInstance().load(getAccountType() + accountId);
            if (!TextUtils.isEmpty(account)) {
                OtherUserAccount accountData = new OtherUserAccount(account);
                if (TextUtils.isEmpty(accountData.openid)) return null;
                return accountData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveAccount(OtherUserAccount account) {
        try {
            final String value = account.write();
            if (!TextUtils.isEmpty(value)) {
                // Keyed by the account's own idx, not by accountId; exceptions from writing or
                // saving are only printed.
                DataCache.getInstance().save(getAccountType() + account.idx, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void login();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract String getAccountType();

    public void postGuestEvent() {
        EventBus.getDefault().post(new EventGuest(1));
    }
}
