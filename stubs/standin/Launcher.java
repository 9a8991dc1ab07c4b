// The stand-in launcher: what NeoForge does when it loads this mod, for one side. It builds the mod bus and uses the
// game bus, creates the host's own content (vanilla, Iron's Spells 'n Spellbooks and Fantasy Armor stand-ins),
// constructs the @Mod class, registers the @EventBusSubscriber classes, fires registration and the setup events,
// loads the mod's data files and gives a world. One load per JVM, as in the game: the registries are static.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import io.redspace.ironsspellbooks.IronsSpellbooks;

import net.kenddie.fantasyarmor.FantasyArmor;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    public static final String MOD_PACKAGE = "com.example.iss_fantasy_addon";
    private static Host host;

    private Launcher() {
    }

    /** The host of the load done in this JVM, or null before any. */
    public static synchronized Host loaded() {
        return host;
    }

    /** Loads the mod for the side (once per JVM) and gives the host with its world. */
    public static synchronized Host load(Dist dist) {
        if (host == null) {
            // The real event bus logs through log4j; its simple logger needs no logging backend.
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            try {
                host = start(dist);
            } catch (Exception e) {
                throw new IllegalStateException("Loading the mod failed", e);
            }
        } else if (host.dist() != dist) {
            throw new IllegalStateException("The mod is already loaded for " + host.dist() + " in this JVM");
        }
        return host;
    }

    private static Host start(Dist dist) throws Exception {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        bootstrapHost(modBus);

        List<Class<?>> modClasses = scanClasses(MOD_PACKAGE);
        Object mod = null;
        for (Class<?> type : modClasses) {
            if (type.isAnnotationPresent(Mod.class)) {
                // Only a public constructor taking exactly one IEventBus is tried here, so a @Mod
                // class without one fails the load; NeoForge also accepts constructors that take a
                // ModContainer or Dist.
                mod = type.getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
        if (mod == null) {
            throw new IllegalStateException("No @Mod class in " + MOD_PACKAGE);
        }
        for (Class<?> type : modClasses) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Only the side list is checked here and the annotation's modid is ignored, while
            // NeoForge registers a subscriber only when that id matches the mod being loaded.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }

        for (Registry<?> registry : List.copyOf(listRegistries())) {
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
        EntityAttributeCreationEvent creation = modBus.post(new EntityAttributeCreationEvent());
        creation.getAttributes().forEach((type, supplier) -> {
            if (DefaultAttributes.suppliers().putIfAbsent(type, supplier) != null) {
                throw new IllegalStateException("Duplicate DefaultAttributes entry: " + type);
            }
        });
        EntityAttributeModificationEvent modification = modBus.post(new EntityAttributeModificationEvent(DefaultAttributes.suppliers()));
        modification.getBuilders().forEach((type, builder) -> DefaultAttributes.suppliers().put(type, builder.build()));
        modBus.post(new RegisterSpawnPlacementsEvent());
        modBus.post(new RegisterPayloadHandlersEvent());

        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        if (dist.isClient()) {
            FMLClientSetupEvent setup = modBus.post(new FMLClientSetupEvent());
            setup.getEnqueuedWork().forEach(Runnable::run);
            EntityRenderersEvent.RegisterRenderers registerRenderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
            EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityRenderDispatcher());
            registerRenderers.getProviders().forEach((type, provider) -> renderers.put(type, provider.create(context)));
        }

        loadData();
        return new Host(dist, modBus, mod, modClasses, renderers);
    }

    private static List<Registry<?>> listRegistries() {
        List<Registry<?>> registries = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        return registries;
    }

    /** The host's own content: vanilla's, then the Iron's Spells 'n Spellbooks and Fantasy Armor stand-ins'. */
    private static void bootstrapHost(IEventBus modBus) {
        Stream.of(Attributes.ARMOR, Items.AIR, Blocks.AIR, EntityType.PLAYER, SoundEvents.ARROW_SHOOT, ParticleTypes.ELECTRIC_SPARK,
                NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS).forEach(java.util.Objects::requireNonNull);
        DamageTypes.bootstrap();
        DefaultAttributes.suppliers().put(EntityType.PLAYER, Player.createAttributes().build());
        DefaultAttributes.suppliers().put(EntityType.ZOMBIE, Zombie.createAttributes().build());
        DefaultAttributes.suppliers().put(EntityType.PIGLIN_BRUTE, PiglinBrute.createAttributes().build());
        DefaultAttributes.suppliers().put(EntityType.ENDERMAN, EnderMan.createAttributes().build());
        DefaultAttributes.suppliers().put(EntityType.WARDEN, Warden.createAttributes().build());
        DefaultAttributes.suppliers().put(EntityType.WITHER, WitherBoss.createAttributes().build());
        DefaultAttributes.suppliers().put(EntityType.ENDER_DRAGON, EnderDragon.createAttributes().build());
        DefaultAttributes.suppliers().put(EntityType.VILLAGER, Villager.createAttributes().build());
        IronsSpellbooks.bootstrap(modBus);
        FantasyArmor.bootstrap();
    }

    /** The mod's data files: damage types, recipes (through their serializers' codecs), loot tables, loot modifiers. */
    private static void loadData() throws IOException, URISyntaxException {
        Map<String, URL> files = listResources("data");
        for (Map.Entry<String, URL> file : files.entrySet()) {
            String[] parts = file.getKey().split("/", 4);
            if (parts.length < 4 || !parts[3].endsWith(".json")) {
                continue;
            }
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5));
            JsonObject json = readJson(file.getValue());
            switch (parts[2]) {
                // Only message_id and exhaustion are read here, with exhaustion falling back to 0;
                // Minecraft's codec requires exhaustion and scaling and also reads effects and the
                // death message type, so a file loaded here can still fail in the game.
                case "damage_type" -> RegistryAccess.INSTANCE.registryOrThrow(Registries.DAMAGE_TYPE).register(id,
                        new DamageType(json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F));
                case "recipe" -> {
                    // An unknown type throws here and stops the whole load, whereas the game logs
                    // a parsing error and skips just that recipe.
                    RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getOptional(ResourceLocation.parse(json.get("type").getAsString()))
                            .orElseThrow(() -> new IllegalStateException("Unknown recipe type in " + id + ": " + json.get("type")));
                    Recipe<?> recipe = serializer.codec().decode(json);
                    RecipeManager.loaded().add(new RecipeHolder<>(id, recipe));
                }
                case "loot_table" -> LootTable.register(id, json);
                // Tags, advancements and every other data folder are dropped here, though the game
                // loads them from the data pack.
                default -> {
                }
            }
        }
        // Only one copy of the list is read, the one that listResources stored last under this
        // path, and its replace flag is ignored; NeoForge merges the lists of every pack and
        // clears earlier entries when replace is true.
        URL globalList = files.get("data/neoforge/loot_modifiers/global_loot_modifiers.json");
        if (globalList != null) {
            for (JsonElement entry : readJson(globalList).getAsJsonArray("entries")) {
                ResourceLocation id = ResourceLocation.parse(entry.getAsString());
                URL file = files.get("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json");
                if (file == null) {
                    throw new IllegalStateException("Missing loot modifier file for " + id);
                }
                JsonObject json = readJson(file);
                MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                        .getOptional(ResourceLocation.parse(json.get("type").getAsString()))
                        .orElseThrow(() -> new IllegalStateException("Unknown loot modifier type in " + id + ": " + json.get("type")));
                CommonHooks.globalLootModifiers().add(codec.decode(json));
            }
        }
    }

    private static JsonObject readJson(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Every file under the classpath folder, by its path from the classpath root. */
    static Map<String, URL> listResources(String root) throws IOException, URISyntaxException {
        Map<String, URL> found = new TreeMap<>();
        Enumeration<URL> roots = Launcher.class.getClassLoader().getResources(root);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if (url.getProtocol().equals("file")) {
                Path base = Path.of(url.toURI());
                try (Stream<Path> walk = Files.walk(base)) {
                    for (Path path : walk.filter(Files::isRegularFile).toList()) {
                        found.put(root + "/" + base.relativize(path).toString().replace('\\', '/'), path.toUri().toURL());
                    }
                }
            } else if (url.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                try (JarFile jar = new JarFile(Path.of(connection.getJarFileURL().toURI()).toFile())) {
                    jar.stream().filter(entry -> !entry.isDirectory() && entry.getName().startsWith(root + "/"))
                            .forEach(entry -> found.put(entry.getName(), jarEntryUrl(connection, entry.getName())));
                }
            }
        }
        return found;
    }

    private static URL jarEntryUrl(JarURLConnection connection, String name) {
        try {
            return new URL("jar:" + connection.getJarFileURL() + "!/" + name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The classes of a package on the classpath, as the loader's scan finds them. */
    static List<Class<?>> scanClasses(String packageName) throws IOException, URISyntaxException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        for (String path : listResources(packageName.replace('.', '/')).keySet()) {
            if (path.endsWith(".class")) {
                classes.add(Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, Launcher.class.getClassLoader()));
            }
        }
        return classes;
    }

    public static List<Class<?>> annotated(List<Class<?>> classes, Class<? extends Annotation> annotation) {
        return classes.stream().filter(type -> type.isAnnotationPresent(annotation)).toList();
    }
}
