// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): the first lifecycle event a mod gets.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.relauncher.Side;

public class FMLPreInitializationEvent {
    private final Side side;

    public FMLPreInitializationEvent(Side side) { this.side = side; }

    public Side getSide() { return side; }
}
