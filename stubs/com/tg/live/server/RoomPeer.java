package com.tg.live.server;

/**
 * Part of the room server stand-in (see {@link RoomServer}): the client end of one connection.
 * The server calls it with the name of one of BaseSocket's Java callbacks and that callback's
 * arguments ({@code "onLoginSuccess", bytes}, {@code "onDefaultMessage", msgId, bytes, length}
 * ...), as libRoomSock calls into Java when a message arrives.
 */
public interface RoomPeer {

    void receive(String callback, Object... args);
}
