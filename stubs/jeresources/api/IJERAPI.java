// Stand-in for Just Enough Resources' jeresources.api.IJERAPI.
package jeresources.api;

import net.minecraft.world.level.Level;

public interface IJERAPI {
    IMobRegistry getMobRegistry();

    Level getLevel();
}
