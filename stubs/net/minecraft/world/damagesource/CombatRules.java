// Stand-in for Minecraft's net.minecraft.world.damagesource.CombatRules (1.21.1): the armor rule. Armor removes
// min(20, max(armor / 5, armor - 4 * damage / (toughness + 8))) twenty-fifths of the damage.
package net.minecraft.world.damagesource;

public final class CombatRules {
    private CombatRules() {
    }

    public static float getDamageAfterAbsorb(float damage, float armor, float toughness) {
        float effective = Math.min(20.0F, Math.max(armor / 5.0F, armor - 4.0F * damage / (toughness + 8.0F)));
        return damage * (1.0F - effective / 25.0F);
    }
}
