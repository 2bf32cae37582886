/*
 * The local player's suppression level. Near misses raise it up to a cap, explosions may push it
 * past the cap, and it fades by a fixed step every client tick.
 */
package edn.stratodonut.tallyho.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class SuppressionTracker {
    private static final SuppressionTracker INSTANCE = new SuppressionTracker();
    private static final float MAX = 5f;
    private static final float FADE = 0.05f;

    private float suppression;

    public static SuppressionTracker get() {
        return INSTANCE;
    }

    public float getSuppression() {
        return suppression;
    }

    public void suppress(float factor) {
        // A level already above the cap is left as it is.
        if (suppression < MAX) suppression = Math.min(MAX, suppression + factor);
    }

    public void overSuppress(float factor) {
        suppression += factor;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            INSTANCE.suppression = Math.max(0, INSTANCE.suppression - FADE);
        }
    }
}
