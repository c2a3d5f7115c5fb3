// Stand-in of Minecraft 1.20.1's GUI drawing: paints into an image through the pose stack and the GUI scale. Text uses a
// monospaced Java font; textures and sprites are drawn as plain placeholder boxes, coloured after their name.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private static final java.awt.Font TEXT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private final Graphics2D graphics;
    private final double guiScale;
    private final PoseStack pose = new PoseStack();
    private float alpha = 1.0F;

    public GuiGraphics(BufferedImage image, double guiScale) {
        this.graphics = image.createGraphics();
        this.guiScale = guiScale;
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setFont(TEXT_FONT);
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        paint(color);
        graphics.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        if (dropShadow) {
            drawText(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        }
        drawText(text, x, y, color);
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    public void m_280246_(float red, float green, float blue, float alpha) {
        // Only alpha is kept, so later drawing fades but is never tinted, unlike the game, which
        // multiplies all four colour factors into what it draws.
        this.alpha = alpha;
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        placeholder(texture.toString(), x, y, width, height);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        placeholder(texture + "@" + u + "," + v, x, y, width, height);
    }

    public void m_280159_(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        placeholder(sprite.name().toString(), x, y, width, height);
    }

    /** Clips to a rectangle in GUI units; the pose does not move it, as in the game. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        graphics.setTransform(new AffineTransform());
        graphics.setClip(new Rectangle2D.Double(x1 * guiScale, y1 * guiScale, (x2 - x1) * guiScale, (y2 - y1) * guiScale));
    }

    public void m_280618_() {
        // Clears any clip at once, while the game pops its scissor stack back to the enclosing
        // rectangle, so nested clips are not restored here.
        graphics.setClip(null);
    }

    public void dispose() {
        graphics.dispose();
    }

    private void drawText(String text, int x, int y, int color) {
        paint(color);
        int column = 0;
        for (int codePoint : text.codePoints().toArray()) {
            graphics.drawString(new String(Character.toChars(codePoint)), x + column * Font.CHAR_WIDTH, y + 7);
            column++;
        }
    }

    private void placeholder(String name, int x, int y, int width, int height) {
        m_280509_(x, y, x + width, y + height, 0xFF000000 | name.hashCode() & 0xFFFFFF);
    }

    private void paint(int argb) {
        AffineTransform transform = AffineTransform.getScaleInstance(guiScale, guiScale);
        transform.concatenate(pose.last());
        graphics.setTransform(transform);
        graphics.setColor(new Color(argb & 0xFFFFFF | Math.round((argb >>> 24) * alpha) << 24, true));
    }
}
