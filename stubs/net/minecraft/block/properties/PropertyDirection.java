// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a property over the six facings.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.util.EnumFacing;

public class PropertyDirection implements IProperty<EnumFacing> {
    private final String name;

    protected PropertyDirection(String name) { this.name = name; }

    public static PropertyDirection create(String name) { return new PropertyDirection(name); }

    @Override public String getName() { return name; }

    @Override public Collection<EnumFacing> getAllowedValues() { return Arrays.asList(EnumFacing.field_82609_l); }
}
