/*
 * main asks for the service only after MixinBootstrap.init and registering the configs, then
 * switches to the DEFAULT phase through the consumer that wire stored, so wire must already have
 * run. It builds the transformer, weaves every compiled class outside the mixin packages, and
 * writes back only bytes that changed.
 */
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.fml.ModLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * Stand-in for the game's mixin service and launch, run by the build (process-classes): the real
 * sponge-mixin weaves the configs that META-INF/neoforge.mods.toml lists under [[mixins]] into the
 * compiled classes of this folder, rewritten in place; a class already woven is skipped. The
 * service reads classes from the class path and keeps Mixin's global properties; it is registered
 * under META-INF/services.
 */
public class HostMixinService extends MixinServiceAbstract
        implements IGlobalPropertyService, IClassProvider, IClassBytecodeProvider {

    private record Key(String name) implements IPropertyKey {}

    private static final Map<IPropertyKey, Object> PROPERTIES = new ConcurrentHashMap<>();
    private final ClassLoader loader = HostMixinService.class.getClassLoader();
    private IConsumer<Phase> phaseSwitch;

    public static void main(String[] args) throws Exception {
        Path classes = Path.of(HostMixinService.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        String toml = Files.readString(classes.resolve("META-INF/neoforge.mods.toml"));
        MixinBootstrap.init();
        Matcher config = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        while (config.find()) Mixins.addConfiguration(config.group(1));

        HostMixinService service = (HostMixinService) MixinService.getService();
        service.phaseSwitch.accept(Phase.DEFAULT);
        IMixinTransformer transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        List<String> mixinPackages = new ArrayList<>();
        for (Config c : Mixins.getConfigs()) mixinPackages.add(c.getConfig().getMixinPackage());

        for (String name : ModLoader.classNames(classes)) {
            Path file = classes.resolve(name.replace('.', '/') + ".class");
            byte[] bytes = Files.readAllBytes(file);
            if (mixinPackages.stream().anyMatch(name::startsWith)
                    || new String(bytes, StandardCharsets.ISO_8859_1).contains("MixinMerged")) continue;
            byte[] woven = transformer.transformClassBytes(name, name, bytes);
            if (!Arrays.equals(bytes, woven)) {
                Files.write(file, woven);
                System.out.println("[Ixveza] Mixins appliqués à " + name);
            }
        }
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phaseSwitch = phaseConsumer;
    }

    @Override public String getName() { return "Ixveza host"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return loader.getResourceAsStream(name); }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader);
    }
    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }
    @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException {
        return getClassNode(name, transform, 0);
    }
    @Override public ClassNode getClassNode(String name, boolean transform, int readerFlags)
            throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @SuppressWarnings("unchecked")
    @Override public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(PROPERTIES.get(key), defaultValue);
    }
}
