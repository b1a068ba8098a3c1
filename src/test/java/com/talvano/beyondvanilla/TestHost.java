package com.talvano.beyondvanilla;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Boots the stand-in loader (mixins, main and client entrypoints) once, before JUnit loads any test
 * class, so every game and mod class the tests touch has passed the Mixin transformer. It also keeps
 * the mod's log lines for the tests to read.
 */
public class TestHost implements LauncherSessionListener {
    public static final List<String> LOG = new CopyOnWriteArrayList<>();

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        AbstractAppender appender = new AbstractAppender("tests", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                LOG.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        ((Logger) LogManager.getLogger("BeyondVanilla")).addAppender(appender);
        StandInLoader.boot(StandInLoader.Side.CLIENT);
    }

    /** A new server with its levels, started as the host starts it (SERVER_STARTING, SERVER_STARTED). */
    public static MinecraftServer server() {
        return StandInLoader.startServer();
    }
}
