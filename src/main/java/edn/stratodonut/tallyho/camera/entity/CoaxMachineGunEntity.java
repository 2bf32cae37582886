/*
 * A hull machine gun mounted beside a main gun: it fires the coax gun and sees through a narrower
 * sight.
 */
package edn.stratodonut.tallyho.camera.entity;

import edn.stratodonut.tallyho.AllItems;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CoaxMachineGunEntity extends HullMachineGunEntity {

    public CoaxMachineGunEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected ItemStack getGun() {
        return AllItems.COAX_MG_ITEM.asStack();
    }

    @Override
    public float getFOV() {
        return 30;
    }
}
