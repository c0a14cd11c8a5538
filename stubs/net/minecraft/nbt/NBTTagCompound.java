// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a typed map saved with worlds and stacks.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> tags = new LinkedHashMap<String, Object>();

    public boolean func_74764_b(String key) { return tags.containsKey(key); } // hasKey

    /**
     * Type 99, which Minecraft takes as any number type, matches nothing here.
     */
    public boolean func_150297_b(String key, int type) { return typeOf(tags.get(key)) == type; } // hasKey with type

    private static int typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        if (value instanceof NBTTagCompound) return 10;
        return value instanceof int[] ? 11 : 0;
    }

    /**
     * A number stored as another type reads as absent here, so setLong then getInteger gives 0,
     * unlike Minecraft, which converts any number tag.
     */
    private <T> T get(String key, Class<T> type, T absent) {
        Object value = tags.get(key);
        return type.isInstance(value) ? type.cast(value) : absent;
    }

    public void func_74757_a(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); } // setBoolean
    public boolean func_74767_n(String key) { return get(key, Byte.class, (byte) 0) != 0; } // getBoolean
    public void func_74768_a(String key, int value) { tags.put(key, value); } // setInteger
    public int func_74762_e(String key) { return get(key, Integer.class, 0); } // getInteger
    public void func_74772_a(String key, long value) { tags.put(key, value); } // setLong
    public long func_74763_f(String key) { return get(key, Long.class, 0L); } // getLong
    public void setDouble(String key, double value) { tags.put(key, value); }
    public double getDouble(String key) { return get(key, Double.class, 0.0D); }
    public void func_74778_a(String key, String value) { tags.put(key, value); } // setString
    public String func_74779_i(String key) { return get(key, String.class, ""); } // getString
    public void func_74783_a(String key, int[] value) { tags.put(key, value.clone()); } // setIntArray
    public int[] func_74759_k(String key) { return get(key, int[].class, new int[0]).clone(); } // getIntArray
    public void func_74782_a(String key, NBTTagCompound value) { tags.put(key, value); } // setTag
    public NBTTagCompound func_74775_l(String key) { return get(key, NBTTagCompound.class, new NBTTagCompound()); } // getCompoundTag
    public void func_82580_o(String key) { tags.remove(key); } // removeTag

    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            Object v = e.getValue();
            copy.tags.put(e.getKey(), v instanceof NBTTagCompound ? ((NBTTagCompound) v).copy() : v instanceof int[] ? ((int[]) v).clone() : v);
        }
        return copy;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof NBTTagCompound) || !((NBTTagCompound) o).tags.keySet().equals(tags.keySet())) return false;
        for (Map.Entry<String, Object> e : tags.entrySet())
            if (!Arrays.deepEquals(new Object[] { e.getValue() }, new Object[] { ((NBTTagCompound) o).tags.get(e.getKey()) })) return false;
        return true;
    }

    /**
     * Hashes only the key names, unlike Minecraft, which hashes the values too.
     */
    @Override public int hashCode() { return tags.keySet().hashCode(); }
}
