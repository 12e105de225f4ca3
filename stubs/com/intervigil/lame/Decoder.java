// Stand-in for the native LAME wrapper com.intervigil.lame.Decoder (no registry serves it):
// only the members the app calls. It checks the MP3's start and hands the decoding on to jump3r,
// the Java port of LAME (de.sciss:jump3r), through its command-line front end (--decode).
package com.intervigil.lame;

import de.sciss.jump3r.Main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Decodes an MP3 file to a 16-bit PCM WAV file with a 44-byte header (data from byte 44 on). */
public class Decoder {

	private final File mIn;
	private final File mOut;
	private boolean mReady;

	public Decoder(File in, File out) {
		mIn = in;
		mOut = out;
	}

	/** FileNotFoundException if the input is missing, IOException if it does not start with an MP3 frame. */
	public void initialize() throws FileNotFoundException, IOException {
		byte[] h = new byte[10];
		try (RandomAccessFile f = new RandomAccessFile(mIn, "r")) {
			f.readFully(h);
			if (tag(h, 0, "ID3")) {
				// skip an ID3v2 tag: its size is four 7-bit bytes after the 10-byte tag header
				int size = (h[6] & 0x7f) << 21 | (h[7] & 0x7f) << 14 | (h[8] & 0x7f) << 7 | (h[9] & 0x7f);
				f.seek(10 + size);
				f.readFully(h, 0, 4);
			}
		}
		boolean sync = (h[0] & 0xff) == 0xff && (h[1] & 0xe0) == 0xe0;
		boolean layer3 = (h[1] & 0x06) == 0x02;
		if (!sync || !layer3) {
			throw new IOException("Not an MP3 file: " + mIn);
		}
		mReady = true;
	}

	/** Writes the WAV; IOException if jump3r fails or decodes nothing. */
	public void decode() throws IOException {
		if (!mReady) {
			throw new IOException("Decoder not initialized");
		}
		int rc;
		try {
			rc = new Main().run(new String[] {"--silent", "--decode", mIn.getPath(), mOut.getPath()});
		} catch (RuntimeException e) {
			throw new IOException("jump3r could not decode " + mIn, e);
		}
		if (rc != 0) {
			throw new IOException("jump3r could not decode " + mIn + " (error " + rc + ")");
		}
		// jump3r writes the canonical header (16-bit PCM, 16-byte 'fmt ', 'data' at 36):
		// check it, and make its sizes agree with what is in the file.
		try (RandomAccessFile f = new RandomAccessFile(mOut, "rw")) {
			byte[] h = new byte[44];
			f.readFully(h);
			ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
			if (!tag(h, 0, "RIFF") || !tag(h, 8, "WAVE") || !tag(h, 12, "fmt ") || b.getInt(16) != 16
					|| b.getShort(34) != 16 || !tag(h, 36, "data")) {
				throw new IOException("Unexpected WAV header from jump3r in " + mOut);
			}
			long data = f.length() - 44;
			if (data <= 0) {
				throw new IOException("jump3r decoded no samples from " + mIn);
			}
			b.putInt(4, (int) (36 + data));
			b.putInt(40, (int) data);
			f.seek(0);
			f.write(h);
		}
	}

	/** Nothing stays open between calls: jump3r, and the header fix above, close their files inside decode(). */
	public void cleanup() {
	}

	private static boolean tag(byte[] h, int at, String id) {
		return new String(h, at, id.length(), StandardCharsets.US_ASCII).equals(id);
	}
}
