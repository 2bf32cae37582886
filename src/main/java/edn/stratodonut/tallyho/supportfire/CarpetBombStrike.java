/*
 * Drops a line of missiles along a path the caller marks with two laser points. strike stores the
 * caller's position and name and registers with SupportTracker, which then calls tick every level
 * tick. tick locks a start from the caller's laser point, waits for a second point to fix a level
 * direction, and then sets inProgress. After a countdown it drops one missile at a time above the
 * current start, steps the start along the line, and finishes when quantity reaches zero.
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

public class CarpetBombStrike extends OffmapSupport{
    String missileId;
    int quantity;
    DropPattern pattern = DropPattern.LINE;
    Vec3 callPos;
    Vec3 startPos;
    Vec3 dropDirection;
    /**
     * Ticks to wait after the direction is fixed before the first drop. At the normal tick rate,
     * 60 ticks are three seconds. Afterwards it is reloaded from DELAY_BETWEEN_DROP.
     */
    int timeToNext = 60;
    int DELAY_BETWEEN_DROP = 3;
    String code;
    public CarpetBombStrike(String id, int qty){
        missileId = id;
        quantity = qty;
    }
    @Override
    public boolean strike(LivingEntity caller) {
        callPos = caller.m_20182_();
        // The caller's name becomes the code used to find their laser point, and it is handed to
        // each missile's guidance.
        code = caller.m_7755_().getString();
        SupportTracker.add(caller.m_9236_(), this);
        return true;
    }

    @Override
    public void tick(Level world) {
        super.tick(world);
        if(world instanceof ServerLevel level) {
            // The missile is looked up on every tick, and an unknown id ends the strike at once.
            MissileRegistry.MissileRegistryEntry entry = MissileRegistry.getEntry(missileId);
            if(entry==null) {
                complete=true;
                return;
            }
            if(!inProgress) {
                // first laser point sets the start, a second one at least 32 blocks away sets the direction
                Optional<LaserPointEntity> targ = LaserPointEntity.find(level, AABB.m_165882_(callPos, 800, 800, 800), this.code);
                if(targ.isPresent()){
                    if(startPos==null){
                        startPos = targ.get().m_20182_();
                    }else{
                        if(dropDirection==null){
                            // The distance is measured in 3D. Until the point has moved far
                            // enough, the method returns and the direction waits for a later tick.
                            if(targ.get().m_20182_().m_82554_(startPos)<32){
                                return;
                            }
                            dropDirection = targ.get().m_20182_().m_82546_(startPos);
                            // The vertical part is removed before normalising, so the line stays
                            // level. A start at (0,64,0) and a second point at (30,80,40) give
                            // (30,0,40), then (0.6,0,0.8).
                            dropDirection = dropDirection.m_82520_(0,-dropDirection.f_82480_, 0).m_82541_();
                            inProgress = true;
                        }
                    }
                }
            }else{
                if(timeToNext>0){
                    timeToNext--;
                    return;
                }
                timeToNext=DELAY_BETWEEN_DROP;
                // Each missile spawns 300 blocks above the current start and aims straight down at
                // it before jitter is added.
                Vec3 spawnPos = startPos.m_82520_(0, 300, 0);
                Vec3 strikeTarget = startPos;
                Vec3 strikeDirection = strikeTarget.m_82546_(spawnPos).m_82541_();
                MountedMissileEntity m = entry.spawn(level, spawnPos, 0);
                GuidanceComponent g = m.getGuidance();
                if(g!=null) g.setCode(this.code);
                m.launch(spread(strikeDirection, 1, 3), 2f);
                // Advancing 16 blocks per drop means 5 missiles cover 64 blocks of line.
                startPos = startPos.m_82549_(dropDirection.m_82490_(16));
                quantity--;
                // Once complete is set, SupportTracker removes the strike at the end of this tick.
                if(quantity==0){
                    complete=true;
                }
            }

        }
    }

    @Override
    public void appendHoverText(List<Component> components) {
        components.add(Component.m_237113_("Carpet Strike").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)));
        components.add(Component.m_237113_(missileId +" x" +quantity).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        components.add(Component.m_237113_("On Laze point 1 towards 2, Code is your name").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        components.add(Component.m_237113_("Time on Target: 3s").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
    }

    @Override
    public void addToNBT(CompoundTag nbt) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Type", "Carpet");
        tag.m_128359_("MissileId", missileId);
        tag.m_128405_("Qty", quantity);
        nbt.m_128365_("StrikeTag", tag);
    }

    /**
     * Adds Gaussian noise with a standard deviation of 0.0075 times spread to each axis of the
     * normalised direction, then scales by vel. With spread 3 the deviation is 0.0225 per axis,
     * and the result is not renormalised.
     */
    public Vec3 spread(Vec3 dir, float vel, float spread){
        return dir.m_82541_().m_82520_(random.nextGaussian() * 0.0075f * spread,
                        random.nextGaussian() * 0.0075f * spread,
                        random.nextGaussian() * 0.0075f * spread)
                .m_82490_(vel);

    }

}
