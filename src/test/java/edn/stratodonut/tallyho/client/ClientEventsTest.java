/*
 * Checks the client side of riding a gun mount. The held fire key must respect the server's
 * cooldown, and the ammo count must follow on the client. The client must stop firing when empty
 * or crawling, and gun fire that is not from the mounted gun must be cancelled. The vanilla
 * crosshair must also give way to the gun mod's custom one. mount seats Alice on a five-round
 * mount and ticks once, so the client rides the copy.
 */
package edn.stratodonut.tallyho.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.guns.client.handler.CrosshairHandler;
import com.mrcrayfish.guns.client.render.crosshair.Crosshair;
import com.mrcrayfish.guns.entity.ProjectileEntity;
import com.mrcrayfish.guns.event.GunFireEvent;

import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.entity.GunMountEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.CBCClientCommon;

class ClientEventsTest extends HostTest {
    static ItemStack gun(int ammo) {
        ItemStack gun = AllItems.HULL_MG_ITEM.asStack();
        // The gun's remaining rounds are read from AmmoCount, which bounds the shots it can fire.
        gun.m_41784_().m_128405_("AmmoCount", ammo);
        return gun;
    }

    GunMountEntity mount() {
        GunMountEntity m = GunMountEntity.spawn(level, new Vec3(0.5, 100, 0.5), 0);
        m.setMountedGun(gun(5));
        m.m_6096_(player, InteractionHand.MAIN_HAND);
        Host.tick(1);
        return m;
    }

    int shots() {
        return level.m_45976_(ProjectileEntity.class, new AABB(-500, 0, -500, 500, 200, 500)).size();
    }

    boolean crosshairCancelled() {
        // Returns true when a listener cancelled the vanilla crosshair's pre-render on a 320x240
        // window.
        return MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(new Window(320, 240), new GuiGraphics(), 0, VanillaGuiOverlay.CROSSHAIR.type()));
    }

    static int ammo(GunMountEntity m) {
        return m.getMountedGun().m_41783_().m_128451_("AmmoCount");
    }

    @Test // on a mount the fire key waits out the cooldown the server started, each shot's ammo reaches the client, whose empty gun sends no more, nor mid-crawl; foreign gun fire is cancelled
    void mountFireRefusals() {
        GunMountEntity m = mount();
        int[] sent = {0};
        MinecraftForge.EVENT_BUS.addListener((GunFireEvent.Post e) -> sent[0] += e.getEntity() == mc.f_91074_ ? 1 : 0);
        Host.pressKey(CBCClientCommon.FIRE_CONTROLLED_CANNON);
        // Three ticks with the key held give only one shot, because the cooldown the server
        // started keeps the client from firing again.
        Host.tick(3);
        assertEquals(1, sent[0]);
        assertEquals(1, shots());

        GunMountEntity copy = (GunMountEntity) mc.f_91074_.m_20202_();
        // Stops once the client copy is empty, or after 20 ticks. After each tick, the client
        // count must equal what the server held before that tick.
        for (int i = 0; i < 20 && ammo(copy) > 0; i++) {
            int ammo = ammo(m);
            Host.tick(1);
            assertEquals(ammo, ammo(copy));
        }
        assertEquals(5, shots());
        int sounds = level.sounds.size();
        // With the client gun empty, six more ticks fire nothing and play none of that sound
        // event.
        Host.tick(6);
        assertEquals(5, shots());
        assertTrue(level.sounds.subList(sounds, level.sounds.size()).stream().noneMatch(s -> s.sound() == SoundEvents.f_12088_));

        ItemStack mounted = ((GunMountEntity) mc.f_91074_.m_20202_()).getMountedGun();
        // A fresh gun is not the mounted one, so its fire is cancelled, while a copy of the
        // mounted stack passes.
        assertTrue(MinecraftForge.EVENT_BUS.post(new GunFireEvent.Pre(mc.f_91074_, gun(5))));
        assertFalse(MinecraftForge.EVENT_BUS.post(new GunFireEvent.Pre(mc.f_91074_, mounted.m_41777_())));

        // The server reloads the gun, but while the client player crawls a new press fires
        // nothing.
        m.setMountedGun(gun(5));
        Host.releaseKey(CBCClientCommon.FIRE_CONTROLLED_CANNON);
        mc.f_91074_.setPose(Pose.SWIMMING);
        Host.tick(1);
        Host.pressKey(CBCClientCommon.FIRE_CONTROLLED_CANNON);
        Host.tick(2);
        assertEquals(5, shots());
        assertTrue(mc.f_91074_.f_108611_);
    }

    @Test // riding a mount, a custom crosshair replaces the vanilla one, drawn in first person only
    void crosshairOnMount() {
        List<String> drawn = new ArrayList<>();
        CrosshairHandler.get().setCrosshair(new Crosshair() {
            public void render(Minecraft mc, PoseStack pose, int w, int h, float partial) {
                drawn.add(w + "x" + h);
            }
        });
        try {
            assertFalse(crosshairCancelled());
            mount();
            assertTrue(crosshairCancelled());
            assertEquals(List.of("320x240"), drawn);
            // In third person the crosshair stays cancelled but the custom one is not drawn.
            mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
            assertTrue(crosshairCancelled());
            assertEquals(1, drawn.size());
            CrosshairHandler.get().setCrosshair(Crosshair.DEFAULT);
            assertFalse(crosshairCancelled());
        } finally {
            // The handler's crosshair outlives the test, so it is reset even when an assertion
            // fails.
            CrosshairHandler.get().setCrosshair(Crosshair.DEFAULT);
        }
    }
}
