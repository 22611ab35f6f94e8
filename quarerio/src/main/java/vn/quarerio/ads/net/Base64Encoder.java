package vn.quarerio.ads.net;

import java.util.Base64;

/**
 * Base64 encoder state driven by {@link Base642}: writes the encoded input
 * into {@code output} from {@code op} on, with the layout the flags ask for.
 */
class Base64Encoder {

	/** Base64 lines are 76 characters long (19 groups of four) */
	private static final int LINE_LENGTH = 76;

	byte[] output;

	int op;

	final boolean doPadding;

	final boolean doNewline;

	final boolean doCr;

	private final Base64.Encoder encoder;

	Base64Encoder(int flags, byte[] output) {
		this.output = output;
		doPadding = (flags & Base642.FLAG_NO_PADDING) == 0;
		doNewline = (flags & Base642.FLAG_NO_WRAP) == 0;
		doCr = (flags & Base642.FLAG_CRLF) != 0;
		Base64.Encoder coder = (flags & Base642.FLAG_URL_SAFE) == 0 ? Base64.getEncoder() : Base64.getUrlEncoder();
		encoder = doPadding ? coder : coder.withoutPadding();
	}

	boolean process(byte[] input, int offset, int len, boolean finish) {
		byte[] in = new byte[len];
		System.arraycopy(input, offset, in, 0, len);
		byte[] encoded = encoder.encode(in);
		for (int i = 0; i < encoded.length; i += LINE_LENGTH) {
			int n = Math.min(LINE_LENGTH, encoded.length - i);
			System.arraycopy(encoded, i, output, op, n);
			op += n;
			if (doNewline) {
				if (doCr) {
					output[op++] = '\r';
				}
				output[op++] = '\n';
			}
		}
		return true;
	}
}
