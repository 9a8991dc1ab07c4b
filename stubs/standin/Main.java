// The start command: loads the mod as the stand-in launcher does, on the server side and then on the client side
// (each in its own class loader, since a load fills static registries), and prints what got registered.
package standin;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.CommonHooks;

public final class Main {
    private static final String MOD_ID = "iss_fantasy_addon";

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        // Both sides load in one JVM here, kept apart by a fresh class loader for each, whereas a
        // real client and a dedicated server run as separate processes.
        for (Dist side : new Dist[] {Dist.DEDICATED_SERVER, Dist.CLIENT}) {
            try (URLClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
                Thread.currentThread().setContextClassLoader(loader);
                loader.loadClass(Main.class.getName()).getMethod("describe", String.class).invoke(null, side.name());
            }
        }
    }

    /** Loads the mod for the side and prints what it registered. */
    public static void describe(String side) {
        Host host = Launcher.load(Dist.valueOf(side));
        System.out.println("=== " + MOD_ID + " loaded on the " + side + " side");
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            printIds(registry.key().location(), registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD_ID)).toList());
        }
        printIds(Registries.DAMAGE_TYPE.location(), RegistryAccess.INSTANCE.registryOrThrow(Registries.DAMAGE_TYPE).keySet().stream()
                .filter(id -> id.getNamespace().equals(MOD_ID)).toList());
        printIds(ResourceLocation.withDefaultNamespace("recipe"), RecipeManager.loaded().getRecipes().stream().map(holder -> holder.id()).toList());
        System.out.println("global loot modifiers: " + CommonHooks.globalLootModifiers().size() + " "
                + CommonHooks.globalLootModifiers().stream().map(modifier -> modifier.getClass().getSimpleName()).toList());
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, RegistryAccess.INSTANCE));
            System.out.println("creative tab " + id + " (" + tab.getDisplayName().getString() + "): "
                    + tab.getDisplayItems().stream().map(ItemStack::getItem).map(BuiltInRegistries.ITEM::getKey).toList());
        }
        host.renderers().forEach((type, renderer) ->
                System.out.println("renderer for " + BuiltInRegistries.ENTITY_TYPE.getKey(type) + ": " + renderer.getClass().getSimpleName()));
    }

    private static void printIds(ResourceLocation registry, List<ResourceLocation> ids) {
        if (!ids.isEmpty()) {
            System.out.println(registry + ": " + ids.size() + " " + ids);
        }
    }
}
