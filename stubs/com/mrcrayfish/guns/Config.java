// Stand-in for MrCrayfish's gun mod Config (com.mrcrayfish.guns), written for this project; not that mod's code.
package com.mrcrayfish.guns;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * These values are atomic holders set in code, unlike the mod's config values, which load from
 * config files.
 */
public class Config {
    public static final Common COMMON = new Common();
    public static final Server SERVER = new Server();

    public static class Common {
        public final Network network = new Network();
        public final AggroMobs aggroMobs = new AggroMobs();
    }

    public static class Network {
        public final AtomicReference<Double> projectileTrackingRange = new AtomicReference<>(200.0);
    }

    public static class AggroMobs {
        public final AtomicBoolean enabled = new AtomicBoolean(true);
        public final AtomicReference<Double> unsilencedRange = new AtomicReference<>(20.0);
        public final AtomicBoolean angerHostileMobs = new AtomicBoolean(false);
    }

    public static class Server {
        public final AtomicReference<Double> gunShotMaxDistance = new AtomicReference<>(64.0);
    }
}
