// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): the client's time to register models.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event {
}
