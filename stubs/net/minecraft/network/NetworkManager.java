// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a connection; the stand-in hands packets on directly.
package net.minecraft.network;

public class NetworkManager {
}
