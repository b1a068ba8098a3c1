// Stand-in for Fabric Loader (Knot): boots Mixin and runs the mod's entrypoints, written for this mod; not Fabric's code.
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * The loader's programmatic entry: boot(side) once per JVM before any game or mod class loads (installs the
 * Mixin transformer as an instrumentation agent, applies every mixin config, runs the entrypoints), then
 * startServer() / runDatagen(dir). Game classes are only touched through StandInServer, after boot.
 */
public final class StandInLoader {
    /**
     * Fabric Loader's EnvType has only CLIENT and SERVER; DATAGEN is an extra side here that gets
     * the client mixins through clientEnv but, in boot, runs no client entrypoints.
     */
    public enum Side {
        SERVER, CLIENT, DATAGEN;

        boolean clientEnv() {
            return this != SERVER;
        }
    }

    static final Logger LOGGER = LogManager.getLogger("StandInLoader");
    /**
     * Only classes whose internal names start with one of these prefixes pass through Mixin;
     * Fabric Loader's Knot class loader is not limited to an allow-list of package prefixes.
     */
    private static final String[] TRANSFORMED = {"net/minecraft/", "com/talvano/"};
    private static final Set<String> SEEN = ConcurrentHashMap.newKeySet();
    private static final List<Throwable> ERRORS = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> DEFINED = ConcurrentHashMap.newKeySet();
    private static Instrumentation INSTRUMENTATION;
    private static Method defineClass;
    private static Side mixinSide;
    private static boolean mainDone, clientDone;
    private static List<JsonObject> mods;

    private StandInLoader() {
    }

    /** Idempotent: Mixin boots once, `main` (and for CLIENT `client`) entrypoints run once per JVM. */
    public static synchronized void boot(Side side) {
        if (mixinSide == null) {
            bootMixin(side);
            mixinSide = side;
        } else if (side.clientEnv() && !mixinSide.clientEnv()) {
            throw new IllegalStateException("Mixin already booted for the server side; boot CLIENT first to get the client mixins too");
        }
        if (!mainDone) {
            mainDone = true;
            try { // the game's bootstrap: vanilla blocks and items are registered before any mod starts
                Class.forName("net.minecraft.world.item.Items", true, StandInLoader.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            for (Object o : entrypoints("main")) ((ModInitializer) o).onInitialize();
        }
        // No `server` entrypoints are ever run here, even for SERVER; under Fabric Loader a
        // dedicated server runs its `server` (DedicatedServerModInitializer) entrypoints after
        // `main`.
        if (side == Side.CLIENT && !clientDone) {
            clientDone = true;
            for (Object o : entrypoints("client")) ((ClientModInitializer) o).onInitializeClient();
        }
    }

    public static boolean isBooted() {
        return mixinSide != null;
    }

    /** Starts a server (boots SERVER first if nothing booted yet) and fires SERVER_STARTING/STARTED. */
    public static net.minecraft.server.MinecraftServer startServer() {
        if (!isBooted()) boot(Side.SERVER);
        return StandInServer.start();
    }

    /** Runs every fabric-datagen entrypoint, writing the generated pack under outputDir. */
    public static void runDatagen(Path outputDir) throws IOException {
        boot(Side.DATAGEN);
        for (JsonObject mod : mods()) {
            for (Object o : entrypoints(mod, "fabric-datagen")) {
                LOGGER.info("Running data generator {} into {}", o.getClass().getName(), outputDir);
                FabricDataGenerator.run((DataGeneratorEntrypoint) o, mod.get("id").getAsString(), outputDir);
            }
        }
    }

    // ---- fabric.mod.json ----

    static synchronized List<JsonObject> mods() {
        // Every fabric.mod.json the class loader can find is taken, in classpath order, with no
        // check of depends, breaks or versions, which Fabric Loader resolves before starting mods.
        if (mods == null) {
            List<JsonObject> list = new ArrayList<>();
            try {
                Enumeration<URL> urls = StandInLoader.class.getClassLoader().getResources("fabric.mod.json");
                while (urls.hasMoreElements()) {
                    try (InputStream in = urls.nextElement().openStream()) {
                        list.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read fabric.mod.json", e);
            }
            if (list.isEmpty()) throw new IllegalStateException("No fabric.mod.json on the classpath");
            mods = list;
        }
        return mods;
    }

    private static List<Object> entrypoints(String key) {
        List<Object> out = new ArrayList<>();
        for (JsonObject mod : mods()) out.addAll(entrypoints(mod, key));
        return out;
    }

    private static List<Object> entrypoints(JsonObject mod, String key) {
        List<Object> out = new ArrayList<>();
        JsonObject eps = mod.getAsJsonObject("entrypoints");
        if (eps == null || !eps.has(key)) return out;
        for (JsonElement e : eps.getAsJsonArray(key)) {
            // The adapter field of an object entry is ignored, and the value must name a class
            // with an accessible no-argument constructor; Fabric Loader's default adapter also
            // accepts Class::field and Class::method references.
            String cls = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
            try {
                LOGGER.info("Entrypoint {} of {}: {}", key, mod.get("id").getAsString(), cls);
                out.add(Class.forName(cls, true, StandInLoader.class.getClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Cannot create entrypoint " + cls, ex);
            }
        }
        return out;
    }

    // ---- Mixin ----

    private static void bootMixin(Side side) {
        System.setProperty("mixin.bootstrapService", StandInMixinServiceBootstrap.class.getName());
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        // Fabric Loader applies mixins from its own Knot class loader; here an agent's transformer
        // sees classes as the existing loaders define them, so a class loaded before this point is
        // never transformed.
        Instrumentation inst = INSTRUMENTATION = ByteBuddyAgent.install();
        MixinBootstrap.init();
        MixinEnvironment env = MixinEnvironment.getDefaultEnvironment();
        env.setSide(side.clientEnv() ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        for (JsonObject mod : mods()) {
            if (!mod.has("mixins")) continue;
            for (JsonElement e : mod.getAsJsonArray("mixins")) {
                String name = e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString();
                String envName = e.isJsonObject() && e.getAsJsonObject().has("environment")
                        ? e.getAsJsonObject().get("environment").getAsString() : "*";
                if (envName.equals("client") && !side.clientEnv() || envName.equals("server") && side.clientEnv()) continue;
                LOGGER.info("Adding mixin config {} ({})", name, mod.get("id").getAsString());
                Mixins.addConfiguration(name);
            }
        }
        com.llamalad7.mixinextras.MixinExtrasBootstrap.init();
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot move Mixin to the DEFAULT phase", ex);
        }
        IMixinTransformer transformer = transformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || redefined != null || name == null || !transformed(name)) return null;
                String dotted = name.replace('/', '.');
                SEEN.add(dotted);
                try {
                    byte[] out = innerFieldOwners(name, transformer.transformClassBytes(dotted, dotted, bytes));
                    defineSynthetics(transformer, loader, pd, name, out);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    ERRORS.add(t);
                    LOGGER.error("Mixin transformation of {} failed", dotted, t);
                    return null;
                }
            }
        });
        applyAll(transformer, side.clientEnv());
    }

    /**
     * Mixin renames a mixin's inner classes to synthetic classes next to the target (Target$Inner$uuid), which a
     * loader must generate on request; an agent cannot hook the class loader's lookup, so they are defined eagerly
     * in the target's loader when a transformed class refers to one.
     */
    private static void defineSynthetics(IMixinTransformer transformer, ClassLoader loader, ProtectionDomain pd, String owner, byte[] bytes) throws Exception {
        ClassReader reader = new ClassReader(bytes);
        char[] buf = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0 || bytes[offset - 1] != 7) continue; // CONSTANT_Class
            String ref = reader.readUTF8(offset, buf);
            if (ref == null || !ref.startsWith(owner + "$") || !DEFINED.add(ref)) continue;
            String dotted = ref.replace('/', '.');
            byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), dotted);
            if (generated == null) continue;
            if (defineClass == null) {
                INSTRUMENTATION.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                        Map.of("java.lang", Set.of(StandInLoader.class.getModule())), Set.of(), Map.of());
                Method m = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class, ProtectionDomain.class);
                m.setAccessible(true);
                defineClass = m;
            }
            defineClass.invoke(loader, dotted, generated, 0, generated.length, pd);
            LOGGER.debug("Defined synthetic mixin class {}", dotted);
        }
    }

    /**
     * Mixin 0.8.7 renames a mixin inner class where the merged code calls its methods or names its type, but
     * leaves the owner of its field accesses on the old Mixin$Inner (a known Mixin bug, fixed in Fabric's fork):
     * point those at the generated Target$Inner$uuid too, as Fabric's Mixin does.
     */
    private static byte[] innerFieldOwners(String owner, byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        char[] buf = new char[reader.getMaxStringLength()];
        List<String> refs = new ArrayList<>();
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset != 0 && bytes[offset - 1] == 7) refs.add(reader.readUTF8(offset, buf)); // CONSTANT_Class
        }
        Map<String, String> renamed = new java.util.HashMap<>();
        for (String gen : refs) {
            String rest = gen.startsWith(owner + "$") ? gen.substring(owner.length() + 1) : "";
            if (rest.indexOf('$') < 0) continue;
            String inner = "$" + rest.substring(0, rest.indexOf('$'));
            for (String old : refs) if (old.endsWith(inner) && !old.startsWith(owner + "$")) renamed.put(old, gen);
        }
        if (renamed.isEmpty()) return bytes;
        org.objectweb.asm.ClassWriter writer = new org.objectweb.asm.ClassWriter(0);
        reader.accept(new org.objectweb.asm.commons.ClassRemapper(writer, new org.objectweb.asm.commons.SimpleRemapper(renamed)), 0);
        return writer.toByteArray();
    }

    private static IMixinTransformer transformer() {
        IMixinTransformer t = StandInMixinService.transformer;
        if (t == null && MixinEnvironment.getCurrentEnvironment().getActiveTransformer() instanceof IMixinTransformer active) t = active;
        if (t == null) throw new IllegalStateException("Mixin offered no transformer");
        return t;
    }

    private static boolean transformed(String internalName) {
        for (String p : TRANSFORMED) if (internalName.startsWith(p)) return true;
        return false;
    }

    /** Selects the configs, loads every target class through the agent, and fails when a mixin did not apply. */
    private static void applyAll(IMixinTransformer transformer, boolean mixinSideClient) {
        // Every target class is loaded here at boot and any unapplied mixin stops the boot; under
        // Fabric Loader, Mixin applies each mixin lazily when the game first loads its target.
        List<Config> configs = new ArrayList<>(Mixins.getConfigs()); // selection (below) empties the pending set
        String probe = StandInLoader.class.getName();
        try (InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream(probe.replace('.', '/') + ".class")) {
            transformer.transformClassBytes(probe, probe, in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ClassLoader cl = StandInLoader.class.getClassLoader();
        for (Config config : configs) {
            for (String target : new TreeSet<>(config.getConfig().getTargets())) {
                String dotted = target.replace('/', '.');
                try {
                    Class.forName(dotted, false, cl);
                } catch (Throwable t) {
                    ERRORS.add(t);
                }
                if (!ERRORS.isEmpty()) {
                    Throwable first = ERRORS.get(0);
                    throw new IllegalStateException("Mixin config " + config.getName() + " could not be applied to " + dotted + ": " + first, first);
                }
                if (!SEEN.contains(dotted)) {
                    throw new IllegalStateException("Mixin target " + dotted + " was loaded before the loader booted; call StandInLoader.boot first");
                }
            }
            for (String mixin : mixinClasses(config.getName(), mixinSideClient)) {
                Set<IMixinInfo> applied = Mixins.getMixinsForClass(mixin);
                if (applied.isEmpty()) throw new IllegalStateException("Mixin " + mixin + " (" + config.getName() + ") was not applied");
                for (IMixinInfo info : applied)
                    LOGGER.info("Applied mixin {} to {} ({})", info.getClassName(), info.getTargetClasses(), config.getName());
            }
        }
    }

    /** The mixin classes a config lists for this side ("mixins", plus "client" or "server"). */
    private static List<String> mixinClasses(String configName, boolean client) {
        try (InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream(configName)) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> out = new ArrayList<>();
            for (String key : new String[] {"mixins", client ? "client" : "server"}) {
                if (json.has(key)) for (JsonElement e : json.getAsJsonArray(key)) out.add(json.get("package").getAsString() + "." + e.getAsString());
            }
            return out;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
