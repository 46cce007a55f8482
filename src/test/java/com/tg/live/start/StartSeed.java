package com.tg.live.start;

import com.tg.live.server.Seed;
import com.tg.live.server.Seeds;
import com.tg.live.server.ServerState;

/**
 * What the start seeds the server stand-ins with: the catalogue, the demo users with their rooms,
 * and the account the launcher logs in with, named by the settings live.start.account and
 * live.start.password (by default "tester" and "secret").
 */
public class StartSeed implements Seed {

    /**
     * Must match the id the launcher logs in with.
     */
    static String account() {
        return System.getProperty("live.start.account", "tester");
    }

    static String password() {
        return System.getProperty("live.start.password", "secret");
    }

    @Override
    public void plant(ServerState state) {
        Seeds.catalogue().plant(state);
        Seeds.demo().plant(state);
        // The account's login id is replaced with account(), so StartTest can find it with
        // findAccount(account()).
        ServerState.Account user = state.addAccount("Tester", password());
        user.userId = account();
        // The cash this account starts with.
        user.cash = 1000;
    }
}
