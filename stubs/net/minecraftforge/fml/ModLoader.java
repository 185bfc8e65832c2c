// Stand-in for Forge 47 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loads the mods whose META-INF/mods.toml is on the class path, as Forge does: their classes are
 * scanned for @Mod and @Mod.EventBusSubscriber without loading them, each @Mod class is built,
 * then the subscribers of this side are registered on their bus and the mod bus events posted.
 */
public class ModLoader {
    public static final IEventBus MOD_BUS = new IEventBus();
    /** The capability types the mods registered. */
    public static final RegisterCapabilitiesEvent CAPABILITIES = new RegisterCapabilitiesEvent();
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    /** otherMods: the ids of the other mods loaded beside these (their stand-ins register their content). */
    public static List<Object> load(Dist dist, String... otherMods) throws IOException, ReflectiveOperationException {
        List<String> ids = new ArrayList<>(List.of(otherMods));
        List<ClassNode> classes = new ArrayList<>();
        Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL toml = tomls.nextElement();
            try (InputStream in = toml.openStream()) {
                // Every modId = "..." match in the file counts, even one inside a comment, because
                // the file is searched with a pattern and not parsed as TOML the way Forge parses
                // it.
                Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (matcher.find()) {
                    ids.add(matcher.group(1));
                }
            }
            try (Stream<Path> files = Files.walk(Path.of(toml.toURI()).getParent().getParent())) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    classes.add(node);
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        ModList.set(ids);
        registerOtherMods(ids);

        List<Object> mods = new ArrayList<>();
        for (ClassNode node : classes) {
            Object modId = annotationValue(node, MOD, "value");
            if (modId != null && ids.contains(modId)) {
                mods.add(Class.forName(node.name.replace('/', '.')).getDeclaredConstructor().newInstance());
            }
        }
        for (ClassNode node : classes) {
            // A subscriber that leaves out modid is never registered here, while Forge falls back
            // to the id of the mod the class belongs to.
            if (ids.contains(annotationValue(node, SUBSCRIBER, "modid")) && onSide(node, dist)) {
                // Only field types are checked, because method bodies were skipped when reading,
                // so a client class used only inside a method passes here.
                if (dist == Dist.DEDICATED_SERVER && node.fields.stream().anyMatch(f -> f.desc.contains("net/minecraft/client/"))) {
                    throw new NoClassDefFoundError(node.name + " holds a client class, absent on a dedicated server");
                }
                String[] bus = (String[]) annotationValue(node, SUBSCRIBER, "bus");
                IEventBus target = bus != null && bus[1].equals("MOD") ? MOD_BUS : MinecraftForge.EVENT_BUS;
                target.register(Class.forName(node.name.replace('/', '.')));
            }
        }
        // Only these mod bus events are posted; setup events that Forge also posts, such as
        // FMLCommonSetupEvent, never fire here.
        MOD_BUS.post(CAPABILITIES);
        if (dist == Dist.CLIENT) {
            MOD_BUS.post(new RegisterKeyMappingsEvent());
        }
        return mods;
    }

    @SuppressWarnings("unchecked")
    private static boolean onSide(ClassNode node, Dist dist) {
        List<String[]> sides = (List<String[]>) annotationValue(node, SUBSCRIBER, "value");
        return sides == null || sides.stream().anyMatch(side -> side[1].equals(dist.name()));
    }

    private static Object annotationValue(ClassNode node, String annotation, String name) {
        if (node.visibleAnnotations != null) {
            for (AnnotationNode found : node.visibleAnnotations) {
                if (found.desc.equals(annotation) && found.values != null) {
                    for (int i = 0; i < found.values.size(); i += 2) {
                        if (found.values.get(i).equals(name)) {
                            return found.values.get(i + 1);
                        }
                    }
                }
            }
        }
        return null;
    }

    /** What the other mods register that this mod looks up: the die item, the max mana attribute. */
    private static void registerOtherMods(List<String> ids) {
        // The other mods' own code never runs; these two entries are all that exist for them.
        if (ids.contains("enigmaticdice")) {
            ResourceLocation die = new ResourceLocation("enigmaticdice", "enigmatic_die");
            ForgeRegistries.ITEMS.register(die, new Item(die));
        }
        if (ids.contains("irons_spellbooks")) {
            ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("irons_spellbooks", "max_mana"),
                    new Attribute("attribute.irons_spellbooks.max_mana", 100.0));
        }
    }
}
