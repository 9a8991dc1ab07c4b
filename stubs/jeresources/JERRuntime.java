// Stand-in for Just Enough Resources' own loading: it creates every @JERPlugin class and hands it an API whose mob
// registry keeps what it is given, over the level JER gives.
package jeresources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeresources.api.IJERAPI;
import jeresources.api.IJERPlugin;
import jeresources.api.IMobRegistry;
import jeresources.api.drop.LootDrop;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class JERRuntime implements IJERAPI, IMobRegistry {
    private final Level level;
    private final Map<LivingEntity, List<LootDrop>> mobs = new LinkedHashMap<>();

    private JERRuntime(Level level) {
        this.level = level;
    }

    public static JERRuntime run(Level level, List<Class<?>> pluginClasses) throws ReflectiveOperationException {
        JERRuntime runtime = new JERRuntime(level);
        for (Class<?> pluginClass : pluginClasses) {
            ((IJERPlugin) pluginClass.getDeclaredConstructor().newInstance()).receive(runtime);
        }
        return runtime;
    }

    @Override
    public void register(LivingEntity entity, LootDrop... drops) {
        mobs.computeIfAbsent(entity, e -> new ArrayList<>()).addAll(List.of(drops));
    }

    public Map<LivingEntity, List<LootDrop>> mobs() {
        return mobs;
    }

    @Override
    public IMobRegistry getMobRegistry() {
        return this;
    }

    @Override
    public Level getLevel() {
        return level;
    }
}
