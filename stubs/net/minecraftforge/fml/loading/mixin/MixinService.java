// Stand-in for the Mixin service that Forge's launcher gives Mixin: classes and resources come from the app class loader.
package net.minecraftforge.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class MixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private final ClassLoader loader = ClassLoader.getSystemClassLoader();
    IMixinTransformerFactory factory;

    @Override
    public void offer(IMixinInternal internal) {
        super.offer(internal);
        // Keeps the transformer factory that Mixin offers, because MixinAgent builds its class
        // transformer from this field.
        if (internal instanceof IMixinTransformerFactory f) {
            factory = f;
        }
    }

    @Override public String getName() { return "Sarox"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(Side.class.getName()); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return loader.getResourceAsStream(name); }
    @Override protected ILogger createLogger(String name) { return new Log(name); }

    // IClassProvider
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, loader);
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, loader);
    }

    // IClassBytecodeProvider: read the .class resource, never define the class
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }
    @Override public ClassNode getClassNode(String name, boolean transformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, transformers, 0);
    }
    /**
     * Ignores transformers and always reads the untransformed .class resource, where Forge's
     * service can run the launcher's transformers on the class first.
     */
    @Override public ClassNode getClassNode(String name, boolean transformers, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, flags);
            return node;
        }
    }

    // Answers the side, so that "client" mixin lists apply as they do in a Forge client
    public static final class Side extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
        @Override public void init() {}
        /**
         * Always CLIENT, even when ModLoader loads the mod as a dedicated server, so the client
         * mixin lists apply on both sides.
         */
        @Override public String getSideName() { return "CLIENT"; }
        @Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
    }

    // WARN and up to stderr; INFO and below are dropped (stdout would break surefire)
    static final class Log extends LoggerAdapterAbstract {
        Log(String id) { super(id); }
        @Override public String getType() { return "stderr"; }
        @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }
        @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing", t); return t; }
        @Override public void log(Level level, String message, Object... params) {
            FormattedMessage m = new FormattedMessage(message, params);
            log(level, m.getMessage(), m.getThrowable());
        }
        @Override public void log(Level level, String message, Throwable t) {
            if (level.ordinal() <= Level.WARN.ordinal()) {
                System.err.println("[mixin/" + level + "] " + message);
                if (t != null) {
                    t.printStackTrace();
                }
            }
        }
    }
}
