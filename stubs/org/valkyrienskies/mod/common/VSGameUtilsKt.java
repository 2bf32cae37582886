// Stand-in for Valkyrien Skies' VSGameUtilsKt (org.valkyrienskies.mod.common), written for this project; not VS code.
package org.valkyrienskies.mod.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBic;
import org.joml.primitives.AABBi;
import org.valkyrienskies.core.api.ships.QueryableShipData;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.core.apigame.world.ServerShipWorldCore;
import org.valkyrienskies.core.impl.game.ships.ShipData;

/** Ship lookups per server level; a client level sees the ships of the server level it mirrors. */
public class VSGameUtilsKt {
    private static final Map<Level, ServerShipWorldCore> WORLDS = new WeakHashMap<>();

    public static ServerShipWorldCore getShipObjectWorld(Level level) {
        for (Map.Entry<Level, ServerShipWorldCore> e : WORLDS.entrySet())
            if (e.getKey() == level || e.getKey() instanceof ServerLevel s && s.clientMirror == level) return e.getValue();
        ServerShipWorldCore world = new ServerShipWorldCore();
        if (!level.f_46443_) WORLDS.put(level, world);
        return world;
    }

    public static QueryableShipData<Ship> getAllShips(Level level) {
        return getShipObjectWorld(level).getAllShips();
    }

    /**
     * Makes a ship owning the shipyard blocks shipyardMin..shipyardMax (inclusive), its centre (the middle of that
     * block box, like a centre of mass) placed at worldPos and the ship turned about it by rotation.
     */
    public static ServerShip createShip(Level level, BlockPos shipyardMin, BlockPos shipyardMax, Vector3dc worldPos, Quaterniondc rotation, String slug) {
        ServerShipWorldCore world = getShipObjectWorld(level);
        AABBi box = new AABBi(shipyardMin.getX(), shipyardMin.m_123342_(), shipyardMin.getZ(), shipyardMax.getX() + 1, shipyardMax.m_123342_() + 1, shipyardMax.getZ() + 1);
        ShipTransform transform = new ShipTransform(worldPos, box.center(new Vector3d()), rotation);
        ShipData ship = new ShipData(world.allocateShipId(), slug, box, transform);
        world.getAllShips().add(ship);
        return ship;
    }

    /** The ship whose shipyard chunk claim (the chunks its shipyard box covers, any height) holds pos. */
    public static Ship getShipManagingPos(Level level, BlockPos pos) {
        int cx = pos.getX() >> 4, cz = pos.getZ() >> 4;
        for (Ship ship : getAllShips(level)) {
            AABBic b = ship.getShipAABB();
            if (cx >= b.minX() >> 4 && cx <= (b.maxX() - 1) >> 4 && cz >= b.minZ() >> 4 && cz <= (b.maxZ() - 1) >> 4) return ship;
        }
        return null;
    }

    /** The ship whose shipyard holds the entity. */
    public static Ship getShipManaging(Entity entity) {
        return getShipManagingPos(entity.m_9236_(), entity.m_20183_());
    }

    /** The ship whose shipyard holds what the entity rides. */
    public static Ship getShipMountedTo(Entity entity) {
        Entity vehicle = entity.m_20202_();
        return vehicle == null ? null : getShipManaging(vehicle);
    }

    public static Iterable<Ship> getShipsIntersecting(Level level, AABB box) {
        AABBd query = new AABBd(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ);
        List<Ship> result = new ArrayList<>();
        for (Ship ship : getAllShips(level))
            if (ship.getWorldAABB().intersectsAABB(query)) result.add(ship);
        return result;
    }
}
