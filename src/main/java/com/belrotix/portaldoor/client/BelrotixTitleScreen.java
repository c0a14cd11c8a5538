/*
 * Draws an animated overlay on the client's main menu: a title panel at the top left, a status
 * panel near the bottom, and a clock tower badge toward the right. The handler runs after each
 * main menu draw. It brackets all drawing in one GL state push and pop with blending enabled, and
 * passes one time value to every helper. That value comes from the wall clock, not game ticks, so
 * all animations stay in step. Every shape is a filled rectangle, colored through withAlpha from
 * the ARGB constants.
 */
package com.belrotix.portaldoor.client;

import com.belrotix.portaldoor.BelrotixPortalDoor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = BelrotixPortalDoor.MODID, value = Side.CLIENT)
public final class BelrotixTitleScreen {
    /**
     * The colors are ARGB ints. The top byte is alpha, which withAlpha replaces while keeping the
     * RGB part.
     */
    private static final int PANEL = 0xA0101622;
    private static final int PANEL_EDGE = 0xCC72D6FF;
    private static final int GOLD = 0xFFE9C46A;
    private static final int BLUE = 0xFF75E6FF;
    private static final int PINK = 0xFFFF6FAE;
    private static final int WHITE = 0xFFEAF8FF;

    private BelrotixTitleScreen() {
    }

    @SubscribeEvent
    public static void drawTitleOverlay(GuiScreenEvent.DrawScreenEvent.Post event) {
        GuiScreen gui = event.getGui();
        // The subscriber receives draw events for every GUI, so this check leaves all other
        // screens untouched.
        if (!(gui instanceof GuiMainMenu)) {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        FontRenderer font = minecraft.field_71466_p;
        if (font == null) {
            return;
        }

        // The push here pairs with the pop at the end, and blending enabled here is disabled
        // there. Drawing the translucent colors depends on blending being on.
        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);

        // Seconds in the range 0 to just under 120. Every animation jumps once when the value
        // wraps.
        float time = (System.currentTimeMillis() % 120000L) / 1000.0F;
        drawTopTitle(font, gui.field_146294_l, time);
        drawStatusPanel(font, gui.field_146294_l, gui.field_146295_m, time);
        drawClockTowerBadge(gui.field_146294_l, gui.field_146295_m, time);

        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    private static void drawTopTitle(FontRenderer font, int width, float time) {
        int x = 14;
        int y = 14;
        // The width is the screen width minus 14 pixels on each side, clamped to 230..310. For
        // example, a 300-wide screen gives min(310, max(230, 272)) = 272.
        int panelWidth = Math.min(310, Math.max(230, width - 28));
        // Ranges from 70 to 145, so 200 + glow / 5 gives the subtitle an alpha of 214 to 229.
        int glow = pulseAlpha(time, 70, 75);

        Gui.func_73734_a(x, y, x + panelWidth, y + 46, PANEL);
        Gui.func_73734_a(x, y, x + panelWidth, y + 1, withAlpha(BLUE, 180));
        Gui.func_73734_a(x, y + 45, x + panelWidth, y + 46, withAlpha(PINK, 150));
        Gui.func_73734_a(x, y, x + 1, y + 46, withAlpha(BLUE, 150));
        Gui.func_73734_a(x + panelWidth - 1, y, x + panelWidth, y + 46, withAlpha(PINK, 150));

        // The scale sits inside its own push and pop, so only the word BELROTIX is drawn 1.55
        // times larger. Translating first makes the text scale from its own corner, not from the
        // screen origin.
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x + 10, y + 8, 0.0F);
        GlStateManager.func_179152_a(1.55F, 1.55F, 1.0F);
        font.func_175063_a("BELROTIX", 0, 0, withAlpha(WHITE, 235));
        GlStateManager.func_179121_F();

        font.func_175063_a("Clock Tower Route", x + 11, y + 27, withAlpha(GOLD, 230));
        font.func_175063_a("Cloudflared tunnel armed", x + 116, y + 27, withAlpha(BLUE, 200 + glow / 5));
    }

    private static void drawStatusPanel(FontRenderer font, int width, int height, float time) {
        int panelWidth = Math.min(430, Math.max(260, width - 28));
        int x = 14;
        // Sits 58 pixels above the bottom edge but never higher than y = 78, which keeps it below
        // the title panel ending at y = 60.
        int y = Math.max(78, height - 58);
        // The scan bar moves 36 pixels per second and wraps within panelWidth - 54. For example,
        // at time 10 with width 260: 360 % 206 = 154.
        int scanOffset = (int) ((time * 36.0F) % Math.max(1, panelWidth - 54));

        Gui.func_73734_a(x, y, x + panelWidth, y + 42, PANEL);
        Gui.func_73734_a(x, y, x + panelWidth, y + 1, PANEL_EDGE);
        Gui.func_73734_a(x + 10 + scanOffset, y + 2, x + 38 + scanOffset, y + 4, withAlpha(BLUE, 170));

        font.func_175063_a("Multiplayer -> Belrotix Cloudflare Tunnel", x + 12, y + 10, WHITE);
        font.func_175063_a("Forge 1.12.2 | PortalGun | cloudflared://tunnel.example", x + 12,
                y + 24, withAlpha(GOLD, 225));

        drawPortalPulse(x + panelWidth - 26, y + 21, time);
    }

    private static void drawClockTowerBadge(int width, int height, float time) {
        // Anchored 86 pixels from the right edge and 130 from the bottom, clamped to at least 18
        // and 82.
        int x = Math.max(18, width - 86);
        int y = Math.max(82, height - 130);
        int alpha = pulseAlpha(time, 150, 65);

        Gui.func_73734_a(x + 29, y + 15, x + 59, y + 82, withAlpha(0xFF0B101A, 210));
        Gui.func_73734_a(x + 25, y + 28, x + 63, y + 35, withAlpha(0xFF17283A, 230));
        Gui.func_73734_a(x + 33, y + 3, x + 55, y + 15, withAlpha(0xFF111D2C, 230));
        Gui.func_73734_a(x + 38, y, x + 50, y + 3, withAlpha(GOLD, 190));
        Gui.func_73734_a(x + 22, y + 82, x + 66, y + 88, withAlpha(0xFF111D2C, 230));
        Gui.func_73734_a(x + 30, y + 36, x + 58, y + 64, withAlpha(0xFF0D1724, 240));
        Gui.func_73734_a(x + 36, y + 42, x + 52, y + 58, withAlpha(GOLD, 200));
        Gui.func_73734_a(x + 38, y + 44, x + 50, y + 56, withAlpha(0xFF09101A, 230));
        Gui.func_73734_a(x + 43, y + 45, x + 45, y + 52, withAlpha(WHITE, 225));
        drawClockMinuteHand(x + 44, y + 50, time);

        // Four pairs of windows spaced 14 pixels apart. The left column pulses with alpha, while
        // the right one stays at 125.
        for (int i = 0; i < 4; i++) {
            int wy = y + 20 + i * 14;
            Gui.func_73734_a(x + 34, wy, x + 39, wy + 6, withAlpha(BLUE, alpha));
            Gui.func_73734_a(x + 49, wy, x + 54, wy + 6, withAlpha(PINK, 125));
        }

        // The 1.7-second offset keeps this pulse out of step with the one in the status panel.
        drawPortalPulse(x + 44, y + 50, time + 1.7F);
    }

    private static void drawClockMinuteHand(int cx, int cy, float time) {
        // Turns a quarter every half second: phase 0 points up, 1 right, 2 down and 3 left. For
        // example, time 1.6 gives (int) 3.2 = 3, which points left.
        int phase = ((int) (time * 2.0F)) % 4;
        if (phase == 0) {
            Gui.func_73734_a(cx, cy - 6, cx + 1, cy + 1, WHITE);
        } else if (phase == 1) {
            Gui.func_73734_a(cx, cy, cx + 7, cy + 1, WHITE);
        } else if (phase == 2) {
            Gui.func_73734_a(cx, cy, cx + 1, cy + 7, WHITE);
        } else {
            Gui.func_73734_a(cx - 6, cy, cx + 1, cy + 1, WHITE);
        }
    }

    private static void drawPortalPulse(int cx, int cy, float time) {
        for (int i = 0; i < 3; i++) {
            // Three rings spaced a third of a cycle apart, with one cycle every 1 / 1.7 ≈ 0.59 s.
            // As phase goes from 0 toward 1, the radius grows from 5 to 19 and alpha falls from
            // 150 to about 41. For example, phase 0.5 gives radius 12 and alpha 95.
            float phase = (time * 1.7F + i * 0.33F) % 1.0F;
            int radius = 5 + (int) (phase * 15.0F);
            int alpha = 150 - (int) (phase * 110.0F);
            int color = withAlpha(i % 2 == 0 ? BLUE : PINK, alpha);
            // Each ring is a cross of two bars 2 pixels thick plus a square outline at half the
            // radius.
            Gui.func_73734_a(cx - radius, cy - 1, cx + radius, cy + 1, color);
            Gui.func_73734_a(cx - 1, cy - radius, cx + 1, cy + radius, color);
            Gui.func_73734_a(cx - radius / 2, cy - radius / 2, cx + radius / 2, cy - radius / 2 + 1, color);
            Gui.func_73734_a(cx - radius / 2, cy + radius / 2, cx + radius / 2, cy + radius / 2 + 1, color);
            Gui.func_73734_a(cx - radius / 2, cy - radius / 2, cx - radius / 2 + 1, cy + radius / 2, color);
            Gui.func_73734_a(cx + radius / 2, cy - radius / 2, cx + radius / 2 + 1, cy + radius / 2, color);
        }
    }

    private static int pulseAlpha(float time, int base, int amount) {
        // Swings between base and base + amount with a period of about 2.73 s (2π / 2.3).
        return base + (int) ((Math.sin(time * 2.3F) + 1.0) * 0.5 * amount);
    }

    private static int withAlpha(int color, int alpha) {
        // Clamping keeps out-of-range alpha from spilling into the RGB bits. For example,
        // withAlpha(GOLD, 300) gives alpha 255 over the RGB value E9C46A.
        int clamped = Math.max(0, Math.min(255, alpha));
        return (clamped << 24) | (color & 0x00FFFFFF);
    }
}
