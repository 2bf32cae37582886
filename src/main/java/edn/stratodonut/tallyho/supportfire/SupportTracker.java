/*
 * Keeps one static queue of support calls, each paired with the level it was made in. On the start
 * phase of every level tick, it ticks each call that belongs to that level, then removes every
 * completed call.
 */
package edn.stratodonut.tallyho.supportfire;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tallyho")
public final class SupportTracker {
    private static final Queue<TrackedSupportCall> TRACKED_SUPPORT_CALL_QUEUE = new ConcurrentLinkedQueue<>();

    /**
     * Adding the same call twice makes it tick twice per level tick.
     */
    public static void add(Level level, OffmapSupport call) {
        TRACKED_SUPPORT_CALL_QUEUE.add(new TrackedSupportCall(level, call));
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            Level level = event.level;

            for (TrackedSupportCall call : SupportTracker.TRACKED_SUPPORT_CALL_QUEUE) {
                if (call.world.equals(level)) {
                    call.support.tick(level);
                }
            }
            // Removal runs after the loop, so a call that completes is dropped in the same tick.
            SupportTracker.TRACKED_SUPPORT_CALL_QUEUE.removeIf(trackedCall -> trackedCall.support.complete);
        }
    }
    public record TrackedSupportCall(Level world, OffmapSupport support) {
    }
}
