// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a creative inventory tab.
package net.minecraft.creativetab;

import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
    private final String label;

    public CreativeTabs(String label) { this.label = label; }

    public String getTabLabel() { return label; }

    public abstract ItemStack func_78016_d(); // getTabIconItem
}
