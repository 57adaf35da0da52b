/*
 * Signs member-centre link parameters by appending the config's qqId to params and hashing the
 * UTF-8 bytes with MD5.
 */
package com.lib.csmaster.utils;

import com.cs.master.entity.CSMasterSDKConfigInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 会员中心链接签名：参数串与 qqId 拼接后的 MD5（小写十六进制）
 */
public class MemberSign {

    public static String memberSign(CSMasterSDKConfigInfo configInfo, String params) {
        // A missing qqId is appended as the text "null" by string concatenation.
        String source = params + configInfo.getSdkConfigMap().get("qqId");
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"))) {
                // Masking with 0xff keeps each byte unsigned, so byte -1 prints as "ff" and every
                // byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java runtime, so these checked exceptions become
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
