// Stand-in of Forge 47's mod loading (FML): finds each mod by its META-INF/mods.toml, constructs its @Mod class, registers the
// static listeners of its @Mod.EventBusSubscriber classes on the MOD or FORGE bus, then reads its configs.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModLoader.class);

    private ModLoader() {}

    /** Loads every mod on the class path for a game in this folder; its configs live in config/ there. */
    public static void load(Path gameFolder) {
        MinecraftForge.EVENT_BUS.clear();
        ModLoadingContext.get().configs().clear();
        EventBus modBus = new EventBus();
        try {
            Files.createDirectories(gameFolder.resolve("config"));
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                loadMod(url, modBus);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Only RegisterCapabilitiesEvent and each config's Loading event reach the mod bus; FML's
        // setup events such as FMLCommonSetupEvent are never posted.
        modBus.post(new RegisterCapabilitiesEvent());
        for (ModConfig config : ModLoadingContext.get().configs()) {
            // Every config goes to config/ in the game folder, unlike Forge, which puts SERVER
            // configs in the world's serverconfig folder.
            config.getSpec().load(gameFolder.resolve("config").resolve(config.getFileName()));
            modBus.post(new ModConfigEvent.Loading(config));
        }
    }

    private static void loadMod(URL modsToml, EventBus modBus) throws IOException {
        Config toml;
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            toml = new TomlParser().parse(reader);
        }
        List<Config> mods = toml.get("mods");
        String modId = mods.get(0).get("modId");
        ModLoadingContext.get().setActiveModId(modId);
        List<Class<?>> classes = scan(modsToml);
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                LOGGER.info("Constructing mod {} ({})", modId, mods.get(0).<String>get("displayName"));
                try {
                    type.getDeclaredConstructor().newInstance();
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Failed to construct mod " + modId, e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to construct mod " + modId, e);
                }
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The annotation's value (its sides) is not checked, so client-only subscribers
            // register too, unlike FML, which skips them on the other dist.
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
    }

    /** The classes in the folder or jar that holds this mods.toml. */
    private static List<Class<?>> scan(URL modsToml) throws IOException {
        Path root;
        try {
            URI uri = modsToml.toURI();
            root = "jar".equals(uri.getScheme())
                    ? FileSystems.newFileSystem(uri, Map.of()).getPath("/")
                    : Path.of(uri).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    LOGGER.debug("Skipping {}: {}", name, e.toString());
                }
            }
        }
        return classes;
    }
}
