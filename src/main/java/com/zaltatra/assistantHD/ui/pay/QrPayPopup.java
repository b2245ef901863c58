/*
 * Full-screen popup that shows a QR code for a scan payment. The constructor inflates the layout,
 * titles it for the given type, wires both buttons to one listener and, when the content string is
 * non-empty, renders it into an 800 by 800 bitmap with ZXing. The window fills the screen, is
 * focusable, has a dark partly transparent background, and routes touches to an
 * OutsideTouchListener.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.zaltatra.assistantHD.R;

import java.util.Hashtable;

public final class QrPayPopup extends PopupWindow {
	
	private FragmentActivity activity = null;
	private long startTime = -1;
	private int mode = 1;
	private ProgressDialog progressDialog = null;
	/**
	 * One listener serves both the cancel and the finish button.
	 */
	private View.OnClickListener clickListener = new QRCodeDialogClickListener(this);

	View contentView;
	
	public QrPayPopup(FragmentActivity activity, String imageViewcontent, int type) {
		super(activity);
		
		this.activity = activity;
		
		// 设置布局对象
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_alipay, null);
		this.setContentView(contentView);
		
		// 设置支付方式的标题
		TextView payTypeTitle = (TextView)contentView.findViewById(R.id.payQrcodetitle);
		TextView payTypeDetailTitle = (TextView)contentView.findViewById(R.id.tv_tag);
		// Type 1 titles the popup for Alipay and type 2 for WeChat; any other value keeps the
		// layout's default texts.
		if(type  ==1){
			payTypeTitle.setText("支付宝扫码支付");
			payTypeDetailTitle.setText("请用支付宝客户端“扫码功能”\n扫描下方二维码");
		}
		if(type  ==2){
			payTypeTitle.setText("微信扫码支付");
			payTypeDetailTitle.setText("请用微信客户端“扫一扫功能”\n扫描下方二维码");
		}
		// 设置按钮对象
		Button cancelButton = (Button)contentView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(clickListener);
		Button okButton = (Button)contentView.findViewById(R.id.bt_finish);
		okButton.setOnClickListener(clickListener);

        // Null or empty content skips encoding and leaves the image view as the layout defines it.
        if(imageViewcontent!=null && !imageViewcontent.isEmpty()){
            generateQrCode(imageViewcontent);
        }

		// 设置可触
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);

		// ARGB value with alpha 0xB0 over black; a PopupWindow also needs a background drawable to
		// close on the back key or an outside touch.
		ColorDrawable background = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(background);
		
		// 设置外边触摸监听
		this.setTouchInterceptor(new OutsideTouchListener(this));
	}

    private void generateQrCode(String imageViewcontent) {
        try{
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            if(imageViewcontent!=null && !"".equals(imageViewcontent)&& imageViewcontent.length()>0){

                // This first encode only feeds the size print; the bitmap is built from the second
                // encode, which carries the UTF-8 hint.
                BitMatrix bm = multiFormatWriter.encode(imageViewcontent, BarcodeFormat.QR_CODE, 800, 800);
                System.out.println("w:" + bm.getWidth() + "h:" + bm.getHeight());
                //二维码的宽和高
                int w = 800;
                int h = 800;
                //用于设置QR二维码参数
                Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
                //设置编码方式
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                MultiFormatWriter writer = new MultiFormatWriter();
                BitMatrix matrix = writer.encode(imageViewcontent, BarcodeFormat.QR_CODE,
                       w, h, hints);
                // Row-major pixel array indexed y * w + x; with w 800, pixel (3, 2) sits at 1603.
                // Set modules become opaque black, all others opaque white.
                int[] pixels = new int[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        if (matrix.get(x, y))
                            pixels[y * w + x] = 0xff000000;
                        else
                            pixels[y * w + x] = 0xffffffff;
                    }
                }
                // ARGB_8888 uses 4 bytes per pixel, so this bitmap takes 800 × 800 × 4 = 2,560,000
                // bytes.
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                ImageView qrImageView = (ImageView)contentView.findViewById(R.id.iv_alipay);
                qrImageView.setImageBitmap(bitmap);
            }


        }catch(WriterException e){
            // An encoding failure is only printed, and the image view keeps what it showed before.
            e.printStackTrace();
        }
    }
}
