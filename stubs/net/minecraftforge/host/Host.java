// Stand-in loader and driver for the Forge client/server host (net.minecraftforge.host), written for this project; not Forge's code.
package net.minecraftforge.host;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.jozufozu.flywheel.core.PartialModel;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * One JVM holding a server with its overworld and a client mirroring it, as single-player does.
 * start() builds both and loads the mod found on the classpath; tick() runs one game tick.
 */
public class Host {
    public static MinecraftServer server;
    public static ServerLevel level;
    public static Minecraft minecraft;
    public static ClientLevel clientLevel;
    public static IEventBus modBus;
    public static Object mod;
    public static final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();
    public static final List<KeyMapping> keyMappings = new ArrayList<>();
    public static final Set<ResourceLocation> additionalModels = new LinkedHashSet<>();

    public static void start() {
        server = new MinecraftServer();
        level = server.overworld();
        ServerLifecycleHooks.setCurrentServer(server);
        minecraft = new Minecraft();
        clientLevel = new ClientLevel();
        level.clientMirror = clientLevel;
        minecraft.f_91073_ = clientLevel;

        MinecraftForge.EVENT_BUS = new EventBus();
        modBus = new EventBus();
        renderers.clear();
        keyMappings.clear();
        additionalModels.clear();
        ModLoadingContext.get().configs.clear();
        loadMod();
    }

    private static void loadMod() {
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : annotatedClassNames()) {
            Class<?> cls;
            try {
                cls = Class.forName(name, false, Host.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (cls.isAnnotationPresent(Mod.class)) mods.add(cls);
            if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(cls);
        }
        // Exactly one @Mod class is accepted, unlike Forge, which loads every mod it finds; none
        // or two on the classpath make start() throw here.
        if (mods.size() != 1) throw new IllegalStateException("expected one @Mod class, found " + mods);
        Class<?> modClass = mods.get(0);

        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        try {
            mod = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("constructing " + modClass, e);
        }
        String modPackage = modClass.getPackageName() + ".";
        for (Class<?> cls : subscribers) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            // Only classes in the mod class's package whose value includes Dist.CLIENT get
            // registered; Forge matches subscribers to their mod by the annotation's modid, not by
            // package.
            if (!cls.getName().startsWith(modPackage) || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(cls);
        }

        // RegisterEvent is posted for these five registries only, so DeferredRegister entries of
        // any other registry, ENCHANTMENTS included, are never created and their RegistryObjects
        // stay null; Forge posts it for every registry.
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.BLOCK_ENTITY_TYPES)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        // The list starts with just these three vanilla mappings before the mod adds its own,
        // where the game's options hold many more.
        keyMappings.addAll(List.of(minecraft.f_91066_.keyAttack, minecraft.f_91066_.keyUse, minecraft.f_91066_.keyShift));
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(renderers));

        ModelEvent.RegisterAdditional models = new ModelEvent.RegisterAdditional(additionalModels);
        modBus.post(models);
        PartialModel.onModelRegistry(models);
        Set<ResourceLocation> toBake = new LinkedHashSet<>(additionalModels);
        for (ResourceLocation item : keys(ForgeRegistries.ITEMS)) {
            toBake.add(new ResourceLocation(item.getNamespace(), "item/" + item.getPath()));
        }
        minecraft.m_91304_().bake(toBake);
        modBus.post(new ModelEvent.BakingCompleted());
    }

    private static <V> List<ResourceLocation> keys(IForgeRegistry<V> registry) {
        return registry.getValues().stream().map(registry::getKey).toList();
    }

    /** Classes in the classpath's directories (and mod jars) whose bytes name @Mod or @Mod.EventBusSubscriber. */
    private static List<String> annotatedClassNames() {
        List<String> names = new ArrayList<>();
        try {
            ClassLoader loader = Host.class.getClassLoader();
            for (Enumeration<URL> roots = loader.getResources(""); roots.hasMoreElements(); ) {
                URL root = roots.nextElement();
                if (!root.getProtocol().equals("file")) continue;
                Path dir = Paths.get(root.toURI());
                try (var files = Files.walk(dir)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        if (namesMod(Files.readAllBytes(p))) names.add(className(dir.relativize(p).toString()));
                    }
                }
            }
            for (Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml"); tomls.hasMoreElements(); ) {
                URL toml = tomls.nextElement();
                if (!toml.getProtocol().equals("jar")) continue;
                try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                    for (JarEntry e : jar.stream().filter(e -> e.getName().endsWith(".class")).toList()) {
                        if (namesMod(jar.getInputStream(e).readAllBytes())) names.add(className(e.getName()));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new RuntimeException(e);
        }
        return names;
    }

    private static boolean namesMod(byte[] classBytes) {
        String s = new String(classBytes, StandardCharsets.ISO_8859_1);
        return s.contains("Lnet/minecraftforge/fml/common/Mod;") || s.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;");
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace(File.separatorChar, '.').replace('/', '.');
    }

    /** A server player and its connected client player (same id); the client's player and camera. */
    public static ServerPlayer addPlayer(String name) {
        // The id hashes the bare name, so it differs from the offline-mode id the game derives for
        // the same name.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer sp = new ServerPlayer(server, level, profile);
        sp.f_8906_ = new ServerGamePacketListenerImpl(server, null, sp);
        // No PlayerLoggedInEvent is posted for the new player, unlike a player joining under
        // Forge.
        server.m_6846_().m_11314_().add(sp);
        level.m_7967_(sp);
        LocalPlayer lp = new LocalPlayer(clientLevel, profile);
        lp.setId(sp.m_19879_());
        clientLevel.m_7967_(lp);
        minecraft.f_91074_ = lp;
        minecraft.f_91075_ = lp;
        return sp;
    }

    public static void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    public static void tick() {
        LocalPlayer lp = minecraft.f_91074_;
        Entity sp = lp == null ? null : level.m_6815_(lp.m_19879_());
        // The server player takes the client player's position and rotation directly at each tick
        // start, in place of the movement packets a real client sends.
        if (sp != null) {
            sp.m_146884_(lp.m_20182_());
            sp.m_146922_(lp.m_146908_());
            sp.m_146926_(lp.m_146909_());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        level.tickLevel();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        level.syncToClient();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        clientLevel.tickLevel();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Holds the key down with one click and posts the key press; the attack mapping is a mouse button, whose click Forge posts as an interaction. */
    public static void pressKey(KeyMapping key) {
        key.setDown(true);
        key.click();
        if (key == minecraft.f_91066_.keyAttack) MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, key, InteractionHand.MAIN_HAND));
        else MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key.getKeyCode(), 0, 1, 0));
    }

    public static void releaseKey(KeyMapping key) {
        key.setDown(false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key.getKeyCode(), 0, 0, 0));
    }

    /** A renderer from the provider registered for the type. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> renderer(EntityType<T> type) {
        return ((EntityRendererProvider<T>) renderers.get(type)).create(new EntityRendererProvider.Context(new EntityRenderDispatcher()));
    }
}
