package com.tg.live.server;

/**
 * Part of the server stand-ins (see {@link ApiServer}): puts the data a run starts from into the
 * servers' state (accounts, rooms, the gift catalogue, config ...), given to
 * {@link ApiServer#start(Seed...)} by the start or the test.
 */
public interface Seed {

    void plant(ServerState state);
}
