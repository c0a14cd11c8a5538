// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): the registry events.
package net.minecraftforge.event;

import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.registries.IForgeRegistry;

public class RegistryEvent<T> extends Event {
    private final Class<T> type;

    RegistryEvent(Class<T> type) { this.type = type; }

    @Override public Class<T> getGenericType() { return type; }

    public static class Register<T> extends RegistryEvent<T> {
        private final IForgeRegistry<T> registry;

        /**
         * Forge's Register reads the type from the registry rather than taking it as an argument.
         */
        public Register(Class<T> type, IForgeRegistry<T> registry) {
            super(type);
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() { return registry; }
    }
}
