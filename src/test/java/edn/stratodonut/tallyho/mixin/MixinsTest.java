/*
 * Checks that the mod's mixins are woven into classes from other mods, and that each woven class
 * behaves differently when driven through its own entry points. The first test counts distinct
 * mixins by their MixinMerged marks. The rest build real items, block entities, ships and input
 * events, then assert exact numbers for ammunition, gun spread, hit-scan sounds and suppression,
 * bearing constraints and torque, and controller and mouse handling. The player, level and mc
 * carry state from one step to the next within a test, so the order of steps matters.
 */
package edn.stratodonut.tallyho.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.getitemfromblock.create_tweaked_controllers.controller.TweakedLinkedControllerClientHandler;
import com.getitemfromblock.create_tweaked_controllers.input.ModInputEvents;
import com.getitemfromblock.create_tweaked_controllers.input.MouseCursorHandler;
import com.simibubi.create.content.contraptions.bearing.BearingBlock;
import com.vicmatskiv.pointblank.item.AmmoItem;
import com.vicmatskiv.pointblank.item.GunItem;
import edn.stratodonut.tallyho.*;
import edn.stratodonut.tallyho.block.IJackableBearing;
import edn.stratodonut.tallyho.mixinducks.TweakMouseHandlerDuck;
import java.lang.reflect.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.host.Host;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import org.valkyrienskies.clockwork.ClockworkItems;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.PhysBearingBlockEntity;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data.PhysBearingData;
import org.valkyrienskies.clockwork.content.forces.contraption.BearingController;
import org.valkyrienskies.clockwork.forge.ClockworkEvents;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.core.apigame.constraints.*;
import org.valkyrienskies.core.apigame.world.ServerShipWorldCore;
import org.valkyrienskies.core.impl.game.ships.PhysShipImpl;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** The host applies the mod's mixins as their targets load; each target, run as its own mod runs it, shows the change. */
class MixinsTest extends HostTest {
    @Test
    void allSevenApply() {
        // A set keyed on the mixin class name, so a mixin that merges several methods into its
        // target is counted once.
        Set<String> applied = new HashSet<>();
        for (Class<?> t : List.of(AmmoItem.Builder.class, GunItem.class, PhysBearingBlockEntity.class, BearingController.class,
                ClockworkEvents.class, ModInputEvents.class, MouseCursorHandler.class))
            for (Method m : t.getDeclaredMethods()) if (m.isAnnotationPresent(MixinMerged.class)) applied.add(m.getAnnotation(MixinMerged.class).mixin());
        // Seven distinct mixin names are expected across the seven target classes; the set is
        // printed on failure, so a missing or extra mixin is named.
        assertEquals(7, applied.size(), applied.toString());
    }

    @Test
    void grenadeAmmoIsFasterAndFlatter() {
        for (String name : new String[]{"grenade40mm", "grenade20mm", "rocket"}) {
            // Every ammo starts at velocity 40 and gravity 0.1. Only names beginning with grenade
            // are expected to change, to 60 (1.5 times) and 0.05 (half); rocket keeps both values.
            AmmoItem a = new AmmoItem.Builder().withName(name).withProjectileInitialVelocity(40).withProjectileGravity(0.1).build();
            boolean grenade = name.startsWith("grenade");
            assertEquals(grenade ? 60.0 : 40.0, a.getInitialVelocity());
            assertEquals(grenade ? 0.05 : 0.1, a.getGravity());
        }
    }

    @Test
    void gunInaccuracy() throws Exception {
        // adjustInaccuracy is fetched reflectively and made accessible; its boolean argument is
        // true only in the first call.
        Method m = GunItem.class.getDeclaredMethod("adjustInaccuracy", Player.class, ItemStack.class, boolean.class);
        m.setAccessible(true);
        // Both guns have base inaccuracy 0.9; pellets has 8 pellets with the 2.0 argument, while s
        // has none.
        ItemStack s = new ItemStack(gun(0.9, 0)), pellets = new ItemStack(gun(0.9, 8));
        // With the boolean true, the single-shot gun is expected at 0.3, a third of 0.9.
        assertEquals(0.3, m.invoke(s.m_41720_(), player, s, true));
        // With false, the pellet gun is expected at 2.9, which equals 0.9 plus the 2.0 passed to
        // withPellets.
        assertEquals(2.9, m.invoke(pellets.m_41720_(), player, pellets, false));
        player.setPose(Pose.CROUCHING);
        // Crouching scales 0.9 by 0.8 to 0.72; the delta absorbs floating error in that product.
        assertEquals(0.72, (double) m.invoke(s.m_41720_(), player, s, false), 1e-9);
        player.setPose(Pose.SWIMMING);
        // Swimming halves 0.9 to 0.45.
        assertEquals(0.45, m.invoke(s.m_41720_(), player, s, false));
        player.setPose(Pose.STANDING);
        // Back to standing so no pose factor applies, with f_19787_ put 0.13 above f_19867_; the
        // expected 3.0 equals the third argument gun() passes to withInaccuracy.
        player.f_19787_ = player.f_19867_ + 0.13F;
        assertEquals(3.0, (double) m.invoke(s.m_41720_(), player, s, false), 1e-6);
    }

    @Test
    void shotReachesPastGunRangeSoundsImpactAndSuppressesOtherTeam() {
        // Stone at x 100, far past the max shooting distance of 10 set in gun(), so a hit there
        // shows the shot's reach was extended.
        level.m_7731_(new BlockPos(100, 65, 0), Blocks.STONE.m_49966_(), 3);
        player.m_146884_(new Vec3(0.5, 64, 0.5));
        look(-90, 0);
        GunItem gun = gun(0, 0);
        player.m_150109_().m_6836_(0, new ItemStack(gun));
        ServerPlayer bob = Host.addPlayer("Bob");
        // Bob stands 20 along x and 3 along z from Alice, raised by her m_20192_() value.
        bob.m_146884_(player.m_20182_().m_82520_(20, player.m_20192_(), 3));
        // Alice is red and Bob blue, so the first shot crosses teams.
        PlayerTeam red = new PlayerTeam(null, "red");
        player.setTeam(red);
        bob.setTeam(new PlayerTeam(null, "blue"));
        gun.handleClientHitScanFireRequest(player, 0, 0, false, 0L);
        // The impact sound is found on the server level's record; orElseThrow fails the test if
        // the shot never hit.
        Level.PlayedSound hit = level.sounds.stream().filter(x -> x.sound() == AllSounds.BULLET_IMPACT.get()).findFirst().orElseThrow();
        assertEquals(100.5, hit.x());
        assertEquals(3.9375, hit.volume(), 1e-3);
        // The client's first recorded sound is the whizz, at volume 8/3/5, about 0.533.
        assertEquals(8 / 3F / 5, Host.clientLevel.sounds.get(0).volume(), 1e-3);
        assertEquals(AllSounds.BULLET_WHIZZ.get(), Host.clientLevel.sounds.get(0).sound());
        // Now on the same team; after the record is cleared, an identical shot must leave no
        // client sound.
        bob.setTeam(red);
        Host.clientLevel.sounds.clear();
        gun.handleClientHitScanFireRequest(player, 0, 0, false, 0L);
        assertTrue(Host.clientLevel.sounds.isEmpty());
    }

    @Test
    void bearingOffsetResyncAndTorque() throws Exception {
        // top is created far from base; c is the centre of the block at b's position, which every
        // attachment point here is measured from.
        ServerShip base = ship("base", 0, 80, 0);
        BlockPos far = new BlockPos(2000000, 64, 0);
        ServerShip top = VSGameUtilsKt.createShip(level, far, far, new Vector3d(0, 82, 0), new Quaterniond(), "top");
        ServerShipWorldCore w = VSGameUtilsKt.getShipObjectWorld(level);
        Vector3d c = new Vector3d(1000004.5, 64.5, 4.5);
        // add with a destination vector leaves c unchanged, so the initial offset (0.3, -0.475, 0)
        // and the expected one below share the same centre.
        VSAttachmentConstraint attach = new VSAttachmentConstraint(top.getId(), base.getId(), 0, new Vector3d(), c.add(0.3, -0.475, 0, new Vector3d()), 0, 0);
        VSHingeOrientationConstraint hinge = new VSHingeOrientationConstraint(top.getId(), base.getId(), 0, new Quaterniond(), new Quaterniond(), 0);
        // The data holds the attachment constraint twice and the hinge once, each with an ID from
        // createNewConstraint on the ship world; the initial axis is (0, -1, 0).
        PhysBearingData d = new PhysBearingData(new Vector3d(0, -1, 0), attach, w.createNewConstraint(attach), attach, w.createNewConstraint(attach), hinge, w.createNewConstraint(hinge));
        BearingController ctl = BearingController.Companion.getOrCreate(top);
        // The block entity gets no type and a stone state carrying BearingBlock.FACING down. Its
        // private fields are then set by reflection, so it points at the registered bearing and
        // the top ship and counts as running.
        PhysBearingBlockEntity b = new PhysBearingBlockEntity(null, new BlockPos(1000004, 64, 4),
                new BlockState(Blocks.STONE, Map.<Property<?>, Comparable<?>>of(BearingBlock.FACING, Direction.DOWN)));
        b.setLevel(level);
        set(b, "bearingID", ctl.addPhysBearing(d));
        set(b, "shiptraptionID", top.getId());
        set(b, "isRunning", true);
        // The attachment ID is kept before the offset, so its removal from the world can be
        // checked.
        Integer a1 = d.getAttachID();
        ((IJackableBearing) b).clockworkdev$setOffset(Direction.Axis.X, new Vec3(0.9, 0.8, -0.7));
        // The X offset moves the local point from c+(0.3, -0.475, 0) to c+(0.3, 0.025, -0.5), so y
        // rises by 0.5 and z drops by 0.5.
        assertTrue(c.add(0.3, 0.025, -0.5, new Vector3d()).equals(d.getAttachConstraint().getLocalPos1(), 1e-6));
        // The offset replaces the constraint: the old ID is gone, and the new ID maps to the same
        // object d now holds.
        assertNull(w.getConstraint(a1));
        Integer a2 = d.getAttachID();
        assertSame(d.getAttachConstraint(), w.getConstraint(a2));
        // The constraint is removed behind the block entity's back; within 20 ticks it must be
        // recreated under a new ID, and d must again hold the registered object.
        w.removeConstraint(a2);
        for (int i = 0; i < 20; i++) b.tick();
        assertNotEquals(a2, d.getAttachID());
        assertSame(d.getAttachConstraint(), w.getConstraint(d.getAttachID()));
        // After ticking, the axis reads (0, 1, 0), the opposite of the axis it was built with.
        assertEquals(new Vector3d(0, 1, 0), d.getBearingAxis());
        ShipTransform t = new ShipTransform(new Vector3d(), new Vector3d(), new Quaterniond());
        // Both ships share an identity transform and the argument 1; spun gets the vector (0, 1,
        // 0) and still gets zero.
        PhysShipImpl spun = new PhysShipImpl(t, new Vector3d(0, 1, 0), 1), still = new PhysShipImpl(t, new Vector3d(), 1);
        // With the axis as ticked, the unlocked torque between spun and still is expected at (0,
        // -50, 0).
        assertTrue(new Vector3d(0, -50, 0).equals(ctl.computeUnlockedRotationalForce(d, spun, still), 1e-9));
        // With the axis flipped back and angle 0.3, the locked torque is expected at (0, -47, 0),
        // 3 less in magnitude than the unlocked one.
        d.setBearingAxis(new Vector3d(0, -1, 0));
        d.setBearingAngle(0.3);
        assertTrue(new Vector3d(0, -47, 0).equals(ctl.computeLockedRotationalForce(d, spun, still), 1e-9));
    }

    @Test
    void clicksAndMouseLock() {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ClockworkItems.GRAVITRON.get()));
        PlayerInteractEvent.LeftClickBlock click = new PlayerInteractEvent.LeftClickBlock(player);
        ClockworkEvents.playerLeftClick(click);
        // A left click while holding the gravitron must come back not cancelled.
        assertFalse(click.isCanceled());
        // Runs with disableQuickExit on, then off. Each pass re-enters the lectern at (0, 64, 0)
        // and presses the use key, and the controller stays in the lectern only when the option is
        // on.
        for (boolean off : new boolean[]{true, false}) {
            AllConfigs.client().disableQuickExit.set(off);
            TweakedLinkedControllerClientHandler.activateInLectern(new BlockPos(0, 64, 0));
            ModInputEvents.onClickInput(new InputEvent.Key(mc.f_91066_.keyUse.getKeyCode(), 0, 1, 0));
            assertEquals(off, TweakedLinkedControllerClientHandler.inLectern());
        }
        MouseCursorHandler.setMouseLockActive(true);
        // With mouse lock active, the client player's yaw is set to 45; CancelPlayerTurn must
        // leave it at 45.
        mc.f_91074_.m_146922_(45);
        MouseCursorHandler.CancelPlayerTurn();
        assertEquals(45, mc.f_91074_.m_146908_());
        // A newly built handler reports active through the duck interface, so the lock set by the
        // static setter is not tied to one instance.
        assertTrue(((TweakMouseHandlerDuck) new MouseCursorHandler()).clockworkdev$isActive());
    }

    /**
     * The fixed arguments 3.0, 2.0, max shooting distance 10 and damage 8 are the values the tests
     * above compare against.
     */
    private static GunItem gun(double inaccuracy, int pellets) {
        return new GunItem(new Item.Properties(), new GunItem.Builder().withInaccuracy(inaccuracy, 0, 3.0).withPellets(pellets, 2.0).withMaxShootingDistance(10).withDamage(8));
    }

    /**
     * getDeclaredField looks only at the runtime class, not its superclasses, so the named field
     * must be declared there or NoSuchFieldException is thrown.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
