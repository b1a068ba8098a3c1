// Stand-in for the dedicated server's start in Fabric Loader/Minecraft, written for this mod; not Fabric's or Mojang's code.
package net.fabricmc.loader.standin;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/** Game-side half of the loader; only reached after StandInLoader.boot. */
final class StandInServer {
    private StandInServer() {
    }

    static MinecraftServer start() {
        List<ResourceKey<Level>> keys = new ArrayList<>(List.of(Level.OVERWORLD, Level.NETHER, Level.END));
        for (String id : dimensionIds()) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1)));
            if (!keys.contains(key)) keys.add(key);
        }
        MinecraftServer server = new MinecraftServer(keys);
        StandInLoader.LOGGER.info("Starting server with levels {}", keys);
        server.start();
        return server;
    }

    static void run(int ticks) {
        MinecraftServer server = start();
        server.runTicks(ticks);
        StandInLoader.LOGGER.info("Ran {} server ticks; stopping", ticks);
        server.stop();
    }

    /** "namespace:path" for every data/<namespace>/dimension/<path>.json on the classpath, sorted. */
    static List<String> dimensionIds() {
        TreeSet<String> ids = new TreeSet<>();
        try {
            Enumeration<URL> roots = StandInServer.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                if (uri.getScheme().equals("jar")) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(uri, Collections.emptyMap());
                    } catch (FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(uri);
                    }
                    collect(fs.provider().getPath(uri), ids);
                } else {
                    collect(Path.of(uri), ids);
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot scan data/*/dimension", e);
        }
        return new ArrayList<>(ids);
    }

    private static void collect(Path data, TreeSet<String> ids) throws IOException {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : (Iterable<Path>) namespaces::iterator) {
                Path dims = ns.resolve("dimension");
                if (!Files.isDirectory(dims)) continue;
                try (Stream<Path> files = Files.walk(dims)) {
                    files.filter(f -> f.toString().endsWith(".json")).forEach(f -> {
                        String rel = dims.relativize(f).toString().replace('\\', '/');
                        String nsName = ns.getFileName().toString().replace("/", "");
                        ids.add(nsName + ":" + rel.substring(0, rel.length() - ".json".length()));
                    });
                }
            }
        }
    }
}
