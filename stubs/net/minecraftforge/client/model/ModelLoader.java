// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): keeps each item's inventory model by meta.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public final class ModelLoader {
    private static final Map<Item, Map<Integer, ModelResourceLocation>> MODELS = new HashMap<Item, Map<Integer, ModelResourceLocation>>();

    private ModelLoader() {}

    public static void setCustomModelResourceLocation(Item item, int meta, ModelResourceLocation model) {
        MODELS.computeIfAbsent(item, key -> new HashMap<Integer, ModelResourceLocation>()).put(meta, model);
    }

    /**
     * Forge's ModelLoader has no such lookup; an unknown item or meta gives null.
     */
    public static ModelResourceLocation getModel(Item item, int meta) {
        return MODELS.getOrDefault(item, new HashMap<Integer, ModelResourceLocation>()).get(meta);
    }
}
