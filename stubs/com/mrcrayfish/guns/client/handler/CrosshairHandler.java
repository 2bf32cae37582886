// Stand-in for MrCrayfish's gun mod CrosshairHandler (com.mrcrayfish.guns.client.handler), written for this project; not that mod's code.
package com.mrcrayfish.guns.client.handler;

import com.mrcrayfish.guns.client.render.crosshair.Crosshair;

/** The client's chosen crosshair. */
public class CrosshairHandler {
    private static final CrosshairHandler INSTANCE = new CrosshairHandler();
    private Crosshair current = Crosshair.DEFAULT;

    public static CrosshairHandler get() {
        return INSTANCE;
    }

    public Crosshair getCurrentCrosshair() {
        return current;
    }

    public void setCrosshair(Crosshair crosshair) {
        current = crosshair;
    }
}
