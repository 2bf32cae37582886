/*
 * Exercises the full life of a tripod. It is placed from its item, loaded with a gun, ridden and
 * aimed, fired, then its gun is taken back and the tripod is wrenched down. Further tests check
 * aim limits in a rotated ship's space, and the spawn data and saved tag that a client copy
 * receives. gun builds a hull machine-gun stack with a given AmmoCount.
 */
package edn.stratodonut.tallyho.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.mrcrayfish.guns.entity.ProjectileEntity;
import com.simibubi.create.content.equipment.wrench.WrenchItem;

import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.HostTest;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.impl.game.ships.ShipData;

import rbasamoyai.createbigcannons.CBCClientCommon;

class GunMountEntityTest extends HostTest {
    final InteractionHand hand = InteractionHand.MAIN_HAND;

    ItemStack gun(int ammo) {
        ItemStack gun = AllItems.HULL_MG_ITEM.asStack();
        gun.m_41784_().m_128405_("AmmoCount", ammo);
        return gun;
    }

    <T> long count(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).count();
    }

    // place, load, ride, aim, fire once through the client's fire key, take the gun back, wrench it down.
    @Test
    void tripodTakesGunAimsFiresAndComesApart() {
        level.m_7731_(new BlockPos(0, 63, 0), Blocks.STONE.m_49966_(), 3);
        ItemStack mount = AllItems.GUN_MOUNT_ITEM.asStack(), gun = gun(10);
        player.setItemInHand(hand, mount);
        // Used on the top of the stone at y 63, the item is consumed and the tripod stands at
        // (0.5, 64.5, 0.5).
        AllItems.GUN_MOUNT_ITEM.get().m_6225_(new UseOnContext(player, hand, new BlockHitResult(new Vec3(0.5, 64, 0.5), Direction.UP, new BlockPos(0, 63, 0), false)));
        assertTrue(mount.m_41619_());
        TripodEntity t = (TripodEntity) level.getAllEntities().stream().filter(e -> e instanceof TripodEntity).findFirst().get();
        assertEquals(new Vec3(0.5, 64.5, 0.5), t.m_20182_());
        player.setItemInHand(hand, gun);
        // With a gun in hand, the use loads it and empties the hand. The second use, now
        // empty-handed, seats the player.
        t.m_6096_(player, hand);
        assertTrue(gun.m_41619_());
        t.m_6096_(player, hand);
        look(30, 10);
        Host.pressKey(CBCClientCommon.FIRE_CONTROLLED_CANNON);
        // Three ticks with fire held give one projectile, one client sound and ammo going from 10
        // to 9. The gun item is also put on the player's cooldown.
        Host.tick(3);
        Host.releaseKey(CBCClientCommon.FIRE_CONTROLLED_CANNON);
        assertEquals(30, t.m_146908_(), 1e-3);
        assertEquals(10, t.m_146909_(), 1e-3);
        assertEquals(1, count(ProjectileEntity.class));
        assertEquals(1, Host.clientLevel.sounds.size());
        assertEquals(9, t.getMountedGun().m_41783_().m_128451_("AmmoCount"));
        assertTrue(player.m_36335_().m_41519_(AllItems.HULL_MG_ITEM.get()));
        // Using while sneaking returns the gun to the hand with its 9 rounds.
        player.setShiftKeyDown(true);
        t.m_6096_(player, hand);
        assertTrue(t.getMountedGun().m_41619_());
        assertEquals(9, player.m_21205_().m_41783_().m_128451_("AmmoCount"));
        // A Create wrench removes the tripod and drops the mount item.
        player.setItemInHand(hand, new ItemStack(new WrenchItem(new Item.Properties())));
        t.m_6096_(player, hand);
        assertTrue(t.m_213877_());
        assertEquals(AllItems.GUN_MOUNT_ITEM.get(), level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().m_41720_()).findFirst().get());
    }

    // On a ship turned 90 degrees the rider's look is taken in ship space and held within 90 of the base yaw.
    @Test
    void aimFollowsRiderInShipSpaceWithinLimit() {
        ((ShipData) ship("s", 0, 70, 0)).setTransform(new Vector3d(0, 70, 0), new Quaterniond().rotateY(Math.PI / 2));
        // The tripod stands in the ship's shipyard at base yaw 0, while the free mount stands in
        // the world, off any ship.
        TripodEntity t = TripodEntity.spawn(level, new BlockPos(1000004, 65, 4), 0);
        GunMountEntity free = GunMountEntity.spawn(level, new Vec3(0.5, 0, 0.5), 0);
        player.m_20329_(t);
        look(-30, 20);
        Host.tick();
        // The ship's 90° turn maps a world look of −30 to 60 in ship space, and the pitch of 20
        // passes through unchanged.
        assertEquals(60, t.m_146908_(), 1e-3);
        assertEquals(20, t.m_146909_(), 1e-3);
        look(45, 0);
        Host.tick();
        // A look of 45 becomes 135 in ship space, which the 90-degree limit around base yaw 0
        // holds at 90.
        assertEquals(90, t.m_146908_(), 1e-3);
        player.m_20329_(free);
        look(170, 0);
        Host.tick();
        // The free mount takes 170 as given, past the 90 the tripod was held to.
        assertEquals(170, free.m_146908_(), 1e-3);
    }

    // The client copy gets base yaw and limits from the spawn data; loading a tag without a gun keeps the gun.
    @Test
    void savedStateReachesClientAndSurvivesLoad() {
        TripodEntity t = TripodEntity.spawn(level, new BlockPos(0, 0, 0), 30);
        t.setMountedGun(gun(7));
        Host.tick();
        GunMountEntity copy = (GunMountEntity) Host.clientLevel.m_6815_(t.m_19879_());
        assertEquals(30, copy.getBaseYaw());
        // The copy's limit component read here is 90.
        assertEquals(90, copy.getRotationLimit().f_82471_);
        t.setMountedGun(ItemStack.f_41583_);
        // The server gun is emptied before saving, yet loading that tag leaves the copy's 7-round
        // gun in place.
        copy.load(t.saveWithoutId(new CompoundTag()));
        assertEquals(7, copy.getMountedGun().m_41783_().m_128451_("AmmoCount"));
    }
}
