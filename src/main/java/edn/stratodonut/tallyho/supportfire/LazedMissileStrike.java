/*
 * Fires a volley of missiles at the caller's laser point. strike records the caller's position and
 * name and registers with SupportTracker. Each tick then looks for a laser point whose code is
 * that name. The countdown advances only on ticks where the point is found and is not reset when
 * it is lost. When it reaches zero, all missiles launch in the same tick and the strike completes.
 */
package edn.stratodonut.tallyho.supportfire;

import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.GuidanceComponent;
import edn.stratodonut.tallyho.missile.MissileRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LazedMissileStrike extends OffmapSupport{
    String missileId;
    int quantity;
    DropPattern pattern = DropPattern.CIRCLE;
    /**
     * Needs 60 ticks with the laser point found, which are the three seconds the tooltip asks the
     * caller to hold.
     */
    int timeOnTarget = 60;
    Vec3 callPos;
    String code;
    public LazedMissileStrike(String id, int qty){
        missileId = id;
        quantity = qty;
    }
    @Override
    public boolean strike(LivingEntity caller) {
        callPos = caller.m_20182_();
        code = caller.m_7755_().getString();
        SupportTracker.add(caller.m_9236_(), this);
        return true;
    }

    @Override
    public void tick(Level world) {
        super.tick(world);
        if(world instanceof ServerLevel level) {
            MissileRegistry.MissileRegistryEntry entry = MissileRegistry.getEntry(missileId);
            if(entry==null) {
                complete=true;
                return;
            }
            // The search uses an 800-block cube centred on where the call was made, not on the
            // caller's current position.
            Optional<LaserPointEntity> targ = LaserPointEntity.find(level, AABB.m_165882_(callPos, 800, 800, 800), this.code);
            if(targ.isPresent()){
                if(timeOnTarget>0){
                    timeOnTarget--;
                    return;
                }
                // Missiles start 300 blocks above the call position, not above the target.
                Vec3 spawnPos = callPos.m_82520_(0, 300, 0);
                Vec3 strikeTarget = targ.get().m_20182_();
                Vec3 strikeDirection = strikeTarget.m_82546_(spawnPos).m_82541_();
                // Keeps the horizontal part of the aim without renormalising. A spawn at (0,364,0)
                // and a target at (225,64,0) give direction (0.6,-0.8,0) and displacement
                // (0.6,0,0), so each later missile starts 4.8 blocks further along x.
                Vec3 displacement = strikeDirection.m_82520_(0,-strikeDirection.f_82480_,0);
                for(int i = 0;i<quantity;i++){
                    MountedMissileEntity m = entry.spawn(level, spawnPos, 0);
                    GuidanceComponent g = m.getGuidance();
                    if(g!=null) g.setCode(this.code);
                    // Every missile uses the same aim with fresh jitter from spread.
                    m.launch(spread(strikeDirection, 1, 3), 4f);
                    spawnPos = spawnPos.m_82549_(displacement.m_82490_(8));
                    strikeTarget = strikeTarget.m_82549_(displacement.m_82490_(16));
                }
                // The strike completes after one volley, even when quantity is 0 and no missiles
                // were fired.
                complete=true;
            }
        }
    }

    @Override
    public void appendHoverText(List<Component> components) {
        components.add(Component.m_237113_("Precision Strike").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)));
        components.add(Component.m_237113_(missileId +" x" +quantity).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        components.add(Component.m_237113_("On your Laser hold 3s, Code is your name").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
    }

    @Override
    public void addToNBT(CompoundTag nbt) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Type", "Precision");
        tag.m_128359_("MissileId", missileId);
        tag.m_128405_("Qty", quantity);
        nbt.m_128365_("StrikeTag", tag);
    }

    /**
     * Adds Gaussian noise with a standard deviation of 0.0075 times spread to each axis of the
     * normalised direction, then scales by vel.
     */
    public Vec3 spread(Vec3 dir, float vel, float spread){
        return dir.m_82541_().m_82520_(random.nextGaussian() * 0.0075f * spread,
                        random.nextGaussian() * 0.0075f * spread,
                        random.nextGaussian() * 0.0075f * spread)
                .m_82490_(vel);

    }

}
