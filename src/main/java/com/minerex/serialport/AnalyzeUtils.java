/*
 * Turns text replies from a serial-port payment device into fixed-order string arrays, and frames
 * outgoing commands as bytes. Balance and IC-payment replies are cut at fixed character offsets
 * chosen by a leading status code, while consume notices are read as JSON. The methods share no
 * state and can be called in any order.
 */
package com.minerex.serialport;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeUtils {

	/**
	 * 分析获取余额返回数据
	 * @param result 返回的数据结果
	 * @return 余额的返回结果
	 */
	public static String[] analyzeGetBalance(String result){
		
		result = result.trim();
		if("timeout".equals(result)){
			// A "timeout" reply becomes status "03" with null fields, the same code that a failed
			// status would give.
			return new String[]{"03",null,null,null};
		}else{
			// The '#' characters are removed before slicing, so the offsets count only data
			// characters.
			result = result.replace("#", "");
			String status = result.substring(0, 2);
			
			if("00".equals(status)){
				// A two-digit length gives the card number's size. For example, "0016" followed by
				// 16 digits and "500" gives cardNo at 4..20 and balance "500". A non-numeric
				// length throws NumberFormatException.
				int length = Integer.valueOf(result.substring(2, 4)).intValue();
				String cardNo = result.substring(4, length+4);
				String balanceMoney = result.substring(length+4,result.length());
				return new String[]{status,length+"",cardNo,balanceMoney};
			}else{
				return new String[]{status,"","",""};
			}
			
		}
		
		
	}
	
	
	
	/**
	 * 分析IC卡支付返回数据
	 * @param result 返回数据
	 * @return 返回分析结果
	 */
	public static String[] analyzeIcPay(String result){
		 /*
	    000000000000-IC卡消费成功（返回卡号、余额、系统流水号、IC信息长度、磁道信息）
		010000000000-金额错误
		020000000000-系统取消
		030000000000-消费失败
*/
	
		result = result.trim();
		if("timeout".equals(result)){
			return new String[]{"03",null,null,null,null,null,null};
		}
		
		
		String status = "";//返回的状态信息
		String balanceMoney = "";//余额
		String tradeMoney = "";//交易金额
		String cardNo = "";//卡号
		String icSerialNo = "";//IC 流水号
		String icDataLength = "";//ic 数据长度
		String icDataNo= "";//ic卡数据
		
		
		// The reply is fixed-width, and each slice is passed through Utils.ASCII_To_BCD and read
		// back as text. Too short a reply throws StringIndexOutOfBoundsException.
		status = new String(Utils.ASCII_To_BCD(result.substring(0, 4).getBytes()));
		
			if("00".equals(status)){
				tradeMoney = new String(Utils.ASCII_To_BCD(result.substring(4, 28).getBytes()));
				cardNo = new String(Utils.ASCII_To_BCD(result.substring(28, 72).getBytes())).trim();
				icSerialNo = new String(Utils.ASCII_To_BCD(result.substring(72, 78).getBytes()));
				icDataLength = new String(Utils.ASCII_To_BCD(result.substring(78, 84).getBytes()));
				// Everything after offset 84 is kept unconverted.
				icDataNo = result.substring(84, result.length());
				
			}else if("01".equals(status)){//金额错误
			
			}else if("02".equals(status)){
				// Status "02" reads the same 4..28 slice as success, but stores it as the balance.
				balanceMoney = new String(Utils.ASCII_To_BCD(result.substring(4, 28).getBytes()));
			}else if("03".equals(status)){//消费失败
				
			}
			// All seven slots are always returned, and unused ones stay empty strings.
			return new String[]{status,balanceMoney,tradeMoney,cardNo,icSerialNo,icDataLength,icDataNo};
		
			
			 
		
	}
	
	
	/**
	 * 分析ic 卡消费通知 
	 * @param result 返回结果参数
	 * @return 分析结果参数
	 */
	public static String[] analyzeIcPayConsumeInform(String result){
		String[] arrayResult = new String[2];
		try {
			JSONObject jsonObject = new JSONObject(result);
			arrayResult[0] = jsonObject.optString("RetCode");
			arrayResult[1] = jsonObject.optString("RetInfo");
		} catch (JSONException e) {
			e.printStackTrace();
			// Unparseable JSON is reported as code "11". A missing key yields "" from optString.
			arrayResult[1] = "格式不对不能解析";
			arrayResult[0] = "11";
		}
		
		return arrayResult;
		
	}
	
	
	/**
	 * 格式化为12位数字字符串，不足位补零
	 */
	public static String pack12(int i){
		DecimalFormat decimalFormat = new DecimalFormat("000000000000");
		// For example, 150 becomes "000000000150".
		return decimalFormat.format(i);
	}
	
	
	/**
	 * 封装需要发送的数据
	 * @param strSendCommand 发送的命令
	 * @return 封装的数据
	 */
	public static byte[] wrapData(String strSendCommand){
		// The length counts encoded bytes in the platform default charset, not characters.
		byte[] byteSendCommand = strSendCommand.getBytes();
		byte byteSTX = 0x02;
		byte byteETX = 0x03;
		int length = byteSendCommand.length;
		// The length is split big-endian. For example, 300 bytes gives high 1 and low 44.
		byte byteLengthHigh = (byte) (length/256);
		byte byteLengthLow = (byte) (length%256);
		// The check byte XORs both length bytes and every payload byte. STX and ETX are left out.
		byte byteLRC = (byte) (byteLengthHigh^byteLengthLow);
		for(byte x:byteSendCommand){
			byteLRC ^= x;
		}
		// The five extra bytes are STX, the two length bytes, the check byte and ETX.
		byte[] sendData = new byte[byteSendCommand.length+5];
		sendData[0] = byteSTX;
		sendData[1] = byteLengthHigh;
		sendData[2] = byteLengthLow;
		System.arraycopy(byteSendCommand, 0, sendData, 3, byteSendCommand.length);
		sendData[sendData.length-2] = byteLRC;
		sendData[sendData.length-1] = byteETX;
		return sendData;
	}
	
}
