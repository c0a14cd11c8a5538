/*
 * Renders a portal door tile entity as three nested translucent boxes turned toward the tile's
 * visual facing, with the smallest box the most opaque. Color and intensity depend on whether the
 * tile is connected. A connected door uses its shared color with a rare hue shimmer and a strong,
 * slow pulse. An unconnected door cycles through hues, with type A and the other type half a cycle
 * apart, and pulses dimmer and faster. Texturing and lighting are switched off and blending on
 * while drawing, and the state is restored afterward.
 */
package com.belrotix.portaldoor.client;

import com.belrotix.portaldoor.TilePortalDoor;

import java.awt.Color;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.EnumFacing;

public class PortalDoorRenderer extends TileEntitySpecialRenderer<TilePortalDoor> {
    @Override
    public void func_192841_a(TilePortalDoor tile, double x, double y, double z, float partialTicks, int destroyStage,
            float alpha) {
        // A null tile or one whose button is hidden draws nothing.
        if (tile == null || tile.isButtonHidden()) {
            return;
        }

        // Without a world, t is just partialTicks. With a world, t advances one unit per world
        // tick, smoothed between ticks by partialTicks.
        long worldTime = tile.func_145831_w() == null ? 0L : tile.func_145831_w().func_82737_E();
        float t = worldTime + partialTicks;
        int highlight = tile.isConnected() ? connectedColor(tile, t) : searchingColor(tile, t);
        // Connected doors swing between 0.82 and 1.0 at speed 0.11. Searching doors swing between
        // 0.56 and 0.88 at about twice that speed (0.21).
        float intensity = tile.isConnected() ? 0.82F + 0.18F * pulse(t, 0.11F) : 0.56F + 0.32F * pulse(t, 0.21F);

        GlStateManager.func_179094_E();
        // Translating to the block centre, rotating, and translating back makes the rotation pivot
        // on the centre, so the cubes given in 0..1 block coordinates rotate in place.
        GlStateManager.func_179137_b(x + 0.5D, y + 0.5D, z + 0.5D);
        rotateToFacing(tile.getVisualFacing());
        GlStateManager.func_179137_b(-0.5D, -0.5D, -0.5D);

        GlStateManager.func_179090_x();
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 1, 1, 0);

        // Drawn from outside to inside. Only the innermost box has a fixed alpha of 0.98; the two
        // outer shells scale with intensity.
        drawCube(0.335F, 0.335F, 0.71F, 0.665F, 0.665F, 0.94F, highlight, 0.24F * intensity);
        drawCube(0.375F, 0.375F, 0.68F, 0.625F, 0.625F, 0.91F, highlight, 0.62F * intensity);
        drawCube(0.415F, 0.415F, 0.65F, 0.585F, 0.585F, 0.86F, highlight, 0.98F);

        GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }

    @Override
    public boolean func_188185_a(TilePortalDoor tile) {
        return true;
    }

    /**
     * NORTH and null have no case, so they keep the unrotated placement with the cubes toward the
     * +z side. Horizontal facings turn about the Y axis, and UP and DOWN turn about the X axis.
     */
    private static void rotateToFacing(EnumFacing facing) {
        if (facing == EnumFacing.SOUTH) {
            GlStateManager.func_179114_b(180.0F, 0.0F, 1.0F, 0.0F);
        } else if (facing == EnumFacing.WEST) {
            GlStateManager.func_179114_b(270.0F, 0.0F, 1.0F, 0.0F);
        } else if (facing == EnumFacing.EAST) {
            GlStateManager.func_179114_b(90.0F, 0.0F, 1.0F, 0.0F);
        } else if (facing == EnumFacing.UP) {
            GlStateManager.func_179114_b(90.0F, 1.0F, 0.0F, 0.0F);
        } else if (facing == EnumFacing.DOWN) {
            GlStateManager.func_179114_b(270.0F, 1.0F, 0.0F, 0.0F);
        }
    }

    private static int searchingColor(TilePortalDoor tile, float t) {
        float phaseOffset = tile.isVisualTypeA() ? 0.0F : 0.5F;
        // Hue advances 0.014 per tick, giving a full cycle in about 71 ticks. The mask removes the
        // alpha byte that HSBtoRGB sets.
        return Color.HSBtoRGB((t * 0.014F + phaseOffset) % 1.0F, 0.88F, 1.0F) & 0xFFFFFF;
    }

    private static int connectedColor(TilePortalDoor tile, float t) {
        int base = tile.getSharedVisualColor();
        float shimmer = pulse(t, 0.035F);
        // The shimmer appears only while the slow pulse (speed 0.035) is above 0.9. It shifts hue
        // by at most (1 - 0.9) × 0.22 = 0.022 and adds 0.08 saturation, capped at 1.
        if (shimmer < 0.9F) {
            return base;
        }

        float shift = (shimmer - 0.9F) * 0.22F;
        float[] hsb = Color.RGBtoHSB((base >> 16) & 0xFF, (base >> 8) & 0xFF, base & 0xFF, null);
        return Color.HSBtoRGB((hsb[0] + shift) % 1.0F, Math.min(1.0F, hsb[1] + 0.08F), 1.0F) & 0xFFFFFF;
    }

    private static float pulse(float t, float speed) {
        return (float) ((Math.sin(t * speed) + 1.0D) * 0.5D);
    }

    private static void drawCube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ, int rgb,
            float alpha) {
        float r = ((rgb >> 16) & 0xFF) / 255.0F;
        float g = ((rgb >> 8) & 0xFF) / 255.0F;
        float b = (rgb & 0xFF) / 255.0F;
        // The incoming alpha is intensity times a shell factor, and it is clamped to 0..1 here.
        float a = Math.max(0.0F, Math.min(1.0F, alpha));

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        // Each face() call adds four vertices with position and color. All six faces go into one
        // buffer and are submitted together at the end.
        buffer.func_181668_a(7, DefaultVertexFormats.field_181706_f);

        face(buffer, minX, maxY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, a);
        face(buffer, minX, minY, maxZ, maxX, minY, maxZ, maxX, minY, minZ, minX, minY, minZ, r, g, b, a);
        face(buffer, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ, r, g, b, a);
        face(buffer, maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, r, g, b, a);
        face(buffer, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, a);
        face(buffer, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ, r, g, b, a);

        tessellator.func_78381_a();
    }

    private static void face(BufferBuilder buffer, float x1, float y1, float z1, float x2, float y2, float z2,
            float x3, float y3, float z3, float x4, float y4, float z4, float r, float g, float b, float a) {
        buffer.func_181662_b(x1, y1, z1).func_181666_a(r, g, b, a).func_181675_d();
        buffer.func_181662_b(x2, y2, z2).func_181666_a(r, g, b, a).func_181675_d();
        buffer.func_181662_b(x3, y3, z3).func_181666_a(r, g, b, a).func_181675_d();
        buffer.func_181662_b(x4, y4, z4).func_181666_a(r, g, b, a).func_181675_d();
    }
}
