// Stand-in for Minecraft 1.12.2 (host, not rebuilt): chat text.
package net.minecraft.util.text;

public interface ITextComponent {
    String getUnformattedText();
}
