// Stand-in for Create Big Cannons' CBCConfigs (rbasamoyai.createbigcannons.config), written for this project; not CBC code.
package rbasamoyai.createbigcannons.config;

import java.util.concurrent.atomic.AtomicBoolean;

public class CBCConfigs {
    public static final Server SERVER = new Server();

    public static class Server {
        public final Munitions munitions = new Munitions();
    }

    public static class Munitions {
        public final AtomicBoolean projectilesChangeSurroundings = new AtomicBoolean(true);
    }
}
