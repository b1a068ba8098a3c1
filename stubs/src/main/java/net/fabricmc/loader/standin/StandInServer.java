// Stand-in for the dedicated server's start in Fabric Loader/Minecraft, written for this mod; not Fabric's or Mojang's code.
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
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
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.Level;

/** Game-side half of the loader; only reached after StandInLoader.boot. */
final class StandInServer {
    private StandInServer() {
    }

    static MinecraftServer start() {
        List<ResourceKey<Level>> keys = new ArrayList<>(List.of(Level.OVERWORLD, Level.NETHER, Level.END));
        loadJukeboxSongs();
        // Only the ids of the files under data/<ns>/dimension are used, each adding a level key.
        // Their JSON (dimension type and generator) is never read, unlike vanilla, which builds
        // each level from those contents.
        for (String id : dataIds("dimension")) {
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

    /** "namespace:path" for every data/<namespace>/<folder>/<path>.json on the classpath, sorted. */
    static List<String> dataIds(String folder) {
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
                    collect(fs.provider().getPath(uri), folder, ids);
                } else {
                    collect(Path.of(uri), folder, ids);
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot scan data/*/dimension", e);
        }
        return new ArrayList<>(ids);
    }

    /** Fills the jukebox song registry once from data/<ns>/jukebox_song/<path>.json (the sound event by id). */
    private static void loadJukeboxSongs() {
        Registry<JukeboxSong> songs = Registry.byKey(Registries.JUKEBOX_SONG);
        for (String id : dataIds("jukebox_song")) {
            Identifier key = Identifier.parse(id);
            String file = "data/" + key.getNamespace() + "/jukebox_song/" + key.getPath() + ".json";
            if (songs.containsKey(key)) continue;
            try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(file)) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                SoundEvent sound = BuiltInRegistries.SOUND_EVENT.getValue(Identifier.parse(json.get("sound_event").getAsString()));
                if (sound == null) throw new IllegalStateException("Unknown sound event in " + file);
                JsonElement d = json.get("description");
                // A description object gives only a translatable of its translate key, with any
                // arguments or style keys ignored. Vanilla decodes the description with the full
                // text component codec.
                Component text = d.isJsonObject() ? Component.translatable(d.getAsJsonObject().get("translate").getAsString()) : Component.literal(d.getAsString());
                Registry.register(songs, key, new JukeboxSong(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound), text,
                        json.get("length_in_seconds").getAsFloat(), json.get("comparator_output").getAsInt()));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    private static void collect(Path data, String folder, TreeSet<String> ids) throws IOException {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : (Iterable<Path>) namespaces::iterator) {
                Path dims = ns.resolve(folder);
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
