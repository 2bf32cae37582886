/*
 * The mod's own items: the tripod gun mount, the two machine guns the turrets fire and draw, the
 * support caller, the scope and the laser designator. Missile items are registered by
 * MissileRegistry itself.
 */
package edn.stratodonut.tallyho;

import com.mrcrayfish.guns.item.GunItem;
import com.tterrag.registrate.util.entry.ItemEntry;

import edn.stratodonut.tallyho.camera.ScopeItem;
import edn.stratodonut.tallyho.item.LaserDesignatorItem;
import edn.stratodonut.tallyho.item.SupportCallerItem;
import edn.stratodonut.tallyho.item.TripodMountItem;

public class AllItems {
    public static final ItemEntry<TripodMountItem> GUN_MOUNT_ITEM = TallyhoMod.REGISTRATE.item("gun_mount", TripodMountItem::new).register();
    public static final ItemEntry<GunItem> HULL_MG_ITEM = TallyhoMod.REGISTRATE.item("hull_mg", GunItem::new).register();
    public static final ItemEntry<GunItem> COAX_MG_ITEM = TallyhoMod.REGISTRATE.item("coax_mg", GunItem::new).register();
    public static final ItemEntry<SupportCallerItem> SUPPORT_CALLER = TallyhoMod.REGISTRATE.item("support_caller", SupportCallerItem::new).register();
    public static final ItemEntry<ScopeItem> SCOPE = TallyhoMod.REGISTRATE.item("scope", ScopeItem::new).register();
    public static final ItemEntry<LaserDesignatorItem> LASER_DESIGNATOR = TallyhoMod.REGISTRATE.item("laser_designator", LaserDesignatorItem::new).register();

    public static void register() {
    }
}
