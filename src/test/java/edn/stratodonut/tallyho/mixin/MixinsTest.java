package edn.stratodonut.tallyho.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.contraptions.bearing.BearingBlock;
import com.vicmatskiv.pointblank.item.GunItem;
import edn.stratodonut.tallyho.*;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;
import edn.stratodonut.tallyho.mixin.client.MixinTweakedClick;
import edn.stratodonut.tallyho.mixin.client.tweak.MixinTweakTweakMouseHandler;
import edn.stratodonut.tallyho.mixin.cw.*;
import edn.stratodonut.tallyho.mixin.vpb.*;
import edn.stratodonut.tallyho.mixinducks.MixinBearingControllerDuck;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.host.Host;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.*;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data.PhysBearingData;
import org.valkyrienskies.clockwork.content.forces.contraption.BearingController;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.apigame.constraints.*;
import org.valkyrienskies.core.apigame.world.ServerShipWorldCore;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

class MixinsTest extends HostTest {
    @Test
    void configNamesAllAndTargetsMatch() throws Exception {
        JsonObject cfg = new JsonParser().parse(new InputStreamReader(MixinsTest.class.getResourceAsStream("/tallyho.mixins.json"))).getAsJsonObject();
        String pkg = cfg.get("package").getAsString();
        Path dir = Path.of(MixinBearing.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve(pkg.replace('.', '/'));
        Set<String> all;
        try (Stream<Path> w = Files.walk(dir)) {
            all = w.map(p -> dir.relativize(p).toString()).filter(s -> s.endsWith(".class") && !s.contains("$"))
                    .map(s -> pkg + "." + s.substring(0, s.length() - 6).replace('/', '.')).collect(Collectors.toSet());
        }
        assertEquals(7, all.size());
        for (String side : new String[]{"mixins", "client"}) {
            Set<String> listed = new HashSet<>();
            for (JsonElement e : cfg.getAsJsonArray(side)) listed.add(pkg + "." + e.getAsString());
            assertEquals(all.stream().filter(n -> n.contains(".client.") == side.equals("client")).collect(Collectors.toSet()), listed);
        }
        for (String name : all) checkTargets(Class.forName(name));
    }

    private static void checkTargets(Class<?> m) throws Exception {
        AnnotationNode mx = node(m).invisibleAnnotations.stream().filter(a -> a.desc.contains("/Mixin;")).findFirst().orElseThrow();
        Map<String, Object> mv = new HashMap<>();
        for (int i = 0; i < mx.values.size(); i += 2) mv.put((String) mx.values.get(i), mx.values.get(i + 1));
        Class<?> t = Class.forName(((List<Type>) mv.get("value")).get(0).getClassName());
        ClassNode tn = node(t);
        for (Field f : m.getDeclaredFields())
            if (f.isAnnotationPresent(Shadow.class)) assertEquals(f.getType(), t.getDeclaredField(f.getName()).getType());
        for (Method h : m.getDeclaredMethods()) {
            if (h.isAnnotationPresent(Shadow.class)) t.getDeclaredMethod(h.getName(), h.getParameterTypes());
            for (Annotation a : h.getAnnotations()) {
                Map<String, Object> e = new HashMap<>();
                for (Method x : a.annotationType().getDeclaredMethods()) e.put(x.getName(), x.invoke(a));
                if (!(e.get("method") instanceof String[] ms)) continue;
                boolean remap = !Boolean.FALSE.equals(mv.get("remap")) && (Boolean) e.get("remap");
                for (String s : ms) {
                    int p = s.indexOf('(');
                    MethodNode tm = tn.methods.stream().filter(x -> x.name.equals(p < 0 ? s : s.substring(0, p)) && x.desc.startsWith(p < 0 ? "" : s.substring(p))).findFirst().orElseThrow(() -> new AssertionError(s));
                    Type[] args = Type.getArgumentTypes(tm.desc);
                    if (a instanceof Inject) assertArrayEquals(args, Arrays.stream(h.getParameterTypes()).limit(args.length).map(Type::getType).toArray());
                    List<At> ats = new ArrayList<>();
                    if (e.get("at") instanceof At[] x) ats.addAll(List.of(x));
                    if (e.get("slice") instanceof Slice[] x) for (Slice sl : x) ats.add(sl.from());
                    for (At at : ats) if (at.value().equals("INVOKE")) checkCall(at.target(), tm, remap);
                    if (e.get("constant") instanceof Constant[] cs) for (Constant c : cs)
                        assertTrue(Arrays.stream(tm.instructions.toArray()).anyMatch(i -> i instanceof LdcInsnNode l && l.cst.equals(c.doubleValue())));
                }
            }
        }
    }

    private static void checkCall(String tg, MethodNode in, boolean remap) throws Exception {
        String owner = tg.substring(1, tg.indexOf(';')), name = tg.substring(owner.length() + 2, tg.indexOf('(')), desc = tg.substring(tg.indexOf('('));
        boolean has = false;
        for (Class<?> k = Class.forName(owner.replace('/', '.')); k != null; k = k.getSuperclass())
            for (Method x : k.getDeclaredMethods()) has |= Type.getMethodDescriptor(x).equals(desc) && (x.getName().equals(name) || remap && x.getName().startsWith("m_"));
        assertTrue(has, tg);
        assertTrue(Arrays.stream(in.instructions.toArray()).anyMatch(i -> i instanceof MethodInsnNode c && c.owner.equals(owner)
                && c.desc.equals(desc) && (c.name.equals(name) || remap && c.name.startsWith("m_"))), tg);
    }

    private static ClassNode node(Class<?> c) throws Exception {
        ClassNode n = new ClassNode();
        new ClassReader(c.getResourceAsStream("/" + c.getName().replace('.', '/') + ".class")).accept(n, 0);
        return n;
    }

    @Test
    void grenadeAmmoIsFasterAndFlatter() throws Exception {
        for (String name : new String[]{"grenade40mm", "grenade20mm", "rocket", null}) {
            MixinAmmoBuilder b = new MixinAmmoBuilder() {};
            set(b, "name", name);
            call(b, "mixinGrenadeVelocity", 40.0, null);
            call(b, "mixinGrenadeGravity", 0.1, null);
            boolean g = name != null && name.startsWith("grenade");
            assertEquals(g ? 60.0 : 0.0, field(b, "initialVelocity").get(b));
            assertEquals(g ? 0.05 : 0.0, field(b, "gravity").get(b));
        }
    }

    @Test
    void gunRangeAccuracyAndImpactSound() throws Exception {
        MixinGunItem g = gun(200);
        set(g, "inaccuracy", 0.9);
        set(g, "inaccuracySprinting", 3.0);
        ItemStack plain = stack(0, 1), pellets = stack(8, 1);
        var cir = new CallbackInfoReturnable<Double>("t", true);
        call(g, "mixinShootingDistance", plain, false, level, cir);
        assertEquals(300.0, cir.getReturnValue());
        assertEquals(0.9, acc(g, plain, false));
        assertEquals(0.3, acc(g, plain, true));
        assertEquals(2.9, acc(g, pellets, false));
        player.setSprinting(true);
        assertEquals(3.0, acc(g, plain, true));
        player.setSprinting(false);
        player.f_19787_ = player.f_19867_ + 0.13F;
        assertEquals(3.0, acc(g, plain, false), 1e-6);
        player.f_19787_ = player.f_19867_;
        set(g, "inaccuracyAiming", 0.6);
        assertEquals(0.6, acc(g, plain, true));
        player.setPose(Pose.CROUCHING);
        assertEquals(0.72, acc(g, plain, false), 1e-9);
        player.setPose(Pose.SWIMMING);
        player.m_20329_(AllEntities.FLEXIBLE_SEAT.create(level));
        assertEquals(0.45, acc(g, plain, false));
        player.setPose(Pose.STANDING);
        assertEquals(0.72, acc(g, plain, false), 1e-9);
        g = gun(10);
        for (int x : new int[]{100, 900}) {
            BlockPos bp = new BlockPos(x, 64, 0);
            player.m_146884_(new Vec3(0.5, 64.5, 0.5));
            call(g, "mixinOnHandleBlockHit", player, stack(0, 8), 0, 0, new BlockHitResult(Vec3.m_82512_(bp), Direction.UP, bp, false), 300.0, List.of(), null);
            Level.PlayedSound s = level.sounds.get(level.sounds.size() - 1);
            assertEquals(AllSounds.BULLET_IMPACT.get(), s.sound());
            assertEquals(x + 0.5, s.x());
            assertEquals(x == 100 ? 3.9375F : 0F, s.volume(), 1e-5);
        }
    }

    @Test
    void suppressionOnlyForQualifyingPlayers() throws Exception {
        ship("s", 0, 100, 0);
        MixinGunItem g = gun(1e9);
        player.m_150109_().m_6836_(0, stack(0, 2));
        ServerPlayer bob = Host.addPlayer("Bob");
        PlayerTeam red = new PlayerTeam(null, "red"), blue = new PlayerTeam(null, "blue");
        player.setTeam(red);
        bob.setTeam(blue);
        assertEquals(2 / 3F / 5F, whizz(g, bob, 20, 3), 1e-6);
        assertEquals(0.8F, whizz(g, bob, 20, 0), 1e-6);
        assertNull(whizz(g, bob, 20, 7.5));
        assertNull(whizz(g, bob, -3, 2));
        bob.setTeam(red);
        assertNull(whizz(g, bob, 20, 3));
        bob.setTeam(blue);
        bob.setCreative(true);
        assertNull(whizz(g, bob, 20, 3));
        bob.setCreative(false);
        FlexibleSeatEntity.sitDown(level, new Vec3(1000004.5, 64.5, 4.5), bob);
        assertNull(whizz(g, bob, 20, 3));
    }

    private Float whizz(MixinGunItem g, ServerPlayer bob, double x, double z) throws Exception {
        bob.m_146884_(new Vec3(x, 64, z));
        Host.clientLevel.sounds.clear();
        Object[][] got = new Object[1][];
        call(g, "mixinOnScan", player, new Vec3(0, 64, 0), new Vec3(1, 0, 0), 1F, 100.0, 1, 0.0, 0L, null, null, null,
                (Operation<?>) a -> { got[0] = a; return List.of(); }, 0);
        assertEquals(0F, got[0][3]);
        List<Level.PlayedSound> s = Host.clientLevel.sounds;
        return s.isEmpty() ? null : s.get(0).volume();
    }

    @Test
    void bearingOffsetResyncAndFacing() throws Exception {
        ServerShip base = ship("base", 0, 80, 0);
        BlockPos far = new BlockPos(2000000, 64, 0);
        ServerShip top = VSGameUtilsKt.createShip(level, far, far, new Vector3d(0, 82, 0), new Quaterniond(), "top");
        ServerShipWorldCore w = VSGameUtilsKt.getShipObjectWorld(level);
        Vector3d c = new Vector3d(1000004.5, 64.5, 4.5);
        VSAttachmentConstraint at = new VSAttachmentConstraint(top.getId(), base.getId(), 0, new Vector3d(), c.add(0.3, 0.475, 0, new Vector3d()), 0, 0);
        VSHingeOrientationConstraint hg = new VSHingeOrientationConstraint(top.getId(), base.getId(), 0, new Quaterniond(), new Quaterniond(), 0);
        PhysBearingData d = new PhysBearingData(new Vector3d(0, 1, 0), at, w.createNewConstraint(at), at, w.createNewConstraint(at), hg, w.createNewConstraint(hg));
        MixinBearing b = new MixinBearing(null, new BlockPos(1000004, 64, 4), facing(Direction.UP)) {};
        b.setLevel(level);
        set(b, "bearingID", BearingController.Companion.getOrCreate(top).addPhysBearing(d));
        set(b, "shiptraptionID", top.getId());
        Integer a1 = d.getAttachID(), a2 = d.getSecondAttachId();
        b.clockworkdev$setOffset(Direction.Axis.X, new Vec3(0.9, 0.8, -0.7));
        assertTrue(c.add(0.3, 0.975, -0.5, new Vector3d()).equals(d.getAttachConstraint().getLocalPos1(), 1e-6));
        assertTrue(w.getConstraint(a1) == null && w.getConstraint(a2) == null);
        assertSame(d.getAttachConstraint(), w.getConstraint(d.getAttachID()));
        assertSame(d.getSecondAttachConstraint(), w.getConstraint(d.getSecondAttachId()));
        b.clockworkdev$setOffset(Direction.Axis.Y, new Vec3(-0.2, 0.3, 0.1));
        assertTrue(c.add(-0.2, 0.975, 0.1, new Vector3d()).equals(d.getAttachConstraint().getLocalPos1(), 1e-6));
        VSAttachmentConstraint kept = d.getAttachConstraint();
        Integer k1 = d.getAttachID(), h = d.getHingeID();
        w.getAllShips().remove(base.getId());
        b.clockworkdev$setOffset(Direction.Axis.X, Vec3.f_82478_);
        assertSame(kept, d.getAttachConstraint());
        assertSame(kept, w.getConstraint(k1));
        assertEquals(k1, d.getAttachID());
        w.getAllShips().add(base);
        w.removeConstraint(k1);
        for (int i = 0; i < 10; i++) b.mixinTick(null);
        set(b, "isRunning", true);
        for (int i = 0; i < 19; i++) b.mixinTick(null);
        assertEquals(k1, d.getAttachID());
        b.mixinTick(null);
        assertNotEquals(k1, d.getAttachID());
        assertSame(kept, w.getConstraint(d.getAttachID()));
        assertEquals(h, d.getHingeID());
        class Ctl extends BearingController implements MixinBearingControllerDuck {
            boolean neg;
            public void tyh$updateIsFacingNegativeDirection(boolean n) { neg = n; }
        }
        Ctl ctl = new Ctl();
        for (Direction f : Direction.values()) {
            b.setBlockState(facing(f));
            boolean[] seen = {false};
            call(b, "man", ctl, 7, null, (Operation<?>) a -> { seen[0] = ctl.neg && a[0] == ctl && a[1].equals(7); return null; });
            assertEquals(f.getStepX() + f.getStepY() + f.getStepZ() < 0, seen[0], f.toString());
            assertEquals(Direction.UP, call(b, "mixinDumbfixDirection", facing(f), BearingBlock.FACING, null));
        }
    }

    @Test
    void bearingControllerTorque() throws Exception {
        MixinBearingController c = new MixinBearingController() {};
        assertEquals(50.0, call(c, "mixinTick", 10.0));
        PhysBearingData d = new PhysBearingData(new Vector3d(0, -1, 0), null, null, null, null, null, null);
        Vector3d axis = new Vector3d(0, 1, 0);
        for (double rpm : new double[]{0, 5}) {
            d.setBearingRPM(rpm);
            var cir = new CallbackInfoReturnable<Vector3dc>("t", true);
            call(c, "mixinTick2", d, null, null, cir, axis, null, 2.0, null, null, null, null, 0.0, null, 0.0, 0.1, null, 0.0, 0.2, 7.0);
            assertTrue(new Vector3d(0, rpm == 0 ? 22 : 7, 0).equals(cir.getReturnValue(), 1e-9));
        }
        assertEquals(new Vector3d(0, 1, 0), axis);
        assertEquals(0.3, call(c, "fixLockedMode", 0.3, d));
        c.tyh$updateIsFacingNegativeDirection(true);
        for (double[] k : new double[][]{{-1, 0, 0, -0.3}, {0, -1, 0, -0.3}, {0, 0, -1, -0.3}, {0, 1, 0, 0.3}, {-0.6, -0.8, 0, 0.3}}) {
            d.setBearingAxis(new Vector3d(k[0], k[1], k[2]));
            assertEquals(k[3], call(c, "fixLockedMode", 0.3, d));
        }
    }

    @Test
    void clickAndMouseMixins() throws Exception {
        CallbackInfo ci = new CallbackInfo("t", true), ci2 = new CallbackInfo("t", true);
        call(MixinClockworkEvents.class, "mixinPlayerLeftClick", null, ci);
        call(MixinTweakTweakMouseHandler.class, "cancelTheCancel", ci2);
        assertTrue(ci.isCancelled() && ci2.isCancelled());
        MixinTweakTweakMouseHandler h = new MixinTweakTweakMouseHandler();
        for (boolean on : new boolean[]{true, false}) {
            set(h, "mouseLockActive", on);
            assertEquals(on, h.clockworkdev$isActive());
            AllConfigs.client().disableQuickExit.set(on);
            int[] calls = {0};
            call(MixinTweakedClick.class, "stopReset", (Operation<?>) a -> { calls[0]++; return null; });
            assertEquals(on ? 0 : 1, calls[0]);
        }
    }

    private double acc(MixinGunItem g, ItemStack s, boolean aiming) throws Exception {
        var cir = new CallbackInfoReturnable<Double>("t", true);
        call(g, "mixinAccuracy", player, s, aiming, cir);
        return cir.getReturnValue();
    }

    private static MixinGunItem gun(double range) {
        return new MixinGunItem(new Item.Properties(), new GunItem.Builder().withMaxShootingDistance(range)) {
            protected double adjustInaccuracy(Player p, ItemStack s, boolean a) { return 0; }
        };
    }

    private static ItemStack stack(int pellets, float damage) {
        return new ItemStack(new GunItem(new Item.Properties(), new GunItem.Builder().withDamage(damage).withPellets(pellets, 2.0)));
    }

    private static BlockState facing(Direction f) {
        return new BlockState(Blocks.STONE, Map.<Property<?>, Comparable<?>>of(BearingBlock.FACING, f));
    }

    private static Field field(Object o, String f) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            for (Field x : c.getDeclaredFields()) if (x.getName().equals(f)) { x.setAccessible(true); return x; }
        throw new IllegalArgumentException(f);
    }

    private static void set(Object o, String f, Object v) throws Exception {
        field(o, f).set(o, v);
    }

    private static Object call(Object o, String name, Object... args) throws Exception {
        for (Class<?> c = o instanceof Class<?> k ? k : o.getClass(); c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods()) if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(o instanceof Class ? null : o, args);
            }
        throw new NoSuchMethodException(name);
    }
}
