import java.util.Arrays;

import com.minerex.serialport.AnalyzeUtils;

/**
 * Calls each public call of AnalyzeUtils on a sample reply and prints what comes back.
 */
public class Example {

	public static void main(String[] args){
		// Fields are split on '#' and returned in order.
		System.out.println(Arrays.toString(AnalyzeUtils.analyzeGetBalance("00#16#6222020200112233#000000001250")));
		// status "00", amount "000000001250", card number, serial "123", data length "008", raw IC data
		System.out.println(Arrays.toString(AnalyzeUtils.analyzeIcPay("3030303030303030303031323530"
				+ "36323232303230323030313132323333202020202020" + "313233" + "303038" + "9F2608AB")));
		System.out.println(Arrays.toString(AnalyzeUtils.analyzeIcPayConsumeInform("{\"RetCode\":\"00\",\"RetInfo\":\"OK\"}")));
		// Prints "000000001250", zero-padded to 12 digits.
		System.out.println(AnalyzeUtils.pack12(1250));
		StringBuilder frame = new StringBuilder();
		for(byte b:AnalyzeUtils.wrapData(AnalyzeUtils.pack12(1250))){
			// %02X prints negative bytes as two digits; the frame begins "02 00 0C" for twelve
			// payload bytes.
			frame.append(String.format("%02X ", b));
		}
		System.out.println(frame.toString().trim());
	}

}
