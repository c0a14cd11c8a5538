// Stand-in for Minecraft 1.12.2 (host, not rebuilt): the vanilla sounds the mod plays.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public final class SoundEvents {
    public static final SoundEvent field_187839_fV = new SoundEvent(new ResourceLocation("block.button.click_on")); // button click on
    public static final SoundEvent field_187766_dk = new SoundEvent(new ResourceLocation("entity.item.pop")); // item pop
    public static final SoundEvent field_187520_aJ = new SoundEvent(new ResourceLocation("item.unpack")); // unpack sound

    private SoundEvents() {}
}
