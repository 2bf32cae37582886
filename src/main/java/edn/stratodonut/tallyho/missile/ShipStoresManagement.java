/*
 * Client-side stores management for one ship. It groups the missiles found in the ship's bounding
 * box by missile id, lets the player choose a group, arm, focus and launch, and draws that state
 * on screen. init builds a single static instance for one ship. getInstance hands it out only
 * while the player rides that ship or one whose box overlaps it. Launching removes an id from the
 * selected group and sends a Launch packet, then an ActivateSeeker packet for the next missile, to
 * the server.
 */
package edn.stratodonut.tallyho.missile;

import com.mojang.blaze3d.platform.Window;

import edn.stratodonut.tallyho.KeyBinds;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.SMSCommandPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;

import org.joml.primitives.AABBd;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

@OnlyIn(Dist.CLIENT)
public class ShipStoresManagement {

    private static final Random random = new Random();
    /**
     * One entry per distinct missile id, in sorted id order. selectedType indexes into this list.
     */
    private final List<StoresOfType> all_stores = new ArrayList<>();
    private boolean focused = false;
    private boolean armed = false;
    private int selectedType = 0;
    /**
     * Both start at -1. shipId comes from the ship given to init. seatShipId is overwritten by
     * getInstance with the latest overlapping ship, so only one extra ship is remembered.
     */
    private long shipId = -1L;
    private long seatShipId = -1L; //the id of a ship that can see this info
    private String slug;

    @Nullable
    private static ShipStoresManagement instance;

    /**
     * Takes the fast path when the mounted ship matches shipId or seatShipId. Otherwise it looks
     * up the stores ship; if its world box intersects the mounted ship's box, it records that ship
     * as seatShipId so later calls take the fast path. Returns null with no player, no instance,
     * no mounted ship, or a stores ship that no longer exists.
     */
    @Nullable
    public static ShipStoresManagement getInstance() {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || instance == null) return null;
        Ship ship = VSGameUtilsKt.getShipMountedTo(player);
        if (ship == null) return null;
        if (ship.getId() == instance.shipId || ship.getId() == instance.seatShipId) {
            return instance;
        }
        Ship actual = VSGameUtilsKt.getAllShips(player.m_9236_()).getById(instance.shipId);
        if (actual == null) return null;
        if (actual.getWorldAABB().intersectsAABB(new AABBd(ship.getWorldAABB()))) {
            instance.seatShipId = ship.getId();
            return instance;
        }
        return null;
    }

    /**
     * Reads the slug straight from the instance, skipping the ship checks done in getInstance.
     */
    @Nullable
    public static String getWSlug() {
        if (instance == null) return null;
        return instance.slug;
    }

    private ShipStoresManagement() {
    }

    /**
     * stores holds the integer ids later sent in packets. HashSet keeps no order, and that decides
     * which missile goes next.
     */
    public record StoresOfType(String name, HashSet<Integer> stores, String displayName) {
        public StoresOfType(String name, String displayName) {
            this(name, new HashSet<>(), displayName);
        }
    }

    /**
     * At most one launch per tick, because the check below is an if, not a loop.
     */
    public static void tick(ClientLevel level) {

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        ShipStoresManagement sms = getInstance();

        if (instance != null) {
            if (sms == null) {
                while (KeyBinds.KEY_SMS_LAUNCH.m_90859_()) ;
                return;
            }

            if (KeyBinds.KEY_SMS_LAUNCH.m_90859_()) {
                instance.launchAndActivateNext();
            }
        }
    }

    public static void init(ClientLevel level, @Nonnull Ship ship) {
        // Replaces any earlier instance. create returns null when the box holds no missiles, which
        // clears it.
        instance = create(level, ship);
    }

    @Nullable
    private static ShipStoresManagement create(ClientLevel level, Ship ship) {
        List<MountedMissileEntity> missiles = level.m_45976_(MountedMissileEntity.class, VectorConversionsMCKt.toMinecraft(ship.getWorldAABB()));
        if (missiles.isEmpty()) return null;
        ShipStoresManagement sms = new ShipStoresManagement();
        // Sorting places equal ids next to each other, so a new group opens whenever the id
        // changes. For example, agm114b, agm114b, aim9lima gives two groups of 2 and 1. Null ids
        // sort last.
        missiles.sort(Comparator.comparing(MountedMissileEntity::getMissileId, Comparator.nullsLast(Comparator.naturalOrder())));
        // A null first id means none has an id, so no group can open.
        if (missiles.get(0).getMissileId() == null) return null;
        String last_id = null;
        for (MountedMissileEntity missile : missiles) {
            String cur_id = missile.getMissileId();
            // A missile with a null id opens no group and is added to the group opened before it.
            if (cur_id != null && !Objects.equals(cur_id, last_id)) {
                sms.all_stores.add(new StoresOfType(cur_id, convertName(cur_id)));
                last_id = cur_id;
            }
            sms.all_stores.get(sms.all_stores.size() - 1).stores.add(missile.m_19879_());
        }
        // A new instance starts disarmed and unfocused, with selectedType 0, the first id in sort
        // order.
        sms.focused = false;
        sms.armed = false;
        sms.setShipId(ship);

        return sms;
    }

    public static void drawScreen(Window window, GuiGraphics gui) {
        Minecraft mc = Minecraft.m_91087_();
        ShipStoresManagement sms = getInstance();
        if (sms == null) return;

        int width = window.m_85445_();
        // y drops by 10 before each line, so text stacks upward: ARM/SAFE lowest, then groups from
        // last to first, then FOCUSED at the top.
        int x = width - 100;
        int y = window.m_85446_() - 75;

        gui.m_280137_(mc.f_91062_, sms.armed ? "ARM" : "SAFE", x, y -= 10, 0xD5FFCC);

        for (int i = sms.all_stores.size() - 1; i >= 0; i--) {
            StoresOfType type = sms.all_stores.get(i);
            // The selected group of two agm114b missiles renders as "> 2  A 114B", because %8s
            // right-aligns the six-character name in eight columns.
            gui.m_280137_(mc.f_91062_, String.format("%s %d%8s", sms.selectedType == i ? ">" : " ", type.stores.size(), type.displayName), x, y -= 10, 0xD5FFCC);
        }

        if (sms.focused) {
            gui.m_280137_(mc.f_91062_, "FOCUSED", x, y -= 10, 0xD5FFCC);
        }
    }

    public static void onKeyPressed(InputEvent.Key event, byte specialFuncMap) {
        ShipStoresManagement sms = getInstance();
        if (sms != null) {
            if (sms.focused) {
                if (KeyBinds.isFuncKeyDown(specialFuncMap, KeyBinds.SpecialFunctions.UP)) {
                    // Does nothing while disarmed, because getNextMissileEntityId returns empty
                    // then.
                    sms.activateNext();
                }
                if (KeyBinds.isFuncKeyDown(specialFuncMap, KeyBinds.SpecialFunctions.DOWN)) {
                    sms.armed = !sms.armed;
                }
                if (KeyBinds.isFuncKeyDown(specialFuncMap, KeyBinds.SpecialFunctions.LEFT)) {
                    sms.prevType();
                }
                if (KeyBinds.isFuncKeyDown(specialFuncMap, KeyBinds.SpecialFunctions.RIGHT)) {
                    sms.nextType();
                }
            }

            // Checked after the function keys, so the event that turns focus on does not also
            // apply them.
            if (KeyBinds.KEY_SMS_FOCUS.m_90857_()) {
                sms.focused = !sms.focused;
            }
        }
    }

    /**
     * Removes and launches the first id of the selected group, then sends seeker activation for
     * the id now first, without removing it. Returns false when disarmed, when the index is out of
     * range or when the group is empty. The selection does not advance when a group runs out.
     */
    public boolean launchAndActivateNext() {
        Optional<Integer> next = getNextMissileEntityId(true);
        if (next.isEmpty()) return false;
        next.ifPresent(
                id -> {
                    launchMissile(id);
                    activateNext();
                }
        );
        return true;
    }

    public void activateNext() {
        getNextMissileEntityId(false).ifPresent(ShipStoresManagement::activateMissile);
    }

    // Builds a short display name from the first letter and the trailing number group with the character after it
    public static String convertName(String raw) {
        // Needs non-empty input. agm114b gives "A 114B", aim9lima gives "A 9L" and m64 gives "M
        // 64". katyusha has no digits, takes the else branch and becomes "KATYUSHA".
        StringBuilder out = new StringBuilder();
        out.append(Character.toUpperCase(raw.charAt(0)));

        char c;
        int i = raw.length();
        boolean skip_non_numeric = true;
        do {
            // Scans from the end and skips trailing letters until digits start. The first
            // non-digit before that run stops the scan, and i ends on it (or on 0), so ++i lands
            // on the run's first digit.
            c = raw.charAt(--i);
            if (c >= '0' && c <= '9') {
                if (skip_non_numeric) skip_non_numeric = false;
            } else if (!skip_non_numeric) break;
        } while (i > 0);
        ++i;
        if (i < raw.length() && !skip_non_numeric) {
            out.append(" ");
            while (i < raw.length()) {
                c = raw.charAt(i++);
                out.append(Character.toUpperCase(c));
                // Only one character after the number is kept, because the loop stops at the first
                // non-digit.
                if (c < '0' || c > '9') break;
            }
        } else {
            for (i = 1; i < raw.length(); ++i) {
                out.append(Character.toUpperCase(raw.charAt(i)));
            }
        }
        return out.toString();
    }

    public void setShipId(Ship ship) {
        this.shipId = ship.getId();
        this.slug = ship.getSlug();
    }

    public String getSlug() {
        return slug;
    }

    public void prevType() {
        // floorMod wraps both ways; for example, with three groups, 0 goes back to 2. An instance
        // made by create always has at least one group, so the divisor is never zero.
        selectedType = Math.floorMod(selectedType - 1, all_stores.size());
    }

    public void nextType() {
        selectedType = Math.floorMod(selectedType + 1, all_stores.size());
    }

    @Nonnull
    private Optional<Integer> getNextMissileEntityId(boolean remove) {
        // This check means that being disarmed blocks both launching and seeker activation.
        if (!armed || selectedType >= all_stores.size() || selectedType < 0) return Optional.empty();
        HashSet<Integer> stores = all_stores.get(selectedType).stores;
        if (stores.isEmpty()) return Optional.empty();
        // HashSet order is unspecified, so the chosen id is whatever the iterator yields first.
        // Without remove, the same id is returned again on the next call.
        int id = stores.iterator().next();
        if (remove) stores.remove(id);
        return Optional.of(id);
    }

    @Nonnull
    public Optional<Integer> getNextMissileEntityId() {
        return getNextMissileEntityId(false);
    }

    public boolean isArmed() {
        return armed;
    }

    public boolean isFocused() {
        return focused;
    }

    public static void activateMissile(int id) {
        CreateTypePacketHandler.getChannel().sendToServer(SMSCommandPacket.ActivateSeeker(id));
    }

    /**
     * The id has already left the local stores when this is sent, so nothing here retries it.
     */
    public static void launchMissile(int id) {
        CreateTypePacketHandler.getChannel().sendToServer(SMSCommandPacket.Launch(id));
    }

}
