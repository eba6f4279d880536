// Stand-in for the Minecraft server, NeoForge's loader and Jade on the client: it loads the mod as
// they do, then takes console lines that place blocks, break them as a player holding an axe, show
// what Jade shows, advance the game time and run commands. It is no game: no world is saved.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

public final class StandInServer {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    public ServerLevel level = new ServerLevel();
    public final ItemStack axe = new ItemStack("minecraft:iron_axe", 250);
    private final List<String> extraMods;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<IServerDataProvider<BlockAccessor>> serverData = new ArrayList<>();
    private final List<IBlockComponentProvider> tooltips = new ArrayList<>();

    private StandInServer(List<String> extraMods) {
        this.extraMods = extraMods;
    }

    /** Usage: [--mods id,id,...] to load compat mods beside this one. */
    public static void main(String[] args) throws Exception {
        List<String> extra = args.length == 2 && args[0].equals("--mods")
                ? Stream.of(args[1].split(",")).filter(id -> !id.isBlank()).toList() : List.of();
        StandInServer server = boot(Path.of("run"), extra);
        System.out.println("Ready. Lines: setblock, fill, break, look, tick, player <command>, <command>, stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line).forEach(System.out::println);
            } catch (CommandSyntaxException | RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }

    /**
     * Loads the mod once per process, as the loader does: the mod list, the @Mod class built with
     * a mod bus and a container, block registration, the server config under runDir, the English
     * text, the commands and the Jade plugins.
     */
    public static StandInServer boot(Path runDir, List<String> extraMods) throws Exception {
        Config toml;
        try (Reader reader = resource(MODS_TOML)) {
            toml = TomlFormat.instance().createParser().parse(reader);
        }
        List<Config> modEntries = toml.get("mods");
        String modId = modEntries.getFirst().get("modId");
        List<String> mods = Stream.concat(Stream.of(modId), extraMods.stream()).toList();
        ModList.set(mods);
        StandInServer server = new StandInServer(extraMods);
        BuiltInRegistries.BLOCK.getKey(Blocks.AIR); // puts the vanilla blocks in the registry

        List<Class<?>> classes = annotatedClasses();
        Class<?> modClass = classes.stream().filter(type -> type.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
        if (!modClass.getAnnotation(Mod.class).value().equals(modId)) {
            throw new IllegalStateException(modClass + " does not carry the mod id " + modId);
        }
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        // Only a constructor taking exactly (IEventBus, ModContainer) works here, whereas NeoForge
        // also accepts other parameter sets, such as none or one with the Dist.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        modBus.post(new RegisterEvent());
        for (var config : container.configs.entrySet()) {
            // Server configs load once here, at boot from runDir, whereas NeoForge loads them per
            // world when a server starts, from that world's serverconfig folder.
            config.getValue().load(runDir.resolve("serverconfig/" + modId + "-" + config.getKey().name().toLowerCase() + ".toml"));
        }
        for (String mod : mods) {
            InputStream lang = StandInServer.class.getClassLoader().getResourceAsStream("assets/" + mod + "/lang/en_us.json");
            if (lang != null) {
                try (Reader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                    Component.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                }
            }
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        for (Class<?> pluginClass : classes.stream().filter(type -> type.isAnnotationPresent(WailaPlugin.class)).toList()) {
            IWailaPlugin plugin = (IWailaPlugin) pluginClass.getConstructor().newInstance();
            // The block class is ignored, so every provider runs for any block looked at, whereas
            // Jade calls a provider only for blocks of the class it was registered for.
            plugin.register((provider, blockClass) -> server.serverData.add(provider));
            plugin.registerClient((provider, blockClass) -> server.tooltips.add(provider));
        }
        return server;
    }

    private static Reader resource(String name) {
        return new InputStreamReader(Objects.requireNonNull(StandInServer.class.getClassLoader().getResourceAsStream(name), name),
                StandardCharsets.UTF_8);
    }

    /** The classes beside the mod's metadata that carry an annotation, found in one walk as the loader does. */
    private static List<Class<?>> annotatedClasses() throws IOException, URISyntaxException {
        Path root = Path.of(StandInServer.class.getClassLoader().getResource(MODS_TOML).toURI()).getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                try {
                    Class<?> type = Class.forName(name, false, StandInServer.class.getClassLoader());
                    if (type.getAnnotations().length > 0) {
                        found.add(type);
                    }
                } catch (ClassNotFoundException e) {
                    throw new IOException(e);
                }
            }
        }
        return found;
    }

    /** Runs one console line and returns what it prints. */
    public List<String> run(String line) throws CommandSyntaxException {
        List<String> out = new ArrayList<>();
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "setblock" -> {
                level.setBlock(pos(words, 1), state(words[4]), Block.UPDATE_ALL);
                out.add("placed " + level.getBlockState(pos(words, 1)));
            }
            case "fill" -> {
                BlockPos from = pos(words, 1);
                BlockPos to = pos(words, 4);
                BlockState state = state(words[7]);
                // There is no cap on the volume, unlike the game's fill command, which refuses
                // regions over its block limit.
                for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
                    for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                        for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                            level.setBlock(new BlockPos(x, y, z), state, Block.UPDATE_ALL);
                        }
                    }
                }
                out.add("filled with " + state);
            }
            case "break" -> breakBlock(pos(words, 1), words.length > 4 ? words[4] : "", out);
            case "look" -> look(pos(words, 1), out);
            case "tick" -> {
                level.gameTime += Long.parseLong(words[1]);
                out.add("game time " + level.gameTime);
            }
            case "player" -> dispatcher.execute(line.trim().substring("player".length()), source(false, out));
            default -> dispatcher.execute(line, source(true, out));
        }
        return out;
    }

    private CommandSourceStack source(boolean console, List<String> out) {
        return new CommandSourceStack(level, permission -> console, message -> out.add(message.getString()));
    }

    private static BlockPos pos(String[] words, int first) {
        return new BlockPos(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }

    /** "minecraft:oak_log[axis=x]": a registered block, or a log of a --mods mod made on demand. */
    private BlockState state(String text) {
        int bracket = text.indexOf('[');
        Identifier id = Identifier.parse(bracket < 0 ? text : text.substring(0, bracket));
        Block block = BuiltInRegistries.BLOCK.get(id);
        if (block == null && extraMods.contains(id.namespace())) {
            block = new RotatedPillarBlock(BlockBehaviour.Properties.of());
            BuiltInRegistries.BLOCK.register(id, block);
        }
        if (block == null) {
            throw new IllegalArgumentException("Unknown block " + id);
        }
        BlockState state = block.defaultBlockState();
        if (bracket >= 0) {
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] keyValue = pair.split("=");
                Property<?> property = state.values().keySet().stream().filter(key -> key.toString().equals(keyValue[0])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("Unknown property " + keyValue[0]));
                state = with(state, property, keyValue[1]);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.parse(value));
    }

    /** As in the game: the event first; unless it is cancelled the block drops (not in creative) and goes. */
    private void breakBlock(BlockPos pos, String mode, List<String> out) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() == Blocks.AIR) {
            out.add("nothing to break");
            return;
        }
        ServerPlayer player = new ServerPlayer(axe);
        player.shiftKeyDown = mode.equals("sneak");
        player.getAbilities().instabuild = mode.equals("creative");
        Map<BlockPos, BlockState> before = Map.copyOf(level.blocks);
        BreakBlockEvent event = NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state, player));
        if (!event.isCanceled()) {
            if (!player.getAbilities().instabuild) {
                // The block drops before it is removed here, whereas the game removes the block
                // first and drops its resources after.
                Block.dropResources(state, level, pos, null, player, axe);
            }
            level.destroyBlock(pos, false);
        }
        out.add(event.isCanceled() ? "break cancelled" : "block broken");
        Set<BlockPos> touched = new HashSet<>(before.keySet());
        touched.addAll(level.blocks.keySet());
        touched.stream().filter(at -> !Objects.equals(before.get(at), level.blocks.get(at)))
                .sorted(Comparator.comparingInt(BlockPos::getY).thenComparingInt(BlockPos::getX).thenComparingInt(BlockPos::getZ))
                .forEach(at -> out.add("changed " + at + " -> " + level.getBlockState(at)));
        level.drops.forEach(drop -> out.add("dropped " + drop));
        level.drops.clear();
        // Nothing here wears the axe for the block it breaks, unlike the game, where a tool used
        // outside creative loses durability for each block of nonzero hardness it mines.
        out.add("axe damage " + axe.damage + "/" + axe.maxDamage + (axe.broken ? " (broken)" : ""));
    }

    /** Jade's part: the server providers fill the data, then the client providers read it. */
    private void look(BlockPos pos, List<String> out) {
        CompoundTag data = new CompoundTag();
        BlockAccessor accessor = new Accessor(level, pos, data);
        out.add("block " + accessor.getBlockState());
        serverData.forEach(provider -> provider.appendServerData(data, accessor));
        IPluginConfig config = new IPluginConfig() { };
        tooltips.forEach(provider -> provider.appendTooltip(line -> out.add(line.getString()), accessor, config));
    }

    private record Accessor(Level getLevel, BlockPos getPosition, CompoundTag getServerData) implements BlockAccessor {
        @Override
        public BlockState getBlockState() {
            return getLevel.getBlockState(getPosition);
        }
    }
}
