// Stand-in for the native LAME wrapper com.intervigil.lame.Encoder (no registry serves it):
// only the members the app calls. It checks the WAV header and hands the encoding on to jump3r,
// the Java port of LAME (de.sciss:jump3r), through its command-line front end.
package com.intervigil.lame;

import de.sciss.jump3r.Main;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Encodes a PCM WAV file (8- or 16-bit, mono or stereo) to MP3. */
public class Encoder {

	/** LAME presets by the app's number: 0 default (no preset), 1 medium, 2 standard, 3 extreme. */
	private static final String[] PRESETS = {null, "medium", "standard", "extreme"};

	private final File mIn;
	private final File mOut;
	private int mSampleRate;
	private int mPreset;

	public Encoder(File in, File out) {
		mIn = in;
		mOut = out;
	}

	/** Reads the WAV header: FileNotFoundException if the input is missing, IOException if it is no PCM WAV. */
	public void initialize() throws FileNotFoundException, IOException {
		byte[] h = new byte[44];
		try (DataInputStream in = new DataInputStream(new FileInputStream(mIn))) {
			in.readFully(h);
		}
		ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
		int channels = b.getShort(22);
		int bits = b.getShort(34);
		if (!tag(h, 0, "RIFF") || !tag(h, 8, "WAVE") || !tag(h, 12, "fmt ") || b.getShort(20) != 1
				|| channels < 1 || channels > 2 || (bits != 8 && bits != 16) || b.getInt(24) <= 0) {
			throw new IOException("Not an 8- or 16-bit PCM WAV file: " + mIn);
		}
		mSampleRate = b.getInt(24);
	}

	public void setPreset(int preset) {
		mPreset = preset;
	}

	/** Writes the MP3; IOException if jump3r fails. */
	public void encode() throws IOException {
		if (mSampleRate == 0) {
			throw new IOException("Encoder not initialized");
		}
		List<String> args = new ArrayList<>();
		args.add("--silent");
		if (mSampleRate < 16000) {
			// Below 16 kHz the MP3 is MPEG-2.5, and jump3r's decoder misreads the sample rate in
			// the Xing/LAME tag frame of such files (and then decodes nothing): write no tag.
			args.add("-t");
		}
		if (mPreset > 0 && mPreset < PRESETS.length) {
			args.add("--preset");
			args.add(PRESETS[mPreset]);
		}
		args.add(mIn.getPath());
		args.add(mOut.getPath());
		int rc;
		try {
			rc = new Main().run(args.toArray(new String[0]));
		} catch (RuntimeException e) {
			throw new IOException("jump3r could not encode " + mIn, e);
		}
		if (rc != 0) {
			throw new IOException("jump3r could not encode " + mIn + " (error " + rc + ")");
		}
	}

	/** Nothing stays open between calls: jump3r opens and closes both files inside encode(). */
	public void cleanup() {
	}

	private static boolean tag(byte[] h, int at, String id) {
		return new String(h, at, 4, StandardCharsets.US_ASCII).equals(id);
	}
}
