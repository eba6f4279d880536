package com.brinovan.treechop;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.level.ServerLevel;
import standin.StandInServer;

/** The mod loaded once per test run by the stand-in server's own boot, with all four compat mods. */
public final class TestServer {
    public static final Path RUN_DIR;
    private static final StandInServer SERVER;

    static {
        try {
            RUN_DIR = Files.createTempDirectory("treechop-run");
            SERVER = StandInServer.boot(RUN_DIR, List.of("biomesoplenty", "ecologics", "moretrees", "extrabiomes"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The server with a fresh, empty level and an undamaged axe, so nothing carries over. */
    public static StandInServer fresh() {
        SERVER.level = new ServerLevel();
        SERVER.axe.damage = 0;
        SERVER.axe.broken = false;
        return SERVER;
    }

    /** Runs console lines and returns all that they print. */
    public static List<String> run(String... lines) throws CommandSyntaxException {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.addAll(SERVER.run(line));
        }
        return out;
    }

    private TestServer() {
    }
}
