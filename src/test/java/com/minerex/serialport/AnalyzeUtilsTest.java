/*
 * Checks AnalyzeUtils against fixed samples: a '#'-separated balance reply with spaces and line
 * end around it, a hex-encoded ASCII IC payment reply, a JSON consume notice, twelve-digit zero
 * padding, and the framing of a long payload, followed by replies other than success.
 */
package com.minerex.serialport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class AnalyzeUtilsTest {

	// "000000001250" as hex-encoded ASCII
	private static final String AMOUNT_HEX = "303030303030303031323530";

	@Test
	public void analyzeGetBalanceSplitsCardNumberAndBalance(){
		assertArrayEquals(new String[]{"00","16","6222020200112233","000000001250"},
				AnalyzeUtils.analyzeGetBalance(" 00#16#6222020200112233#000000001250\r\n"));
	}

	@Test
	public void analyzeIcPayDecodesHexFields(){
		// status "00", amount, card number padded to 22, serial "123", data length "008", raw IC data
		String reply = "3030" + AMOUNT_HEX + "36323232303230323030313132323333202020202020"
				+ "313233" + "303038" + "9F2608AB";
		// For status "00" the second field stays empty, and the card number's trailing 0x20
		// padding is trimmed.
		assertArrayEquals(new String[]{"00","","000000001250","6222020200112233","123","008","9F2608AB"},
				AnalyzeUtils.analyzeIcPay(reply));
	}

	@Test
	public void analyzeIcPayConsumeInformReadsCodeAndInfo(){
		assertArrayEquals(new String[]{"00","OK"},
				AnalyzeUtils.analyzeIcPayConsumeInform("{\"RetCode\":\"00\",\"RetInfo\":\"OK\"}"));
	}

	@Test
	public void pack12PadsWithZeros(){
		assertEquals("000000001250", AnalyzeUtils.pack12(1250));
	}

	@Test
	public void wrapDataFramesPayloadWithLengthAndLrc(){
		// 301 characters is more than one byte can count, so the high length byte is exercised.
		char[] payload = new char[301];
		Arrays.fill(payload, 'A');
		payload[299] = 'B';
		payload[300] = 'C';
		byte[] frame = AnalyzeUtils.wrapData(new String(payload));
		// 306 = STX + two length bytes + 301 payload bytes + LRC + ETX.
		assertEquals(306, frame.length);
		assertEquals(0x02, frame[0]);
		// 301 = 0x012D
		assertEquals(0x01, frame[1]);
		assertEquals(0x2D, frame[2]);
		assertEquals(new String(payload), new String(frame, 3, 301));
		// 0x01 ^ 0x2D, then 'A' (0x41) 299 times, 'B' (0x42) and 'C' (0x43)
		assertEquals(0x6C, frame[304]);
		// The LRC traces as 0x01^0x2D = 0x2C, the odd run of 'A' leaves 0x41 so 0x6D, then ^0x42 =
		// 0x2F and ^0x43 = 0x6C.
		assertEquals(0x03, frame[305]);
	}

	@Test
	public void repliesOtherThanSuccess(){
		assertArrayEquals(new String[]{"03",null,null,null}, AnalyzeUtils.analyzeGetBalance(" timeout "));
		// A bare status gives empty strings, while text that is no status gives nulls.
		assertArrayEquals(new String[]{"01","","",""}, AnalyzeUtils.analyzeGetBalance("01"));
		assertArrayEquals(new String[]{"03",null,null,null,null,null,null}, AnalyzeUtils.analyzeIcPay("timeout"));
		// "02" (system cancel) carries the balance in the second field
		assertArrayEquals(new String[]{"02","000000001250","","","","",""}, AnalyzeUtils.analyzeIcPay("3032" + AMOUNT_HEX));
		assertArrayEquals(new String[]{"11","格式不对不能解析"}, AnalyzeUtils.analyzeIcPayConsumeInform("not json"));
	}

}
