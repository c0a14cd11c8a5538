// Stand-in for Minecraft 1.12.2 (host, not rebuilt): whether a tooltip is the advanced one.
package net.minecraft.client.util;

public interface ITooltipFlag {
    boolean func_194127_a(); // isAdvanced

    enum TooltipFlags implements ITooltipFlag {
        NORMAL, ADVANCED;

        @Override public boolean func_194127_a() { return this == ADVANCED; }
    }
}
