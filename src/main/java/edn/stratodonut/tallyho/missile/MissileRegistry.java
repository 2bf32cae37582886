/*
 * Defines every missile type as a static MissileRegistryEntry built when the class initialises,
 * and keeps the entries in a map keyed by id. Each entry pairs a fixed warhead with optional
 * guidance, motor and fuze factories, and it registers its own item as soon as it is constructed.
 * MissileRegistryEntry.spawn creates the entity and seats it, and callers then pull guidance,
 * motor and fuze components from the entry. Lookups by string id or by a MountedMissileEntity's
 * missile id return null for unknown ids. Client code can also read an optional deploy model for
 * each entry.
 */
package edn.stratodonut.tallyho.missile;

import com.jozufozu.flywheel.core.PartialModel;
import com.tterrag.registrate.util.entry.ItemEntry;

import edn.stratodonut.tallyho.AllEntities;
import edn.stratodonut.tallyho.TallyhoMod;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.item.MissileItem;
import edn.stratodonut.tallyho.missile.fuze.AltitudeFuze;
import edn.stratodonut.tallyho.missile.fuze.ImpactFuze;
import edn.stratodonut.tallyho.missile.fuze.ProximityFuze;
import edn.stratodonut.tallyho.missile.fuze.TopAttackFuze;
import edn.stratodonut.tallyho.missile.guid.AntiRadGroundSeeker;
import edn.stratodonut.tallyho.missile.guid.IRSeeker;
import edn.stratodonut.tallyho.missile.guid.LaserSeeker;
import edn.stratodonut.tallyho.missile.guid.SACLOS;
import edn.stratodonut.tallyho.missile.motor.RocketMotor;
import edn.stratodonut.tallyho.missile.motor.RocketMotorNoLift;
import edn.stratodonut.tallyho.missile.motor.TailRetarder;
import edn.stratodonut.tallyho.missile.warhead.ClusterWarhead;
import edn.stratodonut.tallyho.missile.warhead.DualPurposeWarhead;
import edn.stratodonut.tallyho.missile.warhead.FragWarhead;
import edn.stratodonut.tallyho.missile.warhead.HighExplosiveWarhead;
import edn.stratodonut.tallyho.missile.warhead.ShapedChargeWarhead;
import edn.stratodonut.tallyho.missile.warhead.TopAttackWarhead;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;

public class MissileRegistry {
    /**
     * Declared before the entry fields because static initialisers run in textual order, so the
     * register calls below find the map already built. A second entry with the same id replaces
     * the first.
     */
    private static final HashMap<String, MissileRegistryEntry> entries = new HashMap<>();

    /**
     * Has no body, but calling it still initialises the class, which runs every entry initialiser
     * below and so builds all entries and their items.
     */
    public static void register() {
    }

    /**
     * Parts left out keep the defaults in MissileRegistryEntry: an entry without withFuze still
     * gets an ImpactFuze factory, and one without withSize keeps hitbox scale 1 (GBU_24, AGM_88).
     */
    public static MissileRegistryEntry AIM_9L = register(
            new MissileRegistryEntry("aim9lima",
                    new FragWarhead(8f, 0.1f))
                    .withGuidance(new IRSeeker.Factory(5, 43, 0.0192, 4, 0.65f, 640))
                    .withMotor(new RocketMotor.Factory(1f, 5, false).offsetRender(1.5f))
                    .withFuze(new ProximityFuze.Factory(9, 2)).withSize(0.2f)
    );

    public static MissileRegistryEntry AGM_114B = register(
            new MissileRegistryEntry("agm114b",
                    new ShapedChargeWarhead(80, 4))
                    .withGuidance(new LaserSeeker.Factory(30, 45, 0.02, 0.14715f, 420))
                    .withMotor(new RocketMotor.Factory(2f / 15f, 30, true))
                    .withSize(0.5f)
    );

    public static MissileRegistryEntry AGM_114M = register(
            new MissileRegistryEntry("agm114m",
                    new FragWarhead(18, 0.8f))
                    .withGuidance(new LaserSeeker.Factory(30, 45, 0.02, 0.14715f, 420))
                    .withMotor(new RocketMotor.Factory(2f / 15f, 30, true))
                    .withSize(0.5f)
    );

    public static MissileRegistryEntry APKWS = register(
            new MissileRegistryEntry("apkws",
                    new ShapedChargeWarhead(36, 3))
                    .withGuidance(new LaserSeeker.Factory(40, 0, 1, 0.04905f, 400))
                    .withMotor(new RocketMotor.Factory(33f / 70f, 7, true, 10).offsetRender(0.5f))
                    .withDeployModel()
                    .withSize(0.2f)
    );

    public static MissileRegistryEntry KATYUSHA = register(
            new MissileRegistryEntry("katyusha",
                    new HighExplosiveWarhead(8f))
                    .withMotor(new RocketMotorNoLift.Factory(7f / 30f, 30, 0.05f, false, 10))
                    .withLongRange()
                    .withSize(0.2f)
    );

    public static MissileRegistryEntry SNAKEYE = register(
            new MissileRegistryEntry("snakeye",
                    new HighExplosiveWarhead(16))
                    .withMotor(new TailRetarder.Factory())
                    .withDeployModel()
                    .withSize(0.5f)
    );

    /**
     * ROCKEYE nests shaped charges inside ClusterWarhead, and CBU_87 nests a DualPurposeWarhead
     * made of a shaped charge and a FragWarhead. Neither has a motor or guidance, so getMotor and
     * getGuidance return null for them.
     */
    public static MissileRegistryEntry ROCKEYE = register(
            new MissileRegistryEntry("rockeye",
                    new ClusterWarhead(new ShapedChargeWarhead(24, 3), 247, 160f))
                    .withFuze(new AltitudeFuze.Factory(200, 0))
                    .withSize(0.5f)
                    .withDeployModel()
    );

    public static MissileRegistryEntry CBU_87 = register(
            new MissileRegistryEntry("cbu87",
                    new ClusterWarhead(
                            new DualPurposeWarhead(new ShapedChargeWarhead(16f, 2f), new FragWarhead(8f, 0.9f)), 202, 120f
                    ))
                    .withFuze(new AltitudeFuze.Factory(200, 0))
                    .withDeployModel()
                    .withSize(0.5f)
    );

    public static MissileRegistryEntry AN_M64 = register(
            new MissileRegistryEntry("m64",
                    new HighExplosiveWarhead(16))
                    .withSize(0.5f)
    );

    public static MissileRegistryEntry GBU_12 = register(
            new MissileRegistryEntry("gbu12",
                    new HighExplosiveWarhead(16))
                    .withGuidance(new LaserSeeker.Factory(20, 0, 8.72, 0.1f, 400))
                    .withDeployModel()
                    .withSize(0.5f)
    );

    public static MissileRegistryEntry GBU_24 = register(
            new MissileRegistryEntry("gbu24",
                    new HighExplosiveWarhead(36))
                    .withGuidance(new LaserSeeker.Factory(20, 0, 8.72, 0.1f, 400))
                    .withDeployModel()
    );

    public static MissileRegistryEntry AGM_88 = register(
            new MissileRegistryEntry("agm88",
                    new HighExplosiveWarhead(14))
                    .withGuidance(new AntiRadGroundSeeker.Factory(20, 3, 0.65f, 2f))
                    .withMotor(new RocketMotor.Factory(2f / 15f, 120, true).offsetRender(2f))
                    .withLongRange()
    );

    public static MissileRegistryEntry TOW_2A = register(
            new MissileRegistryEntry("tow2a",
                    new ShapedChargeWarhead(62, 4))
                    .withGuidance(new SACLOS.Factory(SACLOS.ControlMedium.WIRE, 0.049f, 500))
                    .withMotor(new RocketMotor.Factory(0.1f, 20, true))
                    .withDeployModel()
                    .withSize(0.25f)
    );

    /**
     * This is the only entry that passes a Vec3 to SACLOS.Factory and uses TopAttackFuze. The
     * other TOW entries use the three-argument factory and keep the impact fuze.
     */
    public static MissileRegistryEntry TOW_2B = register(
            new MissileRegistryEntry("tow2b",
                    new TopAttackWarhead(48, 5))
                    .withGuidance(new SACLOS.Factory(SACLOS.ControlMedium.WIRE, 0.049f, 500, new Vec3(0, 2, 0)))
                    .withMotor(new RocketMotor.Factory(0.1f, 20, true))
                    .withFuze(new TopAttackFuze.Factory(3f, 3f))
                    .withDeployModel()
                    .withSize(0.25f)
    );

    public static MissileRegistryEntry TOW_BB = register(
            new MissileRegistryEntry("towbb",
                    new HighExplosiveWarhead(8))
                    .withGuidance(new SACLOS.Factory(SACLOS.ControlMedium.WIRE, 0.049f, 500))
                    .withMotor(new RocketMotor.Factory(0.1f, 20, true))
                    .withDeployModel()
                    .withSize(0.25f)
    );

    /**
     * Stores the entry under its id and returns it, so a field can be set in one expression. The
     * type parameter T is unused by the body.
     */
    public static <T extends MountedMissileEntity> MissileRegistryEntry register(MissileRegistryEntry entry) {
        entries.put(entry.id, entry);
        return entry;
    }

    @Nullable
    public static MissileRegistryEntry getEntry(String id) {
        // Gives the same result as a plain get. A null id yields null because no entry can hold a
        // null id: the constructor would throw on it.
        if (entries.containsKey(id)) {
            return entries.get(id);
        }
        return null;
    }

    @Nullable
    public static MissileRegistryEntry getEntry(MountedMissileEntity mme) {
        // Returns null both when the missile has no id and when its id is not registered. It calls
        // getMissileId up to three times.
        if (mme.getMissileId() == null || getEntry(mme.getMissileId()) == null) {
            return null;
        }
        return getEntry(mme.getMissileId());
    }

    /**
     * Client only. The result is empty for unknown missiles and for entries without a deploy
     * model.
     */
    @OnlyIn(Dist.CLIENT)
    @Nonnull
    public static Optional<BakedModel> getDeployModel(MountedMissileEntity mme) {
        MissileRegistryEntry e = getEntry(mme);
        if (e != null) return e.getModel();
        return Optional.empty();
    }


    /**
     * One missile type. Warhead, item and entity type are fixed at construction. Guidance, motor,
     * fuze, size, range flag and deploy model are filled in by the protected with* methods, which
     * return this for chaining.
     */
    public static class MissileRegistryEntry {
        public final String id;

        public final IWarhead warhead;
        private IGuidanceFactory<?> guidanceFactory;
        private IMotorFactory<?> motorFactory;
        /**
         * Because of this default, getFuze returns a component for every entry unless withFuze was
         * given null.
         */
        private IFuzeFactory<?> fuzeFactory = new ImpactFuze.Factory();

        /**
         * All entries share the MountedMissileEntity constructor and the same
         * AllEntities.MISSILE_ENTITY type, so they differ only in id, item and components.
         */
        public final MissileFactory<MountedMissileEntity> factory;

        /**
         * Stays null unless withDeployModel ran on the client.
         */
        private PartialModel deployModel = null;
        private float hitboxScale = 1f;
        private boolean longRange = false;

        private final Supplier<EntityType<MountedMissileEntity>> entityType;

        private final ItemEntry<MissileItem> itemEntry;

        public MissileRegistryEntry(String id, IWarhead warhead) {
            // The id is used as the item registration name and in the deploy model path. A null id
            // fails here with a NullPointerException.
            if (id.contains(" ")) {
                throw new IllegalArgumentException("Spaces not allowed in missile id!");
            }
            this.id = id;
            this.warhead = warhead;
            this.factory = MountedMissileEntity::new;
            this.entityType = AllEntities.MISSILE_ENTITY;

            // Constructing an entry registers its item through TallyhoMod.REGISTRATE straight
            // away, and the MissileItem is given the entry id.
            this.itemEntry = TallyhoMod.REGISTRATE.item(id, props -> new MissileItem(props, id))
                    .properties(props -> props.m_41487_(1))
                    .register();
        }

        protected MissileRegistryEntry withGuidance(IGuidanceFactory<?> g) {
            this.guidanceFactory = g;
            return this;
        }

        protected MissileRegistryEntry withMotor(IMotorFactory<?> m) {
            this.motorFactory = m;
            return this;
        }

        protected MissileRegistryEntry withFuze(IFuzeFactory<?> f) {
            this.fuzeFactory = f;
            return this;
        }

        protected MissileRegistryEntry withLongRange() {
            this.longRange = true;
            return this;
        }

        protected MissileRegistryEntry withSize(float s) {
            this.hitboxScale = s;
            return this;
        }

        protected MissileRegistryEntry withDeployModel() {
            // The model is created only on the client, so on a dedicated server deployModel stays
            // null. The path comes from the id; for example, gbu12 maps to
            // item/missile/deploy/gbu12.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                this.deployModel = new PartialModel(TallyhoMod.asResource("item/missile/deploy/" + id));
            });

            return this;
        }

        public ItemEntry<MissileItem> getItemEntry() {
            return itemEntry;
        }

        public boolean isLongRange() {
            return longRange;
        }

        /**
         * Nothing is cached: each call returns whatever the factory's create gives. The result is
         * null for entries without guidance, such as KATYUSHA or AN_M64.
         */
        @Nullable
        public GuidanceComponent getGuidance() {
            if (guidanceFactory != null) {
                return guidanceFactory.create();
            } else {
                return null;
            }
        }

        /**
         * Null for entries without a motor, for example AN_M64, GBU_12, GBU_24, ROCKEYE and
         * CBU_87.
         */
        @Nullable
        public MotorComponent getMotor() {
            if (motorFactory != null) {
                return motorFactory.create();
            } else {
                return null;
            }
        }

        @Nullable
        public FuzeComponent getFuze() {
            if (fuzeFactory != null) {
                return fuzeFactory.create();
            } else {
                return null;
            }
        }

        public float getHitboxScale() {
            return hitboxScale;
        }

        @OnlyIn(Dist.CLIENT)
        @Nonnull
        public Optional<BakedModel> getModel() {
            // Resolves the PartialModel on every call. The result is empty when no deploy model
            // was set.
            return Optional.ofNullable(deployModel).map(PartialModel::get);
        }

        /**
         * Appends in a fixed order (guidance, fuze, warhead, motor) and skips missing factories.
         * The warhead is called without a null check.
         */
        public void appendHoverText(List<Component> components) {
            if (guidanceFactory != null) {
                guidanceFactory.appendHoverText(components);
            }
            if (fuzeFactory != null) {
                fuzeFactory.appendHoverText(components);
            }
            warhead.appendHoverText(components);
            if (motorFactory != null) {
                motorFactory.appendHoverText(components);
            }
        }

        /**
         * @param serverLevel ServerLevel to spawn the missile in
         * @param pos         The position
         * @param base_yaw    Base rotation yaw
         * @return The missile spawned
         */
        @Nonnull
        public MountedMissileEntity spawn(ServerLevel serverLevel, Vec3 pos, float base_yaw) {
            // Builds the entity from the shared type, this entry's id and its item. pos and the
            // entity are handed to serverLevel before FlexibleSeatEntity.sitDown runs with the
            // same position. base_yaw and 0 are applied only after seating.
            MountedMissileEntity missile = this.factory.create(entityType.get(), serverLevel, this.id, this.itemEntry.get());
            missile.m_146884_(pos);
            serverLevel.m_7967_(missile);
            FlexibleSeatEntity.sitDown(serverLevel, pos, missile);

            missile.m_146922_(base_yaw);
            missile.m_146926_(0);

            return missile;
        }

        /**
         * Its shape matches the MountedMissileEntity constructor, which is why
         * MountedMissileEntity::new can be assigned to factory.
         */
        public interface MissileFactory<T extends MountedMissileEntity> {
            T create(EntityType<T> type, Level world, String typeid, Item item);
        }
    }

    public static float lethalRadius(float power) {
        // Worked for power 8: 20/56 ≈ 0.357, minus 2 gives -1.643, so 9 + 6.571 = 15.571 with
        // square root 3.946; minus 3 gives 0.946, times 8 gives about 7.57. Below a power of about
        // 0.672 (20/29.75) the root's argument is negative and the result is NaN.
        return (float) (power * (Math.sqrt(9 - 4 * ((20 / (7 * power)) - 2)) - 3));
    }

}
