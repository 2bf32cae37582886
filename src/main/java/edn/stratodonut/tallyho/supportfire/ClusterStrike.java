/*
 * Rains submunitions over a marked spot. The strike comes either from a caller, whose position and
 * name are used to wait for their laser point, or from instant, which supplies the warhead and
 * drop centre and skips the countdown. Once the drop centre is set, tick counts down and scatters
 * submunition positions around it once. It then moves up to 20 of them downward per tick,
 * detonating each where it meets a block, until none remain.
 */
package edn.stratodonut.tallyho.supportfire;

import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.missile.MissileRegistry;
import edn.stratodonut.tallyho.missile.warhead.ClusterWarhead;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Queue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ClusterStrike extends OffmapSupport{
	String missileId;
	/**
	 * Either supplied by instant or resolved from the registry on the first tick.
	 */
	ClusterWarhead clusterWarhead;
	public static final Vec3 DOWN = new Vec3(0,-1, 0);
	/**
	 * Countdown in ticks once the drop centre is known. 100 ticks are the five seconds the tooltip
	 * shows.
	 */
	int timeOnTarget = 100;

	@Nullable
	Vec3 callPos;
	@Nullable
	Vec3 spawnPos;
	@Nullable
	String code;
	/**
	 * Stays null until the countdown ends, then holds the current position of every submunition
	 * still falling.
	 */
	Queue<Vec3> munitionsInAir;

	public ClusterStrike(String id){
        missileId = id;
	}

	public static ClusterStrike instant(ClusterWarhead w, Vec3 spawnPos){
		ClusterStrike strike = new ClusterStrike("");
		strike.spawnPos = spawnPos;
		strike.timeOnTarget = 0;
		strike.clusterWarhead = w;
		return strike;
	}

    @Override
    public boolean strike(@Nullable LivingEntity caller) {
		// With a null caller nothing is registered, so this call alone never starts the strike.
		if(caller!=null) {
			callPos = caller.m_20182_();
			code = caller.m_7755_().getString();
			SupportTracker.add(caller.m_9236_(), this);
		}
        return true;
    }

	//world only required
	public boolean strike(@Nonnull Level level) {
		SupportTracker.add(level, this);
		return true;
	}

	int munitionIndex = 0;
	@Override
	public void tick(Level world) {
		super.tick(world);
		if (world instanceof ServerLevel level) {
			if(clusterWarhead==null){
				MissileRegistry.MissileRegistryEntry entry = MissileRegistry.getEntry(missileId);
				if(entry != null && entry.warhead instanceof ClusterWarhead c){
					clusterWarhead=c;
				}else{
					complete = true;
					return;
				}
			}
			// The laser is searched for only until the drop centre is set. After that the centre
			// stays fixed 300 blocks above where the point was found.
			if(callPos!=null && spawnPos==null && code!=null) {
				Optional<LaserPointEntity> targ = LaserPointEntity.find(level, AABB.m_165882_(callPos, 800, 800, 800), code);
				targ.ifPresent(laserPointEntity -> spawnPos = laserPointEntity.m_20182_().m_82520_(0, 300, 0));
			}else if(spawnPos !=null){
				if(timeOnTarget> 0){
					timeOnTarget--;
					return;
				}
				if(munitionsInAir==null){
					// spread the submunitions on a square grid with some jitter
					List<Vec3> munitions = new ArrayList<>();
					// The grid has side steps per axis spaced to span the dispersion. Count 16
					// with dispersion 40 gives side 4, spacing 10 and offsets -20, -10, 0 and 10.
					// A count of 10 gives side of about 3.16, which still yields 4 steps per axis
					// and 16 points.
					float side = (float) Math.sqrt(clusterWarhead.count());
					float d = clusterWarhead.dispersion()/2/(side/2);
					for(float i = -side/2;i<side/2;i++){
						for(float j = -side/2;j<side/2;j++){
							munitions.add(new Vec3(spawnPos.f_82479_ +i*d + random.nextFloat(-5,5),
									spawnPos.f_82480_ + random.nextFloat(-5,5),
									spawnPos.f_82481_ + j*d + random.nextFloat(-5,5)));
						}
					}
					// Shuffling makes each tick's batch land at random places across the area
					// rather than row by row.
					Collections.shuffle(munitions);
					munitionsInAir = new LinkedList<>(munitions);
				}
				if(munitionsInAir.isEmpty()){
					complete=true;
				}else {
					// Requeued positions go to the back of the queue. With fewer than 20 left, a
					// submunition can be stepped several times in one tick: with 5 left, each
					// moves four times.
					for(int i = 0;i<20;i++){
						Vec3 pos = munitionsInAir.poll();
						if(pos ==null) continue;
						if(pos.f_82480_ <= level.m_141937_()) continue;
						// At or above the build limit no ray is cast. The position simply drops 15
						// to 25 blocks and is requeued.
						if(pos.f_82480_>=level.m_151558_()){
							munitionsInAir.add(pos.m_82520_(0,-random.nextDouble(15,25),0));
							continue;
						}
						// Each step traces 15 to 25 blocks straight down against block colliders,
						// ignoring fluids.
						BlockHitResult result = level.m_45547_(new ClipContext(pos, pos.m_82520_(0,-random.nextDouble(15,25),0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
						// On a miss the location is the end of the trace, so the submunition keeps
						// falling from there.
						pos = result.m_82450_();
						if(result.m_6662_() != HitResult.Type.MISS){
							clusterWarhead.submunition().detonate(level, pos, DOWN);
						}else{
							munitionsInAir.add(pos);
						}
					}

				}
			}
		}
	}

    @Override
    public void appendHoverText(List<Component> components) {
		components.add(Component.m_237113_("Cluster Strike").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_RED)));
		components.add(Component.m_237113_(missileId).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
        components.add(Component.m_237113_("On your Laser").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
		components.add(Component.m_237113_("Time on Target: 5s").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)));
    }

	@Override
	public void addToNBT(CompoundTag nbt) {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("Type", "Cluster");
		tag.m_128359_("MissileId", missileId);
		nbt.m_128365_("StrikeTag", tag);
	}

}
