/*
 * Provides the single creative tab, keyed by MODID, that the doors and the kit are placed in; its
 * icon is a kit stack, and the private constructor leaves INSTANCE as the only way to reach it.
 */
package com.belrotix.portaldoor;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

public final class BelrotixPortalDoorTab
{
    public static final CreativeTabs INSTANCE = new CreativeTabs(BelrotixPortalDoor.MODID)
    {
        @Override
        public ItemStack func_78016_d()
        {
            return new ItemStack(BelrotixPortalDoor.ENTANGLED_PORTAL_DOOR_PAIR);
        }
    };

    private BelrotixPortalDoorTab()
    {
    }
}
