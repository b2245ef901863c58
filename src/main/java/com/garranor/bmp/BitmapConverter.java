package com.garranor.bmp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final public class BitmapConverter {
    private int width, height;
    private int rowBits;

    public byte[] pixelBits;
    public byte[] packedBits; //final byte array

    private String filePath;
    private String result;

    /**
     * wrote pixel data to BMP file
     */
    private String saveBmp(String filePath, int w, int h)
    {
        BmpWriter writer = new BmpWriter();
        FileOutputStream fos = null;
        File bmpFile = new File(filePath);

        try {
            bmpFile.createNewFile();
            fos = new FileOutputStream(bmpFile);
        } catch (IOException e) {
            return "Memory Access Denied";
        }

        writer.writeBmp(fos,packedBits,w,h);
        try {
            fos.close();
        } catch (IOException e) {
            return "Memory Access Denied";
        }
        // writeBmp reports no errors, so this only means the file could be opened and closed.
        return "Success";
    }

    /**
     * convert an image bitmap to bmp,
     * return result of the method as a string
     */
    public String convert(Bitmap bm, String filePath)
    {
        width = bm.getWidth();
        height = bm.getHeight();
        this.filePath = filePath;

        // Row length in bits, rounded up to whole 32-bit words. Width 100 gives 4 words, 128 bits
        // (16 bytes), matching BmpWriter's rowSize.
        rowBits = (((width + 31) / 32) * 4) * 8; //32bit alignment

        pixelBits = new byte[rowBits*height]; // only fill width part
        // Eight unpacked entries per byte, so this is exactly rowSize*height bytes.
        packedBits = new byte[rowBits*height/8];

        //trimmed to pixel data part
        int i=0;
        try {
            for(int j=0;j<height;j++) {
                for(int k = 0;k < width;k++)
                {
                    //convert to grayscale (BT.601 weights)
                    int pixel = bm.getPixel(k, j);
                    int red = Color.red(pixel);
                    int y = (int) (Color.green(pixel) * 0.587 + 0.299 * red + 0.114 * Color.blue(pixel));

                    //dark pixels become 0 (black in the palette), light pixels 1 (white)
                    if (y < 128) {
                        pixelBits[i] = (byte) 0;
                    } else {
                        pixelBits[i] = (byte) 1;
                    }
                    i++;
                }

                //pad the rest of the row with 1
                if (rowBits > width) {
                    for(int k = width;k < rowBits;k++){
                        pixelBits[i] = (byte) 1;
                        i++;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BitmapConvertor", e.toString());
        }

        //convert to 8 bits per byte
        int m = 0;
        for(int a=0;a<pixelBits.length;a+=8){
            // The first pixel of each group of eight lands in the most significant bit:
            // 1,0,1,1,0,0,0,0 packs to 0xB0.
            byte sum = pixelBits[a];
            for(int bit=1;bit<8;bit++){
                int c = sum & 255;
                sum = (byte) ((c<<1)|pixelBits[a+bit]);
            }
            packedBits[m] = sum;
            m++;
        }

        result = saveBmp(this.filePath, width, height);
        return result;
    }
}
