package net.neoforged.fml;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for NeoForge's mod loader, the host's part: fills ModList with the ids of the mods
 * present, constructs each @Mod class found beside META-INF/neoforge.mods.toml, then registers each
 * @EventBusSubscriber class of those mods on NeoForge.EVENT_BUS (once per class).
 */
public class ModLoader {

    private static final Set<Class<?>> REGISTERED = new HashSet<>();

    public static void load(String... presentModIds) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(root)) classes.add(Class.forName(name, false, loader));
        List<Class<?>> mods = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).toList();
        Set<String> modIds = new HashSet<>();
        for (Class<?> mod : mods) modIds.add(mod.getAnnotation(Mod.class).value());
        ModList.get().ids = new HashSet<>(modIds);
        ModList.get().ids.addAll(List.of(presentModIds));

        for (Class<?> mod : mods) mod.getConstructor().newInstance();
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && modIds.contains(subscriber.modid()) && REGISTERED.add(c)) {
                NeoForge.EVENT_BUS.register(c);
            }
        }
    }

    /** The names of the classes compiled under the given folder. */
    public static List<String> classNames(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class"))
                    .map(f -> f.substring(0, f.length() - ".class".length()).replace(File.separatorChar, '.')).toList();
        }
    }
}
