// Stand-in for Minecraft's net.minecraft.world.entity.monster.piglin.AbstractPiglin (1.21.1): a piglin left in the
// overworld for 300 ticks zombifies unless it is immune.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class AbstractPiglin extends Monster {
    private boolean immuneToZombification;
    protected int timeInOverworld;

    protected AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) {
        super(type, level);
    }

    public void setImmuneToZombification(boolean immune) {
        immuneToZombification = immune;
    }

    protected boolean isImmuneToZombification() {
        return immuneToZombification;
    }

    /** Whether this piglin is about to zombify: out of the nether for 300 ticks and not immune. */
    public boolean isConverting() {
        return level().dimension() != Level.NETHER && timeInOverworld > 300 && !isImmuneToZombification();
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        timeInOverworld = level().dimension() != Level.NETHER && !isImmuneToZombification() ? timeInOverworld + 1 : 0;
    }
}
