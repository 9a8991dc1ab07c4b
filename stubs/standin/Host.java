// What the stand-in launcher gives after loading the mod: the side, the buses' results, and a server world of three
// dimensions (empty of terrain unless a caller places blocks) with a clock that tick() advances. On the client it
// also holds the entity renderers and a client copy of the overworld.
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeresources.JERRuntime;
import jeresources.api.JERPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.JeiRuntime;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;

public final class Host {
    private final Dist dist;
    private final IEventBus modBus;
    private final Object mod;
    private final List<Class<?>> modClasses;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers;
    private final Scoreboard scoreboard = new Scoreboard();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final ClientLevel clientLevel;

    Host(Dist dist, IEventBus modBus, Object mod, List<Class<?>> modClasses, Map<EntityType<?>, EntityRenderer<?>> renderers) {
        this.dist = dist;
        this.modBus = modBus;
        this.mod = mod;
        this.modClasses = modClasses;
        this.renderers = renderers;
        levels.put(Level.OVERWORLD, new ServerLevel(Level.OVERWORLD, 1L, scoreboard));
        levels.put(Level.NETHER, new ServerLevel(Level.NETHER, 2L, scoreboard));
        levels.put(Level.END, new ServerLevel(Level.END, 3L, scoreboard));
        this.clientLevel = dist.isClient() ? new ClientLevel(Level.OVERWORLD, 4L, scoreboard) : null;
    }

    public Dist dist() {
        return dist;
    }

    public IEventBus modBus() {
        return modBus;
    }

    public Object mod() {
        return mod;
    }

    public List<Class<?>> modClasses() {
        return modClasses;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel level(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** A new, empty dimension of the given kind, ticked only by its own tick(). */
    public ServerLevel freshLevel(ResourceKey<Level> dimension) {
        return new ServerLevel(dimension, levels.size() + 10L, scoreboard);
    }

    public ClientLevel clientLevel() {
        return clientLevel;
    }

    /** A player joining the level at the given spot. */
    public ServerPlayer addPlayer(ServerLevel level, String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    /** Advances every dimension by the given number of game ticks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            levels.values().forEach(ServerLevel::tick);
        }
    }

    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return renderers;
    }

    /** JEI loading its plugins: every @JeiPlugin class of the mod. */
    public JeiRuntime runJei() throws ReflectiveOperationException {
        return JeiRuntime.run(Launcher.annotated(modClasses, JeiPlugin.class));
    }

    /** JER loading its plugins (every @JERPlugin class of the mod) over the overworld. */
    public JERRuntime runJer() throws ReflectiveOperationException {
        return JERRuntime.run(overworld(), Launcher.annotated(modClasses, JERPlugin.class));
    }
}
