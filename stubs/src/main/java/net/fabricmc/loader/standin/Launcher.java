// Stand-in for Fabric Loader's launcher main, written for this mod; not Fabric's code.
package net.fabricmc.loader.standin;

import java.nio.file.Path;

/** `server [ticks]` | `client` | `datagen <outputDir>`. */
public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        String side = args.length > 0 ? args[0] : "server";
        switch (side) {
            case "server" -> {
                StandInLoader.boot(StandInLoader.Side.SERVER);
                StandInServer.run(args.length > 1 ? Integer.parseInt(args[1]) : 20);
            }
            // Only boots and runs entrypoints; unlike Fabric Loader's client launch, no Minecraft
            // client is started.
            case "client" -> {
                StandInLoader.boot(StandInLoader.Side.CLIENT);
                StandInLoader.LOGGER.info("Client side initialized");
            }
            case "datagen" -> {
                if (args.length < 2) throw new IllegalArgumentException("usage: datagen <outputDir>");
                StandInLoader.runDatagen(Path.of(args[1]));
            }
            default -> throw new IllegalArgumentException("usage: server [ticks] | client | datagen <outputDir>");
        }
    }
}
