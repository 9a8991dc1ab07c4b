// Stand-in for NeoForge's net.neoforged.neoforge.common.NeoForge: the game event bus, built with the real BusBuilder.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public final class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type + " is fired on the mod bus, not the game bus");
        }
    }).build();

    private NeoForge() {
    }
}
