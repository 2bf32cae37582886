/*
 * Presses the mod's key bindings and the vanilla attack key on the host client, then checks the
 * result on both the server and client copies. The cases are seat height, the limitF5 game rule
 * with its forced camera type, and a gravitron dropping its grabbed ship with a 20-tick cooldown.
 */
package edn.stratodonut.tallyho.network;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.AllGameRules;
import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.KeyBinds;
import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;
import org.valkyrienskies.clockwork.ClockworkItems;
import org.valkyrienskies.clockwork.content.curiosities.tools.gravitron.GravitronState;

class PlayerKeysTest extends HostTest {
    /**
     * Sets the same item in both the server player's and the client player's main hand, so each
     * side sees it held.
     */
    void hold(Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        mc.f_91074_.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    // UP raises the ridden seat by 0.1 while it stays under 0.7 above its block's floor, DOWN drops it onto that
    // floor; the client's seat follows; while a camera is possessed the keys leave the seat alone.
    @Test
    void seatKeysMoveSeatOnBothSides() {
        FlexibleSeatEntity.sitDown(level, new Vec3(0.5, -0.55, 0.5), player);
        // One tick so the client player is riding its own copy of the seat before both are read.
        Host.tick();
        Entity seat = player.m_20202_(), copy = mc.f_91074_.m_20202_();
        for (int i = 0; i < 3; i++) key(KeyBinds.SpecialFunctions.UP.key);
        // Three UP presses end at -0.35, which is 0.65 above the floor at -1 that DOWN reaches.
        assertEquals(-0.35, seat.m_20186_(), 1e-9);
        assertEquals(-0.35, copy.m_20186_(), 1e-9);
        key(KeyBinds.SpecialFunctions.DOWN.key);
        assertEquals(-1, seat.m_20186_());
        assertEquals(-1, copy.m_20186_());
        // While the camera is possessed, a further UP must leave the seat at -1.
        CameraEntity2 cam = spawn(AllEntities.REMOTE_CAMERA, 5, 0, 0.5);
        cam.m_6096_(player, InteractionHand.MAIN_HAND);
        key(KeyBinds.SpecialFunctions.UP.key);
        assertEquals(-1, seat.m_20186_());
    }

    // the server's rule change reaches the client's rule; turning it on forces first person.
    @Test
    void limitF5ReachesClient() {
        GameRules.BooleanValue rule = level.m_46469_().m_46170_(AllGameRules.RULE_LIMITF5);
        GameRules.BooleanValue client = mc.f_91073_.m_46469_().m_46170_(AllGameRules.RULE_LIMITF5);
        // Starts in third person so the forced switch is visible.
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        rule.m_46246_(true, level.m_7654_());
        assertTrue(client.m_46223_());
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
        // The switch is expected to record exactly one post-effect check, for the client player.
        assertEquals(List.of(mc.f_91074_), mc.f_91063_.postEffectChecks);
        // With the rule turned off, the chosen third-person front view is kept.
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_FRONT);
        rule.m_46246_(false, level.m_7654_());
        assertFalse(client.m_46223_());
        assertEquals(CameraType.THIRD_PERSON_FRONT, mc.f_91066_.m_92176_());
    }

    // attack with a gravitron drops the grabbed ship and cools the gravitron for 20 ticks.
    @Test
    void gravitronAttackDropsShip() {
        Item gravitron = ClockworkItems.GRAVITRON.get();
        hold(gravitron);
        // A grabbed ship ID is set directly instead of grabbing a real ship.
        GravitronState.getState(player).grabbedShipId = 7L;
        key(mc.f_91066_.keyAttack);
        assertNull(GravitronState.getState(player).grabbedShipId);
        // The cooldown is still active after 19 ticks and over after the 20th.
        Host.tick(19);
        assertTrue(player.m_36335_().m_41519_(gravitron));
        Host.tick();
        assertFalse(player.m_36335_().m_41519_(gravitron));
    }

    @Test
    void gravitronNeedsShipAndGravitronAndKeepsRunningCooldown() {
        Item creativeGravitron = ClockworkItems.CREATIVE_GRAVITRON.get();
        hold(creativeGravitron);
        // With no grabbed ship, the attack starts no cooldown.
        key(mc.f_91066_.keyAttack);
        assertFalse(player.m_36335_().m_41519_(creativeGravitron));
        GravitronState.getState(player).grabbedShipId = 7L;
        // While a scope is held instead, the attack leaves ship 7 grabbed.
        hold(AllItems.SCOPE.get());
        key(mc.f_91066_.keyAttack);
        assertEquals(7L, GravitronState.getState(player).grabbedShipId);
        hold(creativeGravitron);
        // This attack drops ship 7 and starts the 20-tick cooldown.
        key(mc.f_91066_.keyAttack);
        Host.tick(10);
        GravitronState.getState(player).grabbedShipId = 7L;
        // Ten ticks in, a new grab is dropped again but the cooldown is not restarted: 10 more
        // ticks end it, 20 after the first drop.
        key(mc.f_91066_.keyAttack);
        assertNull(GravitronState.getState(player).grabbedShipId);
        Host.tick(10);
        assertFalse(player.m_36335_().m_41519_(creativeGravitron));
    }
}
