/*
 * Verifies payment-result signatures with the standard Java security API. parsePublicKey turns a
 * Base64 X.509 key string into an RSA PublicKey, and verifySign feeds the result's sign data and
 * the decoded signature to a Signature object. Key-spec and algorithm errors are printed and leave
 * the key null instead of throwing.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.util.Base64;
import android.util.Log;

import com.newland.jsums.paylib.model.ResultData;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * 对数据验签
 */
public final class SignVerifier
{
    /**
     * 转换公钥 
     */
    private static PublicKey parsePublicKey(String key)
    {
        // Base64.decode throws IllegalArgumentException on bad input such as incorrect padding;
        // that is not caught here, unlike the key-spec errors below.
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        PublicKey publicKey = null;
        try
        {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        }
        catch (NoSuchAlgorithmException e)
        {
            System.err.println("\u65e0\u6b64\u7b97\u6cd5");
            e.printStackTrace();
        }
        catch (InvalidKeySpecException e)
        {
            System.err.println("\u975e\u6cd5\u516c\u94a5"); //非法公钥
            e.printStackTrace();
        }
        // Null is returned when either exception was caught; in verifySign a null key leads to an
        // exception in the verify block, which is caught and reported as false.
        return publicKey;
    }

    /**
     * Returns true only when sign is a valid SHA1withRSA signature by key over the UTF-8 bytes of
     * resultData's sign data; any error yields false.
     */
    public static boolean verifySign(String key, ResultData resultData, String sign)
    {
    	
        PublicKey publicKey = parsePublicKey(key); //公钥
        // If the charset lookup fails, signData stays an empty array and the check below still
        // runs over zero bytes.
        byte signData[] = new byte[0];
        
        try
        {
            signData = resultData.getSignData().getBytes("utf-8"); //被签名的数据串
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            Log.e("verifySignDataTest", "charset is error");  //字符集错误
        }
        
        boolean verified = false;
        try
        {
            // The signature is decoded with the CRLF flag while the key uses DEFAULT; a decode
            // error here is caught with the rest and gives false.
            byte[] signBytes = Base64.decode(sign, Base64.CRLF); //签名数据验签
            Signature signature = Signature.getInstance("SHA1withRSA"); 
            signature.initVerify(publicKey);
            signature.update(signData);
            verified = signature.verify(signBytes);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("verifySignDataTest", "verify sign meets a error"); //验签出错
        }
        return verified;
    }
}
