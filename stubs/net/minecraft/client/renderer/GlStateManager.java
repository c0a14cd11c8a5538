// Stand-in for Minecraft 1.12.2 (host, not rebuilt): no renderer; vertices asked for go to the one draw list a run reads.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public final class GlStateManager {
    /** What was asked to be drawn: "rect ...", "text ...", "vertex ..." lines, in order. */
    public static final List<String> DRAWN = new ArrayList<String>();

    private GlStateManager() {}

    public static void func_179094_E() {} // pushMatrix
    public static void func_179121_F() {} // popMatrix
    public static void func_179109_b(float x, float y, float z) {} // translate
    public static void func_179137_b(double x, double y, double z) {} // translate
    public static void func_179114_b(float angle, float x, float y, float z) {} // rotate
    public static void func_179152_a(float x, float y, float z) {} // scale
    public static void func_179147_l() {} // enableBlend
    public static void func_179084_k() {} // disableBlend
    public static void func_179120_a(int srcColor, int dstColor, int srcAlpha, int dstAlpha) {} // tryBlendFuncSeparate
    public static void func_179090_x() {} // disableTexture2D
    public static void func_179098_w() {} // enableTexture2D
    public static void func_179140_f() {} // disableLighting
    public static void func_179145_e() {} // enableLighting
    public static void func_187447_r(int mode) {} // glBegin
    public static void func_187437_J() {} // glEnd

    public static void func_187435_e(float x, float y, float z) { // glVertex3f
        DRAWN.add("vertex " + x + " " + y + " " + z);
    }
}
