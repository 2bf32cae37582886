/*
 * The mod's client key mappings: launch and focus for the ship stores panel and four
 * special-function keys. On each key event the special keys held down are packed into a bit map
 * for ShipStoresManagement, whose panel is built afresh from the ship's stores each time the focus
 * key opens it. While the panel is not focused the same keys send, by context: seat height on a
 * Create seat, mode and laze on a possessed targeting pod, range on a possessed chin turret. A
 * click of the attack key sends a designate request while using a laser designator or possessing
 * a designator camera, and a gravitron release with a gravitron in the main hand.
 */
package edn.stratodonut.tallyho;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import edn.stratodonut.tallyho.camera.CameraClientHandler;
import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.HeliChinTurretEntity;
import edn.stratodonut.tallyho.camera.entity.ILaserDesignator;
import edn.stratodonut.tallyho.camera.entity.TargetingPodEntity;
import edn.stratodonut.tallyho.item.LaserDesignatorItem;
import edn.stratodonut.tallyho.missile.ShipStoresManagement;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.DesignatePacket;
import edn.stratodonut.tallyho.network.GravitronStaticPacket;
import edn.stratodonut.tallyho.network.RangePacket;
import edn.stratodonut.tallyho.network.SeatAdjustPacket;
import edn.stratodonut.tallyho.network.TGPChangeModePacket;
import edn.stratodonut.tallyho.network.TGPLazeTogglePacket;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.valkyrienskies.clockwork.ClockworkItems;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "tallyho", value = Dist.CLIENT)
public class KeyBinds {
    private static final String CATEGORY = "key.categories.tallyho";
    /**
     * How far one UP or DOWN press moves a chin turret's range.
     */
    private static final int RANGE_STEP = 10;

    // Default keys are GLFW key codes: N and M, then the arrow keys.
    public static final KeyMapping KEY_SMS_LAUNCH = new KeyMapping("key.tallyho.sms_launch", 78, CATEGORY);
    public static final KeyMapping KEY_SMS_FOCUS = new KeyMapping("key.tallyho.sms_focus", 77, CATEGORY);

    public enum SpecialFunctions {
        UP(265), DOWN(264), LEFT(263), RIGHT(262);

        public final KeyMapping key;

        SpecialFunctions(int keyCode) {
            this.key = new KeyMapping("key.tallyho." + name().toLowerCase(Locale.ROOT), keyCode, CATEGORY);
        }
    }

    /**
     * Each function owns the bit at its ordinal, so UP is bit 0 and RIGHT bit 3.
     */
    public static boolean isFuncKeyDown(byte map, SpecialFunctions f) {
        return (map & (1 << f.ordinal())) != 0;
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(KEY_SMS_LAUNCH);
        event.register(KEY_SMS_FOCUS);
        for (SpecialFunctions f : SpecialFunctions.values()) {
            event.register(f.key);
        }
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Only presses act (GLFW action 1): a release or repeat would send the held keys again.
        if (event.getAction() != 1 || player == null || mc.f_91073_ == null) return;

        byte map = 0;
        for (SpecialFunctions f : SpecialFunctions.values()) {
            if (f.key.m_90857_()) map |= 1 << f.ordinal();
        }

        if (KEY_SMS_FOCUS.m_90857_() && (ShipStoresManagement.getInstance() == null || !ShipStoresManagement.getInstance().isFocused())) {
            Ship ship = VSGameUtilsKt.getShipMountedTo(player);
            if (ship != null) ShipStoresManagement.init(mc.f_91073_, ship);
        }
        ShipStoresManagement.onKeyPressed(event, map);

        ShipStoresManagement sms = ShipStoresManagement.getInstance();
        if (sms == null || !sms.isFocused()) {
            sendContextPackets(player, map);
        }
    }

    @SubscribeEvent
    public static void onClick(InputEvent.InteractionKeyMappingTriggered event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (event.isAttack() && player != null) onAttack(player);
    }

    private static void sendContextPackets(LocalPlayer player, byte map) {
        boolean up = isFuncKeyDown(map, SpecialFunctions.UP);
        boolean down = isFuncKeyDown(map, SpecialFunctions.DOWN);
        CameraEntity2 camera = CameraClientHandler.getPlayerMountedOnCamera();
        // The seat only moves while no camera is possessed, whose keys would otherwise move it too.
        if (camera == null && player.m_20202_() instanceof SeatEntity seat && (up || down)) {
            CreateTypePacketHandler.getChannel().sendToServer(new SeatAdjustPacket(seat.m_19879_(), up));
        } else if (camera instanceof TargetingPodEntity tgp) {
            if (isFuncKeyDown(map, SpecialFunctions.LEFT)) {
                CreateTypePacketHandler.getChannel().sendToServer(new TGPChangeModePacket(tgp, tgp.getMode().prev(), tgp.getStab()));
            }
            if (isFuncKeyDown(map, SpecialFunctions.RIGHT)) {
                CreateTypePacketHandler.getChannel().sendToServer(new TGPChangeModePacket(tgp, tgp.getMode().next(), tgp.getStab()));
            }
            if (up) {
                CreateTypePacketHandler.getChannel().sendToServer(new TGPLazeTogglePacket(tgp));
            }
        } else if (camera instanceof HeliChinTurretEntity turret && (up || down)) {
            CreateTypePacketHandler.getChannel().sendToServer(new RangePacket(turret, turret.getRange() + (up ? RANGE_STEP : -RANGE_STEP)));
        }
    }

    private static void onAttack(LocalPlayer player) {
        if (player.m_21211_().m_41720_() instanceof LaserDesignatorItem
                || CameraClientHandler.getPlayerMountedOnCamera() instanceof ILaserDesignator) {
            CreateTypePacketHandler.getChannel().sendToServer(new DesignatePacket());
        }

        ItemStack held = player.m_21205_();
        if (held.m_150930_(ClockworkItems.GRAVITRON.get().m_5456_()) || held.m_150930_(ClockworkItems.CREATIVE_GRAVITRON.get().m_5456_())) {
            CreateTypePacketHandler.getChannel().sendToServer(new GravitronStaticPacket());
        }
    }
}
