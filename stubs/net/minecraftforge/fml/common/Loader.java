// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): FML's part in loading mods, given in dependency order.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

public final class Loader {
    private Loader() {}

    /**
     * Creates each mod, sets its @Mod.Instance field and calls its @Mod.EventHandler preInit; registers the
     * @Mod.EventBusSubscriber classes for this side; posts the block, item and (on the client) model events.
     */
    public static void load(Side side, Class<?>[] mods, Class<?>... subscribers) throws ReflectiveOperationException {
        FMLPreInitializationEvent preInit = new FMLPreInitializationEvent(side);
        for (Class<?> modClass : mods) {
            String modId = modClass.getAnnotation(Mod.class).modid();
            Object mod = modClass.getDeclaredConstructor().newInstance();
            for (Field field : modClass.getDeclaredFields()) {
                Mod.Instance instance = field.getAnnotation(Mod.Instance.class);
                if (instance != null && (instance.value().isEmpty() || instance.value().equals(modId))) field.set(null, mod);
            }
            for (Method method : modClass.getDeclaredMethods())
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == FMLPreInitializationEvent.class)
                    method.invoke(mod, preInit);
        }
        for (Class<?> subscriber : subscribers)
            if (Arrays.asList(subscriber.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(side))
                MinecraftForge.EVENT_BUS.register(subscriber, side);
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<Block>(Block.class, ForgeRegistries.BLOCKS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<Item>(Item.class, ForgeRegistries.ITEMS));
        if (side == Side.CLIENT) MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
    }
}
