package com.garranor.bmp;

import android.util.Log;

import java.io.FileOutputStream;

/**
 * Wrote to BMP file
 */
final public class BmpWriter {
    /**
     * ASCII "BM" magic, required at the start of every BMP file.
     */
    private byte[] signature = {66,77}; // 2bytes
    private int fileSize = 0;          // 4bytes
    private int reserved1 = 0;         // 2bytes
    private int reserved2 = 0;         // 2bytes
    /**
     * Pixel data starts after the 14-byte file header, the 40-byte info header and the 8-byte
     * palette, 62 bytes in all.
     */
    private int dataOffset = 54 + 8;    // 4bytes

    private int infoHeaderSize = 40;    // 4bytes
    private int width = 0;             // 4 bytes
    private int height = 0;            // 4 bytes
    private int planes = 1;             // 2 bytes
    private int bitsPerPixel = 1;       // 2 bytes

    private int compression = 0;        // 4 bytes
    private int imageSize = 0;          // 4 bytes
    private int xPixelsPerMeter = 0;    // 4 bytes
    private int yPixelsPerMeter = 0;
    /**
     * Two colors, matching the two 4-byte palette entries a 1-bit image can index.
     */
    private int colorsUsed = 2;         // 4 bytes
    private int colorsImportant = 2;    // 4 bytes

    int rowSize = 0;
    private byte[] pixels;

    // palette for colors
    private byte[] palette = {0, 0, 0, (byte)255,(byte)255,(byte)255,(byte)255,(byte)255};

    /**
     * BMP header fields are little-endian: 258 becomes {2, 1}. Bits above the low 16 are dropped.
     */
    private static byte[] toBytes2(int value)
    {
        byte[] bs = new byte[2];
        bs[0] = (byte)(value & 0xff);
        bs[1] = (byte)((value>>8) & 0xff);
        return bs;
    }

    private static byte[] toBytes4(int value)
    {
        byte[] bs = new byte[4];
        bs[0] = (byte)(value & 0xff);
        bs[1] = (byte)((value>>8) & 0xff);
        bs[2] = (byte)((value>>16) & 0xff);
        bs[3] = (byte)((value>>24) & 0xff);
        return bs;
    }

    /**
     * when you have pixel data of an image,
     * after converting to a bitmap,
     * you can call this method to wrote to a BMP file
     * @param pixels, pixel data of the image, total bytes = rowSize*h
     */
    public void writeBmp(FileOutputStream fos, byte[] pixels, int w, int h)
    {
        // Every failure is only logged. The method never throws or reports an error, and fos is
        // not closed here.
        try
        {
            this.pixels = pixels;
            // Header size plus padded rows. For example, w=100 and h=10 give 16-byte rows, so 62 +
            // 160 = 222.
            fileSize = 62+(w+31)/32*4*h;
            width = w;
            height = h;
            // Rows are padded to a multiple of 4 bytes (32 pixels). pixels must hold at least
            // rowSize*h bytes, or the data write stops early and the file is short.
            rowSize = ((1 * w + 31) / 32) * 4;

            try {
                //ensure little endian
                fos.write(signature);
                fos.write(toBytes4(fileSize));
                fos.write(toBytes2(reserved1));
                fos.write(toBytes2(reserved2));
                fos.write(toBytes4(dataOffset));
            } catch(Exception e) {
                e.printStackTrace();
            }

            try
            {
                //write to bitmap header
                fos.write(toBytes4(infoHeaderSize));
                fos.write(toBytes4(width));
                fos.write(toBytes4(height));
                fos.write(toBytes2(planes));
                fos.write(toBytes2(bitsPerPixel));

                fos.write(toBytes4(compression));
                // A size of 0 is accepted for uncompressed (compression 0) bitmaps.
                fos.write(toBytes4(imageSize));
                fos.write(toBytes4(xPixelsPerMeter));
                fos.write(toBytes4(yPixelsPerMeter));

                fos.write(toBytes4(colorsUsed));
                fos.write(toBytes4(colorsImportant));
                fos.write(palette);
            }
            catch(Exception e) { e.printStackTrace(); }

            //write to bitmap data
            try {
                // A positive height means rows are stored bottom-up, so the last row of pixels is
                // written first.
                for (int i=h;i>0;i--){ //scan from bottom
                    for (int j = (i-1)*rowSize;j < (i-1)*rowSize+rowSize;j++){
                        fos.write(pixels[j]&0xff);
                    }
                }
            } catch (Exception e) {
                Log.e("BMPFile", e.toString());
            }
        }
        catch(Exception e)
        {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
