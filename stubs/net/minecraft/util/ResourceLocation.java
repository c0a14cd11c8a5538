// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a "domain:path" name.
package net.minecraft.util;

public class ResourceLocation {
    protected final String domain, path;

    public ResourceLocation(String domain, String path) { this.domain = domain.toLowerCase(); this.path = path.toLowerCase(); }

    public ResourceLocation(String name) {
        // A leading colon leaves the domain empty here, where Minecraft uses minecraft.
        this(name.contains(":") ? name.substring(0, name.indexOf(':')) : "minecraft", name.substring(name.indexOf(':') + 1));
    }

    public String getResourceDomain() { return domain; }
    public String getResourcePath() { return path; }

    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation && o.getClass() == getClass() && o.toString().equals(toString());
    }

    @Override public int hashCode() { return toString().hashCode(); }

    @Override public String toString() { return domain + ":" + path; }
}
