// Stand-in for Create Big Cannons' CBCClientCommon (rbasamoyai.createbigcannons), written for this project; not CBC code.
package rbasamoyai.createbigcannons;

import net.minecraft.client.KeyMapping;

public class CBCClientCommon {
    public static final KeyMapping FIRE_CONTROLLED_CANNON = new KeyMapping("key.createbigcannons.fire_controlled_cannon", 32, "key.categories.createbigcannons");
}
