/*
 * A remote weapon station: a hull machine gun whose aim is stabilised, so it keeps pointing the
 * same way in the world while its ship turns.
 */
package edn.stratodonut.tallyho.camera.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class RemoteStationEntity extends HullMachineGunEntity implements IStabilisedTurret {

    public RemoteStationEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public float getFOV() {
        return 40;
    }
}
