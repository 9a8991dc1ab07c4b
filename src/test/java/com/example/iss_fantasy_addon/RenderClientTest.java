/*
 * Checks client-side rendering of the mod's entities and armor. The static block starts the client
 * fixture before any test runs. render looks up the renderer registered on that client for an
 * entity's type, draws the entity into a fresh buffer source with an identity pose, and returns
 * the buffers keyed by RenderType; vertices, maxY and model read vertex counts, top height and the
 * first model matrix from that map. The tests cover the registration of all renderers, the
 * geometry of beams and projectiles, spawn data round trips, the scale, rotation and texture of
 * mob models, and the GeckoLib models of the armor pieces.
 */
package com.example.iss_fantasy_addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import net.kenddie.fantasyarmor.item.armor.FAArmorItem;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import standin.Host;

/** On the client: the renderers the mod registers, and what each draws for an entity. */
class RenderClientTest {
    static {
        // Starts the client fixture when the class loads, so the renderer map exists before the
        // first test.
        Fixtures.client();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Map<RenderType, BufferBuilder> render(Entity entity, float partialTick) {
        Host host = Fixtures.client();
        EntityRenderer renderer = host.renderers().get(entity.getType());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        renderer.render(entity, 0.0F, partialTick, new PoseStack(), buffers, 0);
        return buffers.buffers();
    }

    private static int vertices(Map<RenderType, BufferBuilder> drawn) {
        return drawn.values().stream().mapToInt(buffer -> buffer.vertices().size()).sum();
    }

    /**
     * Places the entity at the origin, so vertex positions read directly as offsets from the
     * entity.
     */
    private static <T extends Entity> T make(EntityType<T> type, Level level) {
        T entity = type.create(level);
        entity.setPos(0.0, 0.0, 0.0);
        return entity;
    }

    @Test
    void everyEntityTypeOfTheModHasItsRenderer() {
        Host host = Fixtures.client();
        List<String> invisible = host.renderers().entrySet().stream().filter(entry -> entry.getValue() instanceof InvisibleEntityRenderer)
                .map(entry -> BuiltInRegistries.ENTITY_TYPE.getKey(entry.getKey()).getPath()).toList();
        // There are 17 renderers, and every entity type in the mod's namespace has one. Only the
        // two listed use InvisibleEntityRenderer, and the star vortex draws nothing.
        assertEquals(17, host.renderers().size());
        assertTrue(BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("iss_fantasy_addon"))
                .allMatch(id -> host.renderers().containsKey(BuiltInRegistries.ENTITY_TYPE.get(id))));
        assertEquals(List.of("moon_punishment_controller", "star_vortex"), invisible);
        assertTrue(render(make(FantasySchoolRegistry.STAR_VORTEX_ENTITY.get(), Fixtures.level()), 0.0F).isEmpty());
    }

    @Test
    void beamsAndProjectilesDrawTheirGeometry() {
        ServerLevel level = Fixtures.level();
        Vec3 start = new Vec3(0.0, 1.0, 0.0);
        Map<RenderType, BufferBuilder> plain = render(new MoonLaserVisualEntity(level, start, start.add(0.0, 0.0, 10.0)), 0.0F);
        // A 10-block beam draws 24 × 12 = 288 vertices with the moon_laser texture, and the ender
        // beam draws twice that, 576.
        assertEquals(24 * 12, vertices(plain));
        assertEquals(ResourceLocation.parse("iss_fantasy_addon:textures/entity/moon_laser.png"), plain.keySet().iterator().next().texture());
        assertEquals(2 * 24 * 12, vertices(render(MoonLaserVisualEntity.enderBeam(level, start, start.add(3.0, 4.0, 0.0)), 0.0F)));
        Map<RenderType, BufferBuilder> punishment = render(new MoonLaserVisualEntity(level, start, start.add(0.0, 24.0, 0.0), true), 0.0F);
        // The punishment beam fills two buffers. The first holds 576 + 2 × 36 × 4 + 3 × 32 × 4 =
        // 576 + 288 + 384 = 1248 vertices; the second holds 4.
        assertEquals(List.of(2 * 24 * 12 + 2 * 36 * 4 + 3 * 32 * 4, 4), punishment.values().stream().map(buffer -> buffer.vertices().size()).toList());
        // A beam only 0.005 long draws nothing.
        assertTrue(render(new MoonLaserVisualEntity(level, start, start.add(0.0, 0.005, 0.0)), 0.0F).isEmpty());

        GiantSwordEntity sword = make(FantasySchoolRegistry.GIANT_SWORD.get(), level);
        sword.tickCount = 1;
        // At age 1 with partial tick 0.5, the giant sword's top is expected at 6.25; at age 5, at
        // 12.5. It is drawn with 8 vertices.
        assertEquals(6.25F, maxY(render(sword, 0.5F)), 1.0E-4F);
        sword.tickCount = 5;
        assertEquals(12.5F, maxY(render(sword, 0.0F)), 1.0E-4F);
        assertEquals(8, vertices(render(sword, 0.0F)));

        JudgmentImpactEntity impact = make(FantasySchoolRegistry.JUDGMENT_IMPACT.get(), level);
        impact.tickCount = 12;
        Map<RenderType, BufferBuilder> bright = render(impact, 0.0F);
        assertEquals(24, vertices(bright));
        // At age 12, the impact draws 24 vertices at full alpha 255; at age 15 with partial 0.5,
        // the alpha is expected to be 127.
        assertEquals(255, bright.values().iterator().next().vertices().get(0).color[3]);
        impact.tickCount = 15;
        assertEquals(127, render(impact, 0.5F).values().iterator().next().vertices().get(0).color[3]);

        MoonSlashProjectile slash = make(FantasySchoolRegistry.MOON_SLASH_PROJECTILE.get(), level);
        slash.setDeltaMovement(0.0, 0.0, 2.1);
        List<BufferBuilder.Vertex> planes = render(slash, 0.0F).values().iterator().next().vertices();
        assertEquals(12, planes.size());
        // The slash's 12 vertices reach 12 × 0.18 = 2.16 along its +z travel and 6 × 0.18 = 1.08
        // across it.
        assertEquals(12.0F * 0.18F, Math.abs(planes.get(0).position.z()), 1.0E-4F);
        assertEquals(6.0F * 0.18F, Math.abs(planes.get(0).position.x()), 1.0E-4F);

        assertEquals(12, vertices(render(make(FantasySchoolRegistry.MOON_SHARD_PROJECTILE.get(), level), 0.0F)));
        MoonlightArrowProjectile arrow = make(FantasySchoolRegistry.MOONLIGHT_ARROW.get(), level);
        arrow.setDeltaMovement(1.0, 0.0, 0.0);
        List<BufferBuilder.Vertex> crossed = render(arrow, 0.0F).values().iterator().next().vertices();
        assertEquals(8, crossed.size());
        // The arrow flies along +x, and its second quad's first vertex lies 0.42 × 1.25 = 0.525
        // off the flight line in z.
        assertEquals(0.42F * 1.25F, Math.abs(crossed.get(4).position.z()), 1.0E-4F, "the second quad crosses the first along the flight");
        assertEquals(12, vertices(render(make(FantasySchoolRegistry.STAR_VORTEX_PROJECTILE.get(), level), 0.0F)));
        StarTridentProjectile trident = make(FantasySchoolRegistry.STAR_TRIDENT_PROJECTILE.get(), level);
        trident.setDeltaMovement(1.0, 0.0, 0.0);
        List<BufferBuilder.Vertex> quad = render(trident, 0.0F).values().iterator().next().vertices();
        assertEquals(4, quad.size());
        // The trident flies along +x and draws one quad reaching 1.3 × 2.4 = 3.12 along that axis.
        assertEquals(1.3F * 2.4F, Math.abs(quad.get(0).position.x()), 1.0E-4F);
        assertTrue(render(make(FantasySchoolRegistry.MOON_PUNISHMENT_CONTROLLER.get(), level), 0.0F).isEmpty());
    }

    private static float maxY(Map<RenderType, BufferBuilder> drawn) {
        return (float) drawn.values().stream().flatMap(buffer -> buffer.vertices().stream()).mapToDouble(vertex -> vertex.position.y()).max().orElseThrow();
    }

    @Test
    void spawnDataCarriesTheBeamAndTheImpactPointToTheClient() {
        ServerLevel level = Fixtures.level();
        Level client = Fixtures.client().clientLevel();
        MoonLaserVisualEntity sent = MoonLaserVisualEntity.enderBeam(level, new Vec3(1, 2, 3), new Vec3(4, 6, 3));
        MoonLaserVisualEntity received = make(FantasySchoolRegistry.MOON_LASER_VISUAL.get(), client);
        roundTrip(sent, received);
        // The beam from (1, 2, 3) to (4, 6, 3) arrives as its offset (3, 4, 0), with only the
        // ender flag set.
        assertEquals(new Vec3(3, 4, 0), received.getBeam());
        assertTrue(received.isEnderBeam() && !received.isPunishment());

        MoonFallEntity fall = new MoonFallEntity(level, null, SpellCastTest.dummy(level, 7.0, -2.0, 20.0F));
        MoonFallEntity copy = make(FantasySchoolRegistry.MOON_FALL.get(), client);
        roundTrip(fall, copy);
        copy.tick();
        // The dummy stands at x 7, z -2; after one client tick, the copy sits at (7, 32, -2).
        assertEquals(new Vec3(7.0, 32.0, -2.0), copy.position());
    }

    /**
     * Writes spawn data into one buffer and reads it back from the start, the same order a spawn
     * packet uses.
     */
    private static void roundTrip(IEntityWithComplexSpawn from, IEntityWithComplexSpawn to) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.INSTANCE);
        from.writeSpawnData(buffer);
        to.readSpawnData(buffer);
    }

    private static Matrix4f model(Entity entity, float partialTick) {
        return render(entity, partialTick).values().iterator().next().models().get(0);
    }

    @Test
    void modelRenderersScaleTurnAndTextureTheirMobs() {
        ServerLevel level = Fixtures.level();
        MoonPoisonedSpiderEntity spider = make(FantasySchoolRegistry.MOON_POISONED_SPIDER.get(), level);
        spider.normal = new Vec3(1.0, 0.0, 0.0);
        // Sets lastNormal to the same vector, so the pose does not depend on partialTick. Facing
        // +x, the model maps up (0, 1, 0) to x 1.2, turned onto its side and scaled by 1.2.
        spider.lastNormal = spider.normal;
        Vector3f up = model(spider, 0.0F).transformDirection(new Vector3f(0.0F, 1.0F, 0.0F));
        assertEquals(1.2F, up.x(), 1.0E-4F);
        assertEquals(0.0F, up.y(), 1.0E-4F);

        MoonSwordsmanEntity swordsman = make(FantasySchoolRegistry.MOON_SWORDSMAN.get(), level);
        // Captures standard output across two renders and restores it in finally. The single
        // expected line shows that the swordsman's renderer prints once, not once per frame.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log));
        Map<RenderType, BufferBuilder> drawn;
        try {
            drawn = render(swordsman, 0.0F);
            render(swordsman, 0.0F);
        } finally {
            System.setOut(out);
        }
        assertEquals(1, log.toString().lines().count());
        assertEquals(MoonSwordsmanReforgedModel.TEXTURE, drawn.keySet().iterator().next().texture());
        // The swordsman model is scaled by 1.12, and the seraphim's height by 1.35.
        assertEquals(1.12F, drawn.values().iterator().next().models().get(0).getScale(new Vector3f()).x(), 1.0E-4F);
        assertEquals(1.35F, model(make(FantasySchoolRegistry.SERAPHIM.get(), level), 0.0F).getScale(new Vector3f()).y(), 1.0E-4F);
        MoonFallEntity fall = make(FantasySchoolRegistry.MOON_FALL.get(), level);
        fall.tickCount = 10;
        Vector3f turned = model(fall, 0.0F).transformDirection(new Vector3f(1.0F, 0.0F, 0.0F));
        // At age 10, the moon fall turns the x axis 40 degrees and scales it to length 4.5, so its
        // x component is 4.5 × cos 40°, about 3.447.
        assertEquals(4.5F * (float) Math.cos(Math.toRadians(40.0)), turned.x(), 1.0E-3F);
        assertEquals(4.5F, turned.length(), 1.0E-3F);

        // Per-mob scales; the ender messenger is the non-uniform one, at 0.72 wide and 1.1 tall.
        // Each texture path comes from the entity id, so piglin_king uses
        // textures/entity/piglin_king.png.
        Map<EntityType<?>, Vector3f> scales = Map.of(FantasySchoolRegistry.MOONLIGHT_MESSENGER.get(), new Vector3f(1.35F, 1.35F, 1.35F),
                FantasySchoolRegistry.PIGLIN_KING.get(), new Vector3f(1.4F, 1.4F, 1.4F), FantasySchoolRegistry.ENDER_MESSENGER.get(), new Vector3f(0.72F, 1.1F, 0.72F));
        scales.forEach((type, scale) -> {
            Map<RenderType, BufferBuilder> mob = render(make(type, level), 0.0F);
            String path = BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath();
            assertEquals(ResourceLocation.parse("iss_fantasy_addon:textures/entity/" + path + ".png"), mob.keySet().iterator().next().texture());
            Vector3f measured = mob.values().iterator().next().models().get(0).getScale(new Vector3f());
            assertEquals(scale.x(), measured.x(), 1.0E-4F, path);
            assertEquals(scale.y(), measured.y(), 1.0E-4F, path);
        });
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void armorPiecesRenderWithTheirGeckoLibModels() {
        Fixtures.client();
        Map<String, String> textures = Map.of("moon", "moon_battlemage", "moon_pioneer", "moon_pioneer", "moon_believer", "moon_pioneer");
        int pieces = 0;
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            if (id.getNamespace().equals("iss_fantasy_addon") && item instanceof FAArmorItem armor) {
                GeoModel model = armor.getArmorRenderer().getGeoModel();
                // The armor set is the item path up to its last underscore, so
                // "moon_pioneer_boots" gives "moon_pioneer". The moon_believer set shares the
                // moon_pioneer texture.
                String set = id.getPath().substring(0, id.getPath().lastIndexOf('_'));
                assertEquals("irons_spellbooks:geo/netherite_armor.geo.json", model.getModelResource((GeoAnimatable) armor).toString());
                assertEquals("iss_fantasy_addon:textures/models/armor/" + textures.get(set) + ".png", model.getTextureResource((GeoAnimatable) armor).toString());
                assertEquals("irons_spellbooks:animations/wizard_armor_animation.json", model.getAnimationResource((GeoAnimatable) armor).toString());
                pieces++;
            }
        }
        // Exactly 12 of the mod's items are FAArmorItem pieces, and all of them share the
        // netherite geometry and the wizard armor animation.
        assertEquals(12, pieces);
    }
}
