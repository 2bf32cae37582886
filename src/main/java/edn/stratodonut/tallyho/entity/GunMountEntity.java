/*
 * Rideable turret entity that holds one gun stack, aims it from the rider's look and fires it
 * server-side. The stack sits in a synced data entry so clients see the same gun; player
 * interaction inserts, removes or unmounts it, and m_6096_ seats the player. Each m_8119_ turns
 * the rider's look vector into pitch and yaw, in ship-local space when the mount's m_20202_ is on
 * a ship, clamping yaw around BASE_YAW unless the limit is 180 or more. handleShoot replays the
 * gun library's firing steps against the mounted stack: cooldown, projectiles, trail and sound
 * packets, mob aggro and ammo use. BASE_YAW and ANGLE_LIMIT are saved with the gun in NBT and sent
 * in the spawn data.
 */
package edn.stratodonut.tallyho.entity;

import com.mrcrayfish.framework.api.network.LevelLocation;
import com.mrcrayfish.guns.Config;
import com.mrcrayfish.guns.common.Gun;
import com.mrcrayfish.guns.common.ProjectileManager;
import com.mrcrayfish.guns.common.SpreadTracker;
import com.mrcrayfish.guns.entity.ProjectileEntity;
import com.mrcrayfish.guns.event.GunFireEvent;
import com.mrcrayfish.guns.init.ModEnchantments;
import com.mrcrayfish.guns.init.ModSyncedDataKeys;
import com.mrcrayfish.guns.interfaces.IProjectileFactory;
import com.mrcrayfish.guns.item.GunItem;
import com.mrcrayfish.guns.network.PacketHandler;
import com.mrcrayfish.guns.network.message.S2CMessageBulletTrail;
import com.mrcrayfish.guns.network.message.S2CMessageGunSound;
import com.mrcrayfish.guns.util.GunEnchantmentHelper;
import com.mrcrayfish.guns.util.GunModifierHelper;
import com.simibubi.create.content.equipment.wrench.WrenchItem;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.camera.CameraPossessionController;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;

import java.util.Iterator;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public class GunMountEntity extends Entity implements IEntityAdditionalSpawnData {
    /**
     * Synced entry holding the mounted gun stack; m_8097_ registers it with ItemStack.f_41583_,
     * and every read and write goes through getMountedGun and setMountedGun.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ID_GUN_ITEM;

    /**
     * Centre yaw that the rider's yaw is clamped around when ANGLE_LIMIT.y is below 180.
     */
    private float BASE_YAW;
    /**
     * Only y is read for aiming; x is stored and saved but never consulted. The default y of 181
     * is at least 180, so a new mount turns freely.
     */
    private Vec2 ANGLE_LIMIT = new Vec2(90, 181);
    
    /**
     * Accepts entities whose m_5720_ is HOSTILE, that are not NeutralMob, and whose type category
     * fails m_21609_; used to choose which mobs a shot can aggro.
     */
    public static final Predicate<LivingEntity> HOSTILE_ENTITIES = entity -> {
        return entity.m_5720_() == SoundSource.HOSTILE && !(entity instanceof NeutralMob) && !entity.m_6095_().m_20674_().m_21609_();
    };

    public GunMountEntity(EntityType<?> entityType, Level world) {
        super(entityType, world);
    }

    public GunMountEntity(Level world) {
        super(AllEntities.GUN_MOUNT_ENTITY.get(), world);
    }

    /**
     * The mount is placed and added to the level before FlexibleSeatEntity.sitDown runs, and its
     * yaw is set last.
     */
    public static GunMountEntity spawn(ServerLevel level, Vec3 pos, float base_yaw) {
        GunMountEntity result = AllEntities.GUN_MOUNT_ENTITY.create(level);
        result.m_146884_(pos);
        level.m_7967_(result);
        FlexibleSeatEntity.sitDown(level, pos, result);
        result.m_146922_(base_yaw);

        return result;
    }

    public ItemStack asItem() {
        return new ItemStack(AllItems.GUN_MOUNT_ITEM.get());
    }

    protected void spawnPost(float base_yaw, Vec2 angle_limit) {
        this.BASE_YAW = base_yaw;
        this.ANGLE_LIMIT = angle_limit;
    }

    @Override
    public double m_6048_() {
        // Uses the same m_146909_ value that m_8119_ sets from the rider's pitch: at 0 the offset
        // is -0.8, at 90 it is -0.3, and at -90 it is -1.3.
        return -0.8d + Math.sin(Math.toRadians(m_146909_())) * 0.5d;
    }

    public ItemStack getMountedGun() {
        return f_19804_.m_135370_(DATA_ID_GUN_ITEM);
    }

    public void setMountedGun(ItemStack stack) {
        f_19804_.m_135381_(DATA_ID_GUN_ITEM, stack);
    }

    @NotNull
    public InteractionResult m_6096_(@NotNull Player player, @NotNull InteractionHand hand) {
    	 
       // A player possessing a conductor can't interact with the mount at all.
       if (CameraPossessionController.isPossessingConductor(player)) {
            return InteractionResult.FAIL;
        } else {
            // Wrench, gun insertion, removal and riding all run only when m_5776_ is false;
            // otherwise the call falls through to SUCCESS.
            if (!player.m_9236_().m_5776_()) {
                ItemStack heldStack = player.m_21120_(hand);
                // The wrench check comes first, so a wrench always breaks the mount, dropping the
                // current gun stack and a mount item before m_146870_.
                if (heldStack.m_41720_() instanceof WrenchItem) {
                    this.m_19983_(getMountedGun());
                    this.m_19983_(asItem());
                    this.m_146870_();
                    return InteractionResult.CONSUME;
                }

                // A gun goes in only when the mount is empty: a copy of the held stack is mounted
                // and one is taken from the hand.
                if (heldStack.m_41720_() instanceof GunItem && getMountedGun().m_41619_()) {
                    this.setMountedGun(heldStack.m_41777_());
                    heldStack.m_41774_(1);
                    return InteractionResult.CONSUME;
                }
                
                // With m_6144_ true, the gun goes to the player's inventory, or is dropped when
                // m_36356_ returns false, and the slot is then set to ItemStack.f_41583_.
                if (player.m_6144_()) {
                	if (!player.m_36356_(getMountedGun())) {
                		this.m_19983_(getMountedGun());
                	}

                	this.setMountedGun(ItemStack.f_41583_);
                	return InteractionResult.CONSUME;
                } else {
                	player.m_20329_(this);
                }
            }

            return InteractionResult.SUCCESS;
        }
    }
    
   @Override
    public void m_8119_() {
        super.m_8119_();
        // Starts as the identity so aiming works in world space when the mount isn't on a ship.
        Function<Vec3, Vec3> transform = x -> x;
        
        if (this.m_20202_() != null) {
        	  Ship s = VSGameUtilsKt.getShipManaging(this.m_20202_());
        	  if (s != null) {
        	  	 // The ship's world-to-ship transform is used as a direction transform, so the
        	  	 // rider's look becomes ship-local and the mount's angles stay relative to the
        	  	 // ship as it turns.
        	  	 transform = x -> VectorConversionsMCKt.toMinecraft(s.getWorldToShip().transformDirection(VectorConversionsMCKt.toJOML(x)));
        	  }
        }
        
        if (m_146895_() instanceof Player player) {
	    		Vec3 look = transform.apply(player.m_20154_());
	         double lookX = look.f_82479_;
	         double lookY = look.f_82480_;
	         double lookZ = look.f_82481_;
	         
	         // Pitch comes from the vertical component against the horizontal length; yaw comes
	         // from z and x, shifted by 90. The factor 57.2957763671875 is about 180/π and scales
	         // each angle into degrees before Mth.m_14177_.
	         double horizontal = Math.sqrt(lookX * lookX + lookZ * lookZ);
	         float rX =  Mth.m_14177_((float) -(Mth.m_14136_(lookY, horizontal) * 57.2957763671875F));
	         float rY = Mth.m_14177_ ((float) (Mth.m_14136_(lookZ, lookX) * 57.2957763671875F) - 90.0F);
	         
	         this.m_146926_(rX);
	         // A y limit of 180 or more skips clamping, so the default 181 turns freely; a limit
	         // of 45 keeps yaw within Mth.m_14094_ of BASE_YAW by 45.
	         if (this.ANGLE_LIMIT.f_82471_ >= 180 ) {
	         	this.m_146922_(rY);
	         } else {
	         	this.m_146922_(Mth.m_14094_(rY, this.BASE_YAW, this.ANGLE_LIMIT.f_82471_));
	         }
	         this.m_5616_(this.m_146908_());
	         // Copying the new values into f_19860_ and f_19859_ makes the previous and current
	         // rotation the same.
	         this.f_19860_ = this.m_146909_();
	         this.f_19859_ = this.m_146908_();
        }

    }
   
	 @SuppressWarnings("resource")
		public void handleShoot(Player player) {
	    
	    Level world = player.m_9236_();
      ItemStack heldItem = this.getMountedGun();
      Item heldItemType = heldItem.m_41720_(); 

      // Parsed as not-a-GunItem OR (no ammo AND not m_7500_), so an empty or non-gun slot, or an
      // unloaded gun for a player without m_7500_, only plays a sound.
      if (!(heldItemType instanceof GunItem item) || !Gun.hasAmmo(heldItem) && !player.m_7500_()) {
          world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12088_, SoundSource.BLOCKS, 0.3F, 0.8F);
      } else {
         Gun modifiedGun = item.getModifiedGun(heldItem);
         if (modifiedGun != null) {
             if (!MinecraftForge.EVENT_BUS.post(new GunFireEvent.Pre(player, heldItem))) {
                 ItemCooldowns tracker = player.m_36335_();
                 // The cooldown is tracked on the player's ItemCooldowns for the gun item, so
                 // further calls do nothing until it expires; rate is set by the enchantment
                 // helper, then adjusted by the modifier helper.
                 if (!tracker.m_41519_(item)) {
                     int rate = GunEnchantmentHelper.getRate(heldItem, modifiedGun);
                     rate = GunModifierHelper.getModifiedRate(heldItem, rate);
                     tracker.m_41524_(heldItem.m_41720_(), rate);
                     if (ModSyncedDataKeys.RELOADING.getValue(player)) {
                         ModSyncedDataKeys.RELOADING.setValue(player, false);
                     }

                     if (!modifiedGun.getGeneral().isAlwaysSpread() && modifiedGun.getGeneral().getSpread() > 0.0F) {
                         SpreadTracker.get(player).update(player, item);
                     }

                     int count = modifiedGun.getGeneral().getProjectileAmount();
                     Gun.Projectile projectileProps = modifiedGun.getProjectile();
                     ProjectileEntity[] spawnedProjectiles = new ProjectileEntity[count];

                     // The factory is looked up per projectile from the projectile item; each one
                     // is moved forward by the player's m_20154_ vector, added to the level and
                     // given one m_8119_ call immediately.
                     for(int i = 0; i < count; ++i) {
                         IProjectileFactory factory = ProjectileManager.getInstance().getFactory(projectileProps.getItem());
                         ProjectileEntity projectileEntity = factory.create(world, player, heldItem, item, modifiedGun);
                         projectileEntity.m_146884_(projectileEntity.m_20182_().m_82549_(player.m_20154_()));
                         projectileEntity.setWeapon(heldItem);
                         projectileEntity.setAdditionalDamage(Gun.getAdditionalDamage(heldItem));
                         world.m_7967_(projectileEntity);
                         spawnedProjectiles[i] = projectileEntity;
                         projectileEntity.m_8119_();
                     }

                     // Invisible projectiles get a trail message sent to players within
                     // projectileTrackingRange of a point 1 block above the player.
                     if (!projectileProps.isVisible()) {
                         double spawnX = player.m_20185_();
                         double spawnY = player.m_20186_() + 1.0D;
                         double spawnZ = player.m_20189_();
                         double radius = Config.COMMON.network.projectileTrackingRange.get();
                         ParticleOptions data = GunEnchantmentHelper.getParticle(heldItem);
                         S2CMessageBulletTrail messageBulletTrail = new S2CMessageBulletTrail(spawnedProjectiles, projectileProps, player.m_19879_(), data);
                         PacketHandler.getPlayChannel().sendToNearbyPlayers(() -> {
                             return LevelLocation.create(player.m_9236_(), spawnX, spawnY, spawnZ, radius);
                         }, messageBulletTrail);
                     }

                     MinecraftForge.EVENT_BUS.post(new GunFireEvent.Post(player, heldItem));
                     double radius;
                     double x;
                     double y;
                     double z;
                     AABB box;
                     Iterator iterator;
                     LivingEntity entity;
                     double distanceX;
                     if (Config.COMMON.aggroMobs.enabled.get()) {
                         radius = Config.COMMON.aggroMobs.unsilencedRange.get();
                         radius = GunModifierHelper.getModifiedFireSoundRadius(heldItem, radius);
                         x = player.m_20185_();
                         y = player.m_20186_() + 0.5D;
                         z = player.m_20189_();
                         box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
                         // The radius is squared so each squared distance can be compared
                         // directly; at radius 20 the limit is 400, so a mob offset by 12 on every
                         // axis (432) sits inside the box but is left alone.
                         radius *= radius;
                         iterator = world.m_6443_(LivingEntity.class, box, HOSTILE_ENTITIES).iterator();

                         while(iterator.hasNext()) {
                             entity = (LivingEntity)iterator.next();
                             distanceX = x - entity.m_20185_();
                             double distanceY = y - entity.m_20186_();
                             double distanceZ = z - entity.m_20189_();
                             if (distanceX * distanceX + distanceY * distanceY + distanceZ * distanceZ <= radius) {
                                 // When angerHostileMobs is off, the mob is passed to m_6703_ as
                                 // its own argument instead of the player.
                                 entity.m_6703_(!Config.COMMON.aggroMobs.angerHostileMobs.get() ? entity : player);
                             }
                         }
                     }

                     ResourceLocation fireSound = getFireSound(heldItem, modifiedGun);
                     if (fireSound != null) {
                         double posX = player.m_20185_();
                         double posY = player.m_20186_() + player.m_20192_();
                         double posZ = player.m_20189_();
                         float volume = GunModifierHelper.getFireSoundVolume(heldItem);
                         // Pitch is 0.9 plus 0.2 times a random float from the level, so a draw of
                         // 0.5 gives 1.0.
                         float pitch = 0.9F + world.f_46441_.m_188501_() * 0.2F;
                     
                         double soundRange = GunModifierHelper.getModifiedFireSoundRadius(heldItem, Config.SERVER.gunShotMaxDistance.get());
                         double soundRadius = GunModifierHelper.getModifiedFireSoundRadius(heldItem, Config.SERVER.gunShotMaxDistance.get());
                         
                         boolean muzzle = modifiedGun.getDisplay().getFlash() != null;
                         S2CMessageGunSound messageSound = new S2CMessageGunSound(fireSound, SoundSource.PLAYERS, (float)posX, (float)posY, (float)posZ, volume, pitch, player.m_19879_(), muzzle, false);
                         new PacketDistributor.TargetPoint(posX, posY, posZ, soundRange, player.m_9236_().m_46472_());
                         // Only soundRadius is used for delivery, and both values come from the
                         // same computation.
                         PacketHandler.getPlayChannel().sendToNearbyPlayers(() -> {
                             return LevelLocation.create(player.m_9236_(), posX, posY, posZ, soundRadius);
                         }, messageSound);
                
                     }

                     if (!player.m_7500_()) {
                         CompoundTag tag = heldItem.m_41784_();
                         if (!tag.m_128471_("IgnoreAmmo")) {
                             int level = EnchantmentHelper.m_44843_(ModEnchantments.RECLAIMED.get(), heldItem);
                             // With RECLAIMED at level 0 a round is always used; otherwise the
                             // random bound is 4 minus the level clamped to 1..2 (3 at level 1, 2
                             // at level 2 or more), and a round is kept only when the draw is 0.
                             if (level == 0 || player.m_9236_().f_46441_.m_188503_(4 - Mth.m_14045_(level, 1, 2)) != 0) {
                                 // Ammo never drops below zero; a copy of the changed stack is
                                 // set, as synced data sends only a value that is not the same.
                                 tag.m_128405_("AmmoCount", Math.max(0, tag.m_128451_("AmmoCount") - 1));
                                 this.setMountedGun(heldItem.m_41777_());
                             }
                         }
                     }

                     player.m_36246_(Stats.f_12982_.m_12902_(item));
										
								
                 }
             }
         }
      }
	 }
	
		/**
		 * Silenced fire comes first and enchanted fire second; if the chosen sound is null, the
		 * plain fire sound is returned.
		 */
		private static ResourceLocation getFireSound(ItemStack stack, Gun modifiedGun) {
	       ResourceLocation fireSound = null;
	       if (GunModifierHelper.isSilencedFire(stack)) {
	           fireSound = modifiedGun.getSounds().getSilencedFire();
	       } else if (stack.m_41793_()) {
	           fireSound = modifiedGun.getSounds().getEnchantedFire();
	       }
	
	       return fireSound != null ? fireSound : modifiedGun.getSounds().getFire();
		}
	 
    public Vec2 getRotationLimit() {
        return this.ANGLE_LIMIT;
    }

    public float getBaseYaw() {
        return this.BASE_YAW;
    }

    public boolean m_6087_() {
        return !this.m_213877_();
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_ID_GUN_ITEM, ItemStack.f_41583_);
    }

    /**
     * An empty saved stack leaves the synced gun entry as it was instead of clearing it.
     */
    protected void m_7378_(CompoundTag nbt) {
        ItemStack g = ItemStack.m_41712_(nbt.m_128469_("gunItem"));
        if (!g.m_41619_()) {
            setMountedGun(g);
        }

        BASE_YAW = nbt.m_128457_("BASE_YAW");
        ANGLE_LIMIT = new Vec2(nbt.m_128457_("ANGLE_LIMIT_X"), nbt.m_128457_("ANGLE_LIMIT_Y"));
    }

    /**
     * The gun is written only when present; the limit and base yaw are always written, so they
     * survive a reload.
     */
    protected void m_7380_(@NotNull CompoundTag nbt) {
        ItemStack g = getMountedGun();
        if (!g.m_41619_()) {
            nbt.m_128365_("gunItem", g.m_41739_(new CompoundTag()));
        }

        Vec2 r = getRotationLimit();
        nbt.m_128350_("ANGLE_LIMIT_X", r.f_82470_);
        nbt.m_128350_("ANGLE_LIMIT_Y", r.f_82471_);
        nbt.m_128350_("BASE_YAW", getBaseYaw());
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    static {
    		DATA_ID_GUN_ITEM = SynchedEntityData.m_135353_(GunMountEntity.class, EntityDataSerializers.f_135033_);
    }

    /**
     * Spawn data reuses the full save compound, so clients get the gun, BASE_YAW and ANGLE_LIMIT
     * when the entity spawns.
     */
    public void writeSpawnData(FriendlyByteBuf buffer) {
        CompoundTag compound = new CompoundTag();
        m_7380_(compound);
        buffer.m_130079_(compound);
    }

    public void readSpawnData(FriendlyByteBuf additionalData) {
        CompoundTag nbt = additionalData.m_130260_();
        // A null compound is skipped, leaving the client's defaults in place.
        if (nbt != null) {

            m_7378_(nbt);
        }
    }
}
