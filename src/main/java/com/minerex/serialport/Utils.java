package com.minerex.serialport;

/**
 * Byte conversions for the terminal's replies.
 */
public class Utils {

	/**
	 * 将十六进制ASCII字符转换为字节，每两个字符为一个字节，前一个为高四位
	 * @param ascii 十六进制ASCII字符（0-9、A-F，大小写均可）
	 * @return 转换后的字节
	 */
	public static byte[] ASCII_To_BCD(byte[] ascii){
		// Two hex characters per byte; an odd last character is dropped.
		byte[] bcd = new byte[ascii.length/2];
		for(int i=0;i<bcd.length;i++){
			// "9F" becomes 0x9F.
			bcd[i] = (byte) ((Character.digit(ascii[2*i], 16)<<4) | Character.digit(ascii[2*i+1], 16));
		}
		return bcd;
	}

}
