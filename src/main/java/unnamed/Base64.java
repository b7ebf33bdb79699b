/*
 * Converts between bytes and Base64 text using the standard alphabet with '=' padding. Decoding
 * skips whitespace, strips trailing padding, and returns null on any other character outside the
 * alphabet. Encoding inserts a newline after every 76 output characters.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class Base64 {

	public static final byte[] alphabet = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
			'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
			'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', '+', '/' };

	public static byte[] decode(byte[] encoded) {
		return decodeWithLength(encoded, encoded.length);
	}

	public static byte[] decodeWithLength(byte[] encoded, int encodedLength) {
		int outPos = 0;
		// The buffer is sized from the raw length, e.g. 8 characters give 6 bytes; input shorter
		// than 4 characters returns an empty array.
		int decodedLength = encodedLength / 4 * 3;
		if (decodedLength == 0) {
			return new byte[0];
		}

		byte[] result = new byte[decodedLength];
		int padCount = 0;
		// Walks backwards from the end, dropping whitespace and counting '=' pads until the first
		// data character.
		while (true) {
			byte currentByte = encoded[encodedLength - 1];
			if (currentByte == '\n' || currentByte == '\r'
					|| currentByte == ' ' || currentByte == '\t') {
				encodedLength--;
				continue; // eat whitespace
			}
			if (currentByte != '=') {
				break; // done with trailing padding
			}
			padCount++;
			encodedLength--;
		}
		int res = 0;
		int resCount = 0;
		for (int i = 0; i < encodedLength; i++) {
			int c = encoded[i];
			if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
				continue; // eat whitespace
			}
			if (c >= 'A' && c <= 'Z') {
				c -= 'A';
			} else if (c >= 'a' && c <= 'z') {
				c = (c - 'a') + 26;
			} else if (c >= '0' && c <= '9') {
				c = (c - '0') + 52;
			} else if (c == '+') {
				c = 62;
			} else if (c == '/') {
				c = 63;
			} else {
				return null;
			}
			// Each character adds 6 bits, and every fourth one flushes 24 bits as three bytes. For
			// "TWE=", padCount is 1 and T, W, E give 19, 22, 4, so res = 79236.
			res = res << 6 | c; // least significant code digit goes in least
								// significant 6 bits
			if (resCount % 4 == 3) {
				result[outPos++] = (byte) ((res & 0xFF0000) >> 16);
				result[outPos++] = (byte) ((res & 0xFF00) >> 8);
				result[outPos++] = (byte) (res & 0xFF);
			}
			resCount++;
		}
		// Leftover bits are shifted up as if the pads were zero digits: 79236 << 6 is 0x4D6100, so
		// one pad yields the two bytes 0x4D and 0x61, and two pads yield a single byte.
		if (padCount > 0) {
			res = res << (6 * padCount);
			result[outPos++] = (byte) ((res & 0xFF0000) >> 16);
			if (padCount == 1) {
				result[outPos++] = (byte) ((res & 0xFF00) >> 8);
			}
		}
		// Trims the buffer to the bytes actually written, since padding makes the estimate too
		// large.
		byte[] actualLength = new byte[outPos];
		System.arraycopy(result, 0, actualLength, 0, outPos);
		return actualLength;
	}

	public static String encodeToString(byte[] src, String charset)
			throws UnsupportedEncodingException {
		// Worst-case size: for 3 bytes it is 4 + 0 + 3 = 7.
		int bound = (src.length * 4 / 3) + (src.length * 4 / 3) / 76 + 3;
		byte[] result = new byte[bound];
		// end3 is the largest multiple of 3 not above the length, so after the loop i points at
		// the 1 or 2 leftover bytes.
		int i, end3 = src.length - (src.length % 3), outputLength = 0; // outputLength: bytes written to result
		// number of line breaks inserted so far (one after every 76 output characters)
		int lineMeta100Length = 0;

		// encode in groups of three bytes
		for (i = 0; i < end3; i += 3) {
			// every 3 bytes for a packet, divided into four groups of 6 digits
			result[outputLength++] = alphabet[(src[i] & 0xff) >> 2];
			result[outputLength++] = alphabet[((src[i] & 0x03) << 4)
					| ((src[i + 1] & 0xff) >> 4)];
			result[outputLength++] = alphabet[((src[i + 1] & 0x0f) << 2)
					| ((src[i + 2] & 0xff) >> 6)];
			result[outputLength++] = alphabet[src[i + 2] & 0x3f];

			// Subtracting the newlines already written counts only encoded characters, so a
			// newline follows every 19 full groups.
			if ((outputLength - lineMeta100Length) % 76 == 0
					&& outputLength != 0) {
				result[outputLength++] = '\n';
				lineMeta100Length++;
			}
		}

		if (src.length % 3 == 1) {
			// one byte remaining
			result[outputLength++] = alphabet[(src[i] & 0xff) >> 2];
			result[outputLength++] = alphabet[(src[i] & 0x03) << 4];
			result[outputLength++] = (byte) '=';
			result[outputLength++] = (byte) '=';
		} else if (src.length % 3 == 2) {
			// two bytes remaining
			result[outputLength++] = alphabet[(src[i] & 0xFF) >> 2];
			result[outputLength++] = alphabet[((src[i] & 0x03) << 4)
					| ((src[i + 1] & 0xFF) >> 4)];
			result[outputLength++] = alphabet[(src[i + 1] & 0x0F) << 2];
			result[outputLength++] = (byte) '=';
		}
		return new String(result, 0, outputLength, charset);
	}
}
