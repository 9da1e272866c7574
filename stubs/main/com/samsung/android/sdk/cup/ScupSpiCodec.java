// Stand-in for the Samsung CUP SDK (com.samsung.android.sdk.cup): ScupSpiCodec, which turns a Bitmap
// into the image bytes sent to the watch. Format here (plain, uncompressed, big-endian):
//   2 bytes width, 2 bytes height, then per pixel, row by row, 2 bytes RGB565 (5 bits red, 6 green, 5 blue).
// A 63x63 icon gives 4 + 63*63*2 = 7942 bytes.
package com.samsung.android.sdk.cup;

import android.graphics.Bitmap;

public class ScupSpiCodec {
    public static byte[] encode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] out = new byte[4 + pixels.length * 2];
        out[0] = (byte) (width >> 8);
        out[1] = (byte) width;
        out[2] = (byte) (height >> 8);
        out[3] = (byte) height;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int rgb565 = ((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F);
            out[4 + 2 * i] = (byte) (rgb565 >> 8);
            out[5 + 2 * i] = (byte) rgb565;
        }
        return out;
    }
}
