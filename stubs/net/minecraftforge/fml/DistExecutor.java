// Stand-in for Forge's DistExecutor (net.minecraftforge.fml), written for this project; not Forge's code.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /** The host is a physical client (it holds the integrated server too). */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == Dist.CLIENT) toRun.get().run();
    }
}
