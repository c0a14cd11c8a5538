// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a block's properties and its base state.
package net.minecraft.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockStateContainer {
    private final IBlockState baseState;

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        Map<IProperty<?>, Comparable<?>> values = new LinkedHashMap<IProperty<?>, Comparable<?>>();
        for (IProperty<?> property : properties)
            values.put(property, property.getAllowedValues().iterator().next());
        baseState = new StateImplementation(block, values);
    }

    public IBlockState func_177621_b() { return baseState; } // getBaseState

    static final class StateImplementation implements IBlockState {
        private final Block block;
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(Block block, Map<IProperty<?>, Comparable<?>> values) {
            this.block = block;
            this.values = Collections.unmodifiableMap(values);
        }

        @Override public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.getName() + " of " + this);
            @SuppressWarnings("unchecked") T value = (T) values.get(property);
            return value;
        }

        @Override public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property) || !property.getAllowedValues().contains(value))
                throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " on " + this);
            Map<IProperty<?>, Comparable<?>> changed = new LinkedHashMap<IProperty<?>, Comparable<?>>(values);
            changed.put(property, value);
            // Minecraft builds every state of a block once and withProperty returns that shared
            // object, so states compare with ==; here each call makes a new state, and only equals
            // matches them.
            return new StateImplementation(block, changed);
        }

        @Override public Block func_177230_c() { return block; }
        @Override public boolean func_185897_m() { return block.canProvidePower(this); }
        @Override public int func_185911_a(IBlockAccess access, BlockPos pos, EnumFacing side) { return block.getWeakPower(this, access, pos, side); }
        @Override public int func_185893_b(IBlockAccess access, BlockPos pos, EnumFacing side) { return block.getStrongPower(this, access, pos, side); }

        @Override public boolean equals(Object o) {
            return o instanceof StateImplementation && ((StateImplementation) o).block == block && ((StateImplementation) o).values.equals(values);
        }

        @Override public int hashCode() { return System.identityHashCode(block) * 31 + values.hashCode(); }

        @Override public String toString() { return block.getRegistryName() + "" + values; }
    }
}
