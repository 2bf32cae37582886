/*
 * A machine gun set in a ship's hull and aimed through its own sight. It fires the hull gun from
 * where it stands along its look.
 */
package edn.stratodonut.tallyho.camera.entity;

import edn.stratodonut.tallyho.AllItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HullMachineGunEntity extends RemoteCameraEntity implements ITurret {

    public HullMachineGunEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    protected ItemStack getGun() {
        return AllItems.HULL_MG_ITEM.asStack();
    }

    @Override
    public float getFOV() {
        return 50;
    }

    @Override
    public void handleShoot(ServerPlayer player) {
        fire(player, getGun(), worldPos(), toWorld(m_20154_()));
    }
}
