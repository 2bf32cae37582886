/*
 * Base for support calls that SupportTracker ticks until complete is set. Subclasses register
 * themselves in strike and save their settings in a "StrikeTag" compound. readFromNBT turns that
 * compound back into the matching subclass.
 */
package edn.stratodonut.tallyho.supportfire;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class OffmapSupport {
    Random random = new Random();
    /**
     * Set by CarpetBombStrike when it moves from picking points to dropping.
     */
    boolean inProgress = false;
    boolean complete = false;
    public enum DropPattern{
        CIRCLE, LINE
    }

    public abstract boolean strike(LivingEntity caller);

    public void tick(Level world){
    }

    public abstract void appendHoverText(List<Component> components);

    @Nullable
    public static OffmapSupport readFromNBT(CompoundTag nbt){
        OffmapSupport support;
        if(nbt.m_128441_("StrikeTag")){
            CompoundTag strikeTag = nbt.m_128469_("StrikeTag");
            if(strikeTag.m_128441_("Type")){
                switch (strikeTag.m_128461_("Type")){
                    case "Carpet":
                        support= new CarpetBombStrike(strikeTag.m_128461_("MissileId"),
                                strikeTag.m_128451_("Qty"));
                        break;
                    case "Cluster":
                        support= new ClusterStrike(strikeTag.m_128461_("MissileId"));
                        break;
                    default:
                        support= new LazedMissileStrike(strikeTag.m_128461_("MissileId"),
                                strikeTag.m_128451_("Qty"));
                }
            }else{
                return null;
            }
        }else{
            return null;
        }
        return support;
    }

    public abstract void addToNBT(CompoundTag nbt);
}
