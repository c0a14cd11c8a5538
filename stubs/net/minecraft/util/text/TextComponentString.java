// Stand-in for Minecraft 1.12.2 (host, not rebuilt): plain chat text.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {
    private final String text;

    public TextComponentString(String text) { this.text = text; }

    @Override public String getUnformattedText() { return text; }

    @Override public String toString() { return text; }
}
