// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a screen of the given size.
package net.minecraft.client.gui;

public class GuiScreen extends Gui {
    public int field_146294_l; // width
    public int field_146295_m; // height

    public void setWorldAndResolution(int width, int height) { field_146294_l = width; field_146295_m = height; }
}
