// Stand-in for MrCrayfish's Framework PlayMessage (com.mrcrayfish.framework.api.network.message), written for this project; not Framework's code.
package com.mrcrayfish.framework.api.network.message;

/** A message from the server that takes effect on the receiving client. */
public abstract class PlayMessage {
    public abstract void handle();
}
